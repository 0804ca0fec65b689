/*
 * One category row holding a title, a "more" control and a horizontally scrolling program list.
 * Construction binds the row view and sets up the inner RecyclerView with a horizontal layout, its
 * own ProgramViewAdapter and the pool passed in by the parent adapter. updateCatchupCategory runs
 * on every bind to set the title, make "more" navigate to this category's page, and replace the
 * programs.
 */
package com.quatefen.tv.ui.catchuplibrary

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.mobiletvapi.models.response.CatchupCategory
import com.quatefen.tv.NavTo
import com.quatefen.tv.NotReallyNavigator
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.databinding.ItemCatchupCategoryBinding
import com.quatefen.tv.ui.epg.ProgramViewAdapter

class CatchupCategoryViewHolder(
    val rootView: View,
    timeFormatter: TimeFormatter,
    private val notReallyNavigator: NotReallyNavigator,
    programsRecyclerViewPool: androidx.recyclerview.widget.RecyclerView.RecycledViewPool
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(rootView) {

    /**
     * DataBindingUtil.bind returns null when the view is not a data-binding layout root. Every use
     * below is null-safe and simply does nothing in that case.
     */
    private var binding: ItemCatchupCategoryBinding? = DataBindingUtil.bind(rootView)
    private var programViewAdapter = ProgramViewAdapter(timeFormatter, this.notReallyNavigator)

    init {
        with(this.binding) {
            this?.recyclerViewPrograms?.apply {
                this.layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
                this.adapter = programViewAdapter
                // The pool is shared with the other rows, so program views move between rows
                // instead of being inflated per row.
                this.setRecycledViewPool(programsRecyclerViewPool)
            }
        }
    }

    fun updateCatchupCategory(catchupCategory: CatchupCategory) {
        this.binding?.categoryName?.text = catchupCategory.title
        this.binding?.categoryMore?.apply {
            this.visibility = View.VISIBLE
            // The listener is replaced on each bind, so after recycling a click opens the category
            // currently shown.
            this.setOnClickListener {
                notReallyNavigator.performAction(
                    NavTo.CatchupCategoryPage(
                        catchupCategory
                    )
                )
            }
        }
        this.programViewAdapter.setPrograms(catchupCategory.items.map { it.program })
    }
}
