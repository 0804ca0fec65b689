/*
 * Checks AbrConfiguration's Builder validation, the static keepSelectionEnabled switch that
 * changes the built method, and the Parcelable round trip together with the copying Builder. The
 * switch is global, so the @After hook sets it back to true to keep the other tests unaffected.
 */
package com.branovex.android.player

import android.app.Application
import android.os.Parcel
import com.google.android.exoplayer2.Format
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AbrConfigurationTest {

    @After
    fun restoreKeepSelection() {
        AbrConfiguration.keepSelectionEnabled = true
    }

    @Test
    fun builderRejectsNonPositiveValuesAndKeepsThePreviousOnes() {
        val builder = AbrConfiguration.Builder().setMaxInitialBitrate(2_000_000L)
        // The rejected 0 leaves the earlier 2_000_000 in the builder, as the later assert shows.
        assertThrows(IllegalArgumentException::class.java) { builder.setMaxInitialBitrate(0L) }
        assertThrows(IllegalArgumentException::class.java) {
            // 500 ns is below one microsecond, the unit of the stored value, and is expected to be
            // rejected like zero.
            AbrConfiguration.Builder().setMinDurationForQualityIncrease(500, TimeUnit.NANOSECONDS)
        }

        val config = builder.setMinDurationForQualityIncrease(4L, TimeUnit.SECONDS).get()

        assertEquals(2_000_000L, config.maxInitialBitrate)
        assertEquals(4_000_000L, config.minDurationForQualityIncreaseUs)
    }

    @Test
    fun methodFallsBackToTheJavaEstimateWhenSelectionKeepingIsOff() {
        val builder = AbrConfiguration.Builder()
        builder.method = 4
        assertEquals(4, builder.get().method)

        AbrConfiguration.keepSelectionEnabled = false

        // The fallback applies only to the built configuration; the builder keeps 4.
        assertEquals(1, builder.get().method)
        assertEquals(4, builder.method)
    }

    @Test
    fun parcelRoundTripKeepsEveryRuleAndTheManualFormat() {
        val manual = Format.createVideoSampleFormat("v720", "video/avc", "avc1.4d401f", 1_500_000,
                -1, 1280, 720, 25f, null, 0, 1f, null, null)
        val builder = AbrConfiguration.Builder()
                .setManualSelection(manual)
                .setInitialTrackSelection(2, true)
        builder.percentile = 0.7f
        builder.minDegradationSamples = 3
        val config = builder.get()

        val parcel = Parcel.obtain()
        config.writeToParcel(parcel, 0)
        // Rewinds the parcel so that createFromParcel reads from the first written field.
        parcel.setDataPosition(0)
        val read = AbrConfiguration.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(config, read)
        assertEquals(1280, read.manualSelection!!.width)
        assertEquals(0.7f, read.percentile)
        assertEquals(3, read.minDegradationSamples)
        // A Builder copied from the read value builds an equal configuration.
        assertEquals(config, AbrConfiguration.Builder(read).get())
    }
}
