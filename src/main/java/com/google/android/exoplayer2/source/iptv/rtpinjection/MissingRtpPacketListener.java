/*
 * Declares a public interface with no methods, so implementing it requires nothing.
 */
package com.google.android.exoplayer2.source.iptv.rtpinjection;

public interface MissingRtpPacketListener {
}
