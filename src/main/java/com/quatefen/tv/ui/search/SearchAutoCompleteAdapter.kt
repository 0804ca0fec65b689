/*
 * Lists autocomplete suggestion strings, diffing them by equality. It creates rows that call back
 * into the adapter's click handler.
 */
package com.quatefen.tv.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.quatefen.tv.R

class SearchAutoCompleteAdapter (val onItemClickedListener: SearchFragment.SearchAdapterClickHandler) :
    ListAdapter<String, AutoCompleteViewHolder>(object: DiffUtil.ItemCallback<String>(){
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }

    /**
     * This is only reached for pairs that areItemsTheSame found equal, so equal strings never need
     * a rebind.
     */
    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return true
    }
}) {

    override fun onBindViewHolder(holder: AutoCompleteViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewTyoe: Int): AutoCompleteViewHolder {
        // Passes itself so each row can reach onItemClickedListener when clicked.
        return AutoCompleteViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_auto_complete, parent, false), this)
    }
}
