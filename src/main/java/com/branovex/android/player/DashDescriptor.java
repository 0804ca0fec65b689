/*
 * Immutable DASH descriptor holding a required scheme id URI plus an optional value and id,
 * exposed through plain getters.
 */
package com.branovex.android.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DashDescriptor {
    /**
     * SOURCE retention keeps this annotation out of compiled classes; it only tags the int
     * parameter in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DescriptorType {}

    @NonNull
    public final String schemeIdUri;
    @Nullable
    public final String value;
    @Nullable
    public final String id;

    public DashDescriptor(@DescriptorType int type, @NonNull String schemeIdUri, @Nullable String value, @Nullable String id) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.id = id;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @NonNull
    public String getSchemeIdUri() {
        return schemeIdUri;
    }

    @Nullable
    public String getValue() {
        return value;
    }
}
