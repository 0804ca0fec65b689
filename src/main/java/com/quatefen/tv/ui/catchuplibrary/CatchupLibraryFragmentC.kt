/*
 * Shows the catch-up category library as a vertical list, with a progress bar and error toasts,
 * all driven by the state flow of CatchupLibraryViewModel's controller. onCreate injects the
 * dependencies through a Dagger component built from the hosting activity. onCreateView inflates
 * the binding and attaches the injected adapter. onViewCreated sets the toolbar title and cast
 * button, subscribes to three projections of the state, and then dispatches the load action.
 * Injection must run before the view model is first touched, because its factory reads
 * mobileTvApiService.
 */
package com.quatefen.tv.ui.catchuplibrary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quatefen.cabdialog.dialog.CabShowDialogService
import com.quatefen.mobiletvapi.managers.MobileTvApiService
import com.quatefen.tv.R
import com.quatefen.tv.catchuplibraryviewmodel.CatchupLibraryViewModel
import com.quatefen.tv.databinding.FragmentCatchupLibraryCBinding
import com.quatefen.tv.injection.component.DaggerFragmentComponent
import com.quatefen.tv.injection.component.FragmentComponent
import com.quatefen.tv.injection.component.HasActivityComponent
import com.quatefen.tv.injection.module.FragmentModule
import com.quatefen.tv.oewa.OewaTracker
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext

import javax.inject.Inject

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class CatchupLibraryFragmentC : Fragment(R.layout.fragment_catchup_library_c) {

    @Inject lateinit var oewaTracker: OewaTracker

    @Inject lateinit var mobileTvApiService: MobileTvApiService

    @Inject internal lateinit var dreiTvUserStatusManager: DreiTvUserStatusManager

    @Inject lateinit var cabShowDialogService: CabShowDialogService

    /**
     * The factory runs lazily on first access, which happens in onViewCreated, after onCreate has
     * injected mobileTvApiService. Accessing the view model before injection would throw, because
     * the lateinit field is not yet set.
     */
    private val viewModel by viewModels<CatchupLibraryViewModel> {
        CatchupLibraryViewModel.Factory(mobileTvApiService)
    }

    /**
     * Built on first use in onCreate. The hosting activity must implement HasActivityComponent; a
     * null activity fails the !! and any other activity fails the cast.
     */
    private val fragmentComponent: FragmentComponent by lazy {
        DaggerFragmentComponent.builder()
            .fragmentModule(FragmentModule(this))
            .activityComponent((activity as HasActivityComponent?)!!.activityComponent)
            .build()
    }

    /**
     * Only available when the user's features allow Chromecast.
     */
    @set:Inject
    @set:JvmName("setCastContext\$dreitv_prodAndroidRelease")
    internal var castContext: CastContext? = null
        get() {
            // Yields null when nothing was injected, or when features is null or does not set
            // chromecastSupported to true. For example, injected but with features null gives
            // null.
            return if (field == null || dreiTvUserStatusManager.features?.chromecastSupported != true) {
                null
            } else {
                field
            }
        }

    @Inject lateinit var adapter: CatchupCategoriesAdapter

    private var mediaRouteMenuItem: MenuItem? = null

    private var binding: FragmentCatchupLibraryCBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCatchupLibraryCBinding.inflate(inflater, container, false)

        // The layout manager is created in code, so the list is vertical and not reversed.
        binding?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
        }

        binding?.recyclerView?.adapter = adapter

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Logs the appearance event on every resume, including a return from the background, not
        // only on first display.
        oewaTracker.logEventAppeared("Service/ProgrammeUndLokalfuehrer/Sonstiges")
    }

    private fun initCastButton() {
        // The main menu is inflated even when casting is unavailable. Only the media route button
        // depends on castContext being non-null.
        binding?.appBar?.toolbarTv?.let { toolbarTv ->
            toolbarTv.inflateMenu(R.menu.main)
            castContext?.let {
                mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(
                    requireContext(),
                    toolbarTv.menu,
                    R.id.media_route_menu_item
                )
            }
        }
    }


    private fun setupAppBar() {
        // Relies on the app_bar view being in the layout; the !! throws otherwise. view is
        // non-null here because this is called from onViewCreated.
        val appBar = view?.findViewById<View>(R.id.app_bar)
        val toolbar: Toolbar = appBar!!.findViewById(R.id.toolbar_tv)
        toolbar.setTitle(R.string.bnv_recordings)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
        initCastButton()

        // Each subscription maps one field and applies distinctUntilChanged, so views update only
        // when that field changes. The view lifecycle scope cancels the collection when the view
        // is destroyed.
        viewModel.controller.state
            .map { it.isLoading }
            .distinctUntilChanged()
            .onEach { loading -> binding?.progressBar?.isVisible = loading }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.controller.state
            .map { it.catchupCategories }
            .distinctUntilChanged()
            .onEach {
                // A null list leaves whatever the adapter already shows.
                if (it != null) {
                    adapter.updateCatchupCategories(it)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.controller.state
            .map { it.errorMessage }
            .distinctUntilChanged()
            .onEach {
                if (it != null) {
                    Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                    // distinctUntilChanged drops consecutive equal values, so resetting the message to null
                    // after showing it lets a later identical message through again.
                    viewModel.controller.dispatch(CatchupLibraryViewModel.Action.ClearErrorMessage)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Runs on every view creation, so returning from the back stack reloads the categories.
        reloadView()
    }

    /**
     * Public so other code can request a fresh load; each call dispatches the same load action.
     */
    fun reloadView() {
        viewModel.controller.dispatch(CatchupLibraryViewModel.Action.LoadCatchupCategories)
    }

}
