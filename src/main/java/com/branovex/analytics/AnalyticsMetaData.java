package com.branovex.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Meta information that is passed along from within the player to the analytics implementation.
 */
public class AnalyticsMetaData implements Parcelable{
  /**
   * Whether to enable analytics reporting for this stream.
   */
  public final boolean enabled;

  /**
   * The name of the content to use for analytics reporting.
   */
  @NonNull
  public final String contentName;

  /**
   * A tag that identifies the currently playing component/plugin that uses the given player
   * instance.
   */
  @Nullable
  public String tag;

  /**
   * The priority value of the stream.
   */
  public int priority;

  /**
   * Additional extras.
   */
  @NonNull
  public final Bundle extras;

  /**
   * Reads fields in the same order writeToParcel writes them: enabled, contentName, tag, priority,
   * extras. A change on one side must be mirrored on the other, or every later field is misread.
   */
  public AnalyticsMetaData(android.os.Parcel in) {
    // Stored as one byte, 1 for true and 0 for false.
    enabled = in.readByte() == 1;
    contentName = in.readString();
    tag = in.readString();
    priority = in.readInt();
    // Uses this class's loader so that custom Parcelable values inside extras can be unpacked.
    extras = in.readBundle(getClass().getClassLoader());
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    dest.writeByte((byte) (enabled ? 1 : 0));
    dest.writeString(contentName);
    dest.writeString(tag);
    dest.writeInt(priority);
    dest.writeBundle(extras);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<AnalyticsMetaData> CREATOR = new Creator<AnalyticsMetaData>() {
    @Override
    public AnalyticsMetaData createFromParcel(android.os.Parcel in) {
      return new AnalyticsMetaData(in);
    }

    @Override
    public AnalyticsMetaData[] newArray(int size) {
      return new AnalyticsMetaData[size];
    }
  };
}
