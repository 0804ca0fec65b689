/*
 * Gets the ProgramDetailReactor scoped to the fragment, building it from the owner's loaders and
 * notification client only when the fragment has none yet.
 */
package com.quatefen.tv.ui.epg

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.quatefen.tv.appcore.programdetailreactor.ProgramDetailReactor

class ProgramDetailReactorProvider(
    private val fragment: Fragment,
    private val owner: EpgDetailFragmentR
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return ViewModelProviders.of(fragment,
            object : ViewModelProvider.Factory {
                // Runs only when no instance is stored yet; the cast holds because get below asks
                // only for ProgramDetailReactor.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return ProgramDetailReactor(
                        owner.epgDetailLoader,
                        owner.streamingUrlLoader,
                        owner.notificationServiceV1Client
                    ) as T
                }
            }).get(ProgramDetailReactor::class.java)
    }
}
