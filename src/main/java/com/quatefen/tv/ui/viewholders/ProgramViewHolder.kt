/*
 * Binds one TV listing entry into a recycled row, filling its image, title and time views and its
 * click target. update branches on the entry kind: a series entry shows only its image and name
 * and is not clickable, while a program entry also shows channel logo, subtitle, day and time, a
 * progress bar, and opens its EPG detail page on click. Because the same views are reused for both
 * kinds, each branch sets the visibility and click listener for the views it touches instead of
 * relying on earlier state.
 */
package com.quatefen.tv.ui.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.tv.NavTo
import com.quatefen.tv.NotReallyNavigator
import com.quatefen.tv.R
import com.quatefen.tv.appcore.progressBarValues.buildProgressBarValues
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.core.model.TvProgram
import com.quatefen.tv.databinding.ItemCatchupProgramBinding
import com.squareup.picasso.Picasso
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

class ProgramViewHolder(
    itemView: View,
    private val timeFormatter: TimeFormatter,
    val notReallyNavigator: NotReallyNavigator
) : RecyclerView.ViewHolder(itemView) {

    private var binding: ItemCatchupProgramBinding? = null

    companion object {
        private const val USE_NEW_LAYOUT = true
        /**
         * The row layout is picked once from USE_NEW_LAYOUT; with it set to true,
         * item_program_with_image is used.
         */
        val LAYOUT_RESOURCE_ID = if (USE_NEW_LAYOUT) {
            R.layout.item_program_with_image
        } else {
            R.layout.item_catchup_program
        }

        /**
         * Pattern gives hour and minute first, then day, month and two-digit year, separated by a
         * space.
         */
        private val dateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm dd.MM.yy")
    }

    /**
     * Must be called on every bind, since it overwrites whatever a previous item left in the
     * reused views.
     */
    fun update(item: TvProgram.TvProgramItem) {
        when (item) {
            is TvProgram.TvProgramItem.Series -> {
                // With no image URL nothing is loaded, so the view keeps whatever image it held
                // before.
                item.imageUrl?.let {
                    Picasso
                        .get()
                        .load(it)
                        .fit()
                        .into(itemView.findViewById<ImageView>(R.id.iv_program_logo))
                }
                // Hides the program-only views in case this holder last showed a program.
                itemView.findViewById<ImageView>(R.id.iv_channel_logo).visibility = View.GONE
                // Removes any listener from an earlier program bind, so a series row does not
                // navigate.
                itemView.setOnClickListener(null)
                itemView.findViewById<TextView>(R.id.tv_program_title).text = item.name
                itemView.findViewById<TextView>(R.id.tv_program_subtitle).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_program_date).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_program_time).visibility = View.GONE
            }
            is TvProgram.TvProgramItem.Program -> {
                Picasso
                    .get()
                    .load(item.imageUrl)
                    .fit()
                    .into(itemView.findViewById<ImageView>(R.id.iv_program_logo))
                Picasso
                    .get()
                    .load(item.channel.logo.widescreen)
                    .fit()
                    .into(itemView.findViewById<ImageView>(R.id.iv_channel_logo))
                itemView.findViewById<TextView>(R.id.tv_program_title).text = item.title
                itemView.findViewById<TextView>(R.id.tv_program_subtitle).text = item.subTitle
                // Shows the views again because a series bind may have hidden them.
                itemView.findViewById<ImageView>(R.id.iv_channel_logo).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_program_subtitle).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_program_date).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_program_time).visibility = View.VISIBLE
                val start = item.start
                itemView.findViewById<TextView>(R.id.tv_program_date).text = timeFormatter.readableDay(start)
                itemView.findViewById<TextView>(R.id.tv_program_time).text = timeFormatter.time(start)
                // The progress fractions need an end time. Without one, the progress bar stays
                // hidden.
                itemView.findViewById<LinearLayout>(R.id.llProgress).visibility = View.GONE
                item.end?.let { end ->
                    val progressValues = buildProgressBarValues(
                        programStart = item.start.toInstant(),
                        programEnd = end.toInstant(),
                        now = OffsetDateTime.now().toInstant(),
                        watchedUntil = item.watchedUntil?.toInstant()
                    )
                    // The three segments share the row by weight; with fractions 0.2, 0.3 and 0.5
                    // they take its free space in the ratio 2:3:5. If a segment's params are not
                    // LinearLayout params, its weight is left unchanged.
                    val progressBar = itemView.findViewById<LinearLayout>(R.id.llProgress)
                    (progressBar.findViewById<View>(R.id.progress).layoutParams as? LinearLayout
                    .LayoutParams)?.weight = progressValues.primaryProgressFraction
                    (progressBar.findViewById<View>(R.id.progressLive).layoutParams as?
                            LinearLayout
                    .LayoutParams)?.weight = progressValues.secondaryProgressFraction
                    (progressBar.findViewById<View>(R.id.progressRemaining).layoutParams as?
                            LinearLayout
                    .LayoutParams)?.weight = progressValues.remainingProgressFraction
                    val progressMessage = "${item.subTitle} >>> progressWatched: ${progressValues.primaryProgressFraction}; " +
                            "progressLive: ${progressValues.secondaryProgressFraction}; " +
                            "progressRemaining: ${progressValues.remainingProgressFraction}"
                    // The bar is hidden when nothing is watched or nothing remains; for example a
                    // primary fraction of 0 gives GONE.
                    progressBar.visibility = if (progressValues.primaryProgressFraction == 0f || progressValues.remainingProgressFraction == 0f) View.GONE else View.VISIBLE
                    // Changing weight on the existing params object does not lay out the views
                    // again by itself, so a layout pass is requested explicitly.
                    progressBar.requestLayout()
                }
                // The click opens the detail page for this program's id.
                itemView.setOnClickListener {
                    notReallyNavigator.performAction(NavTo.EpgDetailPage(item.id))
                }
            }
        }
    }

}
