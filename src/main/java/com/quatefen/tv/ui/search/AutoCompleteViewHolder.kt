/*
 * Shows one autocomplete suggestion in a row and sends taps to the adapter's click handler with
 * that text.
 */
package com.quatefen.tv.ui.search

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quatefen.tv.R

import kotlinx.android.extensions.LayoutContainer

class AutoCompleteViewHolder(override val containerView: View, val adapter: SearchAutoCompleteAdapter) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    fun bind(item: String) {
        containerView.findViewById<TextView>(R.id.tv_title).text = item
        // Each bind replaces the listener, so a recycled row reports its current string.
        itemView.setOnClickListener { adapter.onItemClickedListener.clicked(item) }
    }

}
