package com.zalvomex.feature.reboot;

public final class R {
  private R() {
  }
}
