/*
 * Each test wraps one H.264 Format in a FilterFormat, runs VideoConfigurationTrackFilter on it and
 * reads back the flags the filter leaves, where 0 means the format passed. The filter takes a
 * content configuration and an ads configuration. The first test uses only a content limit and
 * varies the group index and the ads switch. The second sets several limits at once and expects a
 * single flag value for each format.
 */
package com.branovex.android.player

import com.branovex.android.player.filter.FilterFormat
import com.branovex.android.player.filter.VideoConfigurationTrackFilter
import com.google.android.exoplayer2.Format
import org.junit.Assert.assertEquals
import org.junit.Test

class VideoTrackFilterTest {

    /**
     * Only the size, bitrate and frame rate vary between calls, and the sample type is always
     * video/avc.
     */
    private fun video(width: Int, height: Int, bitrate: Int, frameRate: Float = 25f) =
            Format.createVideoSampleFormat(null, "video/avc", null, bitrate, -1, width, height,
                    frameRate, null, 0, 1f, null, null)

    /**
     * The format is the only member of its own group, so index can point past that one-element
     * array; the flags are read from the same FilterFormat after filter returns.
     */
    private fun flags(filter: VideoConfigurationTrackFilter, format: Format, index: Int = 0, ads: Boolean = false): Int {
        val filterFormat = FilterFormat(format, index, arrayOf(format), ads)
        filter.filter(filterFormat)
        return filterFormat.flags
    }

    @Test
    fun contentConfigurationMarksFormatsOutsideItsLimits() {
        val content = VideoFilterConfiguration.Builder().setMaxHeight(720).get()
        val filter = VideoConfigurationTrackFilter(content, null)

        assertEquals(0, flags(filter, video(1280, 720, 3_000_000)))
        // 1080 is over the 720 height limit, and the test expects exactly 256 for this case.
        assertEquals(256, flags(filter, video(1920, 1080, 6_000_000)))
        // Only the first format of a group is checked.
        assertEquals(0, flags(filter, video(1920, 1080, 6_000_000), index = 1))
        // No ads configuration: ads formats pass.
        assertEquals(0, flags(filter, video(1920, 1080, 6_000_000), ads = true))
    }

    @Test
    fun checksStopAtTheFirstFailure() {
        val builder = VideoFilterConfiguration.Builder().setMaxWidth(1280)
        builder.maxAlpha = 30f
        builder.maxSize = 1280L * 720L
        val filter = VideoConfigurationTrackFilter(builder.get(), builder.get())

        // At 50 fps this format breaks both the 1280 width limit and the 30 maxAlpha, yet the test
        // expects the single value 32 and not a combination of two flags.
        assertEquals(32, flags(filter, video(1920, 1080, 6_000_000, frameRate = 50f)))
        // With ads set, the second configuration is used; at the default 25 fps the 30 maxAlpha is
        // met, and the test expects 128.
        assertEquals(128, flags(filter, video(1920, 1080, 6_000_000), ads = true))
        val tallNarrow = VideoFilterConfiguration.Builder()
        tallNarrow.maxSize = 1000L * 1000L
        // Neither side is large on its own, but 1200 × 1000 = 1,200,000 pixels is over the
        // 1,000,000 maxSize, so 512 is expected from the size check alone.
        assertEquals(512, flags(VideoConfigurationTrackFilter(tallNarrow.get(), null), video(1200, 1000, 1)))
    }
}
