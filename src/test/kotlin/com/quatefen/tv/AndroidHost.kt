package com.quatefen.tv

import android.app.ApplicationPackageManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.content.pm.Signature
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_NOT_OWNED
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClient.BillingResponseCode.USER_CANCELED
import com.google.android.gms.cloudmessaging.Rpc
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.internal.play_billing.zzd as InAppBillingService
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.squareup.picasso.Picasso
import java.lang.reflect.Method
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowApplicationPackageManager
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowService

/**
 * Robolectric doing what a device does for an installed app before and around its start, and no
 * more: the manifest's content providers (Firebase, androidx.startup's WorkManager and process
 * lifecycle initializers) are created before Application.onCreate, the package carries a signing
 * certificate, the app's own services run as the system runs them ([OwnServices]), and Play services is
 * there and issues the push token ([PlayServices], [PlayServicesTokens]), and so is the Play Store's billing service
 * ([PlayStore]). The backend is the local server (README "Local backend"), [LocalBackend] of
 * the test's sandbox, started here unless -Dbackend.url names one.
 */
class AndroidHost(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        serverLog.level = Level.WARNING
        // Unless the JVM names a backend, the app here talks to this sandbox's local backend, the
        // one its tests reach; the backend named before (another sandbox's) is named again after.
        val named = System.getProperty("backend.url")
        val started = System.getProperty("backend.url.local")
        if (named == started) {
            val backend = sandbox.bootstrappedClass<Any>(LocalBackend::class.java)
            val server = backend.getMethod("getServer").invoke(backend.getField("INSTANCE").get(null))
            System.setProperty("backend.url", server.javaClass.getMethod("getUrl").invoke(server) as String)
            Class.forName("com.quatefen.tv.BuildConfig", true, backend.classLoader)
            if (named != null) {
                System.setProperty("backend.url", named)
                System.setProperty("backend.url.local", started!!)
            }
        }
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.java).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        super.afterTest(method, bootstrappedMethod)
        // A device starts the app in a new process each time, while the sandbox keeps the statics
        // that the app sets once per process: Picasso's singleton goes with the test's app
        Class.forName(Picasso::class.java.name, true, bootstrappedMethod.declaringClass.classLoader)
            .getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    /** A sandbox of its own, as the app's process is its own: no other test has touched its statics. */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquireClass(AndroidHost::class.java.name).build()

    override fun getExtraShadows(method: FrameworkMethod): Array<Class<*>> =
        super.getExtraShadows(method) + SignedPackages::class.java + OwnServices::class.java + StoppingServices::class.java +
            PlayServices::class.java + PlayServicesTokens::class.java

    private companion object {
        /** Held, so that its level stays: the server's log of each request would bury the screens. */
        val serverLog: Logger = Logger.getLogger(MockWebServer::class.java.name)
    }
}

/** Every installed package is signed; this host's packages with one self-signed certificate. The Play Store's billing service is found. */
@Implements(value = ApplicationPackageManager::class, isInAndroidSdk = false)
class SignedPackages : ShadowApplicationPackageManager() {
    @Implementation
    override fun getPackageInfo(packageName: String, flags: Int): PackageInfo? {
        getInternalMutablePackageInfo(packageName)?.let {
            if (it.signatures.isNullOrEmpty()) it.signatures = arrayOf(Signature(CERTIFICATE))
        }
        return super.getPackageInfo(packageName, flags)
    }

    @Implementation
    override fun queryIntentServices(intent: Intent, flags: Int): List<ResolveInfo> =
        if (intent.action == PlayStore.BIND && intent.`package` == PlayStore.SERVICE.packageName)
            listOf(ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = PlayStore.SERVICE.packageName; name = PlayStore.SERVICE.className } })
        else super.queryIntentServices(intent, flags)

    companion object {
        /** A self-signed X.509 certificate (keytool, EC P-256, "CN=Robolectric host signing key"). */
        private val CERTIFICATE = java.util.Base64.getDecoder().decode(
            "MIIBZzCCAQ2gAwIBAgIIC/pZMttMVZswCgYIKoZIzj0EAwIwJzElMCMGA1UEAxMcUm9ib2xlY3RyaWMgaG9zdCBzaWduaW5nIGtleTAgFw0y" +
            "NjEyMTcwNDIyMThaGA8yMTI2MTEyMzA0MjIxOFowJzElMCMGA1UEAxMcUm9ib2xlY3RyaWMgaG9zdCBzaWduaW5nIGtleTBZMBMGByqGSM49" +
            "AgEGCCqGSM49AwEHA0IABJX/dCzOeC9LL3lU0oIJ/TUTEO5cYMnuX8fr1edMCD2uWRaoGV3YGUlfU779+PWDZBZrjdR2nJstb+u2wq5hjGmj" +
            "ITAfMB0GA1UdDgQWBBS16uhphalneN1ao1kJKqYikz2+FDAKBggqhkjOPQQDAgNIADBFAiB/IW8FoFG8T19sbQV0AsJOeO9BDHHcYzTZiCFt" +
            "JVS1LAIhAP9nTHkL1gpOMLnAPfIpybpXWAoDkHWVf6ihFyl72YGo")
    }
}

