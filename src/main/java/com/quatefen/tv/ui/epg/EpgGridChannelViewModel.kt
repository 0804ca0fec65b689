/*
 * Backs one row of the EPG grid by holding the row's channel and time window, exposing its title,
 * divider visibility and logo URL to data binding, and forwarding logo clicks to the view. For
 * each bind, the owner calls update, which stores the values, refreshes the bindings and sets up
 * the row's grid. Once the EPG is ready, it subscribes to the channel's sorted programs from
 * EpgCache. At most one EPG subscription is held, and it is disposed when the view detaches. Two
 * binding adapters load the rounded logo with Picasso and set or clear a lock icon on a text view.
 */
package com.quatefen.tv.ui.epg

import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.Bindable
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.quatefen.tv.R
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.model.EpgCache
import com.quatefen.tv.rxtime.Clock
import com.quatefen.tv.ui.base.viewmodel.BaseViewModel
import com.quatefen.tv.util.dpToPx
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

import org.threeten.bp.ZonedDateTime

import timber.log.Timber

import javax.inject.Inject

class EpgGridChannelViewModel
@Inject
constructor(private val epgCache: EpgCache, private val clock: Clock, val iconPicasso: Picasso) : BaseViewModel<EpgGridChannelView>() {

    /* variables */
    private var channel: Channel? = null
    // Each onEpgIsReady call replaces this, so the row keeps at most one live EPG request.
    private var epgDisposable: Disposable? = null
    private var start: ZonedDateTime? = null
    private var end: ZonedDateTime? = null
    private var now: ZonedDateTime? = null

    /* Lifecycle */

    override fun detachView() {
        // This is disposed before the base detach, so no program list is pushed to a view that has
        // left.
        epgDisposable?.dispose()
        super.detachView()
    }

    /* Retrieve stuff to show to the user */

    val channelTitle: String
        get() = channel?.name.orEmpty()

    val dividerVisibility: Int
        get() {
            // The bound view must be a RecyclerView.ViewHolder or the cast throws. Position 0 (the
            // first row) and NO_POSITION (-1) hide the divider, while position 3 shows it.
            return if ((mvvmView as RecyclerView.ViewHolder).adapterPosition > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    @get:Bindable
    val previewImageUrl: Uri?
        get() {
            channel?.let {
                // Both channel types return the widescreen logo.
                return when (it.type) {
                    Channel.Type.TV -> it.logo.widescreen
                    Channel.Type.RADIO -> it.logo.widescreen
                }
            }
            return null
        }

    /* Other helpers */

    fun onEpgIsReady() {
        // The earlier request is cancelled first, so a row rebound to another channel cannot
        // receive the old channel's programs.
        epgDisposable?.dispose()
        channel?.let { channel ->
            // Load the sorted EPG from the EpgCache, then display it
            if (channel.epgAvailable) {
                // Programs arrive on the main thread, and errors are only logged.
                epgDisposable = epgCache
                    .getSortedEpgForChannel(channel.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { mvvmView.updatePrograms(it) }, Consumer { Timber.e(it) })
            }
        }
    }

    fun update(channel: Channel, start: ZonedDateTime, end: ZonedDateTime, now: ZonedDateTime, epgIsReady: Boolean) {

        // The fields are set before notifyChange so that the bindings read the new channel.
        this.channel = channel
        this.start = start
        this.end = end
        this.now = now
        notifyChange()

        // Setup the grid
        mvvmView.setupRecyclerView(start, end, now, channel.epgAvailable)

        // Apply EPG if desired
        if (epgIsReady) {
            onEpgIsReady()
        }

        // Notify change
        notifyPropertyChanged(10)
    }

    /* ONCLICK STUFF */
    fun onPreviewImageClicked(view: View) {
        channel?.let {
            mvvmView.onPreviewImageClicked(it)
        }
    }

    /* Static methods for data binding */
    companion object {
        /**
         * This runs only when both attributes are set on the view, and it rounds the corners by 10
         * dp with no margin.
         */
        @JvmStatic
        @BindingAdapter(value = ["preview_image_url", "picasso"])
        fun loadPreviewImage(view: ImageView, previewImageUrl: Uri, iconPicasso: Picasso) {
            // Load the logo image
            val cornerRadius = view.context.dpToPx(10)
            iconPicasso
                .load(previewImageUrl)
                .transform(RoundedCornersTransformation(cornerRadius, 0))
                .into(view)
        }

        @JvmStatic
        @BindingAdapter("android:tint_lock")
        fun setChannelLockIcon(view: AppCompatTextView, lockVisibility: Boolean) {
            // Resource id 0 clears the left drawable, so an unlocked channel shows no icon.
            val lockIcon = if (lockVisibility) {
                R.drawable.ic_lock
            }else{
                0
            }
            view.setCompoundDrawablesWithIntrinsicBounds(lockIcon,0,0,0)
        }
    }
}
