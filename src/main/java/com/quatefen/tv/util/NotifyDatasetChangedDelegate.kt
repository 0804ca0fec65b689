/*
 * Keeps a value for a property delegated from a RecyclerView adapter and, when a different object
 * is assigned, calls notifyDataSetChanged so the whole list is rebound.
 */
package com.quatefen.tv.util

import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/* Notifies adapter when value changes. */
class NotifyDatasetChangedDelegate<T>(private var value: T) :
    ReadWriteProperty<RecyclerView.Adapter<*>, T> {

    override fun getValue(thisRef: RecyclerView.Adapter<*>, property: KProperty<*>): T = value

    override fun setValue(thisRef: RecyclerView.Adapter<*>, property: KProperty<*>, value: T) {
        // Reference comparison: a new list with equal contents still triggers a full rebind, but
        // mutating and reassigning the same instance does not.
        if (this.value !== value)  {
            this.value = value
            thisRef.notifyDataSetChanged()
        }
    }
}
