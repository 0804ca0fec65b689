package com.branovex.sdk.thumbs;

public final class BuildConfig {
}
