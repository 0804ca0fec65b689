/*
 * Supplies the fragment for each bottom-navigation tab to the NavigationViewFragmentAdapter base
 * class. The base is built with the fragment manager, the container that holds the tab fragments,
 * the tab shown by default, and saved state for restoring the selected tab.
 */
package com.quatefen.tv.ui.main

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quatefen.tv.R
import com.quatefen.tv.ui.catchuplibrary.CatchupLibraryFragmentC
import com.quatefen.tv.ui.epg.EpgGridFragment
import com.quatefen.tv.ui.search.SearchFragment
import com.quatefen.tv.ui.settings.PreferenceFragment
import com.patloew.navigationviewfragmentadapters.NavigationViewFragmentAdapter

class DreiTvNavigationViewAdapter(
    fragmentManager: FragmentManager,
    @IdRes containerId: Int,
    @IdRes defaultMenuItemId: Int,
    savedInstanceState: Bundle?
) : NavigationViewFragmentAdapter(fragmentManager, containerId, defaultMenuItemId, savedInstanceState) {

    /**
     * Each call builds a new fragment for the tab id: TV maps to the EPG grid, then the catch-up
     * library, search, and profile settings.
     */
    override fun getFragment(@IdRes menuItemId: Int): Fragment = when (menuItemId) {
        R.id.menu_main_bottomnavigation_tv -> EpgGridFragment.newInstance()
        R.id.menu_main_bottomnavigation_catchup_library -> CatchupLibraryFragmentC()
        R.id.menu_main_bottomnavigation_search -> SearchFragment()
        R.id.menu_main_bottomnavigation_profile -> PreferenceFragment()
        else -> TODO("unknown menu item")
    }
}
