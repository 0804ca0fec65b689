package com.quatefen.tv

import android.app.ApplicationPackageManager
import android.content.pm.PackageInfo
import android.content.pm.Signature
import com.squareup.picasso.Picasso
import java.lang.reflect.Method
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.mockwebserver.MockWebServer
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowApplicationPackageManager

/**
 * Robolectric doing what a device does for an installed app before and around its start, and no
 * more: the manifest's content providers (Firebase, androidx.startup's WorkManager and process
 * lifecycle initializers) are created before Application.onCreate, and the package carries a
 * signing certificate. The backend is the local server (README "Local backend"), [LocalBackend] of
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
        super.getExtraShadows(method) + SignedPackages::class.java

    private companion object {
        /** Held, so that its level stays: the server's log of each request would bury the screens. */
        val serverLog: Logger = Logger.getLogger(MockWebServer::class.java.name)
    }
}

/** Every installed package is signed; this host's packages with one self-signed certificate. */
@Implements(value = ApplicationPackageManager::class, isInAndroidSdk = false)
class SignedPackages : ShadowApplicationPackageManager() {
    @Implementation
    override fun getPackageInfo(packageName: String, flags: Int): PackageInfo? {
        getInternalMutablePackageInfo(packageName)?.let {
            if (it.signatures.isNullOrEmpty()) it.signatures = arrayOf(Signature(CERTIFICATE))
        }
        return super.getPackageInfo(packageName, flags)
    }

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
