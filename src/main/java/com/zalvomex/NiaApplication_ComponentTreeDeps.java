package com.zalvomex;

/**
 * The <a href="https://dagger.dev/users-guide">Dagger</a> components included in the android
 * component hierarchy.
 */
public final class NiaApplication_ComponentTreeDeps {
}
