/*
 * Checks how unpackActionEnumV5 and unpackUserCanWatchAsV5 turn the actions and hints of an
 * EpgDetailV5Response into a message, two button descriptions and a watch mode. Every case builds
 * the same broadcast through response, and only the action and hint lists change between cases.
 * The broadcast runs 90 minutes from 20:15 UTC with watchedUntil at 20:45. So the expected live,
 * start-over and catch-up streams are all built from the channel orf1, broadcast b1, start and
 * start plus 30 minutes.
 */
package com.quatefen.tv.appcore.programdetailactions

import android.net.Uri
import com.quatefen.tv.R
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.CatchupStream
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.LiveStream
import com.quatefen.tv.core.model.Logo
import com.quatefen.tv.core.model.StartOverStream
import com.quatefen.tv.epgdetailloader.ButtonActionDescription
import com.quatefen.tv.epgdetailloader.ButtonDescription
import com.quatefen.tv.epgdetailloader.UserCanWatchAs
import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailAction
import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailHint
import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailV5Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProgramDetailActionHelpersV5Test {

    /**
     * The fixed UTC start makes the expected instants exact, so they can be compared with
     * assertEquals.
     */
    private val start = OffsetDateTime.of(2024, 3, 1, 20, 15, 0, 0, ZoneOffset.UTC)
    private val orf1 = ChannelId("orf1")

    /**
     * The response is built from positional arguments. Start, start plus 90 minutes, the channel,
     * the broadcast id and watchedUntil are the values the expected streams read back.
     */
    private fun response(actions: List<EpgDetailAction>?, hints: List<EpgDetailHint>? = null) = EpgDetailV5Response(
        BroadcastId("b1"), "Tatort", null, Uri.EMPTY, "", actions, hints, null, start, start.plusMinutes(90), null, false,
        null, null, EpgDetailV5Response.Channel(orf1, "ORF 1", Logo(Uri.EMPTY, Uri.EMPTY)), null, null, null,
        watchedUntil = start.plusMinutes(30)
    )

    @Test
    fun firstTwoActionsBecomeButtonsAndTheFirstHintTheMessage() {
        // There are three actions and two hints. The first two actions are expected to become the
        // primary and secondary buttons, and NOTIFICATION gets no button. Only the first hint
        // becomes the message.
        val description = unpackActionEnumV5(response(
            listOf(EpgDetailAction.LIVE, EpgDetailAction.CONTINUE, EpgDetailAction.NOTIFICATION),
            listOf(EpgDetailHint.CATCHUPNOTINCLUDEDINSUBSCRIPTION, EpgDetailHint.ENABLECATCHUP)
        ))
        assertEquals(R.string.program_detail_catchup_not_included, description.message)
        assertEquals(ButtonDescription(R.string.program_detail_action_live, ButtonActionDescription.Play(LiveStream(orf1))), description.primaryButtonDescription)
        // CONTINUE with no CATCHUP in the list is expected to start over on the channel, from
        // 20:15 to the 20:45 watchedUntil point.
        assertEquals(
            ButtonDescription(R.string.program_detail_action_continue,
                ButtonActionDescription.Play(StartOverStream(orf1, start.toInstant(), start.plusMinutes(30).toInstant()))),
            description.secondaryButtonDescription
        )
        // A null action list is expected to leave the primary button null rather than fail.
        assertNull(unpackActionEnumV5(response(null)).primaryButtonDescription)
    }

    @Test
    fun continueResumesCatchupBeforeStartOver() {
        // With CATCHUP among the actions, CONTINUE is expected to resume as a CatchupStream from
        // 20:15 to 20:45 for broadcast b1, not as a start-over.
        val description = unpackActionEnumV5(response(listOf(EpgDetailAction.CONTINUE, EpgDetailAction.CATCHUP, EpgDetailAction.LIVE)))
        assertEquals(
            ButtonActionDescription.Play(CatchupStream(BroadcastId("b1"), orf1, false, start.toInstant(), start.plusMinutes(30).toInstant())),
            description.primaryButtonDescription?.action
        )
        // These are the expected watch modes for three inputs: LIVE, CONTINUE and CATCHUP together
        // give STARTOVER, CATCHUP alone gives CATCHUP, and a null list gives NONE.
        assertEquals(UserCanWatchAs.STARTOVER, unpackUserCanWatchAsV5(response(listOf(EpgDetailAction.LIVE, EpgDetailAction.CONTINUE, EpgDetailAction.CATCHUP))))
        assertEquals(UserCanWatchAs.CATCHUP, unpackUserCanWatchAsV5(response(listOf(EpgDetailAction.CATCHUP))))
        assertEquals(UserCanWatchAs.NONE, unpackUserCanWatchAsV5(response(null)))
    }
}
