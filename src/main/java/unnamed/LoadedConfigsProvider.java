/*
 * Supplies the player configurations currently loaded, as a non-null collection.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.branovex.android.player.PlayerConfig;

import java.util.Collection;

public interface LoadedConfigsProvider {
    @NonNull
    Collection<PlayerConfig> getLoadedConfigs();
}
