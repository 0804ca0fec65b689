/*
 * Decides when to ask the user for an in-app store review and launches the review flow only for
 * Google Play. initReview counts each call as an app start in preferences and schedules a random
 * first eligible day on its first call. Once that day has come and the count reaches ten, it
 * detects the available store through checkStore and saves a deactivation marker that ends all
 * later attempts. Store detection checks Google Play services first, then an installed Huawei app
 * market, then an Amazon device with the Amazon store app.
 */
package com.quatefen.tv.util

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import com.quatefen.doNothing
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.review.ReviewManagerFactory
import kotlin.random.Random
import org.threeten.bp.LocalDate
import timber.log.Timber

class InAppReview(val activity: Activity,
                  val saferSharedPreferencesManager: SaferSharedPreferencesManager) {

    sealed class ReviewStore {
        object GooglePlay : ReviewStore()
        object HuaweiAppGallery : ReviewStore()
        object AmazonAppStore : ReviewStore()
        object NoStoreDetected : ReviewStore()
    }

    private fun checkInstalledFromStore() {
        val packageName = activity.packageName
        val pkManager = activity.packageManager
        pkManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
        pkManager.getInstallerPackageName(packageName)
    }

    /**
     * The order sets priority: working Play services win even on Huawei or Amazon hardware, and
     * the Amazon result needs both the manufacturer check and the installed app.
     */
    private fun checkStore(): ReviewStore {
        val hasGps = hasGooglePlay()
        return if (hasGps) {
            ReviewStore.GooglePlay
        } else {
            val hasAppGallery = hasHuaweiAppGallery()
            if (hasAppGallery) {
                ReviewStore.HuaweiAppGallery
            } else {
                val isAmazon = isAmazonDevice()
                if (isAmazon && hasAmazonStore()) {
                    ReviewStore.AmazonAppStore
                } else {
                    ReviewStore.NoStoreDetected
                }
            }
        }
    }

    private fun hasAmazonStore(): Boolean {
        // Matches the process name exactly, so any installed application whose process is
        // com.amazon.venezia counts.
        val installedApplications = activity.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        val amazons = mutableListOf<ApplicationInfo>()
        for (installedApplication in installedApplications) {
            if (installedApplication.processName == "com.amazon.venezia") {
                amazons.add(installedApplication)
            }
        }
        return amazons.isNotEmpty()
    }

    private fun hasGooglePlay(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity)
        // A required update or an update in progress still counts as having Play services;
        // disabled, invalid or any other code counts as absent.
        return when (resultCode) {
            ConnectionResult.SUCCESS -> true
            ConnectionResult.SERVICE_DISABLED -> false
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> true
            ConnectionResult.SERVICE_UPDATING -> true
            ConnectionResult.SERVICE_INVALID -> false
            else -> false
        }
    }

    private fun hasHuaweiAppGallery(): Boolean {
        val installedApplications = activity.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        val huaweis = mutableListOf<ApplicationInfo>()
        for (installedApplication in installedApplications) {
            if (installedApplication.processName == "com.huawei.appmarket") {
                huaweis.add(installedApplication)
            }
        }
        return huaweis.isNotEmpty()
    }

    private fun isAmazonDevice(): Boolean {
        return Build.MANUFACTURER.equals("amazon", ignoreCase = true)
    }

    /**
     * Both steps are asynchronous; a failed request is only logged, and the result of the launch
     * is not inspected.
     */
    private fun startGooglePlayReview(){
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo!!)
                flow.addOnCompleteListener {

                }
            } else {
                Timber.e(task.exception)
            }
        }
    }

    fun initReview() {
        //load values
        val todayEpochDay = LocalDate.now().toEpochDay()
        // Sentinels: -1 means an unscheduled execution date and also an unset counter, and -10
        // marks the review as finished for good.
        val expectedDay = -1L
        val deactivated = -10L
        val minCount = 10L
        var executeEpochDay = saferSharedPreferencesManager.loadInAppReviewExecutionDate()
        //check if deactivated
        if (executeEpochDay == deactivated) {
            //deactivated
            return
        }
        //load old count
        val oldCount = saferSharedPreferencesManager.loadAppStartCounter()
        // The counter advances on every call that is not deactivated, including the scheduling
        // call, e.g. a stored -1 becomes 1 and a stored 9 becomes 10.
        val appStartCounter =  if (oldCount == expectedDay) { 1L } else { oldCount + 1 }
        saferSharedPreferencesManager.saveAppStartCounter(appStartCounter)
        if (executeEpochDay == expectedDay) {
            //start review system on another day
            val expectedDays = Random.nextLong(7, 14)
            val expectedDate = LocalDate.now().plusDays(expectedDays)
            executeEpochDay = expectedDate.toEpochDay()
            //save
            saferSharedPreferencesManager.saveInAppReviewExecutionDate(executeEpochDay)
            return
        }
        // Both conditions must hold: if the date has been reached but only 9 starts are counted,
        // nothing happens until a later call.
        if (todayEpochDay >= executeEpochDay && appStartCounter >= minCount) {
            try {
                val storeType = checkStore()
                when (storeType) {
                    ReviewStore.GooglePlay -> startGooglePlayReview()
                    ReviewStore.HuaweiAppGallery -> doNothing()
                    ReviewStore.AmazonAppStore -> doNothing()
                    ReviewStore.NoStoreDetected -> doNothing()
                }
                // Deactivation is saved whatever store was found and without waiting for the
                // asynchronous Google flow; an exception during detection skips it, so a later
                // call tries again.
                saferSharedPreferencesManager.saveInAppReviewExecutionDate(deactivated)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    companion object{
        private const val DEACTIVATE = -10L
        private const val MIN_COUNT = 10L
    }
}
