/*
 * Sends the OS version, app name and app version on the io scheduler, then maps the response to
 * exactly one CabStartupResult. Any error, whether from the request or from the mapping, becomes a
 * CabStartupError, so the returned Single does not fail.
 */
package com.quatefen.cabstartup

import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.cabcommon.AndroidVersion
import com.quatefen.cabcommon.AppNameForCab
import com.quatefen.cabcommon.AppVersionName
import com.quatefen.rxschedulerprovider.SchedulerProvider
import io.reactivex.Single
import javax.inject.Inject

@PerApplication
class CabStartupService @Inject constructor(
    private val cabStartupApi: CabStartupApi,
    private val androidVersion: AndroidVersion,
    private val appNameForCab: AppNameForCab,
    private val appVersionName: AppVersionName,
    private val schedulerProvider: SchedulerProvider
) {

    fun sendStartup(): Single<CabStartupResult> = cabStartupApi.sendStartup(
        cabStartupPostBody = CabStartupPostBody(
            os_version = androidVersion.value,
            application_name = appNameForCab.value,
            hybrid_app_version = appVersionName.value
        )
    )
        .subscribeOn(schedulerProvider.io())
        .map { cabStartupResponse ->
            if (cabStartupResponse.userMessageDialog == null && cabStartupResponse.forcedUpdate != true) {
                // With neither a dialog nor a forced update, this is a plain success that keeps
                // the whole response.
                CabStartupSuccessful(cabStartupResponse)
            } else if (cabStartupResponse.userMessageDialog != null) {
                // A dialog together with forcedUpdate == true demands an update. Otherwise the
                // dialog is shown, with ulr passed on as url.
                if (cabStartupResponse.forcedUpdate == true) CabStartupNeedAppUpdate(cabStartupResponse.userMessageDialog)
                else CabStartupSuccessfulWithDialog(cabStartupResponse.ulr, cabStartupResponse.userMessageDialog)
            } else {
                // Reached only for forcedUpdate=true with userMessageDialog=null. With no dialog
                // to show, this still counts as success.
                CabStartupSuccessful(cabStartupResponse)
            }
        }
        .onErrorReturn { CabStartupError(it) }
}
