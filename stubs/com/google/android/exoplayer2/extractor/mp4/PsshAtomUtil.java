// Stand-in for ExoPlayer's extractor.mp4.PsshAtomUtil (the modified ExoPlayer 2.x the tree is
// written against): builds and reads ISO BMFF 'pssh' boxes (version 0, or 1 with key ids).
package com.google.android.exoplayer2.extractor.mp4;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.UUID;

public final class PsshAtomUtil {

  private static final int TYPE_PSSH = 0x70737368;

  private PsshAtomUtil() {}

  public static byte[] buildPsshAtom(UUID systemId, @Nullable byte[] data) {
    return buildPsshAtom(systemId, null, data);
  }

  public static byte[] buildPsshAtom(UUID systemId, @Nullable UUID[] keyIds, @Nullable byte[] data) {
    int dataLength = data != null ? data.length : 0;
    int size = 32 + dataLength + (keyIds != null ? 4 + keyIds.length * 16 : 0);
    ByteBuffer atom = ByteBuffer.allocate(size);
    atom.putInt(size);
    atom.putInt(TYPE_PSSH);
    atom.putInt(keyIds != null ? 0x01000000 : 0);
    atom.putLong(systemId.getMostSignificantBits());
    atom.putLong(systemId.getLeastSignificantBits());
    if (keyIds != null) {
      atom.putInt(keyIds.length);
      for (UUID keyId : keyIds) {
        atom.putLong(keyId.getMostSignificantBits());
        atom.putLong(keyId.getLeastSignificantBits());
      }
    }
    atom.putInt(dataLength);
    if (dataLength != 0) {
      atom.put(data);
    }
    return atom.array();
  }

  /** The system id of the box, or null if it is not a well-formed pssh box. */
  @Nullable
  public static UUID parseUuid(byte[] atom) {
    ByteBuffer box = parse(atom);
    return box == null ? null : new UUID(box.getLong(12), box.getLong(20));
  }

  /** The data of the box if its system id is the given one, else null. */
  @Nullable
  public static byte[] parseSchemeSpecificData(byte[] atom, UUID uuid) {
    ByteBuffer box = parse(atom);
    if (box == null || !uuid.equals(new UUID(box.getLong(12), box.getLong(20)))) {
      return null;
    }
    int position = 28;
    if ((box.getInt(8) >>> 24) == 1) {
      position += 4 + box.getInt(28) * 16;
    }
    int dataSize = box.getInt(position);
    byte[] data = new byte[dataSize];
    System.arraycopy(atom, position + 4, data, 0, dataSize);
    return data;
  }

  @Nullable
  private static ByteBuffer parse(byte[] atom) {
    if (atom.length < 32) {
      return null;
    }
    ByteBuffer box = ByteBuffer.wrap(atom);
    if (box.getInt(0) != atom.length || box.getInt(4) != TYPE_PSSH) {
      return null;
    }
    int version = box.getInt(8) >>> 24;
    if (version > 1) {
      return null;
    }
    int position = 28;
    if (version == 1) {
      position += 4 + box.getInt(28) * 16;
    }
    if (position + 4 > atom.length || position + 4 + box.getInt(position) != atom.length) {
      return null;
    }
    return box;
  }
}
