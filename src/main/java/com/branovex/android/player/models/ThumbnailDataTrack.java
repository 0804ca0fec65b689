/*
 * Mutable description of one set of thumbnail images. It holds the image size, bitrate, timing
 * (offset, interval, segment duration, total duration) and tile grid, plus where the images come
 * from: a single URL resolved against the manifest, or the segments of a DASH
 * MultiSegmentRepresentation. The ready flag decides whether
 * PlayerModel.replaceThumbnailDataTracks keeps the track, and the Format constructor leaves it
 * false. visible starts true and active starts false. The track is Parcelable, but only part of
 * its state is written to a Parcel.
 */
package com.branovex.android.player.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.branovex.utils.Log;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.dash.manifest.Representation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("deprecation")
public class ThumbnailDataTrack implements Parcelable {

    public Representation.MultiSegmentRepresentation representation;
    public boolean ready;

    public long timeUs;

    public int width;
    public int height;

    public long interval;
    public long offset;

    public int bitrate;
    public long segmentDurationUs;
    public String url;
    public long totalDuration;
    public int tileRows;
    public int tileColumns;
    public int tileCount;
    public int segmentCount;
    public boolean visible = true;
    /**
     * Added from outside the track selector, e.g. through PlayerController.addThumbnailTrack.
     */
    public boolean sideloaded;
    public boolean active = false;

    public String resolveUrl(String manifestUrl) {
        // Resolves the stored url, prepending the directory of manifestUrl when the url is
        // relative.
        return makeAbsoluteUrl(getUrl(), manifestUrl);
    }

    public final String makeAbsoluteUrl(String url, String manifestUrl) {
        Uri uri = Uri.parse(url);
        // A URL without a scheme, or one that Uri reports as relative, gets the manifest's
        // directory prepended. For example, the manifest "a/b/manifest.mpd" with the url "t.jpg"
        // gives "a/b/t.jpg". manifestUrl must contain a "/", because lastIndexOf otherwise returns
        // -1 and substring(0, -1) throws.
        if(uri.getScheme() == null || uri.isRelative()) {
            if(manifestUrl != null) {
                return manifestUrl.substring(0, manifestUrl.lastIndexOf("/")) + "/" + url;
            } else {
                // Without a manifest, the relative URL is logged and returned unchanged.
                Log.warn("ThumbnailDataTrack", "Provided URL '" + url + "' seems to be relative, but no manifest was specified, so no absolute URL could be generated!");
                return url;
            }
        } else {
            return url;
        }
    }

    public int getTileCount() {
        return tileCount;
    }

    public int getTileColumns() {
        return tileColumns;
    }

    /**
     * Returns the segment duration in us.
     */
    public long getSegmentDurationUs() {
        return segmentDurationUs;
    }

    public long getTimeUs() {
        return timeUs;
    }

    public String getUrl() {
        return url;
    }

    public Uri getSegmentUri(int n) {
        // Requires representation to be set and to have at least one base URL. Segment n's URL is
        // resolved against the first base URL only.
        return representation.getSegmentUrl(n).resolveUri(representation.baseUrls.get(0));
    }

    /**
     * Refers to the duration between two images.
     */
    public long getInterval() {
        return interval;
    }

    /**
     * Refers to the first time field of the first thumbnail.
     *
     * @return the first time
     */
    public long getOffset() {
        return offset;
    }

    /**
     * the total duration of this thumbnail set.
     */
    public long getTotalDuration() {
        return totalDuration;
    }

    public int getSegmentCount() {
        return segmentCount;
    }

    /**
     * Returns whether this ThumbnailDataTrack is marked as visible.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Returns whether this ThumbnailDataTrack is currently active.
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Returns whether this track has all the necessary information to be displayed.
     */
    public boolean isReady() {
        return ready;
    }

    public ThumbnailDataTrack() {
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * The number of images.
     */
    public void setTileCount(int tileCount) {
        this.tileCount = tileCount;
    }

    /**
     * The number of columns in the image matrix / file.
     */
    public void setTileColumns(int tileColumns) {
        this.tileColumns = tileColumns;
    }

    public void setSegmentDurationUs(long segmentDurationUs) {
        this.segmentDurationUs = segmentDurationUs;
    }

    public void setTimeUs(long timeUs) {
        this.timeUs = timeUs;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRepresentation(Representation.MultiSegmentRepresentation representation) {
        this.representation = representation;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * The number of the representation's first segment.
     */
    public long firstSegmentNumber;

    public void setFirstSegmentNumber(long firstSegmentNumber) {
        this.firstSegmentNumber = firstSegmentNumber;
    }

    public boolean isSideloaded() {
        return sideloaded;
    }

    public void setSideloaded(boolean sideloaded) {
        this.sideloaded = sideloaded;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public ThumbnailDataTrack(Format thumbnaildataFormat) {
        // Takes only width, height and bitrate from the Format; ready stays false until
        // setReady(true) is called.
        this();
        setWidth(thumbnaildataFormat.width);
        setHeight(thumbnaildataFormat.height);
        setBitrate(thumbnaildataFormat.bitrate);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ThumbnailFormat {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in ThumbnailDataTrack(Parcel). Each boolean is written
        // as a single byte, 1 for true and 0 for false.
        dest.writeLong(this.timeUs);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.interval);
        dest.writeLong(this.offset);
        dest.writeInt(this.bitrate);
        dest.writeLong(this.segmentDurationUs);
        dest.writeString(this.url);
        dest.writeLong(this.totalDuration);
        dest.writeInt(this.tileRows);
        dest.writeInt(this.tileColumns);
        dest.writeInt(this.tileCount);
        dest.writeByte((byte) (this.visible ? 1 : 0));
        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeByte((byte) (this.ready ? 1 : 0));
    }

    public ThumbnailDataTrack(Parcel in) {
        // representation, sideloaded, segmentCount and firstSegmentNumber are not in the Parcel,
        // so a restored track has them as null, false, 0 and 0.
        this.timeUs = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.interval = in.readLong();
        this.offset = in.readLong();
        this.bitrate = in.readInt();
        this.segmentDurationUs = in.readLong();
        this.url = in.readString();
        this.totalDuration = in.readLong();
        this.tileRows = in.readInt();
        this.tileColumns = in.readInt();
        this.tileCount = in.readInt();
        // Any non-zero byte reads back as true.
        this.visible = in.readByte() != 0;
        this.active = in.readByte() != 0;
        this.ready = in.readByte() != 0;
    }

    public static final Creator<ThumbnailDataTrack> CREATOR = new Creator<ThumbnailDataTrack>() {
        @Override
        public ThumbnailDataTrack createFromParcel(Parcel source) {
            return new ThumbnailDataTrack(source);
        }

        @Override
        public ThumbnailDataTrack[] newArray(int size) {
            return new ThumbnailDataTrack[size];
        }
    };
}
