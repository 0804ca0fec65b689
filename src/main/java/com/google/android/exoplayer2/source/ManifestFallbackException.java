package com.google.android.exoplayer2.source;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Thrown when resolving, parsing or restarting fails during a manifest fallback.
 */
public final class ManifestFallbackException extends IOException {
    /**
     * Stage in which the failure occurred.
     */
    public final Type type;
    /**
     * The manifest URL, if known.
     */
    @Nullable
    public final String manifestUrl;

    /**
     * Stage the failure happened in, kept in type so callers can tell resolving, parsing and
     * restart failures apart.
     */
    public enum Type {
        Resolving,
        Parsing,
        Restarting
    }

    /**
     * For failures where the manifest URL is unknown; manifestUrl is then null.
     */
    public ManifestFallbackException(String message, Throwable cause, Type type) {
        this(message, cause, type, null);
    }

    public ManifestFallbackException(String message, Throwable cause, Type type, @Nullable String manifestUrl) {
        super(message, cause);
        this.type = type;
        this.manifestUrl = manifestUrl;
    }
}
