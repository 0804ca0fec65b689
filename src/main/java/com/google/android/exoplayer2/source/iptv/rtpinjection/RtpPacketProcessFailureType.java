/*
 * Lists the reasons RtpPacketBuilder.parsePacket stops early, each sent through
 * RtpPacketAnalyticsController when a datagram is rejected.
 */
package com.google.android.exoplayer2.source.iptv.rtpinjection;

public enum RtpPacketProcessFailureType {
	BAD_RTP_VERSION, PACKET_LENGTH_TOO_SHORT, PACKET_LENGTH_WITH_EXTENSION_TOO_SHORT;
}
