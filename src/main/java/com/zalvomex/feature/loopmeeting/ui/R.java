package com.zalvomex.feature.loopmeeting.ui;

public final class R {
    private R() {
    }
}
