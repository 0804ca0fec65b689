/*
 * Shows the recordings screen as a vertical list backed by an injected categories adapter.
 * Injection in onCreate fills the lateinit adapter and tracker before onCreateView attaches the
 * adapter. Both reloadView and the error-retry dialog call the view model's updateView.
 */
package com.quatefen.tv.ui.catchuplibrary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatefen.tv.R
import com.quatefen.tv.databinding.FragmentCatchupLibraryBinding
import com.quatefen.tv.oewa.OewaTracker
import com.quatefen.tv.ui.base.BaseFragment
import com.quatefen.tv.ui.main.MainActivity
import javax.inject.Inject

class CatchupLibraryFragment :
  BaseFragment<FragmentCatchupLibraryBinding, CatchupLibraryFragmentViewModel>(),
  CatchupLibraryView {

  @Inject
  lateinit var adapter: CatchupCategoriesAdapter

  @Inject
  lateinit var oewaTracker: OewaTracker

  private fun setupAppBar() {
    binding.appBar.toolbarTv.setTitle(R.string.bnv_recordings)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must run before onCreateView; reading the lateinit fields earlier throws.
    fragmentComponent().inject(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val result = setAndBindContentView(
      inflater, container, savedInstanceState,
      R.layout.fragment_catchup_library
    )

    // The binding is only available after setAndBindContentView returns, so the list is set up
    // here.
    binding.recyclerView.apply {
      val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
      this.layoutManager = layoutManager
      this.adapter = this@CatchupLibraryFragment.adapter
    }

    return result
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so coming back to this screen logs another appearance event.
    oewaTracker.logEventAppeared("Service/ProgrammeUndLokalfuehrer/Sonstiges")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupAppBar()
  }

  fun reloadView() {
    viewModel.updateView()
  }

  /**
   * If the host is not MainActivity, the safe cast yields null and no dialog appears; retry calls
   * updateView again.
   */
  override fun showErrorRetryDialog() {
    (activity as? MainActivity)?.showErrorRetryDialog(viewModel::updateView)
  }

}
