/*
 * Mirrors the reminder Async state onto the switch, which is enabled only once a result has
 * arrived and takes its checked state from the result's flag.
 */
package com.quatefen.tv.ui.epg

import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.databinding.SectionReminderNotificationBinding
import com.selvivex.androidutil.async.Async
import kotlin.Pair

class ReminderSwitchBinder(
    private val binding: SectionReminderNotificationBinding
) : (Async<Pair<BroadcastId, Boolean>>) -> Unit {
    override fun invoke(state: Async<Pair<BroadcastId, Boolean>>) {
        when (state) {
            is Async.Uninitialized,
            is Async.Loading -> binding.reminderSwitch.isEnabled = false
            is Async.Success -> {
                binding.reminderSwitch.isEnabled = true
                // The checked state changes only on success, so while loading or after an error
                // the switch keeps the last value it showed.
                binding.reminderSwitch.isChecked = state.element.second
            }
            is Async.Error -> binding.reminderSwitch.isEnabled = false
        }
    }
}
