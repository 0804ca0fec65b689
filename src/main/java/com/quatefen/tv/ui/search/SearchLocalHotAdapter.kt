/*
 * Shows the search suggestion groups as one flat list of header rows and term rows, passing clicks
 * on to the search fragment's click handler. updateSearchTermGroups flattens the groups into items
 * and hands them to ListAdapter, which diffs them against the current list. getItemViewType reads
 * each item's viewType, which onCreateViewHolder uses to pick the layout and holder class, and
 * onBindViewHolder then fills the row. Each holder keeps a reference to the adapter so its click
 * listeners can reach onItemClickedListener.
 */
package com.quatefen.tv.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.tv.R
import com.quatefen.tv.ui.base.BaseViewHolder
import com.quatefen.tv.views.Dp
import kotlinx.android.extensions.LayoutContainer

class SearchLocalHotAdapter(
    val onItemClickedListener: SearchFragment.SearchAdapterClickHandler
) : ListAdapter<SearchLocalHotItem, RecyclerView.ViewHolder>(

    object : DiffUtil.ItemCallback<SearchLocalHotItem>() {
        /**
         * Uses data class equality, so an item whose text or flags change counts as a removed item
         * plus a new item, not as an update in place.
         */
        override fun areItemsTheSame(
            oldItem: SearchLocalHotItem,
            newItem: SearchLocalHotItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: SearchLocalHotItem,
            newItem: SearchLocalHotItem
        ): Boolean {
            // Returning true is enough here because areItemsTheSame already required all fields to
            // be equal.
            return true
        }
    }
) {

    override fun getItemViewType(position: Int): Int {
        // The sealed subclass fixes this value, so Header rows always map to HEADER_VIEW_TYPE and
        // LocalHot rows to LOCAL_HOT_VIEW_TYPE.
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // The cast holds because a HeaderViewHolder is only created for HEADER_VIEW_TYPE,
                // and only Header items carry that type.
                val header = getItem(position) as SearchLocalHotItem.Header
                holder.bind(header)

                // The first header gets less top padding than the following ones
                if (position == 0) {
                    // Both branches set the top padding because holders are recycled; a holder
                    // first bound at position 0 would otherwise keep its 24dp padding when reused
                    // lower in the list.
                    holder.containerView.setPadding(
                        holder.containerView.paddingLeft,
                        Dp.toPx(24.0f).toInt(),
                        holder.containerView.paddingRight,
                        holder.containerView.paddingBottom
                    )
                } else {
                    holder.containerView.setPadding(
                        holder.containerView.paddingLeft,
                        Dp.toPx(40.0f).toInt(),
                        holder.containerView.paddingRight,
                        holder.containerView.paddingBottom
                    )
                }
            }
            is LocalHotViewHolder -> {
                val localHot = getItem(position) as SearchLocalHotItem.LocalHot
                holder.bind(localHot)
            }
        }

        (holder as? BaseViewHolder<*, *>)?.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER_VIEW_TYPE -> {
                HeaderViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_search_header, parent, false),
                    this
                )
            }

            LOCAL_HOT_VIEW_TYPE -> {
                LocalHotViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_search_auto_complete, parent, false),
                    this
                )
            }

            else -> TODO("Implement other view type")
        }
    }

    // Each group adds one header followed by its terms, and the last term of each group hides its
    // divider. For example, groups A(x, y) and B(z) become Header A, x(false), y(true), Header B,
    // z(true).
    fun updateSearchTermGroups(searchTermGroups: List<SearchReactor.State.SearchTermGroup>) {
        val items = ArrayList<SearchLocalHotItem>()
        searchTermGroups.forEach { sg ->
            items.add(SearchLocalHotItem.Header(sg.titleResId, sg.showDeleteLocalHistoryButton))

            sg.searchTerms.forEachIndexed { index, s ->
                items.add(
                    SearchLocalHotItem.LocalHot(
                        s,
                        index == sg.searchTerms.size - 1
                    )
                )
            }
        }

        // An empty group list submits an empty list, which clears every row.
        submitList(items)
    }

    class HeaderViewHolder(
        override val containerView: View,
        val adapter: SearchLocalHotAdapter
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(item: SearchLocalHotItem.Header) {
            containerView.findViewById<TextView>(R.id.tv_header).apply {
                setText(item.valueResId)
            }

            containerView.findViewById<TextView>(R.id.tv_delete).apply {
                visibility = if (item.deleteLocal) View.VISIBLE else View.GONE

                // The listener is set again on every bind. The button is hidden with GONE when
                // deleteLocal is false, so only headers with deleteLocal set offer a visible
                // delete action.
                setOnClickListener {
                    adapter.onItemClickedListener.deleteLocalSearches()
                }
            }
        }
    }

    class LocalHotViewHolder(
        override val containerView: View,
        val adapter: SearchLocalHotAdapter
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(item: SearchLocalHotItem.LocalHot) {
            // The safe call skips layouts that have no bottom_divider view.
            containerView.findViewById<View>(R.id.bottom_divider)?.visibility =
                if (item.hideBottomDivider) View.GONE else View.VISIBLE

            containerView.findViewById<TextView>(R.id.tv_title).text = item.value

            // The click sends the displayed term text, not its position, so the handler does not
            // depend on the list order.
            itemView.setOnClickListener {
                adapter.onItemClickedListener.clicked(item.value)
            }
        }
    }
}
