package com.zalvomex.core.analytics;

public final class R {
  private R() {
  }
}
