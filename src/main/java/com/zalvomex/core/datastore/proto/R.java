package com.zalvomex.core.datastore.proto;

public final class R {
  private R() {}
}
