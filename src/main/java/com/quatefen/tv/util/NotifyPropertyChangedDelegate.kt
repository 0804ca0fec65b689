/*
 * Keeps a value for a property delegated from a BaseObservable and, when a different object is
 * assigned, calls notifyPropertyChanged with the single binding id given at construction.
 */
package com.quatefen.tv.util

import androidx.databinding.BaseObservable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/* Notifies binding layout when the relevant property changes. */
class NotifyPropertyChangedDelegate<T>(private var value: T, private val propertyId: Int) :
    ReadWriteProperty<BaseObservable, T> {

    override fun getValue(thisRef: BaseObservable, property: KProperty<*>): T = value

    override fun setValue(thisRef: BaseObservable, property: KProperty<*>, value: T) {
        // Reference inequality decides: a distinct but equal object still notifies, and
        // reassigning the same instance does not.
        if (this.value !== value)  {
            this.value = value
            thisRef.notifyPropertyChanged(propertyId)
        }
    }
}
