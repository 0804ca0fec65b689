/*
 * Data-binding adapter that sets layout_weight only on views whose layout params are LinearLayout
 * ones.
 */
package com.quatefen.tv.view

import android.view.View
import android.widget.LinearLayout

import androidx.databinding.BindingAdapter

@BindingAdapter("android:layout_weight")
fun View.setLayoutWeight(weight: Float) {
    (layoutParams as? LinearLayout.LayoutParams)?.let {
        it.weight = weight
        // Assigning layoutParams back requests a new layout, so the changed weight takes effect.
        layoutParams = it
    }
}
