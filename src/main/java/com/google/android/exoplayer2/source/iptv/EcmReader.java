/*
 * Extracts the section payload of an ECM table from a transport packet, reading its 4-byte header
 * through a reused bit buffer.
 */
package com.google.android.exoplayer2.source.iptv;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class EcmReader {
    public final ParsableBitArray bitArray;
    public int headerLength;

    public EcmReader() {
        headerLength = 4;
        bitArray = new ParsableBitArray(new byte[4]);
    }

    /**
     * Example: header bytes 00 80 B0 20 give table id 0x80 and 12-bit length 32, so the next 32
     * bytes are returned; any other table id returns null.
     */
    public byte[] readEcmPayload(ParsableByteArray packetBuffer) throws ParserException {
        packetBuffer.readBytes(bitArray, 4);
        bitArray.skipBits(8);
        int tableId = bitArray.readBits(8);
        bitArray.skipBits(4);
        int ecmPayloadLength = bitArray.readBits(12);

        byte[] ecmPayload = null;
        if (tableId == 0x80 || tableId == 0x81) {
            // A length past the remaining bytes throws rather than reading beyond the packet.
            if (ecmPayloadLength > packetBuffer.bytesLeft()) {
                throw new ParserException("ECM section length exceeds packet data: " + ecmPayloadLength);
            }
            ecmPayload = new byte[ecmPayloadLength];
            packetBuffer.readBytes(ecmPayload, 0, ecmPayloadLength);
        }
        return ecmPayload;
    }
}
