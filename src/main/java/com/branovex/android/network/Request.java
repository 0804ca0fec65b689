package com.branovex.android.network;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Represents an http request.
 */
public class Request {
    /**
     * Source-only marker for request type ints; it is not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestType {
    }

    public final int type;
    @NonNull
    public final Map<String, String> headers;
    @NonNull
    public Uri uri;
    @Nullable
    public byte[] body;

    public Request(@RequestType int type, @NonNull Uri uri, @Nullable Map<String, String> extraHeaders) {
        this(type, uri, extraHeaders, null);
    }

    /**
     * uri must be non-null or NullPointerException is thrown. Headers are copied into a new
     * HashMap, with null giving an empty one, so later edits to extraHeaders do not affect this
     * request. body is stored without a copy.
     */
    public Request(@RequestType int type, @NonNull Uri uri, @Nullable Map<String, String> extraHeaders, @Nullable byte[] body) {
        this.type = type;
        this.body = body;
        Objects.requireNonNull(uri, "Null Uri not permitted");
        Map<String, String> headers = extraHeaders == null ? new HashMap<>() : extraHeaders;
        this.headers = new HashMap<>(headers);
        this.uri = uri;
    }

    @Nullable
    public byte[] getBody() {
        return body;
    }

    /**
     * Sets new URI for the request.
     *
     * @param uri the overriding URI; Cannot be null.
     */
    public void setUri(@NonNull Uri uri) {
        Objects.requireNonNull(uri, "Null URI is not permitted");
        this.uri = uri;
    }

    /**
     * Returns the request URI.
     *
     * @return overridden URI or original URI when no overriding was done.
     */
    @NonNull
    public Uri getUri() {
        return this.uri;
    }
}
