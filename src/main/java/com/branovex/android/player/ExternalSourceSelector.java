/*
 * Declares callbacks that pick a replacement source after a load error or a new URL, plus a
 * SourceData value that converts to ExoPlayer's SourceErrorListener form.
 */
package com.branovex.android.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExternalSourceSelector {
    @Nullable
    SourceData handleSourceError(@NonNull String failedSourceUrl, @NonNull Exception exception);

    @Nullable
    PlayerConfig handleConfigUpdate(@NonNull String newSourceUrl, @NonNull PlayerConfig currentConfig);

    enum SwitchType {
        Auto,
        Restart
    }

    class SourceData {
        @NonNull
        public SwitchType switchType;
        @NonNull
        public String url;

        @NonNull
        public MediaSource.SourceErrorListener.SourceData toSourceErrorData() {
            // Restart maps to a restart switch; Auto, like any other value, uses the constructor
            // that takes only the URL.
            if (switchType == SwitchType.Restart) {
                return new MediaSource.SourceErrorListener.SourceData(MediaSource.SourceErrorListener.SwitchType.Restart, url);
            } else {
                return new MediaSource.SourceErrorListener.SourceData(url);
            }
        }
    }
}
