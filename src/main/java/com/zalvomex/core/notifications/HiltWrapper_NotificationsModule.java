package com.zalvomex.core.notifications;

/**
 * Holds no bindings of its own. It exists only to bring NotificationsModule into the graph.
 */
@dagger.Module(
    includes = {
        NotificationsModule.class
    }
)
public final class HiltWrapper_NotificationsModule {
}
