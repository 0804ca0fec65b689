/*
 * Sends subscription and stream-report models through Java serialization and checks that what
 * comes back equals what went in, including nested lists, enums, value wrappers and null fields.
 * roundTrip writes to a byte array and reads a fresh object graph from it, so any part that is not
 * serializable makes writeObject throw.
 */
package com.quatefen

import com.quatefen.mobiletvapi.models.report.EventType
import com.quatefen.mobiletvapi.models.report.NetworkType
import com.quatefen.mobiletvapi.models.report.StreamEvent
import com.quatefen.mobiletvapi.models.report.StreamReport
import com.quatefen.subscriptionserviceinterface.common.BundleId
import com.quatefen.subscriptionserviceinterface.currentv3.CurrentSubscriptionInfoV3
import com.quatefen.subscriptionserviceinterface.currentv3.CurrentSubscriptionInfoV3Json
import com.quatefen.subscriptionserviceinterface.currentv3.SubscriptionAction
import com.quatefen.subscriptionserviceinterface.currentv3.SubscriptionActionJson
import com.quatefen.subscriptionserviceinterface.currentv3.SubscriptionActionType
import com.quatefen.subscriptionserviceinterface.validate.AdConfiguration
import com.quatefen.subscriptionserviceinterface.validate.BannerConfiguration
import com.quatefen.subscriptionserviceinterface.validate.BannerPosition
import com.quatefen.subscriptionserviceinterface.validate.Features
import com.quatefen.subscriptionserviceinterface.validate.TargetParameter
import com.quatefen.subscriptionserviceinterface.validate.UserHasSubscription
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.PlaybackType
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test

/** Models declared Serializable, with the parts they hold, written and read back by Java serialization. */
class SerializableModelsTest {

    private fun <T> roundTrip(value: T): T {
        // use closes the stream before toByteArray runs, so all buffered output is flushed into
        // the bytes.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(value) } }.toByteArray()
        // The cast to T is unchecked, so a wrong type only fails where the result is used as T.
        @Suppress("UNCHECKED_CAST")
        return ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() } as T
    }

    @Test
    fun subscriptionsAndStreamReportsWithTheirPartsSurviveSerialization() {
        val subscribed = UserHasSubscription(Features(true, true, true),
            AdConfiguration(listOf(TargetParameter("age", "30")), listOf(BannerConfiguration("b1", BannerPosition.PLAYERDETAIL))))
        val restored = roundTrip(subscribed)
        assertEquals(subscribed, restored)
        // After the round trip, the targeting text still matches the single parameter: a newline,
        // then .setProfile("age", "30").
        assertEquals("\n.setProfile(\"age\", \"30\")", restored.adConfiguration!!.targetingForAdition)

        // The null arguments here check that nulls survive the round trip as well as values.
        val current = CurrentSubscriptionInfoV3("<p>TV</p>", BundleId("TV_PLUS"), SubscriptionAction(SubscriptionActionType.UNSUBSCRIBE, "Kündigen", null), null)
        assertEquals(current, roundTrip(current))
        val json = CurrentSubscriptionInfoV3Json("<p>TV</p>", BundleId("TV_PLUS"), SubscriptionActionJson(SubscriptionActionType.SUBSCRIBE, "Kaufen", "hint"), null)
        assertEquals(json, roundTrip(json))

        val report = StreamReport("player", "1", "Android", "15", "phone", "2", PlaybackType.LIVE, ChannelId("orf1"), 3)
        // The event is added after the report is built, so the round trip has to carry the list's
        // later contents.
        report.streamEvents.add(StreamEvent(1L, 800_000, NetworkType.UNKNOWN, EventType.Streaming))
        // Only the event lists are compared. The report's other fields are checked only in that
        // the round trip does not throw.
        assertEquals(report.streamEvents, roundTrip(report).streamEvents)
    }
}
