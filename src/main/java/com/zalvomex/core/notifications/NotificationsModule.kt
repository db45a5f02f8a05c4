/*
 * Binds the Notifier interface to SystemTrayNotifier for Dagger injection.
 */
package com.zalvomex.core.notifications

import dagger.Binds
import dagger.Module

@Module
abstract class NotificationsModule {

    @Binds
    abstract fun bindNotifier(notifier: SystemTrayNotifier): Notifier
}
