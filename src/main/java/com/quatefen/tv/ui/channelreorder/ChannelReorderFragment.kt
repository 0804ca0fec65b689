package com.quatefen.tv.ui.channelreorder

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import at.florianschuster.reaktor.ReactorView
import at.florianschuster.reaktor.android.bind
import at.florianschuster.reaktor.changesFrom

import com.quatefen.tv.R
import com.quatefen.tv.channelreorderreactor.ChannelReorderReactor
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.databinding.FragmentChannelReorderBinding
import com.quatefen.tv.injection.component.DaggerFragmentComponent
import com.quatefen.tv.injection.component.HasActivityComponent
import com.quatefen.tv.injection.module.FragmentModule
import com.quatefen.tv.model.MyChannelInfoManager
import com.quatefen.tv.ui.main.MainActivity
import com.squareup.picasso.Picasso

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject
import javax.inject.Named

/**
 * Channel reorder fragment
 *
 * Implements interface [ReactorView] to integrate with Reaktor library.
 */
class ChannelReorderFragment: Fragment(R.layout.fragment_channel_reorder), ReactorView<ChannelReorderReactor> {

    override val disposables = CompositeDisposable()

    // The reactor is kept as a ViewModel scoped to this fragment
    override val reactor: ChannelReorderReactor by lazy {
        // Created on first access and its factory reads myChannelInfoManager, so the reactor must
        // not be touched before injection in onActivityCreated.
        ViewModelProviders
            .of(this, object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds a ChannelReorderReactor, so the
                // cast only holds for that class.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ChannelReorderReactor(myChannelInfoManager) as T
            })
            .get(ChannelReorderReactor::class.java)
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentChannelReorderBinding

    @Inject
    internal lateinit var myChannelInfoManager: MyChannelInfoManager

    // To store the RecyclerView adapter
    private lateinit var adapter: ChannelsAdapter

    // We will need to the current channel order to persist changes once we drop the RecyclerView item
    private var channels: MutableList<Channel> = mutableListOf()

    // Saved control flag to enable or disable the save (content save) button
    private var enableSaveButton = false

    @Inject
    @Named
    lateinit var iconPicasso: Picasso

