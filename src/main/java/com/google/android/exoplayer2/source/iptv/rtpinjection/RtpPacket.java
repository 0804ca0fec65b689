/*
 * Parses raw RTP datagrams and wraps the sequence number and payload, tagged with a
 * caller-supplied cycle, in an RtpPacket. A builder is created with an analytics event dispatcher,
 * a failure controller and a source URI. parsePacket fills the builder's fields from one datagram
 * and returns the builder, and buildPacket then copies the sequence number and payload reference
 * into a new packet. A rejected datagram leaves an empty payload and is reported both as a text
 * event and as a typed RtpPacketAnalyticsController failure.
 */
package com.google.android.exoplayer2.source.iptv.rtpinjection;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.analytics.IptvAnalyticsListener;

/**
 * RTP Packet, built through {@link RtpPacketBuilder}
 * 
 * packets Fields that appear in the RTP packet are: the version number (V): 2
 * bits padding (P): 1 bit extension (X): 1 bit CSRC count (CC): 4 bits marker
 * (M): 1 bit payload type (PT): 7 bits sequence number: 16 bits timestamp: 32
 * bits SSRC: 32 bits CSRC list: 0 to 15 items, 32 bits each
 * 
 */
@SuppressWarnings("unused")
public class RtpPacket {

	@NonNull
	public long cycle;

	@NonNull
	public int sequenceNumber;

	@NonNull
	public byte[] payload;

	public static class RtpPacketBuilder {
		public String tag = RtpPacketBuilder.class.getSimpleName();
		public boolean hasPadding;
		public boolean hasExtension;
		public long[] csrcs;
		public byte[] payload;
		public byte[] extensionData;

		public int paddingByte = 0;
		public int headerLength = 0;
		public int csrcLength = 0;
		public int extensionLength = 0;
		public int payloadOffset = 0;
		public int paddingLength = 0;

		public int version = -1;
		public int csrcCount = 0;
		public int sequenceNumber;
		public int payloadLength = 0;

		public RtpPacketAnalyticsController analyticsController;
		public IptvAnalyticsListener.EventDispatcher analyticsDispatcher;
		/**
		 * Static, so each new builder overwrites the URI that every builder reports in
		 * reportFailure.
		 */
		public static Uri sourceUri;

		public RtpPacketBuilder(IptvAnalyticsListener.EventDispatcher eventDispatcher, RtpPacketAnalyticsController analyticsController, Uri sourceUri) {
			this.analyticsDispatcher = eventDispatcher;
			this.analyticsController = analyticsController;
			RtpPacketBuilder.sourceUri = sourceUri;

			paddingByte = 0;
			headerLength = 0;
			csrcLength = 0;
			extensionLength = 0;
			payloadOffset = 0;
			paddingLength = 0;

			version = 0;
			csrcCount = 0;
			sequenceNumber = -1;
			hasPadding = false;
			hasExtension = false;
			payloadLength = 0;
		}

		/**
		 * Builds the RtpPacket from the parsed data with the given cycle
		 */
		public RtpPacket buildPacket(Long cycle) {
			// cycle is unboxed, so a null argument throws NullPointerException; the packet shares
			// the builder's current payload array.
			return new RtpPacket(this, cycle);
		}

