package unnamed;

import androidx.annotation.NonNull;

import com.branovex.android.PlayerSDK;
import com.branovex.android.player.PlayerViewPlugin;
import com.branovex.utils.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The view components of the player view plugins registered with the SDK, one per component
 * class. Each call creates new components, so every player view gets its own views.
 */
public final class PlayerViewPluginRegistry {

    private static PlayerViewPluginRegistry instance;

    private PlayerViewPluginRegistry() {
    }

    @NonNull
    public static synchronized PlayerViewPluginRegistry getInstance() {
        if (instance == null) {
            instance = new PlayerViewPluginRegistry();
        }
        return instance;
    }

    @NonNull
    public Map<Class, PlayerViewPlugin.PlayerViewComponent> getViewComponents() {
        Map<Class, PlayerViewPlugin.PlayerViewComponent> viewComponents = new LinkedHashMap<>();
        for (PlayerViewPlugin plugin : PlayerSDK.getPlayerViewPlugins()) {
            PlayerViewPlugin.PlayerViewComponent component = plugin.createComponent();
            if (component == null) {
                Log.info("PlayerViewPluginRegistry", "Component is null: " + plugin.getClass().getName());
                continue;
            }
            Class type = component.getComponentClass();
            viewComponents.put(type != null ? type : component.getClass(), component);
        }
        return viewComponents;
    }
}
