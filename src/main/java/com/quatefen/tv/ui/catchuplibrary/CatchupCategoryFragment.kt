/*
 * Shows the programs of one CatchupCategory as a grid with a back-navigating toolbar. newInstance
 * stores the category as a Parcelable argument. onCreate injects the formatter and navigator and
 * builds a grid-mode ProgramViewAdapter from them. onCreateView inflates the binding and sizes the
 * grid. onViewCreated attaches the layout manager and adapter, then fills the toolbar title and
 * the program list from the argument. The column count is recomputed from screen width on creation
 * and on configuration changes.
 */
package com.quatefen.tv.ui.catchuplibrary

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.quatefen.mobiletvapi.models.response.CatchupCategory
import com.quatefen.tv.NotReallyNavigator
import com.quatefen.tv.R
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.databinding.FragmentCatchupCategoryBinding
import com.quatefen.tv.injection.component.DaggerFragmentComponent
import com.quatefen.tv.injection.component.HasActivityComponent
import com.quatefen.tv.injection.module.FragmentModule
import com.quatefen.tv.ui.epg.ProgramViewAdapter
import com.quatefen.tv.ui.main.MainActivity
import javax.inject.Inject

class CatchupCategoryFragment : androidx.fragment.app.Fragment(R.layout.fragment_catchup_category) {

    /**
     * Injection happens in onCreate
     */
    @Inject
    lateinit var timeFormatter: TimeFormatter
    @Inject
    lateinit var notReallyNavigator: NotReallyNavigator

    private lateinit var binding: FragmentCatchupCategoryBinding
    private lateinit var programAdapter: ProgramViewAdapter
    /**
     * A single layout manager kept for the fragment's lifetime. It starts at 2 columns until
     * recalculateGridSpan sets the width-based count.
     */
    private val gridLayoutManager: GridLayoutManager = GridLayoutManager(context, 2)

    companion object {
        const val KEY_CATEGORY = "KEY_CATEGORY"
        fun newInstance(category: CatchupCategory) = CatchupCategoryFragment().apply {
            this.arguments = Bundle().apply {
                this.putParcelable(KEY_CATEGORY, category)
            }
        }
    }

    /**
     * Reads and writes the span count of the shared layout manager directly.
     */
    private var gridSpan
        get() = this.gridLayoutManager.spanCount
        set(value) {
            this.gridLayoutManager.spanCount = value
        }

    private fun recalculateGridSpan() {
        val display = requireContext().resources.displayMetrics
        // Card width converted to pixels, and columns are the whole number of cards that fit. For
        // example, density 2.0 gives 360px, and a 1080px-wide screen gives 3 columns.
        val cardwidthPx = 180 * display.density
        val numberOfColumns = (display.widthPixels / cardwidthPx).toInt()
        // The span count is written only when the column count actually differs.
        if (this.gridSpan != numberOfColumns) {
            this.gridSpan = numberOfColumns
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        this.recalculateGridSpan()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the adapter below, which reads both injected fields. The host
        // activity must implement HasActivityComponent, or the cast throws.
        DaggerFragmentComponent.builder()
            .fragmentModule(FragmentModule(this))
            .activityComponent((activity as HasActivityComponent).activityComponent)
            .build()
            .inject(this)
        this.programAdapter = ProgramViewAdapter(
            this.timeFormatter, this.notReallyNavigator, ProgramViewAdapter.LayoutManagerType.GRID
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        this.binding = FragmentCatchupCategoryBinding.inflate(inflater, container, false)
        // The span is sized before the view is returned, so the first layout uses the width-based
        // column count.
        this.recalculateGridSpan()
        return this.binding.root
    }

    private fun setupAppBar() {
        this.binding.appBar.toolbarTv.apply {
            inflateMenu(R.menu.main)
            setNavigationIcon(R.drawable.ic_arrow_back)
            // Back only works when the host is MainActivity; with any other host the click does
            // nothing.
            setNavigationOnClickListener { (activity as? MainActivity)?.onBackPressed() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setupAppBar()
        this.binding.recyclerViewPrograms.apply {
            this.layoutManager = gridLayoutManager
            this.adapter = programAdapter
        }
        // With no arguments or no stored category, the title and list stay empty.
        this.arguments?.getParcelable<CatchupCategory>(KEY_CATEGORY)?.let { category ->
            this.binding.appBar.toolbarTv.title = category.title
            // Each category item is unwrapped to its program for the grid.
            this.programAdapter.setPrograms(category.items.map { it.program })
            "category: $arguments"
        }
    }

    override fun onDestroyView() {
        // Detach the layout manager so the recreated view can take it again.
        this.binding.recyclerViewPrograms.layoutManager = null
        super.onDestroyView()
    }
}
