package com.quatefen.tv

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quatefen.stubserver.BackendData
import com.quatefen.tv.appcore.deeplinks.DeepLink
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.CatchupStream
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.ui.main.MainActivity
import com.quatefen.tv.video.Portrait
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The player sheet over Main and the catch-up player as screens, for a paying user of the local backend. */
@RunWith(AndroidHost::class)
class PlaybackScreensTest {
    private val app = RuntimeEnvironment.getApplication() as DreiTvApplication
    private val server = LocalBackend.server

    /**
     * A user with catch-up on for a week, paying: both set by the test alone; logged in. The app's
     * services (the player SDK's among them) answer a bind as the host (AndroidHost) runs them.
     */
    private fun loggedIn(name: String) {
        server.users[name] = BackendData.User(name, "pw", null, BackendData.Subscription("plus", "ACTIVE")).apply {
            catchup = BackendData.Switch(true, OffsetDateTime.now().minusDays(7))
        }
        app.appComponent.dreiTvUserStatusManager().loginWithAccessControl(name, "pw").blockingGet()
    }

    @Test
    fun aChannelLinkOpensThePlayerSheet() {
        loggedIn("c1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // once the guide shows the channels, a link arrives, as the socket's handover hands one on
        waitFor { main.window.decorView.withText("News 24") }
        app.appComponent.deepLinkManager().overwriteDeepLink(DeepLink.Uri(Uri.parse("https://www.tvprovider.example/provider-tv/sender/one")))
        waitFor { app.appComponent.playerManager().currentViewState as? Portrait }
        waitFor { main.bottomSheetBehavior.state.takeIf { it == BottomSheetBehavior.STATE_EXPANDED } }
    }

    @Test
    fun theCatchupPlayerShowsTheProgramItPlays() {
        loggedIn("c6")
        val yesterday = LocalDate.now(ZoneId.of("Europe/Vienna")).minusDays(1)
        val stream = CatchupStream(BroadcastId("one-news@$yesterday"), ChannelId("one"), startDate = null)
        val intent = Intent(app, CatchupActivity::class.java).putExtra(CatchupActivity.CATCHUP_STREAM_EXTRA, stream)
        val player = Robolectric.buildActivity(CatchupActivity::class.java, intent).setup().get()
        assertEquals("Good Morning", waitFor { player.findViewById<TextView>(R.id.tvTitle).text.toString().ifEmpty { null } })
    }
}
