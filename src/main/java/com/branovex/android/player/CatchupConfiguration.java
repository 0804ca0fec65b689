/*
 * Immutable, parcelable set of catch-up settings: a catch-up type, the time reference the
 * thresholds are measured against, lower, upper and fallback thresholds in milliseconds, and a
 * speed coefficient. The Builder fixes the time reference at construction and leaves the other
 * values as public fields, which default to NONE and zeros. get() copies those fields into a new
 * instance. Writing to and reading from a Parcel follow the same field order, with enums carried
 * by ordinal.
 */
package com.branovex.android.player;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Catchup configuration
 */
public final class CatchupConfiguration implements Parcelable {

  /**
   * The type of catchup configuration
   */
  public enum Type {
    NONE, SPEED, SEEK
  }

  /**
   * Built from untouched Builder fields, so the default is type NONE against MEDIA_END, with all
   * thresholds 0 and speed coefficient 0.
   */
  public static CatchupConfiguration DEFAULT = new Builder(TimeReference.MEDIA_END).get();

  /**
   * The type of time reference used
   */
  public enum TimeReference {
    BUFFER_AHEAD, MEDIA_END
  }

  public static final Parcelable.Creator<CatchupConfiguration> CREATOR = new Parcelable.Creator<CatchupConfiguration>() {
    @Override
    public CatchupConfiguration createFromParcel(Parcel source) {
      return new CatchupConfiguration(source);
    }

    @Override
    public CatchupConfiguration[] newArray(int size) {
      return new CatchupConfiguration[size];
    }
  };

  /**
   * The fallback time threshold
   */
  public final long fallbackTimeThresholdMs;

  /**
   * Get the lower time threshold
   *
   * @return the lower time threshold
   */
  public final long lowerTimeThresholdMs;

  /**
   * Get the upper time threshold
   *
   * @return the upper time threshold
   */
  public final long upperTimeThresholdMs;

  /**
   * Get the speed coefficient use for catchup
   */
  public final float speedCoefficient;

  /**
   * Get the type of catch up to use
   *
   * @return the type
   */
  public final Type type;

  /**
   * Get the time reference used when determining the catchup threshold
   */
  public final TimeReference timeReference;

  public CatchupConfiguration(Type type, TimeReference timeReference, long lowerTimeThresholdMs,
      long upperTimeThresholdMs, long fallbackTimeThresholdMs, float speedCoefficient) {
    this.type = type;
    this.timeReference = timeReference;
    this.lowerTimeThresholdMs = lowerTimeThresholdMs;
    this.upperTimeThresholdMs = upperTimeThresholdMs;
    this.fallbackTimeThresholdMs = fallbackTimeThresholdMs;
    this.speedCoefficient = speedCoefficient;
  }

  public CatchupConfiguration(Parcel in) {
    // Must read in exactly the order writeToParcel writes. Enums come back by ordinal, so
    // reordering or removing enum constants changes how parcels decode.
    this.type = Type.values()[in.readInt()];
    this.timeReference = TimeReference.values()[in.readInt()];
    this.lowerTimeThresholdMs = in.readLong();
    this.upperTimeThresholdMs = in.readLong();
    this.fallbackTimeThresholdMs = in.readLong();
    this.speedCoefficient = in.readFloat();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CatchupConfiguration that = (CatchupConfiguration) o;

    // Compares all six fields; a new field must be added here, in hashCode and in both parcel
    // methods together.
    return type == that.type
        && timeReference == that.timeReference
        && lowerTimeThresholdMs == that.lowerTimeThresholdMs
        && upperTimeThresholdMs == that.upperTimeThresholdMs
        && fallbackTimeThresholdMs == that.fallbackTimeThresholdMs
        && speedCoefficient == that.speedCoefficient;
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Hashes enums by ordinal rather than by identity hash, so equal field values give the same
    // hash in every process.
    result = 31 * result + Integer.valueOf(type.ordinal()).hashCode();
    result = 31 * result + Integer.valueOf(timeReference.ordinal()).hashCode();
    result = 31 * result + Long.valueOf(lowerTimeThresholdMs).hashCode();
    result = 31 * result + Long.valueOf(upperTimeThresholdMs).hashCode();
    result = 31 * result + Long.valueOf(fallbackTimeThresholdMs).hashCode();
    result = 31 * result + Float.valueOf(speedCoefficient).hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "CatchupConfiguration "
        + "type=" + type
        + "timeReference=" + timeReference
        + ", lowerTimeThresholdMs=" + lowerTimeThresholdMs
        + ", upperTimeThresholdMs=" + upperTimeThresholdMs
        + ", fallbackTimeThresholdMs=" + fallbackTimeThresholdMs
        + ", speedCoefficient=" + speedCoefficient;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Layout is two int ordinals, three longs and one float; CatchupConfiguration(Parcel) depends
    // on this exact sequence.
    dest.writeInt(this.type.ordinal());
    dest.writeInt(this.timeReference.ordinal());
    dest.writeLong(this.lowerTimeThresholdMs);
    dest.writeLong(this.upperTimeThresholdMs);
    dest.writeLong(this.fallbackTimeThresholdMs);
    dest.writeFloat(this.speedCoefficient);
  }

  /**
   * Builder for the {@link CatchupConfiguration}
   */
  public static class Builder {

    /**
     * Fixed at construction; the remaining fields are assigned directly before get() is called.
     */
    public final TimeReference timeReference;
    public Type type = Type.NONE;
    public long lowerTimeThresholdMs;
    public long upperTimeThresholdMs;
    public long fallbackTimeThresholdMs;
    public float speedCoefficient;

    /**
     * Constructor
     *
     * @param timeReference used for calculations
     */
    public Builder(@NonNull TimeReference timeReference) {
      this.timeReference = timeReference;
    }

    /**
     * Gets the {@link CatchupConfiguration} from the builder
     *
     * @return the catchup config
     */
    public CatchupConfiguration get() {
      // Each call returns a new instance from the current field values, so the builder can be
      // changed and reused.
      return new CatchupConfiguration(
          type, timeReference, lowerTimeThresholdMs, upperTimeThresholdMs, fallbackTimeThresholdMs,
          speedCoefficient);
    }
  }
}
