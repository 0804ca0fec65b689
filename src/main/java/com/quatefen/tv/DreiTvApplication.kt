/*
 * Sets up process-wide services once at app start: crash reporting per the user's preference,
 * logging, night mode, image loading, the Dagger graph, Realm, EPG preload work and the player
 * SDK. The companion holds the single instance assigned in onCreate, so its res and isNightMode
 * only work after that point. One AppComponent is built and assigned to all five component fields,
 * so every Has*Component interface is served by the same graph. The @Inject fields are filled only
 * by appComponent.inject(this), so every step that reads them must come after that call.
 */
package com.quatefen.tv

import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.preference.PreferenceManager
import android.webkit.WebView

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner

import at.florianschuster.reaktor.Reaktor

import com.ashokvarma.gander.Gander
import com.ashokvarma.gander.persistence.GanderPersistence
import com.branovex.LicenseLoader
import com.branovex.android.PlayerSDK
import com.branovex.sdk.thumbs.ThumbsPlugin
import com.quatefen.cabdialog.dagger.CabDialogComponent
import com.quatefen.cabdialog.dagger.HasCabDialogComponent
import com.quatefen.tv.appcore.rootdetection.DeviceIsRootedStorage
import com.quatefen.tv.appcore.socket.SocketLifecycleListener
import com.quatefen.tv.appcore.work.EpgPreloadWorkerComponent
import com.quatefen.tv.appcore.work.setupEpgPreloadWork
import com.quatefen.tv.appcore.work.HasEpgPreloadWorkerComponent
import com.quatefen.tv.core.model.DeviceId
import com.quatefen.tv.injection.component.AppComponent
import com.quatefen.tv.injection.component.DaggerAppComponent
import com.quatefen.tv.injection.module.AppModule
import com.quatefen.tv.mysubscription.dagger.HasMySubscriptionComponent
import com.quatefen.tv.mysubscription.dagger.MySubscriptionComponent
import com.quatefen.tv.ui.HasAppComponent
import com.quatefen.tv.welcome.dagger.HasWelcomeComponent
import com.quatefen.tv.welcome.dagger.WelcomeComponent
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import com.squareup.picasso.Picasso

import io.reactivex.plugins.RxJavaPlugins
import io.realm.Realm

import javax.inject.Inject

import org.threeten.bp.Instant

import timber.log.Timber

