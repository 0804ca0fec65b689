/*
 * Builds threetenbp time-zone rules from a TZDB data file packaged as an Android asset, and
 * registers them as a zone rules provider when the library calls initializeProviders.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

/**
 * ZoneRulesInitializer that loads ZoneRulesProvider from an Android asset.
 */
public final class AssetZoneRulesInitializer extends ZoneRulesInitializer {
    public final Context context;
    public final String assetName;

    public AssetZoneRulesInitializer(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    @Override
    public void initializeProviders() {
        InputStream stream = null;
        TzdbZoneRulesProvider provider;
        try {
            // A missing or unreadable asset becomes an IllegalStateException that names the asset,
            // so initialization fails loudly.
            stream = context.getAssets().open(assetName);
            provider = new TzdbZoneRulesProvider(stream);
        } catch (IOException e) {
            throw new IllegalStateException(assetName + " missing from assets", e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ioException) {
                    // ignore
                }
            }
        }
        // Registration runs only after the stream is closed, and only if the provider was built
        // without an exception.
        ZoneRulesProvider.registerProvider(provider);
    }

}
