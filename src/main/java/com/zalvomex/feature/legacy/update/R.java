package com.zalvomex.feature.legacy.update;

public final class R {
  private R() {
  }
}
