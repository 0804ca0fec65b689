// Stand-in for ExoPlayer's drm.DrmInitData (the modified ExoPlayer 2.x the tree is written
// against): the DRM initialisation data a Format carries; parcelable like the library's. Nothing in
// the build creates one yet, so it holds no scheme data.
package com.google.android.exoplayer2.drm;

import android.os.Parcel;
import android.os.Parcelable;

public final class DrmInitData implements Parcelable {

  private DrmInitData() {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {}

  public static final Creator<DrmInitData> CREATOR = new Creator<DrmInitData>() {
    @Override
    public DrmInitData createFromParcel(Parcel in) {
      return new DrmInitData();
    }

    @Override
    public DrmInitData[] newArray(int size) {
      return new DrmInitData[size];
    }
  };
}
