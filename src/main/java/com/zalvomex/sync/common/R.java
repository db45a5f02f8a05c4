package com.zalvomex.sync.common;

public final class R {
    private R() {
    }
}
