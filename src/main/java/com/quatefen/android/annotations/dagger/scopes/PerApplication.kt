/*
 * Dagger scope; a component with it keeps one instance per binding.
 */
package com.quatefen.android.annotations.dagger.scopes

import javax.inject.Scope
import kotlin.annotation.Retention

@Scope
@Retention
annotation class PerApplication
