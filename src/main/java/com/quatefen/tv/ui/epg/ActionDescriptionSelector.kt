/*
 * Picks the action description out of the program detail reactor state as a function object,
 * keeping its Async loading and error cases.
 */
package com.quatefen.tv.ui.epg

import com.quatefen.tv.appcore.programdetailreactor.ProgramDetailReactor
import com.quatefen.tv.epgdetailloader.ActionDescription
import com.selvivex.androidutil.async.Async

object ActionDescriptionSelector : (ProgramDetailReactor.State) -> Async<ActionDescription> {
    override fun invoke(state: ProgramDetailReactor.State): Async<ActionDescription> {
        return state.actionDescription
    }
}
