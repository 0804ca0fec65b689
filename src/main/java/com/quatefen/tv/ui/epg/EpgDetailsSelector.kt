/*
 * Picks the loaded detail screen data out of the program detail reactor state, still wrapped in
 * Async so callers can see loading and errors.
 */
package com.quatefen.tv.ui.epg

import com.quatefen.tv.appcore.programdetailreactor.ProgramDetailReactor
import com.quatefen.tv.epgdetailloader.EpgDetailScreenDataResult
import com.selvivex.androidutil.async.Async

object EpgDetailsSelector : (ProgramDetailReactor.State) -> Async<EpgDetailScreenDataResult> {
    override fun invoke(it: ProgramDetailReactor.State): Async<EpgDetailScreenDataResult> {
        return it.epgDetails
    }
}
