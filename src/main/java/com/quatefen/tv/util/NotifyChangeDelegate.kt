/*
 * Keeps a single value for a property delegated from a data-binding BaseObservable and, when a
 * different object is assigned, calls notifyChange so every binding on that owner refreshes.
 */
package com.quatefen.tv.util

import androidx.databinding.BaseObservable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/* Notifies binding layout when value changes. */
class NotifyChangeDelegate<T>(private var value: T) : ReadWriteProperty<BaseObservable, T> {

    override fun getValue(thisRef: BaseObservable, property: KProperty<*>): T = value

    override fun setValue(thisRef: BaseObservable, property: KProperty<*>, value: T) {
        // Comparison is by reference (!==), so assigning a new instance that equals the old one
        // still notifies, while reassigning the same instance does not.
        if (this.value !== value)  {
            this.value = value
            thisRef.notifyChange()
        }
    }
}
