package com.quatefen.tv.ui.main.player

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter

import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

@BindingAdapter("srcCompat")
fun srcCompat(view: AppCompatImageView, @DrawableRes drawableId: Int) {
    view.setImageResource(drawableId)
}

@BindingAdapter("position")
fun setPosition(view: DefaultTimeBar, position: Long) {
    view.setPosition(position)
}

@BindingAdapter("bufferedPosition")
fun setBufferedPosition(view: DefaultTimeBar, bufferedPosition: Long) {
    view.setBufferedPosition(bufferedPosition)
}

@BindingAdapter("duration")
fun setDuration(view: DefaultTimeBar, duration: Long) {
    view.setDuration(duration)
}

@BindingAdapter("previewPlayerPaddingBefore")
fun setPreviewPlayerPaddingBefore(view: View, previewPlayerPaddingBefore: Float) {
    // The cast throws ClassCastException unless the view's parent uses LinearLayout.LayoutParams.
    val params = view.layoutParams as (LinearLayout.LayoutParams)
    params.weight = previewPlayerPaddingBefore
    // The params are changed in place, so a layout pass must be requested for the weight to apply.
    view.requestLayout()
}

@BindingAdapter("previewPlayerPaddingAfter")
fun setPreviewPlayerPaddingAfter(view: View, weight: Float) {
    val params = view.layoutParams as (LinearLayout.LayoutParams)
    params.weight = weight
    view.requestLayout()
}

@BindingAdapter("customHeight")
fun setCustomHeight(view: View, height: Float) {
    val params: ViewGroup.LayoutParams = view.layoutParams
    // The Float is truncated toward zero, so 120.9 px gives 120.
    params.height = height.toInt()
    // Reassigning layoutParams triggers the layout pass.
    view.layoutParams = params
}

@BindingAdapter("loadImage")
fun loadImage(view: ImageView, imageUrl: Uri?) {
    // A null Uri leaves the current image untouched.
    if (imageUrl == null) {
        return
    }
    // Hidden views are not loaded and keep any earlier image.
    if (view.visibility == View.VISIBLE) {
        Picasso.get().load(imageUrl).into(view)
        Picasso.get()
            .load(imageUrl)
            .k()
            .memoryPolicy(MemoryPolicy.NO_CACHE)
            .into(view)
    }
}
