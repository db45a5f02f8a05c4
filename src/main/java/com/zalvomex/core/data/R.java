package com.zalvomex.core.data;

public final class R {
    private R() {}
}
