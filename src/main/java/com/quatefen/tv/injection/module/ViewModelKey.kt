/*
 * Dagger map key annotation: the ViewModel subclass given as value becomes that binding's key in
 * the multibound map.
 */
package com.quatefen.tv.injection.module

import androidx.lifecycle.ViewModel

import dagger.MapKey

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.reflect.KClass

@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
