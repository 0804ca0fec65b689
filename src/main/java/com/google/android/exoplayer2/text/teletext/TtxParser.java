package com.google.android.exoplayer2.text.teletext;

import com.google.android.exoplayer2.text.Cue;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the teletext page of one magazine and page number from the PES data of a DVB teletext
 * stream (ETSI EN 300 472 data units holding EN 300 706 packets). Rows 1 to 23 of the page are
 * collected; when the next page header of the magazine arrives, the page is complete and its rows
 * that hold text become one cue.
 */
public class TtxParser {

    public static final int DATA_UNIT_TELETEXT = 0x02;
    public static final int DATA_UNIT_SUBTITLE = 0x03;
    public static final int DATA_UNIT_LENGTH = 44;

    /**
     * The teletext type of the descriptor entry (2 subtitles, 5 subtitles for the hearing impaired).
     */
    public final int type;
    /**
     * The page number as two hex digits, tens then units: 0x88 is page x88.
     */
    public final int page;
    /**
     * The magazine, 1 to 8; 0 stands for 8 as in the descriptor.
     */
    public final int magazine;

    public final String[] rows = new String[24];
    public boolean receivingPage;

    public TtxParser(int type, int page, int magazine) {
        this.type = type;
        this.page = page;
        this.magazine = magazine == 0 ? 8 : magazine;
    }

    /**
     * Parses size bytes of PES payload, which starts with the data identifier byte, and returns
     * the cues of the pages completed by it (an empty list if none was).
     */
    public List<Cue> parse(byte[] data, int size) {
        List<Cue> cues = new ArrayList<>();
        int position = 1;
        while (position + 2 <= size) {
            int dataUnitId = data[position] & 0xFF;
            int dataUnitLength = data[position + 1] & 0xFF;
            position += 2;
            if (position + dataUnitLength > size) {
                break;
            }
            if ((dataUnitId == DATA_UNIT_TELETEXT || dataUnitId == DATA_UNIT_SUBTITLE)
                    && dataUnitLength == DATA_UNIT_LENGTH) {
                parsePacket(data, position, cues);
            }
            position += dataUnitLength;
        }
        return cues;
    }

    /**
     * Reads one 44-byte data unit: line offset, framing code, the two packet address bytes and 40
     * data bytes, each sent least significant bit first.
     */
    public final void parsePacket(byte[] data, int offset, List<Cue> cues) {
        int address0 = unhamming(reverse(data[offset + 2]));
        int address1 = unhamming(reverse(data[offset + 3]));
        if (address0 < 0 || address1 < 0) {
            return;
        }
        int packetMagazine = (address0 & 0x7) == 0 ? 8 : address0 & 0x7;
        int packetNumber = (address0 >> 3) | (address1 << 1);
        if (packetMagazine != magazine) {
            return;
        }
        int dataOffset = offset + 4;
        if (packetNumber == 0) {
            // A page header ends the page being received in this magazine.
            if (receivingPage) {
                Cue cue = buildCue();
                if (cue != null) {
                    cues.add(cue);
                }
            }
            int units = unhamming(reverse(data[dataOffset]));
            int tens = unhamming(reverse(data[dataOffset + 1]));
            receivingPage = units >= 0 && tens >= 0 && ((tens << 4) | units) == page;
            for (int i = 0; i < rows.length; i++) {
                rows[i] = null;
            }
        } else if (packetNumber <= 23 && receivingPage) {
            StringBuilder row = new StringBuilder(40);
            for (int i = 0; i < 40; i++) {
                int character = reverse(data[dataOffset + i]) & 0x7F;
                row.append(character < 0x20 ? ' ' : (char) character);
            }
            rows[packetNumber] = row.toString().trim();
        }
    }

    /**
     * Joins the rows that hold text, top to bottom; null if none does.
     */
    public final Cue buildCue() {
        StringBuilder text = new StringBuilder();
        for (String row : rows) {
            if (row != null && !row.isEmpty()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(row);
            }
        }
        return text.length() == 0 ? null : new Cue(text.toString());
    }

    public static int reverse(byte value) {
        return Integer.reverse(value & 0xFF) >>> 24;
    }

    /**
     * Decodes a Hamming 8/4 byte: the data bits are bits 1, 3, 5 and 7. Returns -1 when one of the
     * four protection checks fails.
     */
    public static int unhamming(int value) {
        int[] b = new int[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (value >> i) & 1;
        }
        boolean a = (b[0] ^ b[1] ^ b[5] ^ b[7]) == 1;
        boolean bb = (b[1] ^ b[2] ^ b[3] ^ b[7]) == 1;
        boolean c = (b[1] ^ b[3] ^ b[4] ^ b[5]) == 1;
        boolean d = (b[0] ^ b[1] ^ b[2] ^ b[3] ^ b[4] ^ b[5] ^ b[6] ^ b[7]) == 1;
        if (!(a && bb && c && d)) {
            return -1;
        }
        return b[1] | (b[3] << 1) | (b[5] << 2) | (b[7] << 3);
    }
}
