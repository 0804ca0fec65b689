// Stand-in for ExoPlayer's extractor.TrackOutput (the modified ExoPlayer 2.x the tree is written
// against): receives a track's format, sample bytes and sample metadata. The fork's CryptoData
// carries the CAS key data, IV and sizes, and sampleMetadata takes extra CAS data.
package com.google.android.exoplayer2.extractor;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.ParsableByteArray;

public interface TrackOutput {

  final class CryptoData {

    public final int cryptoMode;
    public final byte[] encryptionKey;
    public final int encryptedBlocks;
    public final int clearBlocks;
    @Nullable public final byte[] keyData;
    @Nullable public final byte[] initializationVector;
    public final int[] subsampleSizes;

    public CryptoData(int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks,
        @Nullable byte[] keyData, @Nullable byte[] initializationVector, int[] subsampleSizes) {
      this.cryptoMode = cryptoMode;
      this.encryptionKey = encryptionKey;
      this.encryptedBlocks = encryptedBlocks;
      this.clearBlocks = clearBlocks;
      this.keyData = keyData;
      this.initializationVector = initializationVector;
      this.subsampleSizes = subsampleSizes;
    }
  }

  void format(Format format);

  /** Appends length bytes from data, advancing its position. */
  void sampleData(ParsableByteArray data, int length);

  /** Commits the last size bytes appended, less offset, as one sample. */
  void sampleMetadata(long timeUs, int flags, int size, int offset,
      @Nullable CryptoData cryptoData, @Nullable byte[] casData);
}
