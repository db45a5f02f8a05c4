package com.zalvomex.core.ui;

/**
 * Class for accessing Android resources.
 */
public final class R {
    private R() {}
}
