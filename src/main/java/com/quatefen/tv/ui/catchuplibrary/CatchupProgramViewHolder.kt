/*
 * Binds one catch-up list row, choosing what to show from the item kind. Series rows show only the
 * name, hide the date, time, subtitle and logo views, and have no click action. Program rows fill
 * the data-binding views with image, title, subtitle, start time and channel. They draw a
 * three-segment progress bar from the program's times and open the EPG detail page for the
 * program's id when clicked. The layout id and the shared date formatter live in the companion
 * object.
 */
package com.quatefen.tv.ui.catchuplibrary

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.mobiletvapi.time.DreiDateTimeFormatter
import com.quatefen.tv.NavTo
import com.quatefen.tv.NotReallyNavigator
import com.quatefen.tv.R
import com.quatefen.tv.appcore.progressBarValues.buildProgressBarValues
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.core.model.TvProgram
import com.quatefen.tv.databinding.ItemCatchupProgramBinding
import com.squareup.picasso.Picasso
import org.threeten.bp.OffsetDateTime
import timber.log.Timber

class CatchupProgramViewHolder(itemView: View, private val timeFormatter: TimeFormatter, val notReallyNavigator: NotReallyNavigator) : RecyclerView.ViewHolder(itemView) {

    /**
     * Null when the row view was not inflated through data binding; Program rows then leave the
     * view unchanged.
     */
    private var binding: ItemCatchupProgramBinding? = DataBindingUtil.getBinding<ItemCatchupProgramBinding>(itemView)

    fun update(item: TvProgram.TvProgramItem) {
        when (item) {
            is TvProgram.TvProgramItem.Series -> {
                item.imageUrl?.let { Picasso.get().load(it).noFade().into(itemView.findViewById<ImageView>(R.id.iv_channel_logo)) }
                itemView.findViewById<ImageView>(R.id.iv_channel_logo).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_program_title).text = item.name
                itemView.findViewById<TextView>(R.id.tv_program_subtitle).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_program_date).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_program_time).visibility = View.GONE
                // Clears any listener left by a Program row that was previously bound to this
                // recycled holder.
                itemView.setOnClickListener(null)

            }
            is TvProgram.TvProgramItem.Program -> {
                binding?.apply {
                    Picasso.get().load(item.imageUrl).noFade().fit().into(previewImage)
                    programName.text = item.title
                    // The title gets two lines when there is no subtitle to fill the second one.
                    programName.maxLines = if (item.subTitle == null) 2 else 1
                    programSubtitle.text = item.subTitle
                    time.text = dateTimeFormatter.format(item.start)
                    channel.text = item.channel.name.toUpperCase()
                    // Hidden by default, so programs without an end time show no bar.
                    llProgress.visibility = View.GONE
                    item.end?.let {
                        // The returned fractions are used as layout weights of the three bar
                        // segments, so each segment's width is its share of the row.
                        val progressBarValues = buildProgressBarValues(item.start.toInstant(), it.toInstant(), OffsetDateTime.now().toInstant(), item.watchedUntil?.toInstant())
                        val progressBar: View = llProgress.findViewById(R.id.progress)
                        (progressBar.layoutParams as? LinearLayout.LayoutParams)?.weight = progressBarValues.primaryProgressFraction
                        (progressLive.layoutParams as? LinearLayout.LayoutParams)?.weight = progressBarValues.secondaryProgressFraction
                        (progressRemaining.layoutParams as? LinearLayout.LayoutParams)?.weight = progressBarValues.remainingProgressFraction
                        val progressWatched = progressBarValues.primaryProgressFraction
                        val progressLive = progressBarValues.secondaryProgressFraction
                        val progressRemaining = progressBarValues.remainingProgressFraction
                        Timber.d("${item.subTitle} >>> progressWatched: $progressWatched; progressLive: $progressLive; progressRemaining: $progressRemaining")
                        // The bar shows only when both the first and the last segment are
                        // non-zero. For example, weights 0.3/0.2/0.5 show it, while 0/0.4/0.6 hide
                        // it.
                        llProgress.visibility= if (progressBarValues.primaryProgressFraction == 0f || progressBarValues.remainingProgressFraction == 0f) View.GONE else View.VISIBLE
                        // The weights were changed on the existing layout params, so a new layout
                        // pass is needed to apply them.
                        llProgress.requestLayout()
                    }
                    itemView.setOnClickListener {
                        notReallyNavigator.performAction(NavTo.EpgDetailPage((item as TvProgram.TvProgramItem.Program).id))
                    }
                }
            }

        }

    }


    companion object {
        const val LAYOUT_RESOURCE_ID = R.layout.item_catchup_program
        /**
         * Shared by all holders; it formats the program start as a short German time and date.
         */
        private val dateTimeFormatter = DreiDateTimeFormatter.GERMAN_SHORT_TIME_AND_DATE
    }
}
