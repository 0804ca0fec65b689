/*
 * Supplies a metadata renderer for Type.Other tracks under both CAS and DRM configurations,
 * whatever the configuration holds. The builder reports itself as default, and both of its create
 * methods route to the static createRenderer. createRenderer copies each decoded metadata batch
 * into a list and hands it to the controller's player listeners on the main looper.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.cas.CasConfiguration;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.TrackRendererPlugin;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.MetadataRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders the timed metadata of any content; each decoded entry list goes to the controller's
 * metadata listeners.
 */
public class MetadataRendererPlugin implements TrackRendererPlugin {

    @NonNull
    @Override
    public TrackRendererBuilder getTrackRendererBuilder() {
        return new TrackRendererBuilder() {
            @Override
            public boolean isDefault() {
                // Reported as a default builder, unlike the text track builder, which returns
                // false.
                return true;
            }

            @Override
            public boolean supportsCas(@NonNull Type type, @Nullable CasConfiguration conf) {
                // The configuration is not inspected, so Other tracks are supported with any CAS
                // configuration, including null.
                return type == Type.Other;
            }

            @Nullable
            @Override
            public TrackRendererContainer createCasRenderer(@NonNull Type type, @NonNull PlayerController controller,
                    @Nullable CasConfiguration conf) {
                // Requests for other types still reach createRenderer, which returns null for
                // them.
                return createRenderer(type, controller);
            }

            @Override
            public boolean supportsDrm(@NonNull Type type, @Nullable DrmConfiguration conf) {
                return type == Type.Other;
            }

            @Nullable
            @Override
            public TrackRendererContainer createDrmRenderer(@NonNull Type type, @NonNull PlayerController controller,
                    @Nullable DrmConfiguration conf) {
                return createRenderer(type, controller);
            }
        };
    }

    @Nullable
    public static TrackRendererContainer createRenderer(@NonNull Type type, @NonNull final PlayerController controller) {
        // Any type but Other gets no renderer, so the builder's create methods return null for it.
        if (type != Type.Other) {
            return null;
        }
        MetadataOutput output = new MetadataOutput() {
            @Override
            public void onMetadata(Metadata metadata) {
                // Entries are copied into a plain list because Metadata exposes them only by index
                // and length.
                List<Metadata.Entry> entries = new ArrayList<>();
                for (int i = 0; i < metadata.length(); i++) {
                    entries.add(metadata.get(i));
                }
                controller.getPlayerListeners().notifyMetadata(entries);
            }
        };
        // The renderer delivers output on the main handler's looper, so listeners are notified on
        // that thread; the container gets no view id, since metadata is not drawn.
        return new TrackRendererContainer(new MetadataRenderer(output, controller.getMainHandler().getLooper()), null);
    }
}