		public RtpPacketBuilder parsePacket(byte[] bytes, int packetLength) {
			// Top two bits of byte 0; for example 0x80 gives version 2, with padding, extension
			// and CSRC count all 0.
			version = (bytes[0] & 0xC0) >> 6;
			if (2 != version) {
				reportFailure("RTP_Version Unknown");
				analyticsController.dispatchRtpPacketProcessFailure(RtpPacketProcessFailureType.BAD_RTP_VERSION);
				if (DebugConfig.enabled) {
					Log.w(tag, "RTP_Version Unknown " + version);
				}
				// Each failure path returns early with an empty payload and leaves sequenceNumber
				// at its prior value, so buildPacket still works but yields a zero-length payload.
				payload = new byte[] {};
				return this;
			}

			hasPadding = ((bytes[0] & 0x20) >> 5) == 1;
			hasExtension = ((bytes[0] & 0x10) >> 4) == 1;

			csrcCount = (bytes[0] & 0x0F);
			csrcLength = csrcCount * 4;
			// Fixed 12-byte RTP header followed by the CSRC list
			headerLength += 12 + csrcLength;

			int marker = (bytes[1] & 0x80) >> 7;
			int payloadType = (bytes[1] & 0x7F);
			// Payload types 14 and 32 carry an additional 4-byte payload header
			if (14 == payloadType || 32 == payloadType) {
				headerLength += 4;
			}
			payloadOffset += headerLength;

			if (hasPadding) {
				// Last byte of the packet holds the padding length
				paddingByte = bytes[packetLength - 1] & 0xFF;
				paddingLength += paddingByte;
			}

			// Rejects packets too short for the header plus the declared padding; for example CC=2
			// needs at least 12+8 = 20 bytes before padding.
			if (packetLength < payloadOffset + paddingLength) {
				if (DebugConfig.enabled) {
					Log.w(tag, "RTP_packetLength too short");
				}
				reportFailure("RTP_packetLength too short");
				analyticsController.dispatchRtpPacketProcessFailure(RtpPacketProcessFailureType.PACKET_LENGTH_TOO_SHORT);
				payload = new byte[] {};
				return this;
			}

			if (hasExtension) {
				// Makes sure the 4-byte extension header is present before its length field, bytes
				// 2 and 3 of that header, is read.
				if (packetLength < 12 + csrcLength + 4) {
					reportFailure("RTP_packetLength with extension too short");
					analyticsController.dispatchRtpPacketProcessFailure(RtpPacketProcessFailureType.PACKET_LENGTH_WITH_EXTENSION_TOO_SHORT);
					if (DebugConfig.enabled) {
						Log.w(tag, "RTP_packetLength with extension too short");
					}
					payload = new byte[] {};
					return this;
				}

				// Extension length field counts 32-bit words, plus the 4-byte extension header
				extensionLength = ((bytes[12 + csrcLength + 2] & 0x000000FF) << 8 | (bytes[12 + csrcLength + 3] & 0x000000FF)) * 4 + 4;
				// For example, a length field of 3 skips 3*4+4 = 16 bytes after the CSRC list.
				payloadOffset += extensionLength;

				if (packetLength < payloadOffset + paddingLength) {
					reportFailure("RTP_packetLength with extension too short");
					analyticsController.dispatchRtpPacketProcessFailure(RtpPacketProcessFailureType.PACKET_LENGTH_WITH_EXTENSION_TOO_SHORT);
					if (DebugConfig.enabled) {
						Log.w(tag, "RTP_packetLength with extension too short");
					}
					payload = new byte[] {};
					return this;
				}
			}

			// Big-endian 16-bit value from 0 to 65535; masking with 0xFF stops negative bytes from
			// sign-extending.
			sequenceNumber = (bytes[2] & 0x000000FF) << 8 | (bytes[3] & 0x000000FF);

			int timestampFirstByte = bytes[4];
			int timestampSecondByte = bytes[5];
			int timestampThirdByte = bytes[6];
			int timestampFourthByte = bytes[7];

			int ssrcFirstByte = bytes[8];
			int ssrcSecondByte = bytes[9];
			int ssrcThirdByte = bytes[10];
			int ssrcLastByte = bytes[11];

			int csrcIndexOffset = 12;
			if (csrcCount > 0) {
				csrcs = new long[csrcCount];
				for (int i = 0; i < csrcCount; ++i, csrcIndexOffset += 4) {
					// Each CSRC is four big-endian bytes, read in turn from offset 12.
					csrcs[i] = (bytes[csrcIndexOffset] & 0x000000FF) << 24 | (bytes[csrcIndexOffset + 1] & 0x000000FF) << 16 | (bytes[csrcIndexOffset + 2] & 0x000000FF) << 8 | (bytes[csrcIndexOffset + 3] & 0x000000FF);
				}
			} else {
				csrcs = new long[] {};
			}

			// Zero-length without an extension; otherwise it holds the extension header and data,
			// copied from just after the CSRC list.
			extensionData = new byte[extensionLength];
			if (hasExtension) {
				System.arraycopy(bytes, 12 + csrcLength, extensionData, 0, extensionLength);
			}

			// The payload runs from payloadOffset to packetLength; a 200-byte packet with a bare
			// 12-byte header yields 188 bytes.
			payloadLength = packetLength - payloadOffset;
			payload = new byte[payloadLength];
			System.arraycopy(bytes, payloadOffset, payload, 0, payloadLength);

			return this;
		}

		public int currentSequenceNumber() {
			// Stays -1 until a parse reaches the sequence field, because every earlier failure
			// returns first.
			if (sequenceNumber < 0 && DebugConfig.enabled) {
				Log.w(tag, "sequenceNumber shall be initialized with processPayload");
			}
			return sequenceNumber;
		}

		public final void reportFailure(String message) {
			// Only the text event goes here; the typed failure is sent separately through
			// analyticsController.
			if (analyticsDispatcher != null) {
				analyticsDispatcher.rtpPacketFailure(message, sourceUri);
			}
		}
	}

	public RtpPacket(@NonNull RtpPacketBuilder rtpPacketBuilder, @NonNull long cycle) {
		this.cycle = cycle;
		this.sequenceNumber = rtpPacketBuilder.sequenceNumber;
		// Takes the builder's array reference; the next parsePacket allocates a new array, so this
		// packet's payload is not overwritten.
		this.payload = rtpPacketBuilder.payload;
	}

	public long getCycle() {
		return cycle;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public byte[] getPayload() {
		return payload;
	}

	public int getPayloadLength() {
		// Zero for packets built after a failed parse.
		return payload.length;
	}

	@Override
	public String toString() {
		return "RtpPacket{cycle=" + cycle + ", sequenceNumber=" + sequenceNumber + ", payLoad=" + payload.length + "}";
	}

}
