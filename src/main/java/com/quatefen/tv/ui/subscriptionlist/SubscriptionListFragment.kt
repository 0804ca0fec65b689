/*
 * Shows subscriptions side by side: a horizontal row of header cards and, below it, a GridLayout
 * of feature cells with one grid column per subscription. Dagger injection in onActivityCreated
 * must run before the lazy reactor is first read; only then does bind subscribe to the reactor's
 * displaySubscriptions. Each emission clears all header views, feature cells and scroll-view
 * layout listeners from the previous render before rebuilding. Column margins depend on the scroll
 * view's width, so every column registers a layout-change listener that restyles its header and
 * its feature cells together. Tapping more info opens MySubscriptionActivity with the subscription
 * id.
 */
package com.quatefen.tv.ui.subscriptionlist

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import at.florianschuster.reaktor.ReactorView
import at.florianschuster.reaktor.changesFrom
import com.quatefen.android.extensions.exhaustive
import com.quatefen.tv.FeatureToggles
import com.quatefen.tv.R
import com.quatefen.tv.databinding.FragmentSubscriptionListBinding
import com.quatefen.tv.databinding.LayoutSubscriptionFeatureBinding
import com.quatefen.tv.databinding.LayoutSubscriptionHeaderBinding
import com.quatefen.tv.injection.component.DaggerFragmentComponent
import com.quatefen.tv.injection.component.HasActivityComponent
import com.quatefen.tv.injection.module.FragmentModule
import com.quatefen.tv.mysubscription.MySubscriptionActivity
import com.quatefen.tv.subscriptionreactor.FeatureDisplayData
import com.quatefen.tv.subscriptionreactor.SubscriptionDisplayData
import com.quatefen.tv.subscriptionreactor.SubscriptionListReactor
import com.quatefen.tv.ui.main.MainActivity
import com.quatefen.tv.ui.search.bindWithLog
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class SubscriptionListFragment : Fragment(R.layout.fragment_subscription_list), ReactorView<SubscriptionListReactor> {

    private lateinit var binding: FragmentSubscriptionListBinding

    /**
     * Container passed to onCreateView; used only as the inflation parent for header and feature
     * views, which are inflated unattached and added to this fragment's own layouts.
     */
    var viewGroup: ViewGroup? = null

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy because viewModelFactory is injected only in onActivityCreated; reading the reactor
     * before injection would throw on the uninitialized lateinit factory.
     */
    override val reactor: SubscriptionListReactor by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SubscriptionListReactor::class.java)
    }

    override val disposables = CompositeDisposable()

    /**
     * Keeps every listener added to horizontalScrollView so a re-render can remove them; otherwise
     * listeners from an old render would keep changing margins on views that are no longer shown.
     */
    private val layoutListeners = ArrayList<View.OnLayoutChangeListener>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Injection comes before bind, because bind reads reactor and reactor needs
        // viewModelFactory.
        DaggerFragmentComponent.builder()
            .fragmentModule(FragmentModule(this))
            .activityComponent((activity as HasActivityComponent).activityComponent)
            .build().inject(this)
        super.onActivityCreated(savedInstanceState)
        bind(reactor)
    }

    override fun bind(reactor: SubscriptionListReactor) {
        reactor.state.changesFrom { it.displaySubscriptions }.bindWithLog {
            // Views and listeners from the previous list are dropped first, so each emission
            // produces exactly one column per current subscription.
            binding.llSubscriptionHeader.removeAllViews()
            binding.glFeatures.removeAllViews()
            layoutListeners.forEach { l -> binding.horizontalScrollView.removeOnLayoutChangeListener(l) }
            layoutListeners.clear()
            binding.glFeatures.columnCount = it.size
            subscriptionsViewBinding(it)
        }
    }

    private fun subscriptionsViewBinding(subscriptions: List<SubscriptionDisplayData>) {
        // getDimension returns pixels as a float; truncation to Int gives the fixed width shared
        // by header cards and feature cells.
        val cellWidth = resources.getDimension(R.dimen.subscription_list_column_width).toInt()

        subscriptions.forEachIndexed { i, subscription ->
            val itemBinding = LayoutSubscriptionHeaderBinding.inflate(layoutInflater, viewGroup, false)
            // Active subscriptions get the active background and the active label; for inactive
            // ones the label text is cleared to null.
            itemBinding.llActive.background = ResourcesCompat.getDrawable(
                itemBinding.llActive.resources,
                if (subscription.active) R.drawable.subscription_background_active
                else R.drawable.subscription_background, null
            )
            itemBinding.tvActive.text =
                if (subscription.active) getString(R.string.subscription_header_active)
                else null
            itemBinding.tvTitle.text = subscription.name
            itemBinding.tvPrice.text = subscription.priceInfo.main
            itemBinding.tvSubtitle.text = subscription.priceInfo.more
            itemBinding.tvMoreInfo.setOnClickListener { onMoreInfoClicked(subscription.id) }
            // Fixed cellWidth with weight 1 inside the header LinearLayout.
            itemBinding.root.layoutParams = LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            binding.llSubscriptionHeader.addView(itemBinding.root)
            binding.glFeatures.rowCount = subscription.features.size
            val featureViews = ArrayList<View>()
            featuresViewBinding(subscription, cellWidth, featureViews)
            // Captures this column's index, header binding and feature views; it acts only when
            // the scroll view's left or right edge changed, so height-only layouts cost nothing.
            val listener = View.OnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
                if (left != oldLeft || right != oldRight) {
                    val width = right - left

                    val isTablet = itemBinding.llActive.resources.getBoolean(R.bool.isTablet)
                    // Outer margin of the first and last column; columns in between are spaced by 24
                    var leftMargin = if (isTablet) 24 else (width - cellWidth) / 2
                    var rightMargin = leftMargin

                    // One column gets no margins. With three columns on that phone: column 0 gets
                    // left 240 and right 0, column 1 gets left 24 and right 0, and column 2 gets
                    // left 24 and right 240.
                    if (subscriptions.size == 1) {
                        leftMargin = 0
                        rightMargin = 0
                    } else {
                        if (i == 0) {
                            rightMargin = 0
                        } else if (i == subscriptions.size - 1) {
                            leftMargin = 24
                        } else {
                            rightMargin = 0
                            leftMargin = 24
                        }
                    }
                    (itemBinding.root.layoutParams as LinearLayout.LayoutParams).apply {
                        this.leftMargin = leftMargin
                        this.rightMargin = rightMargin
                        itemBinding.root.requestLayout()
                    }
                    featureViews.forEach {
                        (it.layoutParams as GridLayout.LayoutParams).apply {
                            this.leftMargin = leftMargin
                            this.rightMargin = rightMargin
                            it.requestLayout()
                        }
                    }
                }
            }
            binding.horizontalScrollView.addOnLayoutChangeListener(listener)
            layoutListeners.add(listener)
            // If the scroll view is already laid out (width > 0, as on a re-render), no layout
            // change may follow, so the listener is called directly. Passing 0 as the old bounds
            // makes the edge-changed check pass, because a nonzero width means left and right are
            // not both 0.
            binding.horizontalScrollView.run {
                if (width > 0) listener.onLayoutChange(this, left, top, right, bottom, 0, 0, 0, 0)
            }
        }
    }

    /**
     * Inflates one cell per feature into glFeatures and collects the cells in featureViews so the
     * column's layout listener can set their margins.
     */
    private fun featuresViewBinding(
        subscription: SubscriptionDisplayData,
        cellWidth: Int,
        featureViews: MutableList<View>
    ) {
        subscription.features.forEachIndexed { i, feature ->
            val featureBinding = LayoutSubscriptionFeatureBinding.inflate(layoutInflater, viewGroup, false)
            featureBinding.tvFeatureDescription.text = feature.title
            // Yes/no features show a check or close icon as a start drawable; value features show
            // their text.
            when (feature) {
                is FeatureDisplayData.YesNoFeature -> {
                    if (feature.included) {
                        featureBinding.tvFeatureContent.setCompoundDrawablesWithIntrinsicBounds(
                            ResourcesCompat.getDrawable(resources, R.drawable.ic_check_primary_text_color, null),
                            null, null, null
                        )
                    } else {
                        featureBinding.tvFeatureContent.setCompoundDrawablesWithIntrinsicBounds(
                            ResourcesCompat.getDrawable(resources, R.drawable.ic_close_primary_text_color, null),
                            null, null, null
                        )
                    }
                }
                is FeatureDisplayData.ValueFeature -> {
                    featureBinding.tvFeatureContent.text = feature.value
                }
            }.exhaustive
            // Branch order matters. With 3 features, i = 0 and 1 take the detail background, and i
            // = 2 takes the last-item background; each is the active variant when the subscription
            // is active.
            featureBinding.llSubscriptionDetail.background = ResourcesCompat.getDrawable(
                resources,
                when {
                    subscription.active && i < subscription.features.size - 1 -> R.drawable.subscription_detail_active
                    subscription.active -> R.drawable.subscription_last_item_active
                    i < subscription.features.size - 1 -> R.drawable.subscription_detail
                    else -> R.drawable.subscription_last_item
                }, null
            )
            // The cell is added with width cellWidth and wrap-content height, matching its header
            // card.
            binding.glFeatures.addView(featureBinding.root, cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            featureViews.add(featureBinding.root)
        }
    }

    private fun onMoreInfoClicked(id: String) {
        // Does nothing when the fragment has no activity.
        activity?.let {
            if (FeatureToggles.onlyInDebugBuilds) {
                // The toast appears only when FeatureToggles.onlyInDebugBuilds is true; the
                // activity starts either way.
                Toast.makeText(it, "Show more info for $id", Toast.LENGTH_SHORT).show()
            }
            it.startActivity(
                Intent(it, MySubscriptionActivity::class.java)
                    .putExtra(MySubscriptionActivity.KEY_EXTRA_SUBSCRIPTION_ID, id)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.viewGroup = container
        this.binding = FragmentSubscriptionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBar.toolbarTv.apply {
            setTitle(R.string.profile_subscription)
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationOnClickListener {
                val activity = activity
                // The back action runs only when the host is a MainActivity; in any other host the
                // click does nothing.
                if (activity is MainActivity) {
                    activity.onBackPressed()
                }
            }
        }
    }

    /**
     * Undoes the lock from onResume, so the portrait lock applies only while this fragment is
     * resumed; on tablets the orientation is never changed.
     */
    override fun onPause() {
        super.onPause()
        // Enable orientation change when on phones
        if (!resources.getBoolean(R.bool.isTablet)) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun onResume() {
        super.onResume()
        // Force portrait orientation on phones
        if (!resources.getBoolean(R.bool.isTablet)) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    companion object {

        /**
         * Takes no arguments; the displayed data comes from the reactor.
         */
        fun newInstance(): SubscriptionListFragment {
            return SubscriptionListFragment()
        }
    }
}
