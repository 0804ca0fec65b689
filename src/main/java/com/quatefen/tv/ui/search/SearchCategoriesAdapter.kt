/*
 * Shows search results as a list of titled categories, where each row holds its own horizontal
 * list of items. A new category list is diffed against the current one, and only the changed rows
 * are notified. All rows share one pool of recycled inner item views.
 */
package com.quatefen.tv.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerFragment
import com.quatefen.tv.NotReallyNavigator
import com.quatefen.tv.R
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.searchserviceclient.SearchResult

import javax.inject.Inject

@PerFragment
class SearchCategoriesAdapter @Inject constructor(@ApplicationContext val context: Context,
                                                  val notReallyNavigator: NotReallyNavigator,
                                                  private val timeFormatter: TimeFormatter) :
    RecyclerView.Adapter<SearchCategoryViewHolder>() {

    /**
     * updateSearchCategories replaces this list rather than changing it; it stays empty until the
     * first update.
     */
    private var categories: List<SearchResult.Category> = emptyList()
    /**
     * Passed to every category row so that their inner lists can reuse item views among
     * themselves.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun getItemCount(): Int = categories.size

    fun updateSearchCategories(newCategories: List<SearchResult.Category>) {
        // The diff is computed before the old list is replaced. The swap must happen before
        // dispatch, because the notified positions are bound from categories.
        val result =
            DiffUtil.calculateDiff(SearchCategoriesDiffCallback(this.categories, newCategories))
        this.categories = newCategories
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: SearchCategoryViewHolder, position: Int) {
        holder.updateCategory(categories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCategoryViewHolder {
        return SearchCategoryViewHolder(
            timeFormatter,
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_catchup_category,
                parent,
                false
            ),
            notReallyNavigator,
            recycledViewPool
        )
    }

    class SearchCategoriesDiffCallback(
        private val oldCategories: List<SearchResult.Category>,
        private val newCategories: List<SearchResult.Category>
    ) : DiffUtil.Callback() {

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Titles already match here, so only a changed item list triggers a rebind.
            return oldCategories[oldItemPosition].items == newCategories[newItemPosition].items
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // The title serves as identity. For example, going from old [News, Sport] to new
            // [Sport] gives one removal at position 0 and keeps the Sport row.
            return oldCategories[oldItemPosition].title == newCategories[newItemPosition].title
        }

        override fun getNewListSize(): Int {
            return newCategories.size
        }

        override fun getOldListSize(): Int {
            return oldCategories.size
        }
    }

}
