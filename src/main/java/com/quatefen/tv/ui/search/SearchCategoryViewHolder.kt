/*
 * Binds one search category row: a title plus a horizontal list of its items. The list is driven
 * by an inner adapter that is created once per row and refilled on each bind.
 */
package com.quatefen.tv.ui.search

import android.view.View
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quatefen.tv.NotReallyNavigator
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.databinding.ItemCatchupCategoryBinding
import com.quatefen.tv.searchserviceclient.SearchResult

class SearchCategoryViewHolder(private val timeFormatter: TimeFormatter,
                               rootView: View,
                               notReallyNavigator: NotReallyNavigator,
                               programsRecyclerViewPool: RecyclerView.RecycledViewPool) :
    RecyclerView.ViewHolder(rootView) {

    /**
     * Nullable, so every use goes through safe calls.
     */
    private var binding: ItemCatchupCategoryBinding? = DataBindingUtil.bind(rootView)
    private var adapter = SearchItemAdapter(timeFormatter, notReallyNavigator)

    init {
        binding?.recyclerViewPrograms?.also { rvCategory ->
            rvCategory.layoutManager = LinearLayoutManager(rvCategory.context, RecyclerView.HORIZONTAL, false)
            rvCategory.adapter = adapter
            // Uses the pool supplied by the outer adapter, so item views recycled from one
            // category can be reused by another.
            rvCategory.setRecycledViewPool(programsRecyclerViewPool)
        }
    }

    fun updateCategory(category: SearchResult.Category) {
        binding?.categoryName?.text = category.title
        // The new list is diffed against whatever this row showed last, which after recycling may
        // be another category's items.
        adapter.submitList(category.items)
    }
}
