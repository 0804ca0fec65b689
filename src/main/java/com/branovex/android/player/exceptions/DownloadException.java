package com.branovex.android.player.exceptions;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.utils.TrackTypeUtils;
import com.branovex.utils.Validate;
import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;

/**
 * IOException carrying the track type, HTTP status and URI of a failed load. -1 marks an unknown
 * track type or status.
 */
public class DownloadException extends IOException {

    private final int trackType;
    private final String customMessage;
    private final Uri uri;
    private final int statusCode;

    /**
     * Creates a new DownloadException based on relevant properties
     *
     * @param trackType the track type
     */
    public DownloadException(int trackType, String customMessage, Uri uri, int statusCode, @NonNull Throwable source) {
        // Reuses the source's message and stack trace, so the trace points to where the source was
        // thrown, not to where this wrapper was built.
        super(source.getMessage(), source);
        setStackTrace(source.getStackTrace());
        this.trackType = trackType;
        this.customMessage = customMessage;
        this.uri = uri;
        this.statusCode = statusCode;
    }

    /**
     * Creates a new DownloadException based on a throwable and track type
     */
    @NonNull
    public static DownloadException create(int trackType, @NonNull Throwable throwable) {
        // Status, URI and custom message are filled only when an InvalidResponseCodeException is
        // found. Otherwise the status is -1 and the source message is used.
        HttpDataSource.InvalidResponseCodeException httpDataSourceEx = Validate.findCause(throwable, HttpDataSource.InvalidResponseCodeException.class);
        if (httpDataSourceEx != null) {
            DataSpec dataSpec = httpDataSourceEx.dataSpec;
            Uri uri = dataSpec != null ? dataSpec.uri : null;
            // With no dataSpec the URI is null, and the message reads "... for uri null".
            return new DownloadException(trackType, "Response code " + httpDataSourceEx.responseCode + " for uri " + uri, uri, httpDataSourceEx.responseCode, throwable);
        }
        return new DownloadException(trackType, null, null, -1, throwable);
    }

    /**
     * Creates a new DownloadException from a throwable
     * @param throwable the throwable source
     * @return a DownloadException instance
     */
    @NonNull
    public static DownloadException fromThrowable(@NonNull Throwable throwable) {
        // The track type comes from a RendererStreamException through TrackTypeUtils when one is
        // found. Otherwise it is -1.
        BaseRenderer.RendererStreamException streamEx = Validate.findCause(throwable, BaseRenderer.RendererStreamException.class);
        if (streamEx != null) {
            return create(TrackTypeUtils.toTrackType(streamEx.trackType), throwable);
        } else {
            return create(-1, throwable);
        }
    }

    /**
     * The Http status code.
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * The track type.
     */
    public int getTrackType() {
        return trackType;
    }

    /**
     * Returns a custom message or the super type's message.
     */
    @Override
    public String getMessage() {
        if (this.customMessage != null) {
            return this.customMessage;
        }
        return super.getMessage();
    }

    /**
     * returns the uri associated with this error
     */
    @Nullable
    public Uri getUri() {
        return uri;
    }

}
