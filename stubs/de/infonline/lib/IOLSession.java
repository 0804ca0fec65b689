/*
 * Stand-in for the INFOnline library (see IOLSessionType): one session per type. It keeps the
 * offer identifier and privacy setting it was started with, and logs events only on the device
 * log; nothing is sent.
 */
package de.infonline.lib;

import android.content.Context;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

public class IOLSession {
    private static final Map<IOLSessionType, IOLSession> SESSIONS = new EnumMap<>(IOLSessionType.class);

    private final IOLSessionType type;
    private String offerIdentifier;
    private IOLSessionPrivacySetting privacySetting;

    private IOLSession(IOLSessionType type) {
        this.type = type;
    }

    public static synchronized IOLSession getSessionForType(IOLSessionType type) {
        IOLSession session = SESSIONS.get(type);
        if (session == null) {
            session = new IOLSession(type);
            SESSIONS.put(type, session);
        }
        return session;
    }

    public void initIOLSession(Context context, String offerIdentifier, boolean debug, IOLSessionPrivacySetting privacySetting) {
        this.offerIdentifier = offerIdentifier;
        this.privacySetting = privacySetting;
    }

    public void logEvent(IOLViewEvent event) {
        Log.d("IOLSession", type + "/" + privacySetting + ": " + event.type + " " + event.category);
    }
}
