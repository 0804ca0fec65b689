/* Stand-in for the INFOnline library (see IOLSessionType): the privacy settings of a session. */
package de.infonline.lib;

public enum IOLSessionPrivacySetting {
    LIN
}