    /**
     * Dependencies initialization
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Injection runs before anything touches reactor. The hosting activity must implement
        // HasActivityComponent, or the cast throws.
        DaggerFragmentComponent.builder()
            .fragmentModule(FragmentModule(this))
            .activityComponent((activity as HasActivityComponent).activityComponent)
            .build()
            .inject(this)

        super.onActivityCreated(savedInstanceState)

        // Following the Reaktor pattern, we should pass to the Reactor's action queue an Action
        binding.btnDefault.setOnClickListener {
            // The restored order arrives through the displayChannels binding, not here.
            reactor.action.accept(ChannelReorderReactor.Action.RestoreDefaultOrder)
        }

        val defaultItemTouchCallback = object: ItemTouchHelper.Callback() {

            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Flags to enable drag & drop interaction up and down; no swipe
                val dragFlags: Int = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                // Zero swipe flags mean onSwiped is never called.
                val swipeFlags: Int = 0

                // Make movement flags composed of all the defined flags, valid for this ViewHolder
                return makeMovementFlags(dragFlags, swipeFlags)
            }

            // Removing the item and reinserting it matches notifyItemMoved for any two positions;
            // dragging A down past B in [A, B, C] gives from 0, to 1, then [B, A, C].
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Current position
                val fromPosition = viewHolder.adapterPosition
                // Final position
                val toPosition = target.adapterPosition

                // Move item
                val localItem = channels.removeAt(fromPosition)
                // channels is the same list object last passed to submitList, so this mutates it
                // in place.
                channels.add(toPosition, localItem)

                // Visually update position
                adapter.notifyItemMoved(fromPosition, toPosition)

                // Returning true tells ItemTouchHelper the move was applied.
                return true
            }

            /**
             * Not implementing this method because swipe drop is not required
             */
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) { /* not implemented */ }

            // With long-press drag off, a drag must be started explicitly through itemTouchHelper,
            // which is why ChannelsAdapter receives it.
            override fun isLongPressDragEnabled(): Boolean = false

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)

                // Runs once when the drop ends, so the reactor gets the final order rather than
                // every intermediate swap.
                reactor.action.accept(ChannelReorderReactor.Action.ReorderLocalChannels(channels))
            }
        }

        val itemTouchHelper = ItemTouchHelper(defaultItemTouchCallback)
        // The helper must exist first because the adapter takes it.
        adapter = ChannelsAdapter(iconPicasso = iconPicasso, touchHelper = itemTouchHelper)

        binding.recyclerViewChannels.apply {
            itemTouchHelper.attachToRecyclerView(this)
            adapter = this@ChannelReorderFragment.adapter

            addItemDecoration(
                DividerItemDecoration(
                    context,
                    LinearLayoutManager.VERTICAL
                )
            )
        }

        // Bound last because the displayChannels binding calls adapter.submitList, which needs
        // adapter assigned.
        bind(reactor)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.save_channel_order -> {
                reactor.action.accept(ChannelReorderReactor.Action.SaveCurrentOrderToServer)
                true
            }
            android.R.id.home -> {
                // With unsaved changes, ask first: discard leaves without saving, cancel stays on
                // the screen.
                if (enableSaveButton) {
                    AlertDialog.Builder(requireContext()).apply {
                        this.setTitle(R.string.channel_reorder_title)
                        this.setMessage(R.string.channel_reorder_save_dialog_content)
                        this.setPositiveButton(R.string.channel_reorder_save_dialog_button_discard) { _, _ ->
                            // Send a back pressed action to the activity supporting the fragment
                            activity?.onBackPressed()
                        }
                        this.setNegativeButton(R.string.dialog_cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                    }.create().show()

                } else
                    // Send a back pressed action to the activity supporting the fragment
                    activity?.onBackPressed()
                // Home is consumed in both branches.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {

        val item = menu.findItem(R.id.save_channel_order)
        item.apply {
            isEnabled = enableSaveButton
            // Inside this initializer, title still refers to the menu item's title. The colour
            // mirrors enableSaveButton.
            val title =  SpannableString(title)
            title.setSpan(
                ForegroundColorSpan(resources.getColor(
                    if (enableSaveButton) R.color.text_primary else R.color.disabled_text
                )
                ), 0, title.length, 0)
            setTitle(title)
        }
    }

    /**
     * Options menu creation
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_channel_reorder, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Overriding onCreateView replaces the constructor's layout inflation; attachToParent
        // stays false because the fragment manager attaches the root.
        binding = FragmentChannelReorderBinding.inflate(inflater, container, false)
 
        // Toolbar name
        binding.appBar.toolbarTv.apply {
            title = getString(R.string.channel_reorder_title)
        }

        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.setSupportActionBar(binding.appBar.toolbarTv)
            mainActivity.supportActionBar?.setDisplayShowHomeEnabled(true)
            mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Without this, the options menu callbacks in this fragment are not invoked.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // bind runs again each time the view is recreated, so its subscriptions are handed off
        // here with the view.
        disposables.clear()
    }

    /**
     * Reaktor binding used to update the presentation layer
     */
    override fun bind(reactor: ChannelReorderReactor) {
        reactor.state
            .changesFrom { state -> state.showRestoreDefaultButton() }
            .bind {
                binding.btnDefault.isEnabled = it
            }
            .addTo(disposables)

        reactor.state
            .changesFrom { state -> state.isLoading }
            .bind {
                binding.progressBar.isVisible = it
            }
            .addTo(disposables)

        reactor.state
            .changesFrom { state -> state.showSaveButton() }
            .bind {
                // Stored for onPrepareOptionsMenu and for the back confirmation; invalidating
                // makes the menu re-read it.
                enableSaveButton = it
                activity?.invalidateOptionsMenu()
            }
            .addTo(disposables)

        reactor.state
            .changesFrom { state -> state.displayChannels }
            .bind { newChannels ->

                // Model update
                channels = mutableListOf<Channel>().apply {
                    // A fragment-owned copy, so drag swaps never mutate the list held in reactor
                    // state.
                    addAll(newChannels)
                }

                adapter.submitList(channels)

            }.addTo(disposables)
    }

}
