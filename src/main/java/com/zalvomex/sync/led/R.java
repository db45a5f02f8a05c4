package com.zalvomex.sync.led;

public final class R {
    private R() {
    }
}
