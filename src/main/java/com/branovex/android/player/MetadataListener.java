/*
 * Delivers each batch of metadata entries through one callback method.
 */
package com.branovex.android.player;

import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

public interface MetadataListener {
    void onMetadata(List<Metadata.Entry> entries);
}
