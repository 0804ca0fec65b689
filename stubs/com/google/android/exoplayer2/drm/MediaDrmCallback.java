// Stand-in for ExoPlayer's drm.MediaDrmCallback (the modified ExoPlayer 2.x the tree is written
// against): sends a DRM system's provisioning and licence requests to their servers.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public interface MediaDrmCallback {

  byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception;

  byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception;
}
