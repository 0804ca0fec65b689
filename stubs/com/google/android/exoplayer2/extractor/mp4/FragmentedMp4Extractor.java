// Stand-in for ExoPlayer's extractor.mp4.FragmentedMp4Extractor (the modified ExoPlayer 2.x the
// tree is written against): reads the pssh boxes of an fMP4 initialization segment's moov box into
// the track format's DRM data.
package com.google.android.exoplayer2.extractor.mp4;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.util.MimeTypes;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Scans top-level and moov boxes for pssh boxes and returns the manifest format carrying their DRM
 * data, extracting no samples; sizes below 8, as 64-bit or to-end boxes use, stop the scan.
 */
public final class FragmentedMp4Extractor implements Extractor {

  private static final int TYPE_MOOV = 0x6D6F6F76;
  private static final int TYPE_PSSH = 0x70737368;

  @Override
  public Format readFormat(byte[] segment, Format manifestFormat) {
    List<DrmInitData.SchemeData> schemeDatas = new ArrayList<>();
    readBoxes(ByteBuffer.wrap(segment), 0, segment.length, schemeDatas);
    if (schemeDatas.isEmpty()) {
      return manifestFormat;
    }
    return Format.createContainerFormat(manifestFormat.id, manifestFormat.label,
        manifestFormat.containerMimeType, manifestFormat.sampleMimeType, manifestFormat.codecs,
        manifestFormat.bitrate, manifestFormat.width, manifestFormat.height,
        manifestFormat.frameRate, manifestFormat.channelCount, manifestFormat.sampleRate,
        manifestFormat.selectionFlags, manifestFormat.language,
        manifestFormat.accessibilityChannel,
        new DrmInitData(schemeDatas.toArray(new DrmInitData.SchemeData[0])));
  }

  private static void readBoxes(ByteBuffer data, int start, int end,
      List<DrmInitData.SchemeData> schemeDatas) {
    int position = start;
    while (position + 8 <= end) {
      int size = data.getInt(position);
      int type = data.getInt(position + 4);
      if (size < 8 || position + size > end) {
        return;
      }
      if (type == TYPE_MOOV) {
        readBoxes(data, position + 8, position + size, schemeDatas);
      } else if (type == TYPE_PSSH) {
        byte[] atom = Arrays.copyOfRange(data.array(), position, position + size);
        UUID uuid = PsshAtomUtil.parseUuid(atom);
        if (uuid != null) {
          schemeDatas.add(new DrmInitData.SchemeData(uuid, MimeTypes.VIDEO_MP4, atom));
        }
      }
      position += size;
    }
  }
}