class DreiTvApplication : Application(),
    HasAppComponent,
    HasWelcomeComponent,
    HasMySubscriptionComponent,
    HasCabDialogComponent,
    HasEpgPreloadWorkerComponent
{

    // instance is lateinit, so reading res or calling isNightMode before onCreate assigns it
    // throws UninitializedPropertyAccessException.
    companion object {
        @JvmStatic
        lateinit var instance: DreiTvApplication
            private set

        /**
         * Runs once when the companion is initialized, so RxJava errors that no subscriber
         * receives are recorded in Crashlytics instead of getting RxJava's default handling.
         */
        init {
            RxJavaPlugins.setErrorHandler { e -> FirebaseCrashlytics.getInstance().recordException(e) }
        }

        val res: Resources
            get() = instance.resources

        @Suppress("DEPRECATION")
        fun isNightMode(): Boolean {
            // Because of the OR, a forced light mode still reports night when the configuration's
            // night bit is set.
            return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES ||
                (instance.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
    }

    // Assigned in onCreate; the four component fields below hold this same object.
    override lateinit var appComponent: AppComponent

    override lateinit var mySubscriptionComponent: MySubscriptionComponent

    override lateinit var welcomeComponent: WelcomeComponent

    override lateinit var cabDialogComponent: CabDialogComponent

    override lateinit var epgPreloadWorkerComponent: EpgPreloadWorkerComponent

    // These four fields are filled by appComponent.inject(this) in onCreate and throw if read
    // earlier.
    @Inject
    lateinit var deviceId: DeviceId

    @Inject
    lateinit var licenseLoader: LicenseLoader

    @Inject
    lateinit var deviceIsRootedStorage: DeviceIsRootedStorage

    @Inject
    lateinit var socketLifecycleListener: SocketLifecycleListener

    /**
     * Creates a WebView early while night mode is active.
     */
    private fun instantiateWebView() {
        // Only tried in night mode; a failing constructor is caught and logged so startup
        // continues.
        if (isNightMode()) {
            try {
                WebView(applicationContext)
            } catch (e: Exception) {
                Timber.e("NIGHT-MODE: $e")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Must come first: updateNightMode and instantiateWebView below call isNightMode, which
        // reads instance.
        instance = this

        // Crash reporting opt-in.
        PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.pref_send_error_report), true).let {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(it)
        }

        // onlyInDebugBuilds is false, so no tree is planted here and Timber calls log nothing.
        if (FeatureToggles.onlyInDebugBuilds) Timber.plant(Timber.DebugTree())

        Gander.setGanderStorage(GanderPersistence.getInstance(this))

        // Applies the design preference before instantiateWebView checks night mode.
        updateNightMode()

        instantiateWebView()

        Reaktor.attachErrorHandler(handler = Timber::e)

        AndroidThreeTen.init(this)

        FirebaseCrashlytics.getInstance().log("App start at ${Instant.now()}")

        val builder = Picasso.Builder(this)
        // RGB_565 uses 2 bytes per pixel without alpha, so a 1920x1080 image takes about 4.1 MB
        // instead of about 8.3 MB with ARGB_8888.
        builder.defaultBitmapConfig(Bitmap.Config.RGB_565)
        Picasso.setSingletonInstance(builder.build())

        appComponent = DaggerAppComponent.builder().appModule(AppModule(this)).build()
        appComponent.inject(this)

        // deviceId is only available here because inject(this) has just run.
        FirebaseCrashlytics.getInstance().setUserId(deviceId.value)
        mySubscriptionComponent = appComponent
        welcomeComponent = appComponent
        cabDialogComponent = appComponent
        epgPreloadWorkerComponent = appComponent

        // The listener receives process-wide lifecycle events from now on.
        ProcessLifecycleOwner.get().lifecycle.addObserver(socketLifecycleListener)

        // Realm must be initialized before any Realm instance is opened.
        Realm.init(this)

        // Work Manager.
        setupEpgPreloadWork(this)

        if (FeatureToggles.onlyInDebugBuilds) {
            PlayerSDK.debugMode = true
        }

        val model = Build.MODEL

        // Four model prefixes set the same ExoPlayer flag; for example "SM-G991B" matches the
        // second branch, while any other model leaves the flag unchanged.
        when {
            model.startsWith("SM-G990") -> {
                MediaCodecVideoRenderer.deviceNeedsSetOutputSurfaceWorkaround = true
            }
            model.startsWith("SM-G991") -> {
                MediaCodecVideoRenderer.deviceNeedsSetOutputSurfaceWorkaround = true
            }
            model.startsWith("SM-G996") -> {
                MediaCodecVideoRenderer.deviceNeedsSetOutputSurfaceWorkaround = true
            }
            model.startsWith("SM-G998") -> {
                MediaCodecVideoRenderer.deviceNeedsSetOutputSurfaceWorkaround = true
            }
        }

        // Set before PlayerSDK.init so that each rooted status the SDK reports is stored in
        // deviceIsRootedStorage.
        PlayerSDK.systemStatusCallback = PlayerSDK.SystemStatusCallback { rooted: Boolean ->
            deviceIsRootedStorage.deviceIsRooted = rooted
        }
        PlayerSDK.secondaryDisplay = 30
        PlayerSDK.registerPlugin(ThumbsPlugin(false))

        // Called last, after debug mode, the status callback, the secondary display value and the
        // plugin are configured.
        PlayerSDK.init(this, licenseLoader)
    }

    // Maps the stored design preference to an AppCompat night mode, falling back to follow-system
    // for a missing or unknown value, then reports the result via isNightMode; for example the
    // dark value gives MODE_NIGHT_YES and returns true.
    fun updateNightMode(): Boolean {
        val pref = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.pref_design), getString(R.string.pref_design_system_value))
        val nightMode = when {
            pref == getString(R.string.pref_design_system_value) -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            pref == getString(R.string.pref_design_light_value)  -> AppCompatDelegate.MODE_NIGHT_NO
            pref == getString(R.string.pref_design_dark_value)   -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(nightMode)
        return isNightMode()
    }
}
