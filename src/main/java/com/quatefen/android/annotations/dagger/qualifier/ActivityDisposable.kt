/*
 * Dagger qualifier that separates same-typed bindings; retained at runtime.
 */
package com.quatefen.android.annotations.dagger.qualifier

import javax.inject.Qualifier
import kotlin.annotation.Retention

@Qualifier
@Retention
annotation class ActivityDisposable
