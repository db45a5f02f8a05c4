package com.zalvomex.sync.realtime;

public final class R {
    private R() {
    }
}
