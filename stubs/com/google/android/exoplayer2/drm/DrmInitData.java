// Stand-in for ExoPlayer's drm.DrmInitData (the modified ExoPlayer 2.x the tree is written
// against): the DRM initialisation data a Format carries, one SchemeData per DRM scheme;
// parcelable like the library's. The fork's scheme data carry the key ids.
package com.google.android.exoplayer2.drm;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the scheme data in the order given and parcels every field, key ids included; unlike
 * ExoPlayer's, the constructors neither copy nor sort the array, so equals and hashCode depend on
 * that order.
 */
public final class DrmInitData implements Parcelable {

  /** The data of one DRM scheme (a pssh box or the scheme's own header). */
  public static final class SchemeData {

    public final UUID uuid;
    @Nullable public final String licenseServerUrl;
    public final String mimeType;
    @Nullable public final byte[] data;
    @Nullable public final UUID[] keyIds;

    public SchemeData(UUID uuid, String mimeType, @Nullable byte[] data) {
      this(uuid, null, mimeType, data, null);
    }

    public SchemeData(UUID uuid, @Nullable String licenseServerUrl, String mimeType,
        @Nullable byte[] data, @Nullable UUID[] keyIds) {
      this.uuid = uuid;
      this.licenseServerUrl = licenseServerUrl;
      this.mimeType = mimeType;
      this.data = data;
      this.keyIds = keyIds;
    }

    /** Whether the data is of the given scheme. */
    public boolean matches(UUID schemeUuid) {
      // Only an exact UUID match counts here, while ExoPlayer's SchemeData also matches
      // C.UUID_NIL.
      return uuid.equals(schemeUuid);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
      if (!(obj instanceof SchemeData)) {
        return false;
      }
      SchemeData other = (SchemeData) obj;
      // The licence server URL takes no part in equality here, unlike ExoPlayer's SchemeData.
      return uuid.equals(other.uuid) && mimeType.equals(other.mimeType)
          && Arrays.equals(data, other.data) && Arrays.equals(keyIds, other.keyIds);
    }

    @Override
    public int hashCode() {
      return 31 * (31 * uuid.hashCode() + mimeType.hashCode()) + Arrays.hashCode(data);
    }
  }

  @Nullable public final String schemeType;
  public final int schemeDataCount;
  private final SchemeData[] schemeDatas;

  public DrmInitData(SchemeData... schemeDatas) {
    this(null, schemeDatas);
  }

  public DrmInitData(List<SchemeData> schemeDatas) {
    this(null, schemeDatas.toArray(new SchemeData[0]));
  }

  public DrmInitData(@Nullable String schemeType, SchemeData... schemeDatas) {
    this.schemeType = schemeType;
    this.schemeDatas = schemeDatas;
    schemeDataCount = schemeDatas.length;
  }

  public SchemeData get(int index) {
    return schemeDatas[index];
  }

  /** The data of the given scheme, or null. */
  @Nullable
  public SchemeData get(UUID uuid) {
    for (SchemeData schemeData : schemeDatas) {
      if (schemeData.matches(uuid)) {
        return schemeData;
      }
    }
    return null;
  }

  /** Whether the other data hold the same data for one of the schemes of these. */
  public boolean matches(@Nullable DrmInitData other) {
    if (other == null) {
      return false;
    }
    for (SchemeData schemeData : schemeDatas) {
      SchemeData otherData = other.get(schemeData.uuid);
      if (otherData != null && Arrays.equals(schemeData.data, otherData.data)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    return obj instanceof DrmInitData
        && Arrays.equals(schemeDatas, ((DrmInitData) obj).schemeDatas)
        && java.util.Objects.equals(schemeType, ((DrmInitData) obj).schemeType);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(schemeDatas);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(schemeType);
    dest.writeInt(schemeDataCount);
    for (SchemeData data : schemeDatas) {
      dest.writeString(data.uuid.toString());
      dest.writeString(data.licenseServerUrl);
      dest.writeString(data.mimeType);
      dest.writeByteArray(data.data);
      dest.writeInt(data.keyIds == null ? -1 : data.keyIds.length);
      if (data.keyIds != null) {
        for (UUID keyId : data.keyIds) {
          dest.writeString(keyId.toString());
        }
      }
    }
  }

  public static final Creator<DrmInitData> CREATOR = new Creator<DrmInitData>() {
    @Override
    public DrmInitData createFromParcel(Parcel in) {
      String schemeType = in.readString();
      SchemeData[] datas = new SchemeData[in.readInt()];
      for (int i = 0; i < datas.length; i++) {
        UUID uuid = UUID.fromString(in.readString());
        String licenseServerUrl = in.readString();
        String mimeType = in.readString();
        byte[] data = in.createByteArray();
        int keyCount = in.readInt();
        UUID[] keyIds = keyCount < 0 ? null : new UUID[keyCount];
        for (int k = 0; k < keyCount; k++) {
          keyIds[k] = UUID.fromString(in.readString());
        }
        datas[i] = new SchemeData(uuid, licenseServerUrl, mimeType, data, keyIds);
      }
      return new DrmInitData(schemeType, datas);
    }

    @Override
    public DrmInitData[] newArray(int size) {
      return new DrmInitData[size];
    }
  };
}
