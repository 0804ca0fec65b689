package com.branovex.android.adverts;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class containing information about ad scheduling that can be used when requesting ads.
 */
public final class AdSchedule implements Parcelable {

    /**
     * Source retention keeps this annotation out of the class files, so it only guides
     * compile-time checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScheduleType {
    }

    /**
     * Which kind of schedule is used for requesting ads
     */
    public final @ScheduleType int scheduleType;

    public static final class Builder {
        /**
         * Stays 0 unless setScheduleType is called before get().
         */
        public @ScheduleType int scheduleType = 0;

        /**
         * Set the schedule type for the ad request
         *
         * @param scheduleType Schedule type for the ads
         * @return This builder
         */
        public Builder setScheduleType(@ScheduleType int scheduleType) {
            this.scheduleType = scheduleType;
            return this;
        }

        public AdSchedule get() {
            return new AdSchedule(this);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AdSchedule.class != o.getClass()) {
            return false;
        }
        AdSchedule schedule1 = (AdSchedule) o;
        return scheduleType == schedule1.scheduleType;
    }

    @Override
    public int hashCode() {
        // The schedule type alone decides equality, so it serves directly as the hash code.
        return scheduleType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scheduleType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdSchedule> CREATOR = new Creator<AdSchedule>() {
        @Override
        public AdSchedule createFromParcel(Parcel source) {
            return new AdSchedule(source);
        }

        @Override
        public AdSchedule[] newArray(int size) {
            return new AdSchedule[size];
        }
    };

    public AdSchedule(Parcel in) {
        // Must read exactly the one int that writeToParcel writes.
        this.scheduleType = in.readInt();
    }

    public AdSchedule(Builder builder) {
        this.scheduleType = builder.scheduleType;
    }
}
