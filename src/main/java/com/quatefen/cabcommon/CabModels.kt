/*
 * Builds an underscore-separated user agent from app and device values, and reads those values
 * from the package manager and Build. Each part has its own underscores removed first, so the only
 * underscores left are separators. Package manager failures become a placeholder name or the code
 * -1 instead of an exception.
 */
package com.quatefen.cabcommon

import android.content.Context
import android.os.Build

fun generateDreiDefaultUserAgent(
        appNameForUserAgent: AppNameForUserAgent,
        appVersionCode: AppVersionCode,
        appVersionName: AppVersionName,
        manufacturer: Manufacturer,
        model: Model,
        androidVersion: AndroidVersion,
        deviceType: DeviceType
): CabUserAgent {
    // Removing underscores keeps a part from adding extra separators, e.g. app name "My_App"
    // becomes "MyApp".
    val appName = removeAllUnderscores(appNameForUserAgent.value)
    val versionCode = appVersionCode.value.toString()
    val versionName = removeAllUnderscores(appVersionName.value)
    val manufacturerName = removeAllUnderscores(manufacturer.value)
    val modelName = removeAllUnderscores(model.value)
    val android = removeAllUnderscores(androidVersion.value)
    // Uses the enum constant name, not its @Json name, so BROWSER_MOBILE_TABLET gives
    // "BROWSERMOBILETABLET".
    val device = removeAllUnderscores(deviceType.toString().toUpperCase())

    // Example: MyApp, 12, 1.0, Acme, X1, 11 and PHONE give
    // "MyApp_12_1.0_Acme_X1_Android_11_PHONE".
    return CabUserAgent("${appName}_${versionCode}_${versionName}_${manufacturerName}_${modelName}_Android_${android}_${device}")
}

fun getVersionName(context: Context): AppVersionName {
    return try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        AppVersionName(packageInfo.versionName)
    } catch (e: Exception) {
        // On any exception this text becomes the version name, so the user agent can still be
        // built.
        AppVersionName("Error reading version name from package manager")
    }
}

fun getVersionCode(context: Context): AppVersionCode {
    val versionCode = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: Exception) {
        // Returning here leaves the whole function with -1 as the failure marker.
        return AppVersionCode(-1)
    }

    return AppVersionCode(versionCode)
}

fun getManufacturerFromBuildClass(): Manufacturer {
    return Manufacturer(Build.MANUFACTURER)
}

fun getModelFromBuildClass(): Model {
    return Model(Build.MODEL)
}

fun getVersionCodeForUserName(context: Context): AppVersionCode {
    return getVersionCode(context)
}

fun getAppVersionNameForUserAgent(context: Context): AppVersionName {
    return getVersionName(context)
}

fun getAndroidVersion(): AndroidVersion {
    return AndroidVersion(Build.VERSION.RELEASE)
}

fun guessDeviceType(context: Context): DeviceType {
    return DeviceType.PHONE
}

fun removeAllOccurrencesOf(string: String, c: Char): String {
    return string.filterNot { it == c }
}

fun removeAllUnderscores(string: String): String {
    return removeAllOccurrencesOf(string, '_')
}
