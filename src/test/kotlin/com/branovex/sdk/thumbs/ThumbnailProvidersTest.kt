/*
 * Covers four thumbnail sources: a BIF file, WebVTT cues into a sprite, a JPG grid described by a
 * ThumbnailDataTrack in the opening Bundle, and a DASH image adaptation set. File inputs are
 * written into a temporary folder and read through DataSourceThumbnailLoader over FileDataSource.
 * The manifest-based tests serve the manifests and sprites from a MockWebServer and wait for the
 * PlayerController to load them. Every provider is queried through request, which repeats the
 * request and idles the main looper until the callback delivers a start time and bitmap.
 */
package com.branovex.sdk.thumbs

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.branovex.android.player.BehindLicenceCheck
import com.branovex.android.PlayerSDK
import com.branovex.android.player.PlayerConfig
import com.branovex.android.player.PlayerController
import com.branovex.android.player.models.ThumbnailDataTrack
import com.google.android.exoplayer2.upstream.FileDataSource
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import unnamed.ManagedThumbnailProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The BIF, WebVTT and JPG-grid thumbnail providers, each reading files the test writes through the
 * SDK's data-source loader, behind the SDK's licence check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThumbnailProvidersTest {

    /**
     * Gives each test a fresh directory that JUnit deletes afterwards; file writes all inputs
     * there.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var controller: PlayerController

    @Before
    fun setUp() {
        // The licence check is entered before the controller is built and left in tearDown, so
        // every test body runs between the two calls.
        BehindLicenceCheck.enter(RuntimeEnvironment.getApplication())
        controller = PlayerController(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        BehindLicenceCheck.leave()
    }

    /**
     * Only the dimensions of these PNGs matter to the assertions; the pixels stay at the bitmap's
     * initial value.
     */
    private fun image(width: Int, height: Int): ByteArray {
        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    /**
     * Writes the bytes under the test's folder and returns a file Uri, which FileDataSource in
     * loader can open.
     */
    private fun file(name: String, bytes: ByteArray): Uri = Uri.fromFile(File(folder.root, name).apply { writeBytes(bytes) })

    private fun loader() = DataSourceThumbnailLoader(FileDataSource())

    /**
     * A single step of 1 makes the strategy visit every segment.
     */
    private fun everySegment() = LoadingStrategy.Builder().addStep(1).get()

    /** Asks for the thumbnail at the position until it is delivered; its start time and bitmap. */
    private fun request(provider: ThumbnailProvider, positionUs: Long, mode: Int): Pair<Long, Bitmap> {
        // The callback stores the pair, and the !! means a delivery with a null bitmap throws
        // inside the callback instead of returning.
        var result: Pair<Long, Bitmap>? = null
        val callback = ThumbnailProvider.Callback { _, startTime, bitmap -> result = startTime to bitmap!! }
        // There are up to 300 rounds of about 10 ms each, and the request is re-sent every 20th
        // round. The main looper is idled each round so that work posted to it, such as the
        // callback, can run.
        repeat(300) {
            if (it % 20 == 0) provider.request(positionUs, callback, mode)
            shadowOf(Looper.getMainLooper()).idle()
            // This return leaves request itself, not only the repeat lambda, because repeat is
            // inline.
            result?.let { found -> return found }
            Thread.sleep(10)
        }
        throw AssertionError("No thumbnail for $positionUs")
    }

    /** A BIF file with a 4x4 image at each of the times, in seconds. */
    private fun bif(vararg times: Int): ByteArray {
        // The 64-byte header holds the eight signature bytes, then three little-endian ints (0,
        // the image count and 1000); the rest of the header stays zero.
        val images = times.map { image(4, 4) }
        val header = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN)
        header.put(byteArrayOf(0x89.toByte(), 'B'.code.toByte(), 'I'.code.toByte(), 'F'.code.toByte(), 0x0d, 0x0a, 0x1a, 0x0a))
        header.putInt(0).putInt(images.size).putInt(1000)
        // The index has one 8-byte entry (time, byte offset) per image plus a closing entry. For
        // two images it is 24 bytes, so the first image starts at offset 64 + 24 = 88.
        val index = ByteBuffer.allocate(8 * (images.size + 1)).order(ByteOrder.LITTLE_ENDIAN)
        var offset = 64 + index.capacity()
        times.forEachIndexed { i, seconds ->
            index.putInt(seconds).putInt(offset)
            offset += images[i].size
        }
        // The closing entry has time -1 and the offset just past the last image, so each image's
        // length is the next entry's offset minus its own.
        index.putInt(-1).putInt(offset)
        // The file is the header, then the index, then the images in index order, which is the
        // layout the offsets were computed for.
        return images.fold(header.array() + index.array()) { bytes, image -> bytes + image }
    }

    @Test
    fun bifImagesAreFoundByTheirTimestamps() {
        val provider = BifThumbnailProvider(loader(), controller, file("thumbs.bif", bif(0, 5)))

        // Before the second image's time the first one shows; "next" asks for the one after.
        assertEquals(0L, request(provider, 4_000_000L, 0).first)
        assertEquals(5_000_000L, request(provider, 4_000_000L, 1).first)
        // An image's own time, and any time after the last image's, shows that image.
        assertEquals(5_000_000L, request(provider, 5_000_000L, 0).first)
        assertEquals(5_000_000L, request(provider, 7_000_000L, 0).first)
        // A file of one image shows it at any time.
        assertEquals(0L, request(BifThumbnailProvider(loader(), controller, file("one.bif", bif(0))), 3_000_000L, 0).first)
    }

    @Test
    fun vttCuesCutTheirTileOutOfTheSprite() {
        // The sprite is 20×10 and sits next to thumbs.vtt, and the cues name it only as
        // sprite.png.
        file("sprite.png", image(20, 10))
        // Each cue's xywh fragment gives x, y, width and height, so the two cues select the left
        // and right 10×10 halves of the sprite.
        val vtt = """
            WEBVTT

            00:00:00.000 --> 00:00:05.000
            sprite.png#xywh=0,0,10,10

            00:00:05.000 --> 00:00:10.000
            sprite.png#xywh=10,0,10,10
        """.trimIndent()
        val provider = VttThumbnailProvider(loader(), controller, everySegment(), file("thumbs.vtt", vtt.toByteArray()))

        // 6 s falls in the second cue, 5–10 s, so the start is 5 s and the cut is 10×10.
        val (startTime, bitmap) = request(provider, 6_000_000L, 0)
        assertEquals(5_000_000L, startTime)
        assertEquals(10, bitmap.width)
        assertEquals(10, bitmap.height)
    }

    @Test
    fun jpgGridTilesFollowEachOtherByTheInterval() {
        // The 40 s static manifest is the only queued response. It is there so that the controller
        // reports a duration before the grid provider is configured.
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""
            <?xml version="1.0" encoding="UTF-8"?>
            <MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT40S" minBufferTime="PT0S">
              <Period id="0" start="PT0S">
                <AdaptationSet id="1" contentType="video" mimeType="video/mp4">
                  <SegmentTemplate timescale="1000" duration="40000" initialization="init.mp4" media="${'$'}Number${'$'}.m4s"/>
                  <Representation id="v" bandwidth="800000" width="640" height="360" codecs="avc1.4d401e"/>
                </AdaptationSet>
              </Period>
            </MPD>
        """.trimIndent()))
        server.start()
        try {
            (1..3).forEach { file("page_$it.jpg", image(20, 10)) }
            // The grid comes with the opening bundle: 2 columns, 1 row, an image every 10 s.
            val grid = ThumbnailDataTrack().apply {
                // The backslash keeps $index$ literal in the URL; the files are written as page_1
                // to page_3, and the expected start time shows how the tile index becomes a page
                // number.
                setUrl(File(folder.root, "page_\$index\$.jpg").toURI().toString())
                setTileColumns(2)
                setTileCount(1)
                setTotalDuration(10L)
            }
            // The manifest URL and the grid track are both passed in the Bundle that the config is
            // built from.
            val config = PlayerConfig.Builder(Bundle().apply {
                putString("INTENT_URL", server.url("/vod.mpd").toString())
                putParcelable("com.branovex.thumbnail.data", grid)
            }).get()
            controller.openPlayer(config)
            // Once the duration is known, return@repeat ends only the current round, so the
            // remaining rounds still idle the looper but skip the sleep.
            repeat(300) {
                shadowOf(Looper.getMainLooper()).idle()
                if (controller.duration > 0) return@repeat
                Thread.sleep(10)
            }
            // PT40S is 40 s, reported in microseconds.
            assertEquals(40_000_000L, controller.duration)
            // The provider is configured with the same config that carried the grid.
            val provider = ThumbsPlugin.ThumbnailController(controller, everySegment()).apply { onConfigure(controller, config) }

            // Two tiles a page, 10 s apart: the third tile is the first of page 2.
            val (startTime, bitmap) = request(provider, 25_000_000L, 0)
            // 25 s lies in the 20–30 s tile, and each 20-wide page holds two tiles, so the bitmap
            // is 10 wide.
            assertEquals(20_000_000L, startTime)
            assertNotNull(bitmap)
            assertEquals(10, bitmap.width)
        } finally {
            controller.release()
            server.shutdown()
        }
    }

    @Test
    fun dashThumbnailTracksAreTiledPerSegment() {
        // Besides 20 s of video, the manifest has an image set with timescale 1 and duration 10,
        // which gives two 10 s thumbnail segments numbered from 1. Each segment carries a 2x1 tile
        // layout under the dashif thumbnail_tile scheme.
        val mpd = """
            <?xml version="1.0" encoding="UTF-8"?>
            <MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT20S" minBufferTime="PT0S">
              <Period id="0" start="PT0S">
                <AdaptationSet id="1" contentType="video" mimeType="video/mp4">
                  <SegmentTemplate timescale="1000" duration="2000" initialization="init.mp4" media="${'$'}Number${'$'}.m4s"/>
                  <Representation id="v" bandwidth="800000" width="640" height="360" codecs="avc1.4d401e"/>
                </AdaptationSet>
                <AdaptationSet id="2" contentType="image" mimeType="image/jpeg">
                  <SegmentTemplate timescale="1" duration="10" startNumber="1" media="thumb-${'$'}Number${'$'}.jpg"/>
                  <Representation id="t" bandwidth="10000" width="20" height="10">
                    <EssentialProperty schemeIdUri="http://dashif.org/thumbnail_tile" value="2x1"/>
                  </Representation>
                </AdaptationSet>
              </Period>
            </MPD>
        """.trimIndent()
        val sprite = image(20, 10)
        val server = MockWebServer()
        // Requests are answered by path, so only the manifest and the two sprite URLs succeed;
        // init.mp4, the media segments and any other path get a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/vod.mpd" -> MockResponse().setBody(mpd)
                "/thumb-1.jpg", "/thumb-2.jpg" -> MockResponse().setBody(Buffer().write(sprite))
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        try {
            // This config is built straight from the URL string, so it carries no grid track.
            controller.openPlayer(PlayerConfig.Builder(server.url("/vod.mpd").toString()).get())
            repeat(300) {
                shadowOf(Looper.getMainLooper()).idle()
                // The wait is over once parsing the manifest has produced at least one thumbnail
                // track.
                if (controller.thumbnailTracks.isNotEmpty()) return@repeat
                Thread.sleep(10)
            }
            // The loader uses the controller's own data source factory, so it can fetch the http
            // sprite URLs from the mock server.
            val provider = ManagedThumbnailProvider(DataSourceThumbnailLoader(controller.dataSourceFactory.createDataSource()),
                    controller, everySegment())

            // One 2x1 sprite per 10 s segment: the second tile of segment 2 starts at 15 s.
            val (startTime, bitmap) = request(provider, 16_000_000L, 0)
            // Each 10 s segment is split into two 5 s tiles. 16 s is in segment 2 (10–20 s) and
            // lands in its second tile, which starts at 15 s and is 10 pixels wide.
            assertEquals(15_000_000L, startTime)
            assertEquals(10, bitmap.width)
        } finally {
            controller.release()
            server.shutdown()
        }
    }
}
