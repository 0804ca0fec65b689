// Stand-in for ExoPlayer's C (the modified ExoPlayer 2.x the tree is written against; the registry
// serves no version of it): the constants the tree uses.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.AudioManager;

import java.util.UUID;

/**
 * Holds the constants and two helpers this code uses. msToUs returns the unset and end-of-source
 * markers unchanged and multiplies any other value by 1000.
 */
public final class C {

  public static final long TIME_UNSET = Long.MIN_VALUE + 1;
  public static final int INDEX_UNSET = -1;
  public static final int LENGTH_UNSET = -1;
  public static final int RESULT_END_OF_INPUT = -1;

  public static final int TRACK_TYPE_UNKNOWN = -1;
  public static final int TRACK_TYPE_AUDIO = 1;
  public static final int TRACK_TYPE_VIDEO = 2;
  public static final int TRACK_TYPE_TEXT = 3;
  public static final int TRACK_TYPE_METADATA = 4;

  public static final int CRYPTO_MODE_AES_CTR = 1;
  public static final int CRYPTO_MODE_AES_CBC = 2;

  public static final int BUFFER_FLAG_KEY_FRAME = 1;
  public static final int BUFFER_FLAG_ENCRYPTED = 1 << 30;

  public static final int DATA_TYPE_MEDIA = 1;

  public static final int SELECTION_FLAG_DEFAULT = 1;

  public static final int CONTENT_TYPE_MOVIE = 3;
  public static final int CONTENT_TYPE_UNKNOWN = 0;
  public static final int USAGE_MEDIA = 1;
  public static final int SELECTION_REASON_UNKNOWN = 0;
  public static final int AUDIO_SESSION_ID_UNSET = 0;
  public static final long MILLIS_PER_SECOND = 1000;
  public static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;

  public static final UUID COMMON_PSSH_UUID = new UUID(0x1077EFECC0B24D02L, 0xACE33C1E52E2FB4BL);
  public static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
  public static final UUID PLAYREADY_UUID = new UUID(0x9A04F07998404286L, 0xAB92E65BE0885F95L);

  public static final int TYPE_DASH = 0;
  public static final int TYPE_SS = 1;
  public static final int TYPE_HLS = 2;
  public static final int TYPE_OTHER = 3;

  private C() {}

  /** A new audio session id (for tunneled playback). */
  public static int generateAudioSessionIdV21(Context context) {
    return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).generateAudioSessionId();
  }

  /** Converts milliseconds to microseconds, keeping the unset and end-of-source markers. */
  public static long msToUs(long timeMs) {
    return (timeMs == TIME_UNSET || timeMs == TIME_END_OF_SOURCE) ? timeMs : (timeMs * 1000);
  }
}
