/*
 * Turns each user data emission into whether onboarding should show: true unless
 * shouldHideOnboarding is set.
 */
package com.zalvomex.feature.main

import com.zalvomex.core.model.data.UserData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<UserData>.onboardingVisible(): Flow<Boolean> =
    map { it.shouldHideOnboarding.not() }
