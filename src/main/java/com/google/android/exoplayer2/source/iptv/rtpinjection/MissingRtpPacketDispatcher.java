/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.google.android.exoplayer2.source.iptv.rtpinjection;

public class MissingRtpPacketDispatcher {
}
