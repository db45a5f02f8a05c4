package com.zalvomex.core.datastore;

public final class R {
  private R() {}
}
