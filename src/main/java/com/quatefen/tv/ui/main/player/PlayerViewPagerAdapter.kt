/*
 * Feeds a pager one player fragment per channel from the list given to setData, and keeps weak
 * handles to the fragments currently instantiated, keyed by position, so callers can reach the
 * page for a channel or its neighbours. instantiateItem records a fragment, destroyItem forgets
 * it, and setData clears the whole map because old positions may then point at other channels.
 */
package com.quatefen.tv.ui.main.player

import android.util.SparseArray
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId

import java.lang.ref.WeakReference

class PlayerViewPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(
        fragmentManager) {
    /**
     * Weak references leave the fragments' lifetime to the fragment manager; a collected entry
     * reads as null.
     */
    private val registeredFragments = SparseArray<WeakReference<Fragment>>()
    private var myChannelInfoList: MutableList<Channel> = mutableListOf()

    override fun destroyItem(container: ViewGroup, position: Int, oject: Any) {
        registeredFragments.remove(position)
        super.destroyItem(container, position, oject)
    }

    fun getChannelIdForPosition(channelPosition: Int): ChannelId {
        return myChannelInfoList[channelPosition].id
    }

    /**
     * Linear search by id; returns -1 when the channel is absent.
     */
    fun getChannelPosition(channelId: ChannelId): Int {
        var index = 0
        for (info in myChannelInfoList) {
            if (info.id == channelId) {
                return index
            }
            ++index
        }
        return -1
    }

    override fun getCount(): Int {
        return myChannelInfoList.size
    }

    override fun getItem(position: Int): Fragment {
        return PlayerFragment.newInstance(myChannelInfoList[position])
    }

    fun getNextRegisteredFragment(channelId: ChannelId): Fragment? {
        return getRegisteredFragment(getChannelPosition(channelId) + 1)
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so each fragment
     * is recreated for the new list.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    fun getPreviousRegisteredFragment(channelId: ChannelId): Fragment? {
        return getRegisteredFragment(getChannelPosition(channelId) - 1)
    }

    fun getRegisteredFragment(position: Int): Fragment? {
        return registeredFragments.get(position)?.get()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return (super.instantiateItem(container, position) as Fragment).also {
            registeredFragments.put(position, WeakReference(it))
        }
    }

    fun setData(myChannelInfoList: MutableList<Channel>) {
        // Lists are compared by content, so an equal list skips the refresh entirely.
        if (this.myChannelInfoList != myChannelInfoList) {
            this.myChannelInfoList = myChannelInfoList
            registeredFragments.clear()
            notifyDataSetChanged()
        }
    }

    fun getRegisteredFragment(channelId: ChannelId): Fragment? {
        return getRegisteredFragment(getChannelPosition(channelId))
    }
}
