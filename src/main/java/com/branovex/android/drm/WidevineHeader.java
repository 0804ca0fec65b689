/*
 * Encodes and decodes a seven-field protobuf message (algorithm, key IDs, provider, content ID,
 * policy, protection scheme, crypto period index) using the protobuf nano runtime. parseFrom feeds
 * bytes through mergeFrom into parseFields, which dispatches on each wire tag and merges values
 * into the current instance. writeTo and computeSerializedSize use the same skip rule for each
 * field, leaving out zero, empty and default values, so both agree on the byte count.
 */
package com.branovex.android.drm;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public interface WidevineHeader {
    final class WidevineCencHeader extends MessageNano {
        public int algorithm;
        /**
         * Repeated field 2; parsing appends to whatever array is already present instead of
         * replacing it.
         */
        public byte[][] keyIds;
        public String provider;
        public byte[] contentId;
        public String policy;
        public String protectionScheme;
        public int cryptoPeriodIndex;

        public WidevineCencHeader() {
            // Starts from defaults, so any field absent from the parsed input keeps its default
            // value.
            this.clear();
        }

        public static WidevineCencHeader parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Malformed input makes mergeFrom throw InvalidProtocolBufferNanoException.
            return (WidevineCencHeader)MessageNano.mergeFrom(new WidevineCencHeader(), data);
        }

        public WidevineCencHeader clear() {
            this.algorithm = 0;
            this.keyIds = WireFormatNano.EMPTY_BYTES_ARRAY;
            this.provider = "";
            this.contentId = WireFormatNano.EMPTY_BYTES;
            this.policy = "";
            this.protectionScheme = "";
            this.cryptoPeriodIndex = 0;
            // -1 marks the serialized size as not yet computed in the MessageNano size cache.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Default values are not written, so an algorithm of 0 and an absent field parse back
            // to the same value.
            if (this.algorithm != 0) {
                output.writeInt32(1, this.algorithm);
            }

            // Null entries in keyIds are skipped here and in computeSerializedSize(), so the written bytes and the
            // computed size stay in agreement.
            if (this.keyIds != null && this.keyIds.length > 0) {
                for (int i = 0; i < this.keyIds.length; ++i) {
                    byte[] element = this.keyIds[i];
                    if (element != null) {
                        output.writeBytes(2, element);
                    }
                }
            }

            if (!this.provider.equals("")) {
                output.writeString(3, this.provider);
            }

            // Compares contents, so any zero-length array is left out, not only the shared
            // EMPTY_BYTES instance.
            if (!Arrays.equals(this.contentId, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, this.contentId);
            }

            if (!this.policy.equals("")) {
                output.writeString(5, this.policy);
            }

            if (!this.protectionScheme.equals("")) {
                output.writeString(6, this.protectionScheme);
            }

            if (this.cryptoPeriodIndex != 0) {
                // Written as an unsigned varint, so a negative int is encoded as its 32-bit
                // unsigned value and takes five bytes.
                output.writeUInt32(7, this.cryptoPeriodIndex);
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.algorithm != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.algorithm);
            }

            if (this.keyIds != null && this.keyIds.length > 0) {
                int dataCount = 0;
                int dataSize = 0;

                for (int i = 0; i < this.keyIds.length; ++i) {
                    byte[] element = this.keyIds[i];
                    if (element != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
                    }
                }

                // Each key ID costs its length-prefixed size plus one tag byte, because tag 18
                // fits in one varint byte. Example: two 16-byte IDs give dataSize 2 × 17 = 34, and
                // size grows by 34 + 2 = 36.
                size += dataSize;
                size += 1 * dataCount;
            }

            if (!this.provider.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.provider);
            }

            if (!Arrays.equals(this.contentId, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, this.contentId);
            }

            if (!this.policy.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.policy);
            }

            if (!this.protectionScheme.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.protectionScheme);
            }

            if (this.cryptoPeriodIndex != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.cryptoPeriodIndex);
            }

            return size;
        }

        public WidevineCencHeader parseFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number times eight plus the wire type: 8 is field 1 as a
                // varint, 18 is field 2 length-delimited (2 × 8 + 2), and 56 is field 7 as a
                // varint. A tag of 0 means the input is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        int value = input.readInt32();
                        // Only 0 and 1 are accepted; any other algorithm value is read and
                        // dropped, so the previous value stays.
                        switch (value) {
                            case 0:
                            case 1:
                                this.algorithm = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 18:
                        // Counts how many consecutive field-2 entries follow, the current one
                        // included, without consuming them. Example: one existing ID and three
                        // incoming entries give a result of length 4. The loop fills indexes 1 and
                        // 2 and reads the next tag after each. Index 3 is read last with no tag
                        // read, because the outer loop reads the next tag itself.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i;
                        byte[][] result = new byte[(i = this.keyIds == null ? 0 : this.keyIds.length) + arrayLength][];
                        if (i != 0) {
                            System.arraycopy(this.keyIds, 0, result, 0, i);
                        }

                        while (i < result.length - 1) {
                            result[i] = input.readBytes();
                            input.readTag();
                            ++i;
                        }

                        result[i] = input.readBytes();
                        this.keyIds = result;
                        break;
                    case 26:
                        this.provider = input.readString();
                        break;
                    case 34:
                        this.contentId = input.readBytes();
                        break;
                    case 42:
                        this.policy = input.readString();
                        break;
                    case 50:
                        this.protectionScheme = input.readString();
                        break;
                    case 56:
                        this.cryptoPeriodIndex = input.readUInt32();
                        break;
                    default:
                        // Unknown fields are skipped, not kept; parseUnknownField returns false on
                        // an end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return this.parseFields(input);
        }
    }
}
