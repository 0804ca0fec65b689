package com.branovex.sdk;

public final class BuildConfig {
}
