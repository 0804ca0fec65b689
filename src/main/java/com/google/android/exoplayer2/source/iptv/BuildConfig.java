package com.google.android.exoplayer2.source.iptv;

public final class BuildConfig {
}
