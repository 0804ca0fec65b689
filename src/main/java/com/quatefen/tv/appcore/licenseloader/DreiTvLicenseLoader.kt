/*
 * Picks the license key that the LicenseLoader interface hands out, based on both the running
 * package name and the SHA-1 fingerprint of the APK's signing certificate. The init block computes
 * the fingerprint once, branches first on package name and then on fingerprint to read one string
 * resource, and stores its bytes; getLicenseData only returns those stored bytes. Any package or
 * fingerprint not listed logs an error and falls back to a fixed message string, whose bytes
 * become the license data instead.
 */
package com.quatefen.tv.appcore.licenseloader

import android.content.Context
import android.content.pm.PackageManager
import com.branovex.LicenseLoader
import com.quatefen.tv.appcore.R
import java.security.MessageDigest
import timber.log.Timber

/**
 * All the work happens in the constructor, so an instance has to be created with a Context that
 * can reach the package manager and the app's resources.
 */
class DreiTvLicenseLoader(context: Context) : LicenseLoader {

    companion object {

        /**
         * The when blocks compare these by exact string equality, so each value must keep the
         * format getSha1Fingerprint produces: uppercase hex pairs joined by colons.
         */
        object Sha1Fingerprints {
            // These can be re-acquired with getSha1Fingerprint(context)
            const val DEBUG_B792 = "B7:92:A1:66:87:9E:67:26:76:B5:78:35:15:FB:07:CE:40:61:85:07"
            const val RELEASE_5437 = "54:37:E3:B6:9E:4B:F5:16:F9:4D:A9:AF:43:DF:05:FA:37:72:CD:0F"
            const val AMAZON_55EF = "55:EF:EA:FF:FE:D0:AE:63:28:3B:7D:F2:D7:F5:23:07:8E:7F:AD:8F"
        }

        /**
         * Only the first entry in the signatures array is hashed, so any other signer of the APK
         * is ignored.
         */
        private fun getSha1Fingerprint(context: Context): String {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
            val cert = packageInfo.signatures[0].toByteArray()
            val md = MessageDigest.getInstance("SHA-1")
            // Each byte becomes two uppercase hex digits, with negative bytes formatted as
            // unsigned; for example, the bytes 0xB7 and 0x0A become "B7:0A", which is the same
            // format as the constants above.
            val digest = md.digest(cert).joinToString(":") { "%02X".format(it) }
            Timber.d("SHA-1 Fingerprint: $digest")
            return digest
        }
    }

    private val branovexLicenseKeyByteArray : ByteArray

    init {
        val applicationID = context.packageName
        // The fingerprint is computed once per instance, and every package branch below reuses it.
        val sha1 = getSha1Fingerprint(context)

        // SHA-1 fingerprint debug:    B7:92:A1:66:87:9E:67:26:76:B5:78:35:15:FB:07:CE:40:61:85:07
        // SHA-1 fingerprint release:  54:37:E3:B6:9E:4B:F5:16:F9:4D:A9:AF:43:DF:05:FA:37:72:CD:0F
        // SHA-1 fingerprint Amazon:   55:EF:EA:FF:FE:D0:AE:63:28:3B:7D:F2:D7:F5:23:07:8E:7F:AD:8F

        val branovexLicenseKey =
            when (applicationID) {
                /* -------------------- DEV -------------------- */
                "com.quatefen.tv.dev" ->
                    when (sha1) {
                        // Each package branch maps the three known fingerprints to its own three
                        // resources, so supporting a new signing key means adding a constant and
                        // one resource line in every branch.
                        Sha1Fingerprints.DEBUG_B792 -> context.getString(R.string.branovex_license_key_dev_debug_B792)
                        Sha1Fingerprints.RELEASE_5437 -> context.getString(R.string.branovex_license_key_dev_release_5437)
                        Sha1Fingerprints.AMAZON_55EF -> context.getString(R.string.branovex_license_key_dev_amazon_55EF)
                        else -> {
                            Timber.e("Branovex PRESTOplay WILL NOT WORK IN THIS BUILD!!!")
                            "Unknown SHA-1 fingerprint: We don't have a Branovex license key for the key this APK was signed with!"
                        }
                    }

                /* -------------------- SIT -------------------- */
                "com.quatefen.tv.sit" ->
                    when (sha1) {
                        Sha1Fingerprints.DEBUG_B792 -> context.getString(R.string.branovex_license_key_sit_debug_B792)
                        Sha1Fingerprints.RELEASE_5437 -> context.getString(R.string.branovex_license_key_sit_release_5437)
                        Sha1Fingerprints.AMAZON_55EF -> context.getString(R.string.branovex_license_key_sit_amazon_55EF)
                        else -> {
                            Timber.e("Branovex PRESTOplay WILL NOT WORK IN THIS BUILD!!!")
                            "Unknown SHA-1 fingerprint: We don't have a Branovex license key for the key this APK was signed with!"
                        }
                    }

                /* -------------------- SHOP -------------------- */
                "com.quatefen.tv.shop" ->
                    when (sha1) {
                        Sha1Fingerprints.DEBUG_B792 -> context.getString(R.string.branovex_license_key_shop_debug_B792)
                        Sha1Fingerprints.RELEASE_5437 -> context.getString(R.string.branovex_license_key_shop_release_5437)
                        Sha1Fingerprints.AMAZON_55EF -> context.getString(R.string.branovex_license_key_shop_amazon_55EF)
                        else -> {
                            Timber.e("Branovex PRESTOplay WILL NOT WORK IN THIS BUILD!!!")
                            "Unknown SHA-1 fingerprint: We don't have a Branovex license key for the key this APK was signed with!"
                        }
                    }

                /* -------------------- PROD -------------------- */
                "com.quatefen.tv" ->
                    when (sha1) {
                        Sha1Fingerprints.DEBUG_B792 -> context.getString(R.string.branovex_license_key_prod_debug_B792)
                        Sha1Fingerprints.RELEASE_5437 -> context.getString(R.string.branovex_license_key_prod_release_5437)
                        Sha1Fingerprints.AMAZON_55EF -> context.getString(R.string.branovex_license_key_prod_amazon_55EF)
                        else -> {
                            Timber.e("Branovex PRESTOplay WILL NOT WORK IN THIS BUILD!!!")
                            "Unknown SHA-1 fingerprint: We don't have a Branovex license key for the key this APK was signed with!"
                        }
                    }

                /* -------------------- OTHER BUILD -------------------- */
                else -> {
                    // This branch covers an unknown package name regardless of fingerprint, but it
                    // logs the same text as an unknown fingerprint, so the log alone does not tell
                    // the two cases apart.
                    Timber.e("Branovex PRESTOplay WILL NOT WORK IN THIS BUILD!!!")
                    "Unknown SHA-1 fingerprint: We don't have a Branovex license key for the key this APK was signed with!"
                }
            }

        // Kotlin's toByteArray encodes with UTF-8, so the key is stored as the UTF-8 bytes of the
        // resource string.
        this.branovexLicenseKeyByteArray = branovexLicenseKey.toByteArray()
    }

    /**
     * This returns the same array instance on every call, so a caller that changes its contents
     * changes what later callers receive.
     */
    override fun getLicenseData() = branovexLicenseKeyByteArray
}
