/*
 * Reassembles 188-byte packets from byte chunks of any size in consume, then readPacket routes
 * each packet by PID. PID 0 goes to the PAT parser and PIDs named by the PAT go to the PMT parser.
 * ECM PIDs named by CA descriptors pass their ECM to the scramble readers that wait on them, and
 * other PIDs go to the reader readPmt registered. pmtPids, readers and ecmReaders only grow, so
 * data on a PID is dropped until the PAT and then its PMT have been read. init must precede the
 * first PMT, because readers are initialized with output.
 */
package com.google.android.exoplayer2.source.iptv;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.cas.WvCasSessionManager;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.DvbTeletextReader;
import com.google.android.exoplayer2.extractor.ts.PesReader;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits an MPEG transport stream into 188-byte packets, reads the PAT and PMTs (ISO/IEC 13818-1
 * 2.4.4) and hands each elementary stream's packets to a reader: teletext to a
 * {@link DvbTeletextReader}, audio and video to a {@link PesReaderSWDMX} when descrambling is
 * enabled or else a {@link PesReaderHWDMX}. CA descriptors give the readers their CA private data
 * and name the PID whose ECMs the readers get.
 *
 * The readers get the flags {@link TsPayloadReader#FLAG_PAYLOAD_UNIT_START_INDICATOR}, 8 for even
 * and 0x10 for odd scrambled packets, and their data positioned at the payload of the packet, which
 * starts 188 bytes before its limit.
 */
public final class IptvTsExtractor {

    public static final int TS_PACKET_SIZE = 188;
    public static final int TS_SYNC_BYTE = 0x47;
    /**
     * Added to the reader flags for scrambling_control 2 and 3 respectively; values 0 and 1 add
     * neither.
     */
    public static final int FLAG_SCRAMBLED_EVEN = 8;
    public static final int FLAG_SCRAMBLED_ODD = 0x10;

    private static final int DESCRIPTOR_CA = 0x09;
    private static final int DESCRIPTOR_LANGUAGE = 0x0A;
    private static final int DESCRIPTOR_TELETEXT = 0x56;

    /**
     * The payload reader flags the source was given; the readers here take none.
     */
    public final int flags;
    @Nullable public final WvCasSessionManager<?> casSessionManager;
    public final boolean descrambleEnabled;

    /**
     * One adjuster, created with a first sample timestamp of 0, is shared by every reader so their
     * timestamps share one base.
     */
    public final TimestampAdjuster timestampAdjuster;
    /**
     * Buffer for the packet being assembled; packetBytes counts its filled bytes, and 0 means the
     * next byte must be a sync byte.
     */
    public final byte[] packet;
    public int packetBytes;
    @Nullable public ExtractorOutput output;
    /** The program number of each PMT PID. */
    public final SparseArray<Integer> pmtPids;
    public final SparseArray<TsPayloadReader> readers;
    /** The readers that take the ECMs of each ECM PID. */
    public final SparseArray<List<PesReaderScramble>> ecmReaders;
    /**
     * A single ECM reader serves every ECM PID.
     */
    public final EcmReader ecmReader;
    /**
     * Makes sure output.endTracks is called once, after the first PMT that registers a reader.
     */
    public boolean tracksEnded;

    public IptvTsExtractor(int flags, @Nullable WvCasSessionManager<?> casSessionManager,
            boolean descrambleEnabled) {
        this.flags = flags;
        this.casSessionManager = casSessionManager;
        this.descrambleEnabled = descrambleEnabled;
        timestampAdjuster = new TimestampAdjuster(0);
        packet = new byte[TS_PACKET_SIZE];
        pmtPids = new SparseArray<>();
        readers = new SparseArray<>();
        ecmReaders = new SparseArray<>();
        ecmReader = new EcmReader();
    }

    public void init(ExtractorOutput output) {
        this.output = output;
    }

    /**
     * Drops the partial packet and tells the readers, so reading restarts at the next packet.
     */
    public void seek() {
        packetBytes = 0;
        for (int i = 0; i < readers.size(); i++) {
            readers.valueAt(i).seek();
        }
    }

    /**
     * Consumes length bytes of the stream. Bytes before a sync byte are skipped; a partial packet
     * is kept for the next call.
     */
    public void consume(byte[] data, int offset, int length) throws ParserException {
        int end = offset + length;
        while (offset < end) {
            // Only the first byte of a packet is checked for 0x47; the bytes after it are copied
            // as they come.
            if (packetBytes == 0 && (data[offset] & 0xFF) != TS_SYNC_BYTE) {
                offset++;
                continue;
            }
            // Takes what the packet still needs: with 100 bytes held and 500 available, 88 are
            // copied and the other 412 begin the next pass.
            int count = Math.min(TS_PACKET_SIZE - packetBytes, end - offset);
            System.arraycopy(data, offset, packet, packetBytes, count);
            packetBytes += count;
            offset += count;
            if (packetBytes == TS_PACKET_SIZE) {
                packetBytes = 0;
                // Passes a copy so the ParsableByteArray built from it does not share the buffer
                // that the next packet overwrites.
                readPacket(Arrays.copyOf(packet, TS_PACKET_SIZE));
            }
        }
    }

    public final void readPacket(byte[] packet) throws ParserException {
        // Byte 1 holds transport_error_indicator and payload_unit_start_indicator, bytes 1 and 2
        // hold the 13-bit PID, and byte 3 holds the two-bit scrambling and adaptation field
        // controls.
        boolean transportError = (packet[1] & 0x80) != 0;
        boolean payloadUnitStart = (packet[1] & 0x40) != 0;
        int pid = ((packet[1] & 0x1F) << 8) | (packet[2] & 0xFF);
        int scramblingControl = (packet[3] >> 6) & 0x3;
        int adaptationFieldControl = (packet[3] >> 4) & 0x3;
        // Drops packets flagged in error and those whose adaptation_field_control has no payload
        // bit (values 0 and 2).
        if (transportError || (adaptationFieldControl & 0x1) == 0) {
            return;
        }
        int payloadOffset = 4;
        if ((adaptationFieldControl & 0x2) != 0) {
            // An adaptation field adds its length byte plus that length: a length of 7 puts the
            // payload at 4 + 1 + 7 = 12, and an offset of 188 or more leaves no payload.
            payloadOffset += 1 + (packet[4] & 0xFF);
            if (payloadOffset >= TS_PACKET_SIZE) {
                return;
            }
        }
        ParsableByteArray payload = new ParsableByteArray(packet);
        payload.setPosition(payloadOffset);
        // PSI sections are parsed only from a packet that starts one; a section longer than the
        // rest of that packet is dropped by readSection.
        if (pid == 0) {
            if (payloadUnitStart) {
                readPat(payload);
            }
        } else if (pmtPids.get(pid) != null) {
            if (payloadUnitStart) {
                readPmt(payload, pmtPids.get(pid));
            }
        } else if (ecmReaders.get(pid) != null) {
            if (payloadUnitStart) {
                // Skips the pointer field so the ECM reader starts at the section.
                payload.skipBytes(payload.readUnsignedByte());
                byte[] ecm = ecmReader.readEcmPayload(payload);
                if (ecm != null) {
                    for (PesReaderScramble reader : ecmReaders.get(pid)) {
                        reader.setEcmData(ecm);
                    }
                }
            }
        } else {
            TsPayloadReader reader = readers.get(pid);
            if (reader != null) {
                // For example, a unit-start packet with scrambling_control 3 is given
                // FLAG_PAYLOAD_UNIT_START_INDICATOR | 0x10.
                int readerFlags = payloadUnitStart ? TsPayloadReader.FLAG_PAYLOAD_UNIT_START_INDICATOR : 0;
                if (scramblingControl == 2) {
                    readerFlags |= FLAG_SCRAMBLED_EVEN;
                } else if (scramblingControl == 3) {
                    readerFlags |= FLAG_SCRAMBLED_ODD;
                }
                reader.consume(payload, readerFlags);
            }
        }
    }

    /**
     * Reads the section that starts after the pointer field; returns its body without the CRC, or
     * null if the section does not fit in the packet.
     */
    @Nullable
    public static ParsableByteArray readSection(ParsableByteArray payload) {
        // The pointer field gives the number of bytes before the section begins.
        payload.skipBytes(payload.readUnsignedByte());
        if (payload.bytesLeft() < 3) {
            return null;
        }
        payload.skipBytes(1); // table_id
        // section_length is 12 bits and counts the bytes after it, CRC included, so a length of 13
        // yields a 9-byte body; lengths under 9 are rejected.
        int sectionLength = ((payload.readUnsignedByte() & 0x0F) << 8) | payload.readUnsignedByte();
        if (sectionLength < 9 || sectionLength > payload.bytesLeft()) {
            return null;
        }
        byte[] section = new byte[sectionLength - 4];
        payload.readBytes(section, 0, section.length);
        return new ParsableByteArray(section);
    }

    public final void readPat(ParsableByteArray payload) {
        ParsableByteArray section = readSection(payload);
        if (section == null) {
            return;
        }
        section.skipBytes(5); // transport_stream_id, version, section numbers
        // Each entry is 4 bytes: program_number, then a 13-bit PID. Program 0 does not name a PMT,
        // so it is not stored.
        while (section.bytesLeft() >= 4) {
            int programNumber = (section.readUnsignedByte() << 8) | section.readUnsignedByte();
            int pid = ((section.readUnsignedByte() & 0x1F) << 8) | section.readUnsignedByte();
            if (programNumber != 0) {
                pmtPids.put(pid, programNumber);
            }
        }
    }

    public final void readPmt(ParsableByteArray payload, int programNumber) throws ParserException {
        ParsableByteArray section = readSection(payload);
        if (section == null) {
            return;
        }
        section.skipBytes(7); // program_number, version, section numbers, PCR_PID
        int programInfoLength = ((section.readUnsignedByte() & 0x0F) << 8) | section.readUnsignedByte();
        // Program-level descriptors provide the CA descriptor for streams that carry none of their
        // own.
        Descriptors programDescriptors = readDescriptors(section, programInfoLength);
        boolean added = false;
        // Each stream entry has 5 fixed bytes ahead of its descriptors.
        while (section.bytesLeft() >= 5) {
            int streamType = section.readUnsignedByte();
            int pid = ((section.readUnsignedByte() & 0x1F) << 8) | section.readUnsignedByte();
            int esInfoLength = ((section.readUnsignedByte() & 0x0F) << 8) | section.readUnsignedByte();
            int descriptorsStart = section.getPosition();
            // Read before the duplicate check so the position moves past this entry even when the
            // stream already has a reader.
            Descriptors descriptors = readDescriptors(section, esInfoLength);
            if (readers.get(pid) != null) {
                continue;
            }
            byte[] descriptorBytes = Arrays.copyOfRange(section.data, descriptorsStart,
                    descriptorsStart + esInfoLength);
            TsPayloadReader reader;
            // Teletext needs both the private PES stream type and at least one teletext descriptor
            // entry; any other stream gets a scramble reader.
            if (streamType == TsExtractor.TS_STREAM_TYPE_PES_PRIVATE && !descriptors.teletext.isEmpty()) {
                reader = new PesReader(new DvbTeletextReader(descriptors.teletext));
            } else {
                TsPayloadReader.EsInfo esInfo =
                        new TsPayloadReader.EsInfo(streamType, descriptors.language, descriptorBytes);
                PesReaderScramble scrambleReader = descrambleEnabled
                        ? new PesReaderSWDMX(streamType, esInfo, casSessionManager)
                        : new PesReaderHWDMX(streamType, esInfo, casSessionManager);
                // A stream whose reader reports track type -1 gets no entry in readers, so a
                // repeated PMT builds a reader for it again.
                if (scrambleReader.getTrackType() == -1) {
                    continue;
                }
                // A stream's own CA descriptor wins over the program's; with neither, ecmPid stays
                // -1 and the reader is never given ECMs.
                Descriptors ca = descriptors.ecmPid != -1 ? descriptors : programDescriptors;
                if (ca.ecmPid != -1) {
                    scrambleReader.setCaPrivateData(ca.caPrivateData);
                    List<PesReaderScramble> list = ecmReaders.get(ca.ecmPid);
                    if (list == null) {
                        list = new ArrayList<>();
                        ecmReaders.put(ca.ecmPid, list);
                    }
                    list.add(scrambleReader);
                }
                reader = scrambleReader;
            }
            readers.put(pid, reader);
            reader.init(timestampAdjuster, output,
                    new TsPayloadReader.TrackIdGenerator(programNumber, pid, 0x2000));
            added = true;
        }
        // endTracks is called only once, so streams added by later PMTs arrive after it.
        if (added && !tracksEnded) {
            tracksEnded = true;
            output.endTracks();
        }
    }

    /**
     * The descriptors an extractor reads: language, CA and teletext.
     */
    public static final class Descriptors {
        @Nullable public String language;
        public int ecmPid = -1;
        @Nullable public byte[] caPrivateData;
        public final List<TsPayloadReader.DvbSubtitleInfo> teletext = new ArrayList<>();
    }

    public static Descriptors readDescriptors(ParsableByteArray section, int length) {
        Descriptors descriptors = new Descriptors();
        // end bounds the loop; a descriptor whose stated length runs past it stops the reading.
        int end = section.getPosition() + length;
        // A descriptor needs at least its tag and length bytes.
        while (section.getPosition() + 2 <= end) {
            int tag = section.readUnsignedByte();
            int descriptorLength = section.readUnsignedByte();
            int next = section.getPosition() + descriptorLength;
            if (next > end) {
                break;
            }
            // The first three bytes are the language code; a later language descriptor overwrites
            // an earlier one.
            if (tag == DESCRIPTOR_LANGUAGE && descriptorLength >= 3) {
                descriptors.language = readLanguage(section);
            } else if (tag == DESCRIPTOR_CA && descriptorLength >= 4) {
                section.skipBytes(2); // CA_system_ID
                // CA_PID is 13 bits, and the descriptorLength - 4 bytes after it are kept as CA
                // private data.
                descriptors.ecmPid = ((section.readUnsignedByte() & 0x1F) << 8) | section.readUnsignedByte();
                descriptors.caPrivateData = new byte[descriptorLength - 4];
                section.readBytes(descriptors.caPrivateData, 0, descriptorLength - 4);
            } else if (tag == DESCRIPTOR_TELETEXT) {
                // Each entry is 5 bytes: a 3-byte language, then type (top 5 bits) with magazine
                // (low 3 bits), then page. For example, 0x11 gives type 2 and magazine 1.
                while (section.getPosition() + 5 <= next) {
                    String language = readLanguage(section);
                    int typeAndMagazine = section.readUnsignedByte();
                    int page = section.readUnsignedByte();
                    int type = typeAndMagazine >> 3;
                    descriptors.teletext.add(new TsPayloadReader.DvbSubtitleInfo(language, type,
                            new byte[] {(byte) type, (byte) (typeAndMagazine & 0x7), (byte) page}));
                }
            }
            // Jumps to the next descriptor whatever was read, so unknown tags and unread bytes are
            // skipped whole.
            section.setPosition(next);
        }
        // Leaves the section at the end of the descriptor loop even after an early break.
        section.setPosition(end);
        return descriptors;
    }

    public static String readLanguage(ParsableByteArray section) {
        byte[] language = new byte[3];
        section.readBytes(language, 0, 3);
        // trim drops padding spaces; the bytes are decoded with the platform default charset.
        return new String(language).trim();
    }
}
