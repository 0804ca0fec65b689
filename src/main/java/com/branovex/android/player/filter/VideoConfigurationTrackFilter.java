/*
 * Checks the format at index 0 against the ads or the content VideoFilterConfiguration, chosen by
 * the format's isAds. Frame rate, bitrate, width, height and pixel count are tested in that order.
 * The first value out of range adds one flag and ends the check, so this filter leaves at most one
 * flag on a format. A field equal to -1, ExoPlayer's marker for an unknown value, skips its test.
 */
package com.branovex.android.player.filter;

import androidx.annotation.NonNull;

import com.branovex.android.player.VideoFilterConfiguration;
import com.google.android.exoplayer2.Format;

/**
 * Filters video formats against the content or the ads video filter configuration.
 *
 */
public class VideoConfigurationTrackFilter implements TrackFilter {

    public VideoFilterConfiguration adsConfiguration;
    public VideoFilterConfiguration contentConfiguration;

    public VideoConfigurationTrackFilter(VideoFilterConfiguration contentConfiguration, VideoFilterConfiguration adsConfiguration) {
        this.contentConfiguration = contentConfiguration;
        this.adsConfiguration = adsConfiguration;
    }

    @Override
    public void filter(@NonNull FilterFormat format) {
        // Formats at any other index are left unmarked by this filter.
        if (format.getIndex() != 0) {
            return;
        }
        final VideoFilterConfiguration configuration = format.isAds() ? adsConfiguration : contentConfiguration;
        // A missing configuration for the chosen kind means nothing is filtered; unlike
        // getConfiguration, this does not fall back to the content configuration.
        if (configuration == null) {
            return;
        }
        final Format baseFormat = format.getFormat();
        // Example: a frame rate of 60 with maxAlpha 30 adds flag 32 and returns, so the bitrate
        // and size checks never run.
        if (baseFormat.frameRate != -1.0F && (baseFormat.frameRate < configuration.minAlpha || baseFormat.frameRate > configuration.maxAlpha)) {
            format.addFlag(32);
            return;
        }
        if (baseFormat.bitrate != -1 && (baseFormat.bitrate < configuration.minPosition || baseFormat.bitrate > configuration.maxPosition)) {
            format.addFlag(64);
            return;
        }
        // When enabled is true only the minimum applies; maxWidth here, and maxHeight below, are
        // checked only when it is false.
        if (baseFormat.width != -1 && (baseFormat.width < configuration.minWidth || (!configuration.enabled && baseFormat.width > configuration.maxWidth))) {
            format.addFlag(128);
            return;
        }
        if (baseFormat.height != -1 && (baseFormat.height < configuration.minHeight || (!configuration.enabled && baseFormat.height > configuration.maxHeight))) {
            format.addFlag(256);
            return;
        }

        // Holds width times height, e.g. 2073600 for 1920 by 1080, or -1 when either dimension is
        // unknown.
        final int bitrate = baseFormat.getPixelCount();
        if (bitrate != -1) {
            if (bitrate < configuration.minSize || bitrate > configuration.maxSize) {
                format.addFlag(512);
            }
        }
    }

    @SuppressWarnings("unused")
    public VideoFilterConfiguration getConfiguration(boolean ads) {
        // Falls back to the content configuration when no ads configuration is set, and the result
        // can still be null.
        if (ads && adsConfiguration != null) {
            return adsConfiguration;
        }
        return contentConfiguration;
    }

    @SuppressWarnings("unused")
    public void setAdsConfiguration(VideoFilterConfiguration adsConfiguration) {
        this.adsConfiguration = adsConfiguration;
    }

    @SuppressWarnings("unused")
    public void setContentConfiguration(VideoFilterConfiguration contentConfiguration) {
        this.contentConfiguration = contentConfiguration;
    }

    @SuppressWarnings("unused")
    public VideoFilterConfiguration getAdsConfiguration() {
        return adsConfiguration;
    }

    @SuppressWarnings("unused")
    public VideoFilterConfiguration getContentConfiguration() {
        return contentConfiguration;
    }
}
