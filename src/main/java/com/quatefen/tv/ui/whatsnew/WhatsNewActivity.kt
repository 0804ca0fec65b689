/*
 * Lists feature highlights newer than the version the user last saw, then saves the current
 * version and moves on to MainActivity. onCreate injects the preferences manager, takes the
 * baseline version from an intent extra or from stored preferences, filters the hard-coded items
 * to those above it and hands them to a ListAdapter, whose view holder fills title, description
 * and image.
 */
package com.quatefen.tv.ui.whatsnew

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.R
import com.quatefen.tv.injection.component.DaggerActivityComponent
import com.quatefen.tv.injection.module.ActivityModule
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.quatefen.tv.ui.main.MainActivity
import com.quatefen.tv.views.DreiFontTextView
import javax.inject.Inject
import kotlinx.android.extensions.LayoutContainer

/**
 * Version saved when the user continues; items tagged with a version above the baseline are shown.
 */
const val WHATS_NEW_VERSION = 6
/**
 * Intent extra key whose value replaces the stored version as the filtering baseline.
 */
const val EXTRA_SHOW_VERSION = "EXTRA_SHOW_VERSION"

class WhatsNewActivity : AppCompatActivity() {

    @Inject
    lateinit var saferSharedPreferencesManager: SaferSharedPreferencesManager

    /**
     * Baseline version; -1 lets every item through, since all items here use version 6.
     */
    private var showVersion = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so saferSharedPreferencesManager is set before this
        // method reads it below.
        DaggerActivityComponent.builder()
            .activityModule(ActivityModule(this))
            .appComponent(DreiTvApplication.instance.appComponent)
            .build()
            .inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_whats_new)

        // A present extra wins over the stored value, and a null extras bundle yields -1. Example:
        // stored 5 with no extra gives 5, so all three version-6 items show; stored 6 gives an
        // empty list.
        showVersion = if (intent.hasExtra(EXTRA_SHOW_VERSION)) {
            intent.extras?.getInt(EXTRA_SHOW_VERSION, -1) ?: -1
        } else {
            saferSharedPreferencesManager.loadWhatsNewVersion()
        }

        // Saving the current version means a later launch without the extra filters out every
        // item; finish removes this screen so back does not return to it.
        findViewById<Button>(R.id.btnContinue).setOnClickListener {
            saferSharedPreferencesManager.saveWhatsNewVersion(WHATS_NEW_VERSION)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

        val items = arrayOf(
            WhatsNewItem(
                title = getString(R.string.whatsnew_series_overview_title),
                description = getString(R.string.whatsnew_series_overview_description),
                imageResId = R.drawable.ic_series_overview,
                version = 6
            ),
            WhatsNewItem(
                title = getString(R.string.whatsnew_restrictions_title),
                description = getString(R.string.whatsnew_restrictions_description),
                imageResId = R.drawable.ic_restriction_replay_notallowed,
                version = 6
            ),
            WhatsNewItem(
                title = getString(R.string.whatsnew_ux_title),
                description = getString(R.string.whatsnew_ux_description),
                imageResId = R.drawable.ic_dark_mode,
                version = 6
            )
        )

        val itemAdapter = WhatsNewItemAdapter()
        findViewById<RecyclerView>(R.id.rvWhatsNew).adapter = itemAdapter
        // The comparison is strictly greater-than, so an item tagged with the same version as
        // showVersion is hidden.
        itemAdapter.submitList(items.filter { it.version > showVersion }.toList())
    }

    /**
     * WHATSNEW ADAPTER / ITEM START #####################################################################################################################################################################################################################################################################
     */

    class WhatsNewItemAdapter : ListAdapter<WhatsNewItem, WhatsNewItemViewHolder>(object : DiffUtil.ItemCallback<WhatsNewItem>() {
        /**
         * Items match by data-class equality of all four fields, so matched items are already
         * identical and their contents are always treated as unchanged.
         */
        override fun areItemsTheSame(oldItem: WhatsNewItem, newItem: WhatsNewItem): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: WhatsNewItem, newItem: WhatsNewItem): Boolean = true
    }) {
        override fun onBindViewHolder(holder: WhatsNewItemViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WhatsNewItemViewHolder =
            WhatsNewItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_whats_new, parent, false))
    }

    class WhatsNewItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(whatsNewItem: WhatsNewItem) {
            containerView.findViewById<DreiFontTextView>(R.id.tv_title).text = whatsNewItem.title
            containerView.findViewById<TextView>(R.id.tv_description).text = whatsNewItem.description
            containerView.findViewById<AppCompatImageView>(R.id.iv_new).setImageResource(whatsNewItem.imageResId)
        }
    }

    /**
     * version is the release an item belongs to, compared against showVersion to decide whether it
     * appears.
     */
    data class WhatsNewItem(val title: String, val description: String, @DrawableRes val imageResId: Int, val version: Int)
}
