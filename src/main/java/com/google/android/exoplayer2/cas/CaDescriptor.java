/*
 * Serializes and parses a protobuf nano message with string fields 1 (b) and 2 (c) and repeated
 * bytes field 3 (d). Empty strings and null array elements are left out. writeTo and
 * computeSerializedSize skip the same values, so the computed size matches the bytes written.
 * Parsing through mergeFrom and l() overwrites the strings and appends to the byte array.
 */
package com.google.android.exoplayer2.cas;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface CaDescriptor {
  final class ProvisionBytesComposer extends MessageNano {

    public String b;
    public String c;
    public byte[][] d;

    public ProvisionBytesComposer() {
      k();
    }

    /** Clears the object and returns it to a known state to be reused. */
    public ProvisionBytesComposer k() {
      b = "";
      c = "";
      d = WireFormatNano.EMPTY_BYTES_ARRAY;
      // -1 marks the size as not yet computed, so it is worked out again on the next request.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!this.b.equals("")) {
        output.writeString(1, this.b);
      }
      if (!c.equals("")) {
        output.writeString(2, c);
      }
      if (d != null && d.length > 0) {
        for (int i = 0; i < d.length; i++) {
          byte[] element = d[i];
          if (element != null) {
            output.writeBytes(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!b.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.b);
      }
      if (!c.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, c);
      }
      if (d != null && d.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < d.length; i++) {
          byte[] element = d[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
          }
        }
        size += dataSize;
        // Each field 3 tag fits in one byte. Two elements of 3 and 5 bytes therefore give
        // (1+3)+(1+5)+2 = 12.
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
      return l(input);
    }

    public ProvisionBytesComposer l(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // A tag is the field number shifted left three bits plus the wire type, so 10, 18 and 26
        // are fields 1, 2 and 3. A tag of 0 means end of input.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown fields are skipped, and a false result ends parsing.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.b = input.readString();
            break;
          }
          case 18: {
            this.c = input.readString();
            break;
          }
          case 26: {
            // Counts the run of consecutive field 3 entries without consuming them, so the array
            // grows only once.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = d == null ? 0 : d.length;
            byte[][] newArray = new byte[i + arrayLength][];
            if (i != 0) {
              System.arraycopy(d, 0, newArray, 0, i);
            }
            // Each element but the last is followed by a tag that must be consumed here. The last
            // element's following tag is left for the outer readTag.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readBytes();
              input.readTag();
            }
            newArray[i] = input.readBytes();
            d = newArray;
            break;
          }
        }
      }
    }
  }
}
