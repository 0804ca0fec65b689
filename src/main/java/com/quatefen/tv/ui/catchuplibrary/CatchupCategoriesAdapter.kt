/*
 * Shows catch-up categories as a vertical list whose rows are CatchupCategoryViewHolder instances,
 * each holding its own horizontal program list. updateCatchupCategories replaces the whole list
 * and rebinds every row. onCreateViewHolder inflates a row and hands it the injected formatter,
 * the navigator and one program view pool owned by this adapter. onBindViewHolder adjusts the
 * row's top padding and then passes the category to the holder.
 */
package com.quatefen.tv.ui.catchuplibrary

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quatefen.android.annotations.dagger.scopes.PerFragment
import com.quatefen.mobiletvapi.models.response.CatchupCategory
import com.quatefen.tv.NotReallyNavigator
import com.quatefen.tv.R
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.views.Dp
import javax.inject.Inject

@PerFragment
class CatchupCategoriesAdapter @Inject constructor(
    private val timeFormatter: TimeFormatter,
    val notReallyNavigator: NotReallyNavigator
) : androidx.recyclerview.widget.RecyclerView.Adapter<CatchupCategoryViewHolder>() {

    private var catchupCategories: List<CatchupCategory> = listOf()
    /**
     * One pool shared by every row's inner program list, so program views scrolled out of one row
     * can be reused by another row.
     */
    private val programsRecycledViewPool = androidx.recyclerview.widget.RecyclerView.RecycledViewPool()

    override fun getItemCount(): Int = catchupCategories.count()

    fun updateCatchupCategories(newCatchupCategories: List<CatchupCategory>) {
        this.catchupCategories = newCatchupCategories
        // No diffing: every visible row is rebound after a swap.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CatchupCategoryViewHolder, position: Int) {
        // Top padding is 4dp for the first row and 24dp for all others, while the other sides keep
        // their current values. It is set on every bind because a recycled holder may move between
        // position 0 and later positions.
        holder.rootView.setPadding(
            holder.rootView.paddingLeft,
            if (position == 0) Dp.toPx(4f).toInt() else Dp.toPx(24f).toInt(),
            holder.rootView.paddingRight,
            holder.rootView.paddingBottom
        )
        holder.updateCatchupCategory(catchupCategories[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CatchupCategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_catchup_category, parent, false)
        return CatchupCategoryViewHolder(
            view,
            timeFormatter,
            notReallyNavigator,
            programsRecycledViewPool
        )
    }
}
