package com.branovex.android.player;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.Format;

/**
 * Implementations supply speed, enablement and support answers. Indices name a renderer first,
 * then a group within it. getFormatSupport works on a format alone, without any index.
 */
public abstract class TrackTypeProvider {

    /**
     * Function resolves speed for given renderer.
     *
     * @param type type of renderer.
     * @return speed factor.
     */
    public abstract float getSpeed(int type);

    /**
     * Function resolves whether subclass has a specified track enabled for rendering.
     *
     * @param rendererIndex the renderer index.
     * @param groupIndex    the group index within the renderer.
     * @return true if enabled.
     */
    public abstract boolean isTrackEnabled(int rendererIndex, int groupIndex);

    /**
     * Function returns level of support for given format.
     *
     * @param format exoplayer format.
     * @return constant describing track support.
     */
    public abstract int getFormatSupport(@NonNull Format format);

    /**
     * Checks the support level of a track in group.
     *
     * @param rendererIndex the index of the renderer.
     * @param groupIndex    the index of a group within the renderer.
     * @return constant describing the support level.
     */
    public abstract int getTrackSupport(int rendererIndex, int groupIndex);

}
