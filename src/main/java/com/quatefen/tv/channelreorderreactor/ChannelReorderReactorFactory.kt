/*
 * Builds ChannelReorderReactor view models for ViewModelProvider, passing in the given
 * MyChannelInfoManager.
 */
package com.quatefen.tv.channelreorderreactor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quatefen.tv.model.MyChannelInfoManager

class ChannelReorderReactorFactory(
    private val myChannelInfoManager: MyChannelInfoManager
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(ChannelReorderReactor::class.java)) {
            // The unchecked cast is reached only when modelClass is assignable from
            // ChannelReorderReactor.
            ChannelReorderReactor(myChannelInfoManager) as T
        } else {
            TODO("This factory can create only ChannelReorderReactor")
        }
}
