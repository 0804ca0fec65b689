// Stand-in for navigationviewfragmentadapters (com.patloew, not served by the registry), written
// from the app's callers: shows one fragment per bottom-navigation item in a container, keeps the
// fragments of the other items detached, and remembers the selected item across recreation.
package com.patloew.navigationviewfragmentadapters

import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView

abstract class NavigationViewFragmentAdapter(
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int,
    @IdRes defaultMenuItemId: Int,
    savedInstanceState: Bundle?
) {
    @IdRes
    private var selectedMenuItemId: Int =
        savedInstanceState?.getInt(KEY_SELECTED_ITEM, defaultMenuItemId) ?: defaultMenuItemId

    @AnimRes private var enterAnimation = 0
    @AnimRes private var exitAnimation = 0
    private var itemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener? = null

    /** A new fragment for the item; it is made only when the item has none yet. */
    abstract fun getFragment(@IdRes menuItemId: Int): Fragment

    /** The tag under which the item's fragment is kept in the fragment manager. */
    fun getTag(@IdRes menuItemId: Int): String = "$TAG_PREFIX$menuItemId"

    fun setCustomAnimations(@AnimRes enter: Int, @AnimRes exit: Int) {
        enterAnimation = enter
        exitAnimation = exit
    }

    /** Told first of each selection; when it returns true, the adapter leaves the selection alone. */
    fun setNavigationItemSelectedListener(listener: BottomNavigationView.OnNavigationItemSelectedListener?) {
        itemSelectedListener = listener
    }

    fun attachTo(navigationView: BottomNavigationView) {
        navigationView.selectedItemId = selectedMenuItemId
        navigationView.setOnNavigationItemSelectedListener { onItemSelected(it) }
        showFragment(selectedMenuItemId)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_SELECTED_ITEM, selectedMenuItemId)
    }

    private fun onItemSelected(item: MenuItem): Boolean {
        if (itemSelectedListener?.onNavigationItemSelected(item) == true) return true
        selectedMenuItemId = item.itemId
        showFragment(item.itemId)
        return true
    }

    private fun showFragment(@IdRes menuItemId: Int) {
        val tag = getTag(menuItemId)
        val current = fragmentManager.findFragmentById(containerId)
        if (current != null && current.tag == tag && !current.isDetached) return
        val transaction = fragmentManager.beginTransaction()
        if (enterAnimation != 0 || exitAnimation != 0) transaction.setCustomAnimations(enterAnimation, exitAnimation)
        if (current != null) transaction.detach(current)
        val existing = fragmentManager.findFragmentByTag(tag)
        if (existing != null) transaction.attach(existing) else transaction.add(containerId, getFragment(menuItemId), tag)
        transaction.commit()
    }

    private companion object {
        const val KEY_SELECTED_ITEM = "navigationViewFragmentAdapter.selectedItem"
        const val TAG_PREFIX = "navigationViewFragmentAdapter:"
    }
}
