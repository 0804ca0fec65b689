// Stand-in for ExoPlayer's audio.AudioAttributes (the modified ExoPlayer 2.x the tree is written
// against): the content type, flags and usage of the played audio.
package com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.C;

public final class AudioAttributes {

  /** Builds attributes. */
  public static final class Builder {

    private int contentType = C.CONTENT_TYPE_UNKNOWN;
    private int flags;
    private int usage = C.USAGE_MEDIA;

    public Builder setContentType(int contentType) {
      this.contentType = contentType;
      return this;
    }

    public Builder setFlags(int flags) {
      this.flags = flags;
      return this;
    }

    public Builder setUsage(int usage) {
      this.usage = usage;
      return this;
    }

    public AudioAttributes build() {
      return new AudioAttributes(contentType, flags, usage);
    }
  }

  public final int contentType;
  public final int flags;
  public final int usage;

  private AudioAttributes(int contentType, int flags, int usage) {
    this.contentType = contentType;
    this.flags = flags;
    this.usage = usage;
  }
}
