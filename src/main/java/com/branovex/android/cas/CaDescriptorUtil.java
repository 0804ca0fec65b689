/*
 * Implements a protobuf-nano message by hand, with three fields: string 1, string 2 and repeated
 * bytes 3. computeSerializedSize and writeTo skip the same empty strings and null chunks, so the
 * computed size matches the bytes written. parseFields reads tags until the end of input,
 * appending chunks to any already held, and skips fields it does not know.
 */
package com.branovex.android.cas;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface CaDescriptorUtil {

    final class ProvisionBytesComposer extends MessageNano {
        public String provisionData;
        public String provisionKey;
        public byte[][] chunks;

        public ProvisionBytesComposer() {
            reset();
        }

        public ProvisionBytesComposer reset() {
            this.provisionData = "";
            this.provisionKey = "";
            this.chunks = WireFormatNano.EMPTY_BYTES_ARRAY;
            // -1 marks the cached serialized size as not yet computed.
            this.cachedSize = -1;
            return this;
        }

        // Serialized size of the message
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Empty strings are the protobuf default and are left out, matching writeTo.
            if (!this.provisionData.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.provisionData);
            }

            if (!this.provisionKey.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.provisionKey);
            }

            if (this.chunks != null && this.chunks.length > 0) {
                int dataSize = 0;
                int dataCount = 0;

                for (int i = 0; i < this.chunks.length; ++i) {
                    byte[] chunk = this.chunks[i];
                    if (chunk != null) {
                        ++dataCount;
                        // Each non-null chunk costs its varint length prefix plus its bytes. For
                        // example, a 3-byte chunk adds 1 + 3 here and 1 tag byte below, 5 in all.
                        dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(chunk);
                    }
                }

                size += dataSize;
                // one tag byte per chunk
                size += 1 * dataCount;
            }

            return size;
        }

        public ProvisionBytesComposer parseFields(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Each tag is (field number << 3) | wire type, so 10, 18 and 26 are fields 1, 2
                // and 3 with the length-delimited wire type.
                switch (tag) {
                    // A tag of 0 means the input is exhausted.
                    case 0:
                        return this;
                    default:
                        // Unknown fields are skipped. When parseUnknownField returns false,
                        // parsing stops and the message is returned as read so far.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }

                        return this;
                    case 10:
                        this.provisionData = input.readString();
                        break;
                    case 18:
                        this.provisionKey = input.readString();
                        break;
                    case 26:
                        // Counts how many consecutive tag-26 values start here, including the one
                        // just read.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // New chunks go after any existing ones, so chunk runs separated by other
                        // fields accumulate.
                        int index = this.chunks == null ? 0 : this.chunks.length;
                        int newLength = index + arrayLength;
                        byte[][] newChunks = new byte[newLength][];
                        if (index != 0) {
                            System.arraycopy(this.chunks, 0, newChunks, 0, index);
                        }

                        while (index < newLength - 1) {
                            newChunks[index] = input.readBytes();
                            input.readTag();
                            ++index;
                        }

                        newChunks[index] = input.readBytes();
                        this.chunks = newChunks;
                }
            }
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Merging parses into this instance, so fields already set are overwritten or, for
            // chunks, extended.
            return this.parseFields(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.provisionData.equals("")) {
                output.writeString(1, this.provisionData);
            }

            if (!this.provisionKey.equals("")) {
                output.writeString(2, this.provisionKey);
            }

            // Null entries are skipped, just as in computeSerializedSize, so the size and the
            // output agree.
            if (this.chunks != null && this.chunks.length > 0) {
                for (int i = 0; i < this.chunks.length; ++i) {
                    byte[] chunk = this.chunks[i];
                    if (chunk != null) {
                        output.writeBytes(3, chunk);
                    }
                }
            }

            // Unknown-field data handled by the base class is written after the known fields.
            super.writeTo(output);
        }
    }
}
