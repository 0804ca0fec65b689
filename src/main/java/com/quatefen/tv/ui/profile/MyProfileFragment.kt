/*
 * Runs the profile screen. The fragment injects its view model, inflates and binds the profile
 * layout, and sets the toolbar title once the view exists. It passes pause and resume on to the
 * view model, which loads the user while the screen is visible and drops that request when paused.
 */
package com.quatefen.tv.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.quatefen.tv.R
import com.quatefen.tv.databinding.FragmentMyProfileBinding
import com.quatefen.tv.ui.base.BaseFragment

class MyProfileFragment :
    BaseFragment<FragmentMyProfileBinding, MyProfileFragmentViewModel>(),
    MyProfileFragmentViewModel.MyProfileFragmentView {

    /**
     * The view model clears its pending user lookup before the base fragment handles the pause.
     */
    override fun onPause() {
        viewModel.onPause()
        super.onPause()
    }

    /**
     * The view model starts a fresh user lookup only after the base fragment has resumed.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (viewModel == null) {
            fragmentComponent().inject(this)
        }
        setAndBindContentView(inflater, container, savedInstanceState, R.layout.fragment_my_profile)
        return binding.root
    }

    /**
     * Needs the created view, so it is called from onViewCreated. The toolbar is found inside the
     * appBar container.
     */
    private fun setupAppBar() {
        requireView().findViewById<View>(R.id.appBar)
            .findViewById<Toolbar>(R.id.toolbar_tv)
            .setTitle(R.string.profile_title)
    }

}
