package com.zalvomex.sync.calendarrealtime;

public final class R {
    private R() {
    }
}
