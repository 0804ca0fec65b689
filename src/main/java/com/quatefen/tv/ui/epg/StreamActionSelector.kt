/*
 * Picks the stream action out of the program detail reactor state, still wrapped in Async with its
 * loading and error cases.
 */
package com.quatefen.tv.ui.epg

import com.quatefen.tv.appcore.programdetailreactor.ProgramDetailReactor
import com.selvivex.androidutil.async.Async

object StreamActionSelector : (ProgramDetailReactor.State) -> Async<ProgramDetailReactor.StreamAction> {
    override fun invoke(it: ProgramDetailReactor.State): Async<ProgramDetailReactor.StreamAction> {
        return it.streamAction
    }
}
