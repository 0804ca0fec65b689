/*
 * Wraps a DrmSessionManager2 built for the Clearkey scheme and forwards every licence-manager call
 * to it unchanged, from licence acquisition through prepare, release, remove and close.
 * Construction is the only place it adds behaviour, turning the session manager's
 * UnsupportedDrmException into the SDK's player exception.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.drm.DrmLicenseManager;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.TrackRendererPlugin;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import java.util.HashMap;
import java.util.UUID;

/**
 * The DRM session manager of Clearkey content: the device's Clearkey DRM, with the licences of
 * the configured licence server, shared by the audio and video renderers.
 */
public class ClearkeySessionManager implements DrmLicenseManager<FrameworkMediaCrypto> {

    /**
     * Scheme identifier passed to DrmSessionManager2 when the wrapped manager is created.
     */
    public static final UUID CLEARKEY_UUID = new UUID(0xE2719D58A985B3C9L, 0x781AB030AF78D30EL);

    @NonNull
    public final DrmSessionManager2 sessionManager;

    public ClearkeySessionManager(@NonNull PlayerController player, @Nullable DrmConfiguration drmConfiguration)
            throws BranovexPlayerException {
        try {
            sessionManager = new DrmSessionManager2(CLEARKEY_UUID, player, drmConfiguration, new HashMap<String, String>(),
                    TrackRendererPlugin.Type.Other);
        } catch (UnsupportedDrmException e) {
            // Callers need to handle only BranovexPlayerException; the original exception stays
            // attached as the cause, and its message is appended.
            throw new BranovexPlayerException(2, 9, "Clearkey is not supported: " + e.getMessage(), e);
        }
    }

    @Override
    public void acquireLicenses(@Nullable DrmInitData videoData, @Nullable DrmInitData audioData) throws Exception {
        // Either init data may be null; how a null is treated is left to DrmSessionManager2.
        sessionManager.acquireLicenses(videoData, audioData);
    }

    @Override
    public void remove() throws Exception {
        sessionManager.remove();
    }

    @Override
    public void close() {
        sessionManager.close();
    }

    @Override
    public boolean isSessionSharingEnabled() {
        return sessionManager.isSessionSharingEnabled();
    }

    @Override
    public void prepare() {
        sessionManager.prepare();
    }

    @Override
    public void release() {
        sessionManager.release();
    }
}
