package com.quatefen.android.annotations.dagger.scopes

import javax.inject.Scope
import kotlin.annotation.Retention

/**
 * Identifies a type that the injector only instantiates once, equivalent to
 * single inside an RecyclerView.ViewHolder scope.
 */
@Scope
@Retention
annotation class PerViewHolder
