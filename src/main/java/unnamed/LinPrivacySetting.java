/*
 * Caches the name of the IOLSessionPrivacySetting.LIN enum constant as a static string.
 */
package unnamed;

import de.infonline.lib.IOLSessionPrivacySetting;

public class LinPrivacySetting {
    public static final String linSettingName = IOLSessionPrivacySetting.LIN.name();
}
