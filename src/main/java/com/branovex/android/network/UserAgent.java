/*
 * Builds the User-Agent string from tokens of the form name/value followed by a space: device
 * model, Android API level, the ExoPlayer version, the Android ID, then any entries in
 * customProperties. toString puts the SDK token in front and wraps the rest in parentheses. When
 * sanitizeEnabled is set, it strips every character outside printable ASCII.
 */
package com.branovex.android.network;

import android.os.Build;
import android.provider.Settings;

import com.branovex.android.PlayerSDK;

import java.util.HashMap;
import java.util.Map;

public class UserAgent {

    /**
     * Enable for sanitizing the metadata
     */
    public static boolean sanitizeEnabled = true;
    /**
     * Static and shared by all instances; HashMap does not define an iteration order, so custom
     * tokens may appear in any order.
     */
    public static final Map<String, String> customProperties = new HashMap<String, String>();

    public final String getApiLevel() {
        return formatAgentToken("Api", Integer.toString(Build.VERSION.SDK_INT));
    }

    public final String getDeviceId() {
        try {
            return formatAgentToken("Device", Settings.Secure.getString(PlayerSDK.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID));
        } catch (Throwable t) {
            // Any failure reading the Android ID, such as having no context, yields the token
            // Device/UNAVAILABLE instead of an exception.
            return formatAgentToken("Device", "UNAVAILABLE");
        }
    }

    /**
     * Only plain spaces are replaced, so formatAgentToken("My App", "1 0") returns "My_App/1_0 "
     * with its trailing space.
     */
    public final String formatAgentToken(String agent, String token) {
        // no spaces
        agent = agent.replaceAll(" ", "_");
        token = token.replaceAll(" ", "_");
        return agent + "/" + token + " ";
    }

    public final String getExoPlayerVersion() {
        return formatAgentToken("ExoPlayerLib", "2.11.7");
    }

    public final String getDeviceModel() {
        return formatAgentToken("Model", Build.MODEL);
    }

    public final String getSdkVersion() {
        return formatAgentToken("branoVexAndroidSDK", "4.2.46");
    }

    @Override
    public String toString() {
        StringBuilder agent = new StringBuilder();
        agent.append(getDeviceModel()).append(getApiLevel()).append(getExoPlayerVersion()).append(getDeviceId());
        for (Map.Entry<String, String> e: customProperties.entrySet()) {
            agent.append(formatAgentToken(e.getKey(), e.getValue()));
        }
        // The SDK token's trailing space separates it from the bracketed list, and trim drops the
        // last token's space, giving "branoVexAndroidSDK/<v> (Model/X Api/30 ...)".
        String result = getSdkVersion() + "" + "(" + agent.toString().trim() + ")";
        if (sanitizeEnabled) {
            // Drops anything outside 0x20 to 0x7E, so a model name such as "Modèle X" becomes
            // "Modle X".
            result = result.replaceAll("[^\\x20-\\x7E]", "");
        }

        return result;
    }

}