/**
 * The app's own services (its manifest's) as the system runs them: the first start or bind creates
 * one (onCreate); a start reaches onStartCommand, a bind hands the binder of onBind (asked once) to
 * the connection; once neither started nor bound (stopService, stopSelf, the last unbindService:
 * onUnbind) it is destroyed. Each of these runs on the main looper after the call, as on a device.
 * A bind of the Play Store's billing service hands its binder ([PlayStore]) to the connection; other
 * packages' services stay as Robolectric leaves them.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
class OwnServices : ShadowContextImpl() {

    @Implementation
    override fun startService(service: Intent): ComponentName? {
        val running = running(service) ?: return super.startService(service)
        running.started = true
        val startId = ++running.lastStartId
        post { running.create().onStartCommand(service, 0, startId) }
        return running.name
    }

    @Implementation
    override fun stopService(name: Intent): Boolean {
        val running = running(name)?.takeIf { it.controller != null } ?: return super.stopService(name)
        running.started = false
        post { running.destroyIfIdle() }
        return true
    }

    @Implementation
    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
        if (service.component == PlayStore.SERVICE) {
            post { conn.onServiceConnected(PlayStore.SERVICE, PlayStore()) }
            return true
        }
        val running = running(service) ?: return super.bindService(service, conn, flags)
        running.connections[conn] = service
        post {
            val binder = running.binder ?: running.create().onBind(service).also { running.binder = it }
            if (conn !in running.connections) return@post
            if (binder == null) conn.onNullBinding(running.name) else conn.onServiceConnected(running.name, binder)
        }
        return true
    }

    @Implementation
    override fun unbindService(conn: ServiceConnection) {
        val running = services.values.find { conn in it.connections } ?: return super.unbindService(conn)
        val intent = running.connections.remove(conn)!!
        if (running.connections.isEmpty()) post {
            if (running.connections.isEmpty() && running.binder != null) {
                running.controller?.get()?.onUnbind(intent)
                running.binder = null
            }
            running.destroyIfIdle()
        }
    }

    /** One of the app's services: created or not yet, started or not, with its bound connections. */
    class Running(val name: ComponentName) {
        var controller: ServiceController<out Service>? = null
        var started = false
        var lastStartId = 0
        var binder: IBinder? = null
        val connections = LinkedHashMap<ServiceConnection, Intent>()

        fun create(): Service {
            controller?.let { return it.get() }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name.className) as Class<Service>
            return Robolectric.buildService(type, Intent().setComponent(name)).also { controller = it }.create().get()
        }

        fun destroyIfIdle() {
            if (started || connections.isNotEmpty()) return
            controller?.destroy()
            services.remove(name)
        }
    }

    companion object {
        private val services = LinkedHashMap<ComponentName, Running>()

        /** The app whose services [services] holds: each test's app is a new process's. */
        private var process: Any? = null
        private val main by lazy { Handler(Looper.getMainLooper()) }

        private fun post(work: () -> Unit) {
            main.post(work)
        }

        /** The app's service that [intent] names, or that the manifest's intent filters give it; null if another package's. */
        fun running(intent: Intent): Running? {
            val app = RuntimeEnvironment.getApplication()
            if (process !== app) {
                services.clear()
                process = app
            }
            val name = intent.component
                ?: app.packageManager.queryIntentServices(intent, 0).firstOrNull()?.serviceInfo?.let { ComponentName(it.packageName, it.name) }
                ?: return null
            if (name.packageName != app.packageName) return null
            try {
                app.packageManager.getServiceInfo(name, 0)
            } catch (notDeclared: PackageManager.NameNotFoundException) {
                return null
            }
            return services.getOrPut(name) { Running(name) }
        }

        /** The service as Play services' receiver hands it a message: created if it isn't, handed [message], then let go. */
        fun <T> deliver(intent: Intent, message: (Service) -> T): T? {
            val running = running(intent) ?: return null
            return message(running.create()).also { running.destroyIfIdle() }
        }

        /** After [service] stopped itself (with [startId]: only if no later start has reached it). */
        fun stopped(service: Service, startId: Int? = null) {
            services.values.find { it.controller?.get() === service }?.takeIf { startId == null || it.lastStartId == startId }?.let {
                it.started = false
                post { it.destroyIfIdle() }
            }
        }
    }
}

