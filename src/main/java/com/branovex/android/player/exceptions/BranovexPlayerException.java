/*
 * Player error that carries a severity, a type code, an optional explicit cause text and a Bundle
 * of extra data. All constructors funnel into the six-argument one, which writes the severity name
 * and the type code into the bundle, so every instance has those two keys. getCauseMessage picks
 * the text shown after the message, toString combines the message, that text and the bundle, and
 * logError writes toString at a level chosen by severity. Download failures are converted through
 * fromDownloadException, which adds the HTTP code, URL and track type to the bundle.
 */
package com.branovex.android.player.exceptions;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.utils.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BranovexPlayerException extends Exception {

    /**
     * Severity levels; severityToString names them and logError picks its log level from them.
     */
    public static final int SEVERITY_INFO = 0;
    public static final int SEVERITY_WARNING = 1;
    public static final int SEVERITY_ERROR = 2;

    /**
     * Source-retained IntDef: lint checks callers, but any int is accepted at run time, and values
     * outside the set print as UNKNOWN.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SEVERITY_INFO, SEVERITY_WARNING, SEVERITY_ERROR})
    public @interface Severity {
    }

    /**
     * Type codes are stored in the bundle under the key code and named by typeToString; the
     * numbering has gaps at 24, 33 and 34.
     */
    public static final int TYPE_AUDIO_TRACK_INIT_ERROR = 1;
    public static final int TYPE_AUDIO_DECODER_INIT_ERROR = 2;
    public static final int TYPE_AUDIO_WRITE_ERROR = 3;
    public static final int TYPE_AUDIO_DECRYPTION_ERROR = 4;
    public static final int TYPE_VIDEO_DECODER_INIT_ERROR = 5;
    public static final int TYPE_VIDEO_DECRYPTION_ERROR = 6;
    public static final int TYPE_MANIFEST_LOADING_FAILED = 7;
    public static final int TYPE_INITIALIZATION_ERROR = 8;
    public static final int TYPE_NO_RENDERER_ERROR = 9;
    public static final int TYPE_NO_PLAYABLE_CONTENT = 10;
    public static final int TYPE_PLAYER_ERROR = 11;
    public static final int TYPE_API_MISPATCH = 12;
    public static final int TYPE_UNSUPPORTED_DRM = 13;
    public static final int TYPE_NOT_INITIALIZED = 14;
    public static final int TYPE_DRMTODAY_ERROR = 15;
    public static final int TYPE_DOWNLOAD_ERROR = 16;
    public static final int TYPE_DISPLAY_ERROR = 17;
    public static final int TYPE_KEY_EXPIRED_ERROR = 18;
    public static final int TYPE_DRM_KEY_DOWNLOAD_ERROR = 19;
    public static final int TYPE_CONNECTIVITY_LOST = 20;
    public static final int TYPE_CONNECTIVITY_GAINED = 21;
    public static final int TYPE_BEHIND_LIVE_WINDOW = 22;
    public static final int TYPE_INVALID_LICENSE = 23;
    public static final int TYPE_DRM_ERROR = 25;
    public static final int TYPE_AUDIO_UNSUPPORTED = 26;
    public static final int TYPE_VIDEO_UNSUPPORTED = 27;
    public static final int TYPE_TEXT_UNSUPPORTED = 28;
    public static final int TYPE_USER_ID_NOT_PROVIDED = 29;
    public static final int TYPE_MANIFEST_PARSING_FAILED = 30;
    public static final int TYPE_AD_REQUEST_UNSUPPORTED = 31;
    public static final int TYPE_DRM_PROVISION_ERROR = 32;
    public static final int TYPE_HDCP_CONNECTION_WARNING = 35;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_AUDIO_TRACK_INIT_ERROR, TYPE_AUDIO_DECODER_INIT_ERROR, TYPE_AUDIO_WRITE_ERROR, TYPE_AUDIO_DECRYPTION_ERROR, TYPE_VIDEO_DECODER_INIT_ERROR,
            TYPE_VIDEO_DECRYPTION_ERROR, TYPE_MANIFEST_LOADING_FAILED, TYPE_INITIALIZATION_ERROR, TYPE_NO_RENDERER_ERROR,
            TYPE_NO_PLAYABLE_CONTENT, TYPE_PLAYER_ERROR, TYPE_API_MISPATCH, TYPE_UNSUPPORTED_DRM, TYPE_NOT_INITIALIZED, TYPE_DRMTODAY_ERROR,
            TYPE_DOWNLOAD_ERROR, TYPE_DISPLAY_ERROR, TYPE_KEY_EXPIRED_ERROR, TYPE_DRM_KEY_DOWNLOAD_ERROR, TYPE_CONNECTIVITY_LOST, TYPE_CONNECTIVITY_GAINED, TYPE_BEHIND_LIVE_WINDOW, TYPE_INVALID_LICENSE, TYPE_DRM_ERROR, TYPE_AUDIO_UNSUPPORTED, TYPE_VIDEO_UNSUPPORTED, TYPE_TEXT_UNSUPPORTED, TYPE_USER_ID_NOT_PROVIDED, TYPE_MANIFEST_PARSING_FAILED, TYPE_AD_REQUEST_UNSUPPORTED, TYPE_DRM_PROVISION_ERROR,TYPE_HDCP_CONNECTION_WARNING})
    public @interface Type {
    }

    @Severity
    private final int severity;
    @Type
    private final int type;
    /**
     * When set, getCauseMessage returns it instead of walking the cause chain.
     */
    @Nullable
    private final String explicitCauseMessage;

    /**
     * Never null: it is created empty when the caller passes none, and it always holds the
     * severity and code keys.
     */
    @NonNull
    private final Bundle errorData;

    /**
     * Shorthand for an exception with no cause, no explicit cause text and a fresh data bundle.
     */
    public BranovexPlayerException(@Severity int severity,
                                      @Type int type, @Nullable String message) {
        this(severity, type, message, (Throwable) null);
    }

    public BranovexPlayerException(@Severity int severity, @Type int type,
                                      @Nullable String message,
                                      @Nullable Throwable cause) {
        this(severity, type, message, cause, null);
    }

    public BranovexPlayerException(@Severity int severity, @Type int type,
                                      @Nullable String message,
                                      @Nullable Throwable cause,
                                      @Nullable String explicitCauseMessage) {
        this(severity, type, message, cause, explicitCauseMessage, null);
    }

    /**
     * The caller's bundle is kept and written into, not copied, so any severity or code keys it
     * already has are overwritten; its other keys stay and appear in toString and getErrorData.
     */
    public BranovexPlayerException(@Severity int severity, @Type int type,
                                      @Nullable String message,
                                      @Nullable Throwable cause,
                                      @Nullable String explicitCauseMessage,
                                      @Nullable Bundle errorData) {
        super(message, cause);
        this.severity = severity;
        this.type = type;
        this.explicitCauseMessage = explicitCauseMessage;
        errorData = errorData != null ? errorData : new Bundle();
        errorData.putString("severity", severityToString(severity));
        errorData.putInt("code", type);
        this.errorData = errorData;
    }

    /**
     * Creates a download error from the given DownloadException.
     *
     * @param exception the failed download
     * @return the BranovexPlayerException
     */
    public static BranovexPlayerException fromDownloadException(@NonNull DownloadException exception) {
        // httpCode is -1 when DownloadException found no HTTP response-code error in its chain,
        // and url is null when no URI was known. For a 404 on a video request, the bundle gets
        // httpCode 404, the URL and the trackType, and then severity ERROR and code 16 from the
        // constructor.
        final Bundle data = new Bundle();
        final Uri uri = exception.getUri();
        data.putInt("httpCode", exception.getStatusCode());
        data.putString("url", uri != null ? uri.toString() : null);
        int trackType = exception.getTrackType();
        data.putInt("trackType", trackType);
        return new BranovexPlayerException(BranovexPlayerException.SEVERITY_ERROR, BranovexPlayerException.TYPE_DOWNLOAD_ERROR, "Download error", exception, null, data);
    }

    @Severity
    public int getSeverity() {
        return severity;
    }

    /**
     * Warnings go to the warn level; error and unrecognized severities are logged at error level
     * and again at debug level with the cause attached for its stack trace.
     */
    public void logError() {
        switch (severity) {
            case SEVERITY_INFO:
                Log.error("BranovexPlayerException", toString());
                break;
            case SEVERITY_WARNING:
                Log.warn("BranovexPlayerException", toString());
                break;
            case SEVERITY_ERROR:
                Log.error("BranovexPlayerException", toString());
                Log.debug("BranovexPlayerException", toString(), getCause());
                break;
            default:
                Log.error("BranovexPlayerException", toString());
                Log.debug("BranovexPlayerException", toString(), getCause());
                break;
        }
    }

    /**
     * Explicit text wins. Otherwise the message of the deepest cause, the one with no cause of its
     * own, is used: an exception caused by a DownloadException that was caused by an IOException
     * with the message timeout returns timeout. If that deepest message is null, the loop runs off
     * the end of the chain and the exception's own message is returned, which may also be null.
     */
    public String getCauseMessage() {
        if (this.explicitCauseMessage != null) {
            return this.explicitCauseMessage;
        }
        Throwable cause = this;
        while (cause != null) {
            if (cause.getCause() == null) {
                String message = cause.getMessage();
                if (message != null) {
                    return message;
                }
            }
            cause = cause.getCause();
        }
        return getMessage();
    }

    /**
     * Callers get a separate Bundle, so adding or removing keys on it leaves this exception's data
     * unchanged.
     */
    @NonNull
    public Bundle getErrorData() {
        // Create a copy of this bundle
        return new Bundle(errorData);
    }

    @Override
    public String toString() {
        String message = getMessage();
        String causeSummary = getCauseMessage();
        // The cause text is dropped when it equals the message, which happens when there is no
        // cause and no explicit text, so the message is not printed twice.
        if (message != null && causeSummary != null) {
            if (message.equals(causeSummary)) {
                causeSummary = null;
            }
        }
        // Example: severity ERROR, type 16, message Download error and cause text timeout give
        // [ERROR] [DOWNLOAD_ERROR] Download error: timeout, followed by the bundle; with a null
        // message the colon is left out.
        return "[" + severityToString(severity) + "] [" + typeToString(type) + "] " + (message != null ? message : "") + (causeSummary != null ? ((message != null ? ": " : "") + causeSummary) : "") + " " + this.errorData;
    }

    /**
     * Any value outside the three constants yields UNKNOWN.
     */
    public static String severityToString(@Severity int severity) {
        switch (severity) {
            case SEVERITY_INFO:
                return "INFO";
            case SEVERITY_WARNING:
                return "WARNING";
            case SEVERITY_ERROR:
                return "ERROR";
        }
        return "UNKNOWN";
    }

    /**
     * Codes with no case, such as 0 or 24, yield UNKNOWN; the strings come back exactly as
     * written, some with a TYPE_ prefix and some without.
     */
    public static String typeToString(@Type int type) {
        switch (type) {
            case TYPE_AUDIO_TRACK_INIT_ERROR:
                return "AUDIO_TRACK_INIT";
            case TYPE_AUDIO_DECODER_INIT_ERROR:
                return "AUDIO_DECODER_INIT";
            case TYPE_AUDIO_DECRYPTION_ERROR:
                return "AUDIO_DECRYPTION";
            case TYPE_AUDIO_WRITE_ERROR:
                return "AUDIO_WRITE";
            case TYPE_VIDEO_DECODER_INIT_ERROR:
                return "VIDEO_DECODER_INIT";
            case TYPE_VIDEO_DECRYPTION_ERROR:
                return "VIDEO_DECRYPTION";
            case TYPE_MANIFEST_LOADING_FAILED:
                return "MANIFEST_LOADING_FAILED";
            case TYPE_INITIALIZATION_ERROR:
                return "INIT_ERROR";
            case TYPE_NO_RENDERER_ERROR:
                return "NO_RENDERER";
            case TYPE_NO_PLAYABLE_CONTENT:
                return "NO_PLAYABLE_CONTENT";
            case TYPE_PLAYER_ERROR:
                return "PLAYER_ERROR";
            case TYPE_API_MISPATCH:
                return "API_MISPATCH";
            case TYPE_UNSUPPORTED_DRM:
                return "UNSUPPORTED_DRM";
            case TYPE_NOT_INITIALIZED:
                return "NOT_INITIALIZED";
            case TYPE_DRMTODAY_ERROR:
                return "DRMTODAY_ERROR";
            case TYPE_DOWNLOAD_ERROR:
                return "DOWNLOAD_ERROR";
            case TYPE_DISPLAY_ERROR:
                return "DISPLAY_ERROR";
            case TYPE_KEY_EXPIRED_ERROR:
                return "KEY_EXPIRED";
            case TYPE_DRM_KEY_DOWNLOAD_ERROR:
                return "TYPE_DRM_KEY_DOWNLOAD_ERROR";
            case TYPE_CONNECTIVITY_LOST:
                return "CONNECTIVITY_LOST";
            case TYPE_CONNECTIVITY_GAINED:
                return "CONNECTIVITY_GAINED";
            case TYPE_BEHIND_LIVE_WINDOW:
                return "BEHIND_LIVE_WINDOW";
            case TYPE_INVALID_LICENSE:
                return "INVALID_LICENSE";
            case TYPE_DRM_ERROR:
                return "DRM_ERROR";
            case TYPE_AUDIO_UNSUPPORTED:
                return "TYPE_AUDIO_UNSUPPORTED";
            case TYPE_VIDEO_UNSUPPORTED:
                return "TYPE_VIDEO_UNSUPPORTED";
            case TYPE_TEXT_UNSUPPORTED:
                return "TYPE_TEXT_UNSUPPORTED";
            case TYPE_USER_ID_NOT_PROVIDED:
                return "TYPE_USER_ID_NOT_PROVIDED";
            case TYPE_MANIFEST_PARSING_FAILED:
                return "TYPE_MANIFEST_PARSING_FAILED";
            case TYPE_AD_REQUEST_UNSUPPORTED:
                return "TYPE_AD_REQUEST_UNSUPPORTED";
            case TYPE_DRM_PROVISION_ERROR:
                return "TYPE_DRM_PROVISION_ERROR";
            case TYPE_HDCP_CONNECTION_WARNING:
                return "TYPE_HDCP_CONNECTION_WARNING";
        }
        return "UNKNOWN";
    }
}
