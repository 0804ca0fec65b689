/*
 * Picks the reminder state out of the program detail reactor state: a broadcast id paired with the
 * flag that the switch shows as checked.
 */
package com.quatefen.tv.ui.epg

import com.quatefen.tv.appcore.programdetailreactor.ProgramDetailReactor
import com.quatefen.tv.core.model.BroadcastId
import com.selvivex.androidutil.async.Async
import kotlin.Pair

object ReminderSelector : (ProgramDetailReactor.State) -> Async<Pair<BroadcastId, Boolean>> {
    override fun invoke(state: ProgramDetailReactor.State): Async<Pair<BroadcastId, Boolean>> {
        return state.reminder
    }
}