/** A service stopping itself, as [OwnServices] stops it. */
@Implements(Service::class)
class StoppingServices : ShadowService() {
    @RealObject
    private lateinit var service: Service

    @Implementation
    override fun stopSelf() {
        super.stopSelf()
        OwnServices.stopped(service)
    }

    @Implementation
    override fun stopSelf(startId: Int) {
        super.stopSelf(startId)
        OwnServices.stopped(service, startId)
    }
}

/** Play services is installed, in a version that the app's libraries take, as on a device that has it. */
@Implements(value = GoogleApiAvailabilityLight::class, isInAndroidSdk = false)
class PlayServices {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
}

/**
 * Play services' side of Firebase Messaging's token request, which the library's Rpc sends there on a
 * device: the host issues a token for the app. The library stores it and hands a new one to the
 * messaging service's onNewToken, as on a device.
 */
@Implements(value = Rpc::class, isInAndroidSdk = false)
class PlayServicesTokens {
    @Implementation
    fun send(request: Bundle): Task<Bundle> =
        Tasks.forResult(Bundle().apply { putString("registration_id", "host-" + UUID.randomUUID()) })
}

/**
 * The Play Store's billing service, which the billing library binds (IInAppBillingService, named zzd in
 * the library), as a plain stand-in: billing is supported; the SKU details of the asked SKUs that the
 * local backend's data file names for Google ("skus"/"google") come with its "listing" (title and price);
 * no purchase is held, and a purchase flow ends unpaid, as if the user cancelled it.
 */
class PlayStore : Binder(), InAppBillingService {
    init {
        attachInterface(this, "com.android.vending.billing.IInAppBillingService")
    }

    override fun asBinder() = this

    // isBillingSupported and isBillingSupportedExtraParams
    override fun zzb(apiVersion: Int, packageName: String, type: String) = OK
    override fun zzc(apiVersion: Int, packageName: String, type: String, extraParams: Bundle?) = OK

    // getSkuDetails and getSkuDetailsExtraParams
    override fun zzk(apiVersion: Int, packageName: String, type: String, skus: Bundle) = skuDetails(type, skus)
    override fun zzl(apiVersion: Int, packageName: String, type: String, skus: Bundle, extraParams: Bundle?) = skuDetails(type, skus)

    // getPurchases, getPurchasesExtraParams and getPurchaseHistory: none
    override fun zzi(apiVersion: Int, packageName: String, type: String, continuationToken: String?) = noPurchases()
    override fun zzj(apiVersion: Int, packageName: String, type: String, continuationToken: String?, extraParams: Bundle?) = noPurchases()
    override fun zzh(apiVersion: Int, packageName: String, type: String, continuationToken: String?, extraParams: Bundle?) = noPurchases()

    // getBuyIntent, getBuyIntentExtraParams and getSubscriptionManagementIntent (a price change): the user cancels
    override fun zzf(apiVersion: Int, packageName: String, sku: String, type: String, developerPayload: String?) = response(USER_CANCELED)
    override fun zzg(apiVersion: Int, packageName: String, sku: String, type: String, developerPayload: String?, extraParams: Bundle?) =
        response(USER_CANCELED)
    override fun zzm(apiVersion: Int, packageName: String, type: String, developerPayload: String?, extraParams: Bundle?) = response(USER_CANCELED)

    // consumePurchase, acknowledgePurchase and consumePurchaseExtraParams: nothing is owned
    override fun zza(apiVersion: Int, packageName: String, purchaseToken: String) = ITEM_NOT_OWNED
    override fun zzd(apiVersion: Int, packageName: String, purchaseToken: String, extraParams: Bundle?) = response(ITEM_NOT_OWNED)
    override fun zze(apiVersion: Int, packageName: String, purchaseToken: String, extraParams: Bundle?) = response(ITEM_NOT_OWNED)

    private fun response(code: Int) = Bundle().apply { putInt("RESPONSE_CODE", code) }

    private fun noPurchases() = response(OK).apply {
        listOf("INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST").forEach { putStringArrayList(it, ArrayList()) }
    }

    private fun skuDetails(type: String, skus: Bundle): Bundle {
        val google = LocalBackend.server.data.skus.getValue("google")
        val listing = google.listing
        val details = skus.getStringArrayList("ITEM_ID_LIST")!!.filter { listing != null && (it == google.currentSku || it in google.legacySkus) }.map {
            JSONObject().put("productId", it).put("type", type).put("title", listing!!.title).put("price", listing.price).toString()
        }
        return response(OK).apply { putStringArrayList("DETAILS_LIST", ArrayList(details)) }
    }

    companion object {
        const val BIND = "com.android.vending.billing.InAppBillingService.BIND"
        val SERVICE = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
    }
}
