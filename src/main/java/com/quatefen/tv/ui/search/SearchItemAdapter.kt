/*
 * Shows search results in a RecyclerView, giving each item one of four row layouts.
 * getItemViewType sorts each item into channel, series, program or currently airing program.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the item
 * to the subtype that holder expects and fills the row. Every holder gets the shared navigator and
 * turns a row click into a navigation action carrying the item's id. Whether a program is airing
 * is read from the clock each time a view type is requested.
 */
package com.quatefen.tv.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.NavTo
import com.quatefen.tv.NotReallyNavigator
import com.quatefen.tv.R
import com.quatefen.tv.appcore.progressBarValues.buildProgressBarValues
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.databinding.ItemCatchupProgramBinding
import com.quatefen.tv.searchserviceclient.SearchResult
import com.quatefen.tv.ui.base.BaseViewHolder
import com.quatefen.tv.ui.viewholders.ProgramViewHolder
import com.squareup.picasso.Picasso

import org.threeten.bp.OffsetDateTime

class SearchItemAdapter(
    private val timeFormatter: TimeFormatter,
   val notReallyNavigator: NotReallyNavigator
) : ListAdapter<SearchResult.Item, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<SearchResult.Item>() {
    /**
     * Item identity is full equality, so an item whose data differs counts as a different item,
     * not an updated one.
     */
    override fun areItemsTheSame(oldItem: SearchResult.Item, newItem: SearchResult.Item) = oldItem == newItem

    /**
     * Contents are always reported unchanged, so an item judged the same is never rebound by the
     * list differ.
     */
    override fun areContentsTheSame(oldItem: SearchResult.Item, newItem: SearchResult.Item) = true
}) {

    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is SearchResult.Item.Channel -> CHANNEL_VIEW_TYPE
        is SearchResult.Item.Series -> SERIES_VIEW_TYPE
        is SearchResult.Item.Program -> {
            // a program that is currently airing gets the view with a progress bar
            val now = OffsetDateTime.now()
            // Both bounds are strict. A program from 20:00 to 21:00 checked at 20:30 is live;
            // checked at exactly 20:00 or 21:00 it gets the plain program view.
            if (item.start.isBefore(now) && item.end.isAfter(now)) {
                LIVE_PROGRAM_VIEW_TYPE
            } else {
                PROGRAM_VIEW_TYPE
            }
        }
    }

    // The holder's class picks the cast. This relies on onCreateViewHolder having built the holder
    // from this position's view type, so holder and item subtype match.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChannelViewHolder) {
            holder.update(getItem(position) as SearchResult.Item.Channel)
        } else if (holder is ProgramViewHolder) {
            holder.update(getItem(position) as SearchResult.Item.Program)
        } else if (holder is SeriesViewHolder) {
            TODO("Cannot happen at the moment")
        } else if (holder is LiveProgramViewHolder) {
            holder.update(getItem(position) as SearchResult.Item.Program)
        }
        // Only holders that extend BaseViewHolder get this call. The three nested holders below
        // set their views directly.
        if (holder is BaseViewHolder<*, *>) {
            holder.executePendingBindings()
        }
    }

    // Layouts are inflated with attachToRoot false because RecyclerView attaches the row itself.
    // Note that LiveProgramViewHolder takes the formatter before the view, unlike
    // ProgramViewHolder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CHANNEL_VIEW_TYPE -> ChannelViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_channel, parent, false),
                    notReallyNavigator
            )
            PROGRAM_VIEW_TYPE -> ProgramViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(ProgramViewHolder.LAYOUT_RESOURCE_ID, parent, false),
                timeFormatter,
                notReallyNavigator
            )
            SERIES_VIEW_TYPE -> SeriesViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_series_with_image, parent, false),
                notReallyNavigator
            )
            LIVE_PROGRAM_VIEW_TYPE -> LiveProgramViewHolder(
                timeFormatter,
                LayoutInflater.from(parent.context).inflate(R.layout.item_program_with_image_progress, parent, false),
                notReallyNavigator
            )
            else -> TODO("Implement other view type")
        }
    }

    // Fills a channel row with its name, widescreen logo and lock icon, and opens the live stream
    // on click.
    class ChannelViewHolder(
        itemView: View,
        private val notReallyNavigator: NotReallyNavigator
    ) : RecyclerView.ViewHolder(itemView) {
        fun update(channel: SearchResult.Item.Channel) {
            itemView.findViewById<TextView>(R.id.tv_name).text = channel.name
            Picasso.get().load(channel.logo.widescreen).fit().centerCrop().into(itemView.findViewById<AppCompatImageView>(R.id.iv_logo))
            // A channel with included true hides the lock; one with included false shows it.
            itemView.findViewById<AppCompatImageView>(R.id.iv_lock_icon).visibility = if (channel.included) View.GONE else View.VISIBLE
            // The listener is replaced on each bind, so a recycled row opens the channel it
            // currently shows.
            itemView.setOnClickListener {
                notReallyNavigator.performAction(NavTo.LiveStream(channel.id))
            }
        }
    }

    class SeriesViewHolder(
        itemView: View,
        val notReallyNavigator: NotReallyNavigator
    ) : RecyclerView.ViewHolder(itemView) {
        private var binding: ItemCatchupProgramBinding? = null
        /**
         * Fills a series row with its image, title and episode count, and opens the series detail
         * page on click.
         */
        fun update(item: SearchResult.Item.Series) {
            val imageUrl = item.imageUrl
            Picasso.get().load(imageUrl).fit().into(itemView.findViewById<ImageView>(R.id.iv_series_logo))
            itemView.findViewById<TextView>(R.id.tv_series_title).text = item.name
            // The episode count is formatted into a string resource through the application's
            // static resources.
            itemView.findViewById<TextView>(R.id.tv_series_episode_count).text =
                DreiTvApplication.res.getString(R.string.series_detail_number_of_episodes,item.numberOfEpisodes)
            itemView.setOnClickListener {
                notReallyNavigator.performAction(NavTo.SeriesDetailPage(item.id))
            }
        }
    }
     class LiveProgramViewHolder(
         private val timeFormatter: TimeFormatter,
         itemView: View,
         val notReallyNavigator: NotReallyNavigator
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Fills a row for a program that is airing now, including a progress bar. The returned
         * itemView is not used by onBindViewHolder.
         */
        fun update(item: SearchResult.Item.Program):View {
            val imageUrl = item.imageUrl
            Picasso.get().load(imageUrl).fit().into(itemView.findViewById<ImageView>(R.id.iv_progress_program_logo))
            Picasso.get().load(item.channel.logo.widescreen).fit().into(itemView.findViewById<ImageView>(R.id.iv_progress_program_channel_logo))
            itemView.findViewById<TextView>(R.id.tv_progress_program_title).text = item.title
            itemView.findViewById<TextView>(R.id.tv_progress_program_sub_title).text = item.subTitle
            val startTime= item.start
            // Date and time labels both come from the start time, formatted separately.
            itemView.findViewById<TextView>(R.id.tv_progress_program_date).text = timeFormatter.readableDay(startTime)
            itemView.findViewById<TextView>(R.id.tv_progress_program_time).text = timeFormatter.time(startTime)
            itemView.setOnClickListener {
                notReallyNavigator.performAction(NavTo.EpgDetailPage(item.id))
            }

            // The bar's fill comes from start, end, the current instant and watchedUntil, which is
            // passed as null when absent. The two resulting fractions become the weights of the
            // past and remaining views. With 0.25 and 0.75, the past view gets a quarter of the
            // space the bar shares out by weight.
            val timeBar = itemView.findViewById<LinearLayout>(R.id.ll_progress_program_time_bar)
            val progressValues = buildProgressBarValues(
                item.start.toInstant(),
                item.end.toInstant(),
                OffsetDateTime.now().toInstant(),
                item.watchedUntil?.toInstant()
            )
            (timeBar.findViewById<View>(R.id.v_progress_past).layoutParams as? LinearLayout.LayoutParams)?.weight =
                progressValues.primaryProgressFraction
            (timeBar.findViewById<View>(R.id.v_progress_left).layoutParams as? LinearLayout.LayoutParams)?.weight =
                progressValues.remainingProgressFraction
            // Weights are changed on the existing layout params in place, which does not trigger a
            // relayout by itself, so one is requested here.
            timeBar.requestLayout()
            return  itemView
        }
    }
}
