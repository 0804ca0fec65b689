/*
 * Reports screen views to the INFOnline audience-measurement library. Construction initialises the
 * OEWA session once with the application context. After that, each logEventAppeared call records
 * an Appeared view event under a category path. The session is looked up by type on every use
 * instead of being kept in a field, so logging relies on the init block having already set it up.
 */
package com.quatefen.tv.oewa

import android.content.Context
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.tv.FeatureToggles
import de.infonline.lib.IOLSession
import de.infonline.lib.IOLSessionPrivacySetting
import de.infonline.lib.IOLSessionType
import de.infonline.lib.IOLViewEvent
import javax.inject.Inject

@PerApplication
class OewaTracker @Inject constructor(
    @ApplicationContext
    applicationContext: Context
) {
    /**
     * Category paths that callers pass to logEventAppeared, each shaped as Service/group/subgroup.
     */
    companion object {
        const val SERVICE_HOMEPAGE_HOMEPAGE = "Service/Homepage/Homepage"
        const val SERVICE_PROGRAMMEUNDLOKALFUEHRER_SONSTIGES = "Service/ProgrammeUndLokalfuehrer/Sonstiges"
        const val SERVICE_PROGRAMMEUNDLOKALFUEHRER_TVPROGRAMME = "Service/ProgrammeUndLokalfuehrer/TVprogramme"
        const val SERVICE_UNTERNEHMENSKOMMUNIKATION_UNTERNEHMENSKOMMUNIKATION = "Service/Unternehmenskommunikation/Unternehmenskommunikation"
    }
    init {
        val session = IOLSession.getSessionForType(IOLSessionType.OEWA)
        // The boolean argument comes from FeatureToggles.onlyInDebugBuilds, so it differs between
        // debug and release builds.
        session.initIOLSession(applicationContext,
            "YOUR_OEWA_OFFER_IDENTIFIER",
            FeatureToggles.onlyInDebugBuilds,
            IOLSessionPrivacySetting.LIN)
    }
    fun logEventAppeared(category: String) {
        val session = IOLSession.getSessionForType(IOLSessionType.OEWA)
        // Only the category varies between logged events; the event type and the third argument
        // are fixed.
        val event = IOLViewEvent(IOLViewEvent.IOLViewEventType.Appeared, category, "")
        session.logEvent(event)
    }
}
