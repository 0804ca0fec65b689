/*
 * Holds one global, mutable flag that the classes here check before writing debug or warning logs;
 * false by default.
 */
package com.google.android.exoplayer2.source.iptv.rtpinjection;

public class DebugConfig {
	public static boolean enabled = false;
}
