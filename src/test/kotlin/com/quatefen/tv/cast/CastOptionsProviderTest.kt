package com.quatefen.tv.cast

import android.content.ComponentName
import android.content.pm.PackageManager
import com.google.android.gms.cast.framework.OptionsProvider
import com.quatefen.tv.R
import com.quatefen.tv.ui.cast.ExpandedControlsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * As far as this host goes: the Cast framework (Play services' Cast module, which no host here has)
 * finds the app's options provider through the manifest and opens the expanded controls it names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CastOptionsProviderTest {

    @Test
    fun theManifestsProviderLeadsTheNotificationAndTheMiniControllerToTheExpandedControls() {
        val app = RuntimeEnvironment.getApplication()
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        val provider = Class.forName(meta.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"))
            .getDeclaredConstructor().newInstance() as OptionsProvider

        val options = provider.getCastOptions(app)
        assertEquals(app.getString(R.string.chromecast_app_id), options.receiverApplicationId)
        val media = options.castMediaOptions!!
        assertEquals(ExpandedControlsActivity::class.java.name, media.expandedControllerActivityClassName)
        assertEquals(ExpandedControlsActivity::class.java.name, media.notificationOptions!!.targetActivityClassName)
        app.packageManager.getActivityInfo(ComponentName(app, ExpandedControlsActivity::class.java), 0)
    }
}
