package com.zalvomex.core.domain;

public final class R {
  private R() {
  }
}
