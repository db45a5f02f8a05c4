package com.zalvomex.core.database;

public final class R {
    private R() {}
}
