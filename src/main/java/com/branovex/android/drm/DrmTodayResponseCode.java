package com.branovex.android.drm;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

/**
 * Error code, returned by the REST back end.
 */
public class DrmTodayResponseCode {
    public final int statusCode;
    @Nullable
    public final String statusMessage;

    /**
     * @param statusCode    Numeric status code.
     * @param statusMessage Status as text.
     */
    public DrmTodayResponseCode(final int statusCode, @Nullable final String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    /**
     * Parse a response, returned by the REST back end.
     *
     * @param headers The response header
     * @return Null, if the headers carry no response code,
     * response code object otherwise.
     */
    @Nullable
    public static DrmTodayResponseCode parse(@Nullable final Map<String, List<String>> headers) {
        if (headers == null) {
            return null;
        }
        // Looked up by exact key; only the first value is used and any others are ignored.
        List<String> headerList = headers.get("x-dt-resp-code");
        if (headerList == null || headerList.size() == 0) {
            return null;
        } else {
            String msg = headerList.get(0);
            // -1 marks a value that is not an integer. statusMessage still keeps the raw text, so
            // callers can tell what was sent.
            int code = -1;
            try {
                code = Integer.parseInt(msg);
            } catch (NumberFormatException ignored) {
            }
            return new DrmTodayResponseCode(code, msg);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
    }

}
