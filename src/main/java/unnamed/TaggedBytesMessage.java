/*
 * Writes the int id as a raw varint, followed by the payload bytes with no length prefix. A reader
 * must therefore know where the payload ends.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;

public final class TaggedBytesMessage {

   public int id;
   public byte[] payload;

   public TaggedBytesMessage() {
   }

   public int getSerializedSize() {
      // The size is the varint length plus the payload length. For example, id 300 takes two
      // varint bytes, so a 5-byte payload gives 7. payload must be set before sizing or writing.
      return CodedOutputByteBufferNano.computeRawVarint32Size(id) + 0 + payload.length;
   }

   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      output.writeRawVarint32(id);
      output.writeRawBytes(payload);
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (!(o instanceof TaggedBytesMessage)) {
         return false;
      }
      TaggedBytesMessage other = (TaggedBytesMessage) o;
      return id == other.id && Arrays.equals(payload, other.payload);
   }

   @Override
   public int hashCode() {
      // Combines the id with the payload contents, matching what equals compares, so equal
      // messages hash equally.
      return (31 * (527 + id)) + Arrays.hashCode(payload);
   }
}
