/*
 * Holds the body bytes of an http response. The constructor rejects a null uri with a
 * NullPointerException and keeps the data array it is given.
 */
package com.branovex.android.network;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Represents an http response.
 */
public class Response {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ResponseType {
    }

    @Nullable
    public byte[] data;

    public Response(@ResponseType int type, @NonNull Uri uri, @Nullable Map<String, List<String>> extraHeaders, @Nullable byte[] data) {
        this.data = data;
        // A null uri throws here, after data has already been assigned.
        Objects.requireNonNull(uri, "Null Uri not permitted");
        Map<String, List<String>> headers = extraHeaders == null ? new HashMap<>() : extraHeaders;
        headers = new HashMap<>(headers);
    }

    @Nullable
    public byte[] getData() {
        // Returns the stored array itself, so changes through it are seen by this response.
        return data;
    }

}
