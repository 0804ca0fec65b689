/*
 * Holds the settings for one playback session and moves them between forms. A Builder collects
 * values from setters, from a Bundle of INTENT_ keys or from an existing config. Its get() fills
 * in a missing content type by guessing it from the URL, then hands the builder to the
 * PlayerConfig(Builder) constructor. saveToBundle writes a config under the same keys that
 * fromBundle reads, and writeToParcel and the Parcel constructor carry it through a Parcel, so
 * those two must visit fields in exactly the same order. equals and hashCode cover the same fields
 * the Parcel carries; a few public fields stay mutable after construction.
 */
package com.branovex.android.player;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.analytics.AnalyticsMetaData;
import com.branovex.android.PlayerSDK;
import com.branovex.android.SdkConsts;
import com.branovex.android.adverts.AdRequest;
import com.branovex.android.adverts.AdSchedule;
import com.branovex.android.cas.CasConfiguration;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.network.NetworkConfiguration;
import com.branovex.android.player.models.SideloadedTrack;
import com.branovex.android.player.models.ThumbnailDataTrack;
import com.branovex.utils.Log;
import com.branovex.utils.Validate;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each field is copied out of a Builder one by one, so the builder can keep being changed after
 * get(). Objects held by reference, such as Bundles, lists and configuration objects, are shared
 * between the builder and the config.
 */
public class PlayerConfig implements Parcelable {
    private static final String TAG = "PlayerConfig";
    /**
     * Must match the whole lower-cased path segment, so text may come before "manifest" but
     * nothing may follow the closing parenthesis. For example,
     * "video.ism/manifest(format=mpd-time-csf)" yields the segment
     * "manifest(format=mpd-time-csf)", which matches.
     */
    public static final Pattern MANIFEST_FORMAT_PATTERN = Pattern.compile(".*manifest\\(format=([a-zA-z0-9-]+)\\)");
    @NonNull
    public final String contentUrl;
    @Nullable
    public final String preferredTextLanguage;
    @Nullable
    public final String preferredAudioLanguage;
    /**
     * A config carries the Builder defaults for any index a caller never sets: -1 for the subtitle
     * track, 0 for the audio track and -2 for each group index.
     */
    public final int subtitleTrackIdx;
    public final int audioTrackIdx;
    public final int subtitleTrackGroupIdx;
    public final int audioTrackGroupIdx;
    public final int videoTrackGroupIdx;
    /**
     * Defaults to 0 in the Builder. It has no range check, so any long given to setPositionToPlay
     * or found in the Bundle is kept.
     */
    public final long positionToPlay;
    public final long clippingStart;
    public final long clippingEnd;
    /**
     * Uses the codes returned by guessContentType: 0 DASH, 1 HLS, 2 Smooth Streaming, 3
     * progressive, 4 RTP/UDP. It can stay -1 only when the Builder had no content URL to guess
     * from.
     */
    public final int contentType;
    public final boolean startPlaying;
    /**
     * Defaults to 1.0f. No range is enforced here or in setAudioVolume.
     */
    public final float audioVolume;
    public final AbrConfiguration abrConfiguration;
    public final BufferConfiguration bufferConfiguration;
    public final int videoCodecFilter;
    @NonNull
    public final List<MediaCodecInfo> preferredCodecInfos;
    public final Point videoSizeFilter;
    @Nullable
    public final String downloadFolder;
    public final boolean tunnelingEnabled;
    public final boolean tunnelingWithoutAudioEnabled;
    public final boolean mergeVideoTracks;
    public final boolean workaroundEveryVideoFrameIsSyncFrame;
    public final boolean clipPeriods;
    public final boolean forceInStreamDrmInitData;
    public final int analyticsSessionType;
    @Nullable
    public final String userId;

    @Nullable
    public final LiveConfiguration liveConfiguration;

    @NonNull
    public final NetworkConfiguration networkConfiguration;

    @NonNull
    public final TrickplayConfiguration trickplayConfiguration;

    public final boolean trickplayEnabled;
    public final boolean enableDashEventCallback;

    @Nullable
    public final AdRequest adRequest;
    public final boolean enableAdSpeedUp;
    public final boolean restoreSpeed;

    /**
     * Kept as a parsed JSONObject but serialized, compared and hashed through its toString() form.
     */
    @Nullable
    public final JSONObject metadata;

    @Nullable
    public final String configurationUrl;

    @NonNull
    public final String configurationId;
    public final boolean live;
    public final boolean threeSixty;

    /**
     * When the Builder is filled from a Bundle, each of the four parameter Bundles is a new
     * Bundle. It merges the shared header or query bundle with the matching specific bundle.
     */
    @Nullable
    public final Bundle contentParameters;
    @Nullable
    public final Bundle segmentParameters;
    public final Bundle contentQueryParameters;
    @Nullable
    public final Bundle segmentQueryParameters;

    @NonNull
    public final List<SideloadedTrack> sideloadedTracks;

    @Nullable
    public final DrmConfiguration drmConfiguration;

    @Nullable
    public final CasConfiguration casConfiguration;

    public final boolean preserveSurface;
    public final boolean pushBlackScreenOnDispose;

    public final boolean pauseOnHdmiDisconnected;

    /**
     * Not final, unlike most settings, yet equals, hashCode, saveToBundle and writeToParcel all
     * read it, so a change after construction affects all four.
     */
    public boolean useStandaloneMediaClock;

    /**
     * The playback parameters' mode and its value, handed to the player with each speed.
     */
    public int playbackParamsMode;
    /**
     * Neither this pair nor networkRegistrationEnabled is written by saveToBundle or writeToParcel
     * or read by equals and hashCode. A copy made through a Bundle, a Parcel or toBuilder
     * therefore starts them at zero or false.
     */
    public float playbackParamsValue;

    /**
     * A DASH playback registers with the network through the stream's metadata.
     */
    public boolean networkRegistrationEnabled;

    public final boolean enableLooping;

    /**
     * Mutable after construction. fromBundle sets it to null whenever INTENT_ANALYTICS_DATA is
     * absent, instead of keeping the builder's current value.
     */
    @Nullable
    public AnalyticsMetaData analyticsMetaData;
    @Nullable
    public AudioAttributes audioAttributes;
    @Nullable
    public AdSchedule adSchedule;

    /**
     * Defaults to PlayerSDK.videoFilterConfiguration as it stands when the Builder is created.
     */
    @NonNull
    public final VideoFilterConfiguration videoFilter;

    @Nullable
    public final boolean useEth0;

    /**
     * Tries to guess the content type from the given url. Note: This function
     * only operates on the passed URL and does not perform any network operations.
     *
     * @param contentUrl the URL to operate on
     * @return 0 for DASH (mpd), 1 for HLS (m3u8), 2 for Smooth Streaming (manifest), 3 for
     * progressive files, 4 for RTP/UDP streams. If the type cannot be determined, {@code -1} is returned.
     * @throws NullPointerException if null is passed
     */
    public static int guessContentType(@NonNull String contentUrl) {
        // A null URL fails here with this message, before any parsing takes place.
        Objects.requireNonNull(contentUrl, "NULL url not permitted!");
        // Only the last path segment is examined, so host names and query strings don't affect the
        // result. For example, "a/b/clip.mp4?t=1" yields the segment "clip.mp4".
        String path = Uri.parse(contentUrl).getLastPathSegment();
        if (path == null) {
            Log.warn(TAG, "Unable to extract last path segment from " + contentUrl);
            path = contentUrl;
        }
        // Lower-casing lets "Index.M3U8" match the "m3u8" test below.
        path = path.toLowerCase();
        int contentType;
        // The suffix tests run in this order before the prefix and pattern tests. So a segment
        // named "rtp.mpd" is DASH (0), and "playlistm3u8" counts as HLS because no dot is required
        // for the first three suffixes.
        if (path.endsWith("m3u8")) {
            contentType = 1;
        } else if (path.endsWith("mpd")) {
            contentType = 0;
        } else if (path.endsWith("manifest")) {
            contentType = 2;
        } else if (path.endsWith(".mp4") || path.endsWith(".mp3") || path.endsWith(".ismv") || path.endsWith(".aac") || path.endsWith(".piff") || path.endsWith(".webm")) {
            contentType = 3;
        } else if (path.startsWith("rtp") || path.startsWith("udp")) {
            contentType = 4;
        } else {
            // Reached only when none of the suffix or prefix tests applied. A Smooth Streaming URL
            // whose segment ends with a format suffix like "manifest(format=m3u8-aapl)" lands here
            // instead of in the plain "manifest" branch.
            Matcher matcher = MANIFEST_FORMAT_PATTERN.matcher(path);
            if (matcher.matches()) {
                // Group 0 is the whole matched segment, so the search for "mpd" or "m3u8" covers
                // the full text, not just the captured format token. "manifest(format=m3u8-aapl)"
                // gives 1, while a format such as "ism" gives -1.
                String formatMatch = matcher.group(0);
                if (formatMatch.contains("mpd")) {
                    contentType = 0;
                } else if (formatMatch.contains("m3u8")) {
                    contentType = 1;
                } else {
                    contentType = -1;
                }
            } else {
                contentType = -1;
            }
            // Only this branch can produce -1, since every earlier branch assigns a code from 0 to
            // 4. Builder.get() turns that -1 into an IllegalArgumentException.
            if (contentType == -1) {
                Log.warn(TAG, "Unable to guess format for URL: " + path + ". Please specify the content type explicitly.");
            }
        }
        return contentType;
    }

    /**
     * Builds through fromConfig, so the builder shares every object reference with this config.
     * Calling get() on it without changes produces a config with the same field values.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Writes each serialized field under the INTENT_ key that Builder.fromBundle reads, so new
     * Builder(bundle).get() rebuilds the settings. Sideloaded tracks travel only as
     * INTENT_SIDELOADED_TRACKS_ARRAYLIST. The subtitle bundle list, header and query parameter
     * bundles and thumbnail data that fromBundle also accepts are not written.
     */
    public void saveToBundle(@NonNull Bundle outBundle) {
        Objects.requireNonNull(outBundle, "null Bundle not permitted");
        outBundle.putString("INTENT_URL", contentUrl);
        outBundle.putLong("INTENT_POSITION_TO_PLAY", positionToPlay);
        outBundle.putLong("INTENT_CLIPPING_START", clippingStart);
        outBundle.putLong("INTENT_CLIPPING_END", clippingEnd);
        outBundle.putInt("INTENT_AUDIO_TRACK_GROUP_IDX", audioTrackGroupIdx);
        outBundle.putInt("INTENT_AUDIO_TRACK_IDX", audioTrackIdx);
        outBundle.putInt("INTENT_SUBTITLE_TRACK_GROUP_IDX", subtitleTrackGroupIdx);
        outBundle.putInt("INTENT_SUBTITLE_TRACK_IDX", subtitleTrackIdx);
        outBundle.putBoolean("INTENT_START_PLAYING", startPlaying);
        outBundle.putInt("INTENT_CONTENT_TYPE", contentType);
        outBundle.putFloat("INTENT_AUDIO_VOLUME", audioVolume);
        // A null value is stored as null. On reading, castOrDefault treats null as absent and
        // keeps the reading builder's current value, which is null for a fresh builder.
        outBundle.putParcelable("INTENT_DRM_CONFIGURATION", drmConfiguration);
        outBundle.putParcelable("INTENT_CAS_CONFIGURATION", casConfiguration);
        outBundle.putBoolean("INTENT_PAUSE_ON_HDMI_DISCONNECTED", pauseOnHdmiDisconnected);
        outBundle.putInt("INTENT_VIDEO_TRACK_GROUP_IDX", videoTrackGroupIdx);
        outBundle.putParcelable("INTENT_ABR_CONFIGURATION", abrConfiguration);
        outBundle.putString("INTENT_PREFERRED_AUDIO_LANGUAGE", preferredAudioLanguage);
        outBundle.putString("INTENT_PREFERRED_TEXT_LANGUAGE", preferredTextLanguage);
        outBundle.putString("INTENT_DOWNLOAD_FOLDER", downloadFolder);
        outBundle.putBoolean("INTENT_TUNNELING_ENABLED", tunnelingEnabled);
        outBundle.putBoolean("INTENT_TUNNELING_WITHOUT_AUDIO_ENABLED", tunnelingWithoutAudioEnabled);
        outBundle.putInt("INTENT_VIDEO_CODEC_FILTER", videoCodecFilter);
        // Copied into an ArrayList because putParcelableArrayList requires one, while the field is
        // only a List and may be unmodifiable.
        outBundle.putParcelableArrayList("INTENT_PREFERRED_CODEC_INFOS", new ArrayList<>(preferredCodecInfos));
        outBundle.putParcelable("INTENT_VIDEO_SIZE_FILTER", videoSizeFilter);
        outBundle.putInt("INTENT_ANALYTICS_SESSION_TYPE", analyticsSessionType);
        outBundle.putParcelable("INTENT_BUFFER_CONFIGURATION", bufferConfiguration);
        outBundle.putString("INTENT_USER_ID", userId);
        outBundle.putParcelable("INTENT_LIVE_CONFIGURATION", liveConfiguration);
        outBundle.putParcelable("INTENT_NETWORK_CONFIGURATION", networkConfiguration);
        outBundle.putParcelable("INTENT_TRICKPLAY_CONFIGURATION", trickplayConfiguration);
        outBundle.putBoolean("INTENT_TRICKPLAY_ENABLED", trickplayEnabled);
        outBundle.putBoolean("INTENT_ENABLE_DASH_EVENT_CALLBACK", enableDashEventCallback);
        outBundle.putParcelable("INTENT_ADVERTS_DATA", adRequest);
        outBundle.putBoolean("INTENT_ENABLE_AD_SPEED_UP", enableAdSpeedUp);
        outBundle.putBoolean("INTENT_RESTORE_SPEED", restoreSpeed);
        outBundle.putBoolean("INTENT_MERGE_VIDEO_TRACKS", mergeVideoTracks);
        outBundle.putBoolean("INTENT_ENABLE_WORKAROUND_EVERY_VIDEO_FRAME_IS_SYNC_FRAME", workaroundEveryVideoFrameIsSyncFrame);
        outBundle.putBoolean("INTENT_CLIP_PERIODS", clipPeriods);
        outBundle.putBoolean("INTENT_FORCE_IN_STREAM_DRM_INIT_DATA", forceInStreamDrmInitData);
        outBundle.putString("INTENT_CONFIGURATION_URL", configurationUrl);
        outBundle.putString("INTENT_CONFIGURATION_ID", configurationId);
        outBundle.putBoolean("INTENT_LIVE", live);
        outBundle.putBoolean("INTENT_THREESIXTY", threeSixty);
        outBundle.putParcelableArrayList("INTENT_SIDELOADED_TRACKS_ARRAYLIST", new ArrayList<>(sideloadedTracks));
        outBundle.putBundle("INTENT_CONTENT_PARAMETERS", contentParameters);
        outBundle.putBundle("INTENT_SEGMENT_PARAMETERS", segmentParameters);
        outBundle.putBundle("INTENT_CONTENT_QUERY_PARAMETERS", contentQueryParameters);
        outBundle.putBundle("INTENT_SEGMENT_QUERY_PARAMETERS", segmentQueryParameters);
        // Stored as a JSON string. fromBundle parses it back and throws IllegalArgumentException
        // if the text is not a valid JSON object.
        outBundle.putString("INTENT_METADATA", metadata == null ? null : metadata.toString());
        outBundle.putBoolean("INTENT_PRESERVE_PLAYER_VIEW_SURFACE", preserveSurface);
        outBundle.putBoolean("INTENT_PUSH_BLACK_SCREEN_ON_DISPOSE", pushBlackScreenOnDispose);
        outBundle.putBoolean("INTENT_USE_STANDALONE_MEDIA_CLOCK", useStandaloneMediaClock);
        outBundle.putBoolean("INTENT_ENABLE_LOOPING", enableLooping);
        outBundle.putParcelable("INTENT_ANALYTICS_DATA", analyticsMetaData);
        outBundle.putParcelable("INTENT_AUDIO_ATTRIBUTES", audioAttributes);
        outBundle.putParcelable("INTENT_AD_SCHEDULE", adSchedule);
        outBundle.putParcelable("INTENT_VIDEO_FILTER", videoFilter);
        outBundle.putBoolean("INTENT_USE_ETH0", useEth0);
    }

    /**
     * Compares field by field in the same order writeToParcel writes them. Every field that is
     * serialized must also appear here and in hashCode, or copies made through a Parcel or Bundle
     * would stop comparing equal.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlayerConfig that = (PlayerConfig) o;
        // Nullable objects go through Util.areEqual and the four parameter Bundles through
        // Validate.equalBundles. The JSON metadata is compared by its toString() text, so the two
        // strings must match exactly.
        return positionToPlay == that.positionToPlay &&
                clippingStart == that.clippingStart &&
                clippingEnd == that.clippingEnd &&
                subtitleTrackGroupIdx == that.subtitleTrackGroupIdx &&
                subtitleTrackIdx == that.subtitleTrackIdx &&
                audioTrackGroupIdx == that.audioTrackGroupIdx &&
                audioTrackIdx == that.audioTrackIdx &&
                audioVolume == that.audioVolume &&
                pauseOnHdmiDisconnected == that.pauseOnHdmiDisconnected &&
                videoTrackGroupIdx == that.videoTrackGroupIdx &&
                Util.areEqual(abrConfiguration, that.abrConfiguration) &&
                Util.areEqual(bufferConfiguration, that.bufferConfiguration) &&
                mergeVideoTracks == that.mergeVideoTracks &&
                workaroundEveryVideoFrameIsSyncFrame == that.workaroundEveryVideoFrameIsSyncFrame &&
                clipPeriods == that.clipPeriods &&
                forceInStreamDrmInitData == that.forceInStreamDrmInitData &&
                videoCodecFilter == that.videoCodecFilter &&
                Util.areEqual(videoSizeFilter, that.videoSizeFilter) &&
                Util.areEqual(preferredCodecInfos, that.preferredCodecInfos) &&
                Util.areEqual(downloadFolder, that.downloadFolder) &&
                tunnelingEnabled == that.tunnelingEnabled &&
                tunnelingWithoutAudioEnabled == that.tunnelingWithoutAudioEnabled &&
                analyticsSessionType == that.analyticsSessionType &&
                Util.areEqual(userId, that.userId) &&
                Util.areEqual(liveConfiguration, that.liveConfiguration) &&
                Util.areEqual(networkConfiguration, that.networkConfiguration) &&
                Util.areEqual(trickplayConfiguration, that.trickplayConfiguration) &&
                trickplayEnabled == that.trickplayEnabled &&
                enableDashEventCallback == that.enableDashEventCallback &&
                Util.areEqual(adRequest, that.adRequest) &&
                enableAdSpeedUp == that.enableAdSpeedUp &&
                restoreSpeed == that.restoreSpeed &&
                Util.areEqual(configurationUrl, that.configurationUrl) &&
                Util.areEqual(configurationId, that.configurationId) &&
                Util.areEqual(contentUrl, that.contentUrl) &&
                contentType == that.contentType &&
                startPlaying == that.startPlaying &&
                live == that.live &&
                threeSixty == that.threeSixty &&
                Util.areEqual(preferredTextLanguage, that.preferredTextLanguage) &&
                Util.areEqual(preferredAudioLanguage, that.preferredAudioLanguage) &&
                Util.areEqual(sideloadedTracks, that.sideloadedTracks) &&
                Util.areEqual(metadata == null ? null : metadata.toString(), that.metadata == null ? null : that.metadata.toString()) &&
                Validate.equalBundles(contentParameters, that.contentParameters) &&
                Validate.equalBundles(segmentParameters, that.segmentParameters) &&
                Validate.equalBundles(contentQueryParameters, that.contentQueryParameters) &&
                Validate.equalBundles(segmentQueryParameters, that.segmentQueryParameters) &&
                Util.areEqual(drmConfiguration, that.drmConfiguration) &&
                Util.areEqual(casConfiguration, that.casConfiguration) &&
                preserveSurface == that.preserveSurface &&
                pushBlackScreenOnDispose == that.pushBlackScreenOnDispose &&
                useStandaloneMediaClock == that.useStandaloneMediaClock &&
                enableLooping == that.enableLooping &&
                Util.areEqual(analyticsMetaData, that.analyticsMetaData) &&
                Util.areEqual(audioAttributes, that.audioAttributes) &&
                Util.areEqual(adSchedule, that.adSchedule) &&
                Util.areEqual(videoFilter, that.videoFilter) &&
                useEth0 == that.useEth0;
    }

    /**
     * Must stay consistent with equals: a field added to equals needs a matching line here.
     */
    @Override
    public int hashCode() {
        // Builds the hash with the usual multiply-by-31 chain in field order, where each null
        // reference contributes 0. For example, positionToPlay 0 adds Long.valueOf(0).hashCode(),
        // which is 0.
        int result = 0;
        result = 31 * result + Long.valueOf(positionToPlay).hashCode();
        result = 31 * result + Long.valueOf(clippingStart).hashCode();
        result = 31 * result + Long.valueOf(clippingEnd).hashCode();
        result = 31 * result + Integer.valueOf(subtitleTrackGroupIdx).hashCode();
        result = 31 * result + Integer.valueOf(subtitleTrackIdx).hashCode();
        result = 31 * result + Integer.valueOf(audioTrackGroupIdx).hashCode();
        result = 31 * result + Integer.valueOf(audioTrackIdx).hashCode();
        result = 31 * result + Float.valueOf(audioVolume).hashCode();
        result = 31 * result + Boolean.valueOf(pauseOnHdmiDisconnected).hashCode();
        result = 31 * result + Integer.valueOf(videoTrackGroupIdx).hashCode();
        result = 31 * result + (abrConfiguration != null ? abrConfiguration.hashCode() : 0);
        result = 31 * result + (bufferConfiguration != null ? bufferConfiguration.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(mergeVideoTracks).hashCode();
        result = 31 * result + Boolean.valueOf(workaroundEveryVideoFrameIsSyncFrame).hashCode();
        result = 31 * result + Boolean.valueOf(clipPeriods).hashCode();
        result = 31 * result + Boolean.valueOf(forceInStreamDrmInitData).hashCode();
        result = 31 * result + Integer.valueOf(videoCodecFilter).hashCode();
        result = 31 * result + (videoSizeFilter != null ? videoSizeFilter.hashCode() : 0);
        result = 31 * result + (preferredCodecInfos != null ? preferredCodecInfos.hashCode() : 0);
        result = 31 * result + (downloadFolder != null ? downloadFolder.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(tunnelingEnabled).hashCode();
        result = 31 * result + Boolean.valueOf(tunnelingWithoutAudioEnabled).hashCode();
        result = 31 * result + Integer.valueOf(analyticsSessionType).hashCode();
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (liveConfiguration != null ? liveConfiguration.hashCode() : 0);
        result = 31 * result + (networkConfiguration != null ? networkConfiguration.hashCode() : 0);
        result = 31 * result + (trickplayConfiguration != null ? trickplayConfiguration.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(trickplayEnabled).hashCode();
        result = 31 * result + Boolean.valueOf(enableDashEventCallback).hashCode();
        result = 31 * result + (adRequest != null ? adRequest.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(enableAdSpeedUp).hashCode();
        result = 31 * result + Boolean.valueOf(restoreSpeed).hashCode();
        result = 31 * result + (configurationUrl != null ? configurationUrl.hashCode() : 0);
        result = 31 * result + (configurationId != null ? configurationId.hashCode() : 0);
        result = 31 * result + (contentUrl != null ? contentUrl.hashCode() : 0);
        result = 31 * result + Integer.valueOf(contentType).hashCode();
        result = 31 * result + Boolean.valueOf(startPlaying).hashCode();
        result = 31 * result + Boolean.valueOf(live).hashCode();
        result = 31 * result + Boolean.valueOf(threeSixty).hashCode();
        result = 31 * result + (preferredTextLanguage != null ? preferredTextLanguage.hashCode() : 0);
        result = 31 * result + (preferredAudioLanguage != null ? preferredAudioLanguage.hashCode() : 0);
        result = 31 * result + (sideloadedTracks != null ? sideloadedTracks.hashCode() : 0);
        // Hashes the metadata through the same toString() text that equals compares, so equal
        // metadata strings give equal contributions.
        result = 31 * result + (metadata != null ? metadata.toString().hashCode() : 0);
        // Only the key sets of the parameter Bundles are hashed. Two bundles with the same keys
        // but different values therefore give the same contribution, which keeps the hash cheap
        // without reading the values.
        result = 31 * result + (contentParameters != null ? contentParameters.keySet().hashCode() : 0);
        result = 31 * result + (segmentParameters != null ? segmentParameters.keySet().hashCode() : 0);
        result = 31 * result + (contentQueryParameters != null ? contentQueryParameters.keySet().hashCode() : 0);
        result = 31 * result + (segmentQueryParameters != null ? segmentQueryParameters.keySet().hashCode() : 0);
        result = 31 * result + (drmConfiguration != null ? drmConfiguration.hashCode() : 0);
        result = 31 * result + (casConfiguration != null ? casConfiguration.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(preserveSurface).hashCode();
        result = 31 * result + Boolean.valueOf(pushBlackScreenOnDispose).hashCode();
        result = 31 * result + Boolean.valueOf(useStandaloneMediaClock).hashCode();
        result = 31 * result + Boolean.valueOf(enableLooping).hashCode();
        result = 31 * result + (analyticsMetaData != null ? analyticsMetaData.hashCode() : 0);
        result = 31 * result + (audioAttributes != null ? audioAttributes.hashCode() : 0);
        result = 31 * result + (adSchedule != null ? adSchedule.hashCode() : 0);
        result = 31 * result + (videoFilter != null ? videoFilter.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(useEth0).hashCode();
        return result;
    }

    /**
     * Returns 0 because no field needs a file descriptor flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in PlayerConfig(Parcel). Inserting, removing or
     * moving one line requires the same change at the same position there, or every later field is
     * read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Longs are written first, then ints and floats, with the nested objects mixed in. The
        // constructor must read them with the same methods: readLong, readInt, readFloat,
        // readParcelable or readString.
        dest.writeLong(this.positionToPlay);
        dest.writeLong(this.clippingStart);
        dest.writeLong(this.clippingEnd);
        dest.writeInt(this.subtitleTrackGroupIdx);
        dest.writeInt(this.subtitleTrackIdx);
        dest.writeInt(this.audioTrackGroupIdx);
        dest.writeInt(this.audioTrackIdx);
        dest.writeFloat(this.audioVolume);
        // Booleans are written as int 1 or 0, and the Parcel constructor turns them back with !=
        // 0.
        dest.writeInt(this.pauseOnHdmiDisconnected ? 1 : 0);
        dest.writeInt(this.videoTrackGroupIdx);
        // writeParcelable accepts a null value, and readParcelable on the other side returns null
        // for it.
        dest.writeParcelable(this.abrConfiguration, flags);
        dest.writeParcelable(this.bufferConfiguration, flags);
        dest.writeInt(this.mergeVideoTracks ? 1 : 0);
        dest.writeInt(this.workaroundEveryVideoFrameIsSyncFrame ? 1 : 0);
        dest.writeInt(this.clipPeriods ? 1 : 0);
        dest.writeInt(this.forceInStreamDrmInitData ? 1 : 0);
        dest.writeInt(this.videoCodecFilter);
        dest.writeParcelable(this.videoSizeFilter, flags);
        // writeList stores each element with its class, and readArrayList in the constructor
        // rebuilds a plain ArrayList using MediaCodecInfo's class loader.
        dest.writeList(this.preferredCodecInfos);
        dest.writeString(this.downloadFolder);
        dest.writeInt(this.tunnelingEnabled ? 1 : 0);
        dest.writeInt(this.tunnelingWithoutAudioEnabled ? 1 : 0);
        dest.writeInt(this.analyticsSessionType);
        dest.writeString(this.userId);
        dest.writeParcelable(this.liveConfiguration, flags);
        dest.writeParcelable(this.networkConfiguration, flags);
        dest.writeParcelable(this.trickplayConfiguration, flags);
        dest.writeInt(this.trickplayEnabled ? 1 : 0);
        dest.writeInt(this.enableDashEventCallback ? 1 : 0);
        dest.writeParcelable(this.adRequest, flags);
        dest.writeInt(this.enableAdSpeedUp ? 1 : 0);
        dest.writeInt(this.restoreSpeed ? 1 : 0);
        dest.writeString(this.configurationUrl);
        dest.writeString(this.configurationId);
        dest.writeString(this.contentUrl);
        dest.writeInt(this.contentType);
        dest.writeInt(this.startPlaying ? 1 : 0);
        dest.writeInt(this.live ? 1 : 0);
        dest.writeInt(this.threeSixty ? 1 : 0);
        dest.writeString(this.preferredTextLanguage);
        dest.writeString(this.preferredAudioLanguage);
        dest.writeList(this.sideloadedTracks);
        // Metadata crosses the Parcel as its JSON string. A null is written as a null string and
        // read back as null metadata.
        dest.writeString(metadata == null ? null : metadata.toString());
        dest.writeParcelable(this.contentParameters, flags);
        dest.writeParcelable(this.segmentParameters, flags);
        dest.writeParcelable(this.contentQueryParameters, flags);
        dest.writeParcelable(this.segmentQueryParameters, flags);
        dest.writeParcelable(this.drmConfiguration, flags);
        dest.writeParcelable(this.casConfiguration, flags);
        dest.writeInt(this.preserveSurface ? 1 : 0);
        dest.writeInt(this.pushBlackScreenOnDispose ? 1 : 0);
        dest.writeInt(this.useStandaloneMediaClock ? 1 : 0);
        dest.writeInt(this.enableLooping ? 1 : 0);
        dest.writeParcelable(this.analyticsMetaData, flags);
        dest.writeParcelable(this.audioAttributes, flags);
        dest.writeParcelable(this.adSchedule, flags);
        dest.writeParcelable(this.videoFilter, flags);
        dest.writeInt(this.useEth0 ? 1 : 0);
    }

    /**
     * Reads every value through the Builder's private static getters. Builder.get() calls this
     * constructor after filling in the content type, which is the normal way to create a config.
     */
    public PlayerConfig(@NonNull Builder builder) {
        this.positionToPlay = Builder.getPositionToPlay(builder);
        this.clippingStart = Builder.getClippingStart(builder);
        this.clippingEnd = Builder.getClippingEnd(builder);
        this.subtitleTrackGroupIdx = Builder.getSubtitleTrackGroupIdx(builder);
        this.subtitleTrackIdx = Builder.getSubtitleTrackIdx(builder);
        this.audioTrackGroupIdx = Builder.getAudioTrackGroupIdx(builder);
        this.audioTrackIdx = Builder.getAudioTrackIdx(builder);
        this.audioVolume = Builder.getAudioVolume(builder);
        this.pauseOnHdmiDisconnected = Builder.getPauseOnHdmiDisconnected(builder);
        this.videoTrackGroupIdx = Builder.getVideoTrackGroupIdx(builder);
        this.abrConfiguration = Builder.getAbrConfiguration(builder);
        this.bufferConfiguration = Builder.getBufferConfiguration(builder);
        this.mergeVideoTracks = Builder.getMergeVideoTracks(builder);
        this.workaroundEveryVideoFrameIsSyncFrame = Builder.getWorkaroundEveryVideoFrameIsSyncFrame(builder);
        this.clipPeriods = Builder.getClipPeriods(builder);
        this.forceInStreamDrmInitData = Builder.getForceInStreamDrmInitData(builder);
        this.videoCodecFilter = Builder.getVideoCodecFilter(builder);
        this.videoSizeFilter = Builder.getVideoSizeFilter(builder);
        // A null list becomes an empty one, and either way the result is wrapped by
        // Collections.unmodifiableList. That wrapper is a view, so changes made later to the
        // builder's list object still show through it.
        this.preferredCodecInfos = Collections.unmodifiableList((Builder.getPreferredCodecInfos(builder) == null ? new ArrayList<MediaCodecInfo>() : Builder.getPreferredCodecInfos(builder)));
        this.downloadFolder = Builder.getDownloadFolder(builder);
        this.tunnelingEnabled = Builder.getTunnelingEnabled(builder);
        this.tunnelingWithoutAudioEnabled = Builder.getTunnelingWithoutAudioEnabled(builder);
        this.analyticsSessionType = Builder.getAnalyticsSessionType(builder);
        this.userId = Builder.getUserId(builder);
        this.liveConfiguration = Builder.getLiveConfiguration(builder);
        this.networkConfiguration = Builder.getNetworkConfiguration(builder);
        this.trickplayConfiguration = Builder.getTrickplayConfiguration(builder);
        this.trickplayEnabled = Builder.getTrickplayEnabled(builder);
        this.enableDashEventCallback = Builder.getEnableDashEventCallback(builder);
        this.adRequest = Builder.getAdRequest(builder);
        this.enableAdSpeedUp = Builder.getEnableAdSpeedUp(builder);
        this.restoreSpeed = Builder.getRestoreSpeed(builder);
        this.configurationUrl = Builder.getConfigurationUrl(builder);
        this.configurationId = Builder.getConfigurationId(builder);
        this.contentUrl = Builder.getContentUrl(builder);
        this.contentType = Builder.getContentType(builder);
        this.startPlaying = Builder.getStartPlaying(builder);
        this.live = Builder.getLive(builder);
        this.threeSixty = Builder.getThreeSixty(builder);
        this.preferredTextLanguage = Builder.getPreferredTextLanguage(builder);
        this.preferredAudioLanguage = Builder.getPreferredAudioLanguage(builder);
        // Same treatment as preferredCodecInfos: null becomes an empty list, and the result is
        // wrapped as an unmodifiable view.
        this.sideloadedTracks = Collections.unmodifiableList((Builder.getSideloadedTracks(builder) == null ? new ArrayList<SideloadedTrack>() : Builder.getSideloadedTracks(builder)));
        this.metadata = Builder.getMetadata(builder);
        this.contentParameters = Builder.getContentParameters(builder);
        this.segmentParameters = Builder.getSegmentParameters(builder);
        this.contentQueryParameters = Builder.getContentQueryParameters(builder);
        this.segmentQueryParameters = Builder.getSegmentQueryParameters(builder);
        this.drmConfiguration = Builder.getDrmConfiguration(builder);
        this.casConfiguration = Builder.getCasConfiguration(builder);
        this.preserveSurface = Builder.getPreserveSurface(builder);
        this.pushBlackScreenOnDispose = Builder.getPushBlackScreenOnDispose(builder);
        this.useStandaloneMediaClock = Builder.getUseStandaloneMediaClock(builder);
        this.enableLooping = Builder.getEnableLooping(builder);
        this.analyticsMetaData = Builder.getAnalyticsMetaData(builder);
        this.audioAttributes = Builder.getAudioAttributes(builder);
        this.adSchedule = Builder.getAdSchedule(builder);
        this.videoFilter = Builder.getVideoFilter(builder);
        this.useEth0 = Builder.getUseEth0(builder);
    }

    /**
     * Must read fields in exactly the order writeToParcel wrote them; see the comments there.
     */
    @SuppressWarnings("RedundantIfStatement")
    public PlayerConfig(Parcel in) {
        this.positionToPlay = in.readLong();
        this.clippingStart = in.readLong();
        this.clippingEnd = in.readLong();
        this.subtitleTrackGroupIdx = in.readInt();
        this.subtitleTrackIdx = in.readInt();
        this.audioTrackGroupIdx = in.readInt();
        this.audioTrackIdx = in.readInt();
        this.audioVolume = in.readFloat();
        this.pauseOnHdmiDisconnected = in.readInt() != 0;
        this.videoTrackGroupIdx = in.readInt();
        this.abrConfiguration = in.readParcelable(AbrConfiguration.class.getClassLoader());
        this.bufferConfiguration = in.readParcelable(BufferConfiguration.class.getClassLoader());
        this.mergeVideoTracks = in.readInt() != 0;
        this.workaroundEveryVideoFrameIsSyncFrame = in.readInt() != 0;
        this.clipPeriods = in.readInt() != 0;
        this.forceInStreamDrmInitData = in.readInt() != 0;
        this.videoCodecFilter = in.readInt();
        this.videoSizeFilter = in.readParcelable(Point.class.getClassLoader());
        // readArrayList returns a plain mutable ArrayList. A config read from a Parcel therefore
        // holds a modifiable list here, unlike one built through the Builder.
        this.preferredCodecInfos = in.readArrayList(MediaCodecInfo.class.getClassLoader());
        this.downloadFolder = in.readString();
        this.tunnelingEnabled = in.readInt() != 0;
        this.tunnelingWithoutAudioEnabled = in.readInt() != 0;
        this.analyticsSessionType = in.readInt();
        this.userId = in.readString();
        this.liveConfiguration = in.readParcelable(LiveConfiguration.class.getClassLoader());
        this.networkConfiguration = in.readParcelable(NetworkConfiguration.class.getClassLoader());
        this.trickplayConfiguration = in.readParcelable(TrickplayConfiguration.class.getClassLoader());
        this.trickplayEnabled = in.readInt() != 0;
        this.enableDashEventCallback = in.readInt() != 0;
        this.adRequest = in.readParcelable(AdRequest.class.getClassLoader());
        this.enableAdSpeedUp = in.readInt() != 0;
        this.restoreSpeed = in.readInt() != 0;
        this.configurationUrl = in.readString();
        this.configurationId = in.readString();
        this.contentUrl = in.readString();
        this.contentType = in.readInt();
        this.startPlaying = in.readInt() != 0;
        this.live = in.readInt() != 0;
        this.threeSixty = in.readInt() != 0;
        this.preferredTextLanguage = in.readString();
        this.preferredAudioLanguage = in.readString();
        // Read the same way as preferredCodecInfos, so this list is mutable as well.
        this.sideloadedTracks = in.readArrayList(SideloadedTrack.class.getClassLoader());
        // Invalid JSON text is only logged here and leaves metadata null. fromBundle, by contrast,
        // throws for the same input.
        JSONObject json = null;
        String jsonRaw = in.readString();
        if (jsonRaw != null) {
            try {
                json = new JSONObject(jsonRaw);
            } catch (JSONException e) {
                Log.warn(TAG, "Exception reading metadata: " + e);
            }
        }
        this.metadata = json;
        // Each Bundle is read with Bundle's class loader. Values inside it that are custom
        // Parcelables are only unpacked when first accessed.
        this.contentParameters = in.readParcelable(Bundle.class.getClassLoader());
        this.segmentParameters = in.readParcelable(Bundle.class.getClassLoader());
        this.contentQueryParameters = in.readParcelable(Bundle.class.getClassLoader());
        this.segmentQueryParameters = in.readParcelable(Bundle.class.getClassLoader());
        this.drmConfiguration = in.readParcelable(DrmConfiguration.class.getClassLoader());
        this.casConfiguration = in.readParcelable(CasConfiguration.class.getClassLoader());
        this.preserveSurface = in.readInt() != 0;
        this.pushBlackScreenOnDispose = in.readInt() != 0;
        this.useStandaloneMediaClock = in.readInt() != 0;
        this.enableLooping = in.readInt() != 0;
        this.analyticsMetaData = in.readParcelable(AnalyticsMetaData.class.getClassLoader());
        this.audioAttributes = in.readParcelable(AudioAttributes.class.getClassLoader());
        this.adSchedule = in.readParcelable(AdSchedule.class.getClassLoader());
        this.videoFilter = in.readParcelable(VideoFilterConfiguration.class.getClassLoader());
        this.useEth0 = in.readInt() != 0;
    }

    /**
     * Android's Parcelable mechanism requires this field to rebuild configs from a Parcel, for
     * example through readParcelable or a Bundle's getParcelable. newArray supports arrays of
     * configs.
     */
    public static final Parcelable.Creator<PlayerConfig> CREATOR = new Parcelable.Creator<PlayerConfig>() {
        @Override
        public PlayerConfig createFromParcel(Parcel source) {
            return new PlayerConfig(source);
        }

        @Override
        public PlayerConfig[] newArray(int size) {
            return new PlayerConfig[size];
        }
    };

    /**
     * Field defaults are evaluated each time a Builder is created. They come from the current
     * PlayerSDK static values and from shared SdkConsts instances, so any default object is the
     * same instance across all builders that keep it.
     */
    public static final class Builder {

        /**
         * Has no default. Builder(String) always sets it, but Builder(Bundle) can leave it null
         * when the Bundle carries an ad request and no URL.
         */
        @NonNull
        private String contentUrl;
        @Nullable
        private String preferredTextLanguage = null;
        @Nullable
        private String preferredAudioLanguage = null;
        /**
         * These index defaults go into the config unchanged unless a setter, fromBundle or
         * fromConfig replaces them.
         */
        private int subtitleTrackIdx = -1;

        private int audioTrackIdx = 0;

        private int subtitleTrackGroupIdx = -2;

        private int audioTrackGroupIdx = -2;

        private int videoTrackGroupIdx = -2;

        private long positionToPlay = 0;
        /**
         * Both clipping bounds default to unset. The Builder has no setters for them,
         * so they change only through fromBundle or fromConfig.
         */
        private long clippingStart = C.TIME_UNSET;
        private long clippingEnd = C.TIME_UNSET;
        /**
         * -1 means "not set": get() replaces it with a guess from the content URL or throws.
         */
        private int contentType = -1;
        private boolean startPlaying = true;
        private boolean live = false;
        private boolean threeSixty = false;
        private float audioVolume = 1.0f;
        /**
         * Shared SdkConsts instance. Every config built with the default holds the same object.
         */
        private BufferConfiguration bufferConfiguration = SdkConsts.BUFFER_CONFIGURATION;

        /**
         * This default and those like it below are copied from PlayerSDK static fields when this
         * Builder is created. Changing those fields later only affects builders created
         * afterwards.
         */
        private boolean pauseOnHdmiDisconnected = PlayerSDK.adaptiveSwitchingEnabled;

        private boolean mergeVideoTracks = PlayerSDK.secureDecoding;
        private boolean workaroundEveryVideoFrameIsSyncFrame = PlayerSDK.audioOffload;

        private boolean clipPeriods = PlayerSDK.adaptiveTracks;
        private boolean forceInStreamDrmInitData = PlayerSDK.forceSoftwareDecoder;
        private boolean tunnelingEnabled = false;
        private boolean tunnelingWithoutAudioEnabled = false;
        private int analyticsSessionType = 0;
        private int videoCodecFilter = PlayerSDK.retryCount;
        @Nullable
        private Point videoSizeFilter = PlayerSDK.maxViewport;
        @Nullable
        private List<MediaCodecInfo> preferredCodecInfos = null;

        @Nullable
        private DrmConfiguration drmConfiguration = null;

        @Nullable
        private CasConfiguration casConfiguration = null;

        @Nullable
        private AbrConfiguration abrConfiguration = null;

        @Nullable
        private String downloadFolder = null;

        /**
         * Default shared SdkConsts instance. fromBundle keeps it when INTENT_LIVE_CONFIGURATION is
         * absent.
         */
        @Nullable
        private LiveConfiguration liveConfiguration = SdkConsts.LIVE_CONFIGURATION;

        @NonNull
        private NetworkConfiguration networkConfiguration = SdkConsts.NETWORK_CONFIGURATION;

        @NonNull
        private TrickplayConfiguration trickplayConfiguration = SdkConsts.TRICKPLAY_CONFIGURATION;

        @Nullable
        private String userId = null;

        @Nullable
        private String configurationUrl = null;

        @Nullable
        private String configurationId = null;

        private boolean trickplayEnabled = false;
        private boolean enableDashEventCallback = PlayerSDK.tunneledPlayback;

        @Nullable
        private AdRequest adRequest = null;

        private boolean enableAdSpeedUp = PlayerSDK.offlineMode;

        private boolean restoreSpeed = PlayerSDK.hardwareDecoding;

        /**
         * Null by default, which the config turns into an empty list. fromBundle always rebuilds
         * it from the subtitle, track and thumbnail keys.
         */
        @Nullable
        private List<SideloadedTrack> sideloadedTracks = null;

        @Nullable
        private JSONObject metadata = null;

        /**
         * The four parameter Bundles start null and become new Bundles on every fromBundle call.
         * fromConfig shares the source config's Bundle objects.
         */
        @Nullable
        private Bundle contentParameters = null;

        @Nullable
        private Bundle segmentParameters = null;

        @Nullable
        private Bundle contentQueryParameters = null;

        @Nullable
        private Bundle segmentQueryParameters = null;

        private boolean preserveSurface = false;
        private boolean pushBlackScreenOnDispose = false;
        private boolean useStandaloneMediaClock = false;
        private boolean enableLooping = false;

        @Nullable
        private AnalyticsMetaData analyticsMetaData = null;

        /**
         * Defaults to SdkConsts.fallbackAudioAttributes. fromBundle keeps the current value when
         * INTENT_AUDIO_ATTRIBUTES is absent.
         */
        @Nullable
        private AudioAttributes audioAttributes = SdkConsts.fallbackAudioAttributes;

        @Nullable
        private AdSchedule adSchedule = SdkConsts.DEFAULT_AD_SCHEDULE;

        @NonNull
        private VideoFilterConfiguration videoFilter = PlayerSDK.videoFilterConfiguration;

        /**
         * The only flag here that defaults to true.
         */
        private boolean useEth0 = true;


        /**
         * Goes through setContentUrl, so a null or empty URL throws NullPointerException right
         * away.
         */
        public Builder(@NonNull String contentUrl) {
            setContentUrl(contentUrl);
        }

        /**
         * Starts from the field defaults above and then applies every key found in the Bundle. It
         * throws if a value has the wrong type or if neither a URL nor an ad request is present.
         */
        public Builder(@NonNull Bundle bundle) {
            fromBundle(bundle);
        }

        /**
         * Copies every field of the config by reference, which is how toBuilder works.
         */
        public Builder(@NonNull PlayerConfig config) {
            fromConfig(config);
        }

        /**
         * Returns defValue without any type check when value is null. Otherwise value must be an
         * instance of type or one of its subclasses. For example, Long 5L passes for Long.class,
         * while an Integer 5 stored with putInt throws IllegalArgumentException with the given
         * message. The result is an Object that callers cast, and that cast unboxes defaults given
         * as boxed primitives.
         */
        public static <T> Object castOrDefault(@Nullable Object value, @NonNull Class<T> type, @Nullable Object defValue, @NonNull String conversionErrorMessage) throws IllegalArgumentException {
            if (value == null) {
                value = defValue;
            } else if (!type.isAssignableFrom(value.getClass())) {
                throw new IllegalArgumentException(conversionErrorMessage);
            }
            return value;
        }

        /**
         * These private static accessors are called only by the PlayerConfig(Builder) constructor.
         * They give it each field value without exposing public getters on the Builder.
         */
        private static VideoFilterConfiguration getVideoFilter(Builder builder) {
            return builder.videoFilter;
        }

        private static AdSchedule getAdSchedule(Builder builder) {
            return builder.adSchedule;
        }

        private static AudioAttributes getAudioAttributes(Builder builder) {
            return builder.audioAttributes;
        }

        private static AnalyticsMetaData getAnalyticsMetaData(Builder builder) {
            return builder.analyticsMetaData;
        }

        private static boolean getPreserveSurface(Builder builder) {
            return builder.preserveSurface;
        }

        private static boolean getPushBlackScreenOnDispose(Builder builder) {
            return builder.pushBlackScreenOnDispose;
        }

        private static boolean getUseStandaloneMediaClock(Builder builder) {
            return builder.useStandaloneMediaClock;
        }

        private static boolean getEnableLooping(Builder builder) {
            return builder.enableLooping;
        }

        private static DrmConfiguration getDrmConfiguration(Builder builder) {
            return builder.drmConfiguration;
        }

        private static CasConfiguration getCasConfiguration(Builder builder) {
            return builder.casConfiguration;
        }

        private static Bundle getContentParameters(Builder builder) {
            return builder.contentParameters;
        }

        private static Bundle getSegmentParameters(Builder builder) {
            return builder.segmentParameters;
        }

        private static Bundle getContentQueryParameters(Builder builder) {
            return builder.contentQueryParameters;
        }

        private static Bundle getSegmentQueryParameters(Builder builder) {
            return builder.segmentQueryParameters;
        }

        private static boolean getEnableDashEventCallback(Builder builder) {
            return builder.enableDashEventCallback;
        }

        private static AdRequest getAdRequest(Builder builder) {
            return builder.adRequest;
        }

        private static boolean getEnableAdSpeedUp(Builder builder) {
            return builder.enableAdSpeedUp;
        }

        private static boolean getRestoreSpeed(Builder builder) {
            return builder.restoreSpeed;
        }

        private static boolean getTrickplayEnabled(Builder builder) {
            return builder.trickplayEnabled;
        }

        private static TrickplayConfiguration getTrickplayConfiguration(Builder builder) {
            return builder.trickplayConfiguration;
        }

        private static NetworkConfiguration getNetworkConfiguration(Builder builder) {
            return builder.networkConfiguration;
        }

        private static LiveConfiguration getLiveConfiguration(Builder builder) {
            return builder.liveConfiguration;
        }

        private static String getConfigurationUrl(Builder builder) {
            return builder.configurationUrl;
        }

        private static String getConfigurationId(Builder builder) {
            return builder.configurationId;
        }

        private static String getUserId(Builder builder) {
            return builder.userId;
        }

        private static List<SideloadedTrack> getSideloadedTracks(Builder builder) {
            return builder.sideloadedTracks;
        }

        private static JSONObject getMetadata(Builder builder) {
            return builder.metadata;
        }

        private static int getAnalyticsSessionType(Builder builder) {
            return builder.analyticsSessionType;
        }

        private static boolean getTunnelingWithoutAudioEnabled(Builder builder) {
            return builder.tunnelingWithoutAudioEnabled;
        }

        private static boolean getTunnelingEnabled(Builder builder) {
            return builder.tunnelingEnabled;
        }

        private static String getDownloadFolder(Builder builder) {
            return builder.downloadFolder;
        }

        private static List<MediaCodecInfo> getPreferredCodecInfos(Builder builder) {
            return builder.preferredCodecInfos;
        }

        private static Point getVideoSizeFilter(Builder builder) {
            return builder.videoSizeFilter;
        }

        private static int getVideoCodecFilter(Builder builder) {
            return builder.videoCodecFilter;
        }

        private static boolean getForceInStreamDrmInitData(Builder builder) {
            return builder.forceInStreamDrmInitData;
        }

        private static boolean getClipPeriods(Builder builder) {
            return builder.clipPeriods;
        }

        private static boolean getWorkaroundEveryVideoFrameIsSyncFrame(Builder builder) {
            return builder.workaroundEveryVideoFrameIsSyncFrame;
        }

        private static boolean getMergeVideoTracks(Builder builder) {
            return builder.mergeVideoTracks;
        }

        private static BufferConfiguration getBufferConfiguration(Builder builder) {
            return builder.bufferConfiguration;
        }

        private static AbrConfiguration getAbrConfiguration(Builder builder) {
            return builder.abrConfiguration;
        }

        private static int getVideoTrackGroupIdx(Builder builder) {
            return builder.videoTrackGroupIdx;
        }

        private static boolean getPauseOnHdmiDisconnected(Builder builder) {
            return builder.pauseOnHdmiDisconnected;
        }

        private static float getAudioVolume(Builder builder) {
            return builder.audioVolume;
        }

        private static int getAudioTrackIdx(Builder builder) {
            return builder.audioTrackIdx;
        }

        private static int getAudioTrackGroupIdx(Builder builder) {
            return builder.audioTrackGroupIdx;
        }

        private static int getSubtitleTrackGroupIdx(Builder builder) {
            return builder.subtitleTrackGroupIdx;
        }

        private static int getSubtitleTrackIdx(Builder builder) {
            return builder.subtitleTrackIdx;
        }

        private static String getPreferredAudioLanguage(Builder builder) {
            return builder.preferredAudioLanguage;
        }

        private static String getPreferredTextLanguage(Builder builder) {
            return builder.preferredTextLanguage;
        }

        private static boolean getThreeSixty(Builder builder) {
            return builder.threeSixty;
        }

        private static boolean getLive(Builder builder) {
            return builder.live;
        }

        private static boolean getStartPlaying(Builder builder) {
            return builder.startPlaying;
        }

        private static int getContentType(Builder builder) {
            return builder.contentType;
        }

        private static String getContentUrl(Builder builder) {
            return builder.contentUrl;
        }

        private static long getPositionToPlay(Builder builder) {
            return builder.positionToPlay;
        }

        private static long getClippingStart(Builder builder) {
            return builder.clippingStart;
        }

        private static long getClippingEnd(Builder builder) {
            return builder.clippingEnd;
        }

        private static boolean getUseEth0(Builder builder) {
            return builder.useEth0;
        }

        /**
         * Stores the value as given, with no null check.
         */
        public Builder setVideoFilter(@NonNull VideoFilterConfiguration videoFilter) {
            this.videoFilter = videoFilter;
            return this;
        }

        /**
         * Sets a filter in order to constrain video tracks which are larger than the given
         * {@link Point#x} and {@link Point#y}.
         * <p>
         * Default is {@link PlayerSDK#maxViewport}.
         *
         * @param videoSizeFilter the maximum video size
         * @return this instance.
         */
        public Builder setVideoSizeFilter(@Nullable Point videoSizeFilter) {
            this.videoSizeFilter = videoSizeFilter;
            return this;
        }

        /**
         * Like the other index setters, this applies no range check, and the value reaches the
         * config unchanged.
         */
        public Builder setVideoTrackGroupIdx(int videoTrackGroupIdx) {
            this.videoTrackGroupIdx = videoTrackGroupIdx;
            return this;
        }

        public Builder setAudioVolume(float audioVolume) {
            this.audioVolume = audioVolume;
            return this;
        }

        /**
         * Explicitly sets the {@link AbrConfiguration} to use.
         *
         * @param abrConfiguration the {@link AbrConfiguration} to use or {@code null}.
         * @return this instance.
         */
        public Builder setAbrConfiguration(@Nullable AbrConfiguration abrConfiguration) {
            this.abrConfiguration = abrConfiguration;
            return this;
        }

        /**
         * Allows to create the {@link PlayerConfig} instance form the current state of the {@link Builder}.
         *
         * @return a new {@link PlayerConfig} instance object
         * @throws IllegalArgumentException if the content type has not been set (e.g. {@code -1}) and the format could not be determined through the {@link #setContentUrl(String)}.
         */
        public PlayerConfig get() {
            // -1 triggers a guess from the URL. For example, a URL whose path ends in "index.m3u8"
            // gives 1, and the config is built with contentType 1, while "movie.mkv" gives -1 and
            // the call throws.
            if (contentType == -1) {
                // contentUrl can be null only after fromBundle accepted an ad request instead. In
                // that case no guess is made and the config is built with contentType -1 and a
                // null URL.
                if (contentUrl != null) {
                    final int guessedContentType = guessContentType(contentUrl);
                    // The guess is written back into the builder. After setContentUrl with a
                    // different extension, a second get() keeps the first guessed type instead of
                    // guessing again.
                    contentType = guessedContentType;
                    if (contentType == -1) {
                        throw new IllegalArgumentException("Unable to determine the content format from '" + contentUrl + "'. Please specify the format explicitly");
                    }
                }
            }
            // Nothing in the builder is copied defensively here; the constructor copies field
            // values and object references.
            return new PlayerConfig(this);
        }

        /**
         * Allows to set the kind of analytics session.
         *
         * @param analyticsSessionType the session type to use.
         * @return this instance for further processing.
         */
        public Builder setAnalyticsSessionType(int analyticsSessionType) {
            this.analyticsSessionType = analyticsSessionType;
            return this;
        }

        public Builder setAudioTrackGroupIdx(int audioTrackGroupIdx) {
            this.audioTrackGroupIdx = audioTrackGroupIdx;
            return this;
        }

        public Builder setAudioTrackIdx(int audioTrackIdx) {
            this.audioTrackIdx = audioTrackIdx;
            return this;
        }

        public Builder setStartPlaying(boolean startPlaying) {
            this.startPlaying = startPlaying;
            return this;
        }

        /**
         * Accepts null, and equals and hashCode in PlayerConfig treat a null bufferConfiguration
         * as a valid value.
         */
        public Builder setBufferConfiguration(BufferConfiguration configuration) {
            bufferConfiguration = configuration;
            return this;
        }

        /**
         * An empty string is rejected with the same NullPointerException as null. This also
         * applies when fromBundle passes on an empty INTENT_URL.
         */
        public Builder setContentUrl(@NonNull String contentUrl) {
            if (contentUrl == null || contentUrl.isEmpty()) {
                throw new NullPointerException("Content url cannot be null or empty.");
            }
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setDrmConfiguration(@Nullable DrmConfiguration drmConfiguration) {
            this.drmConfiguration = drmConfiguration;
            return this;
        }

        /**
         * Sets the enable-looping flag of the configuration.
         *
         * @param enableLooping the value for the looping flag.
         * @return this instance for further processing.
         */
        public Builder setEnableLooping(boolean enableLooping) {
            this.enableLooping = enableLooping;
            return this;
        }

        public Builder setTrickplayEnabled(boolean trickplayEnabled) {
            this.trickplayEnabled = trickplayEnabled;
            return this;
        }

        /**
         * Sets this builder properties from a given {@link Bundle}.
         *
         * @param bundle the {@link Bundle} to initialize this builder from.
         */
        public Builder fromBundle(@NonNull Bundle bundle) {
            // Keys that are absent keep the builder's current values, with these exceptions:
            // preferredCodecInfos becomes an empty list, analyticsMetaData becomes null, and the
            // sideloaded track list and the four parameter Bundles are rebuilt every call. A value
            // of the wrong type throws IllegalArgumentException. Fields assigned before such a
            // throw keep their new values.
            Objects.requireNonNull(bundle, "Null Bundle not permitted!");

            //Content Url
            String contentUrl = (String) castOrDefault(bundle.get("INTENT_URL"), String.class, this.contentUrl, "Expected a String for the value of INTENT_URL");
            // Read before the URL check so that an ad request in this same Bundle can stand in for
            // a missing URL.
            adRequest = (AdRequest) castOrDefault(bundle.get("INTENT_ADVERTS_DATA"), AdRequest.class, adRequest, "Expected a Bundle for the value of INTENT_ADVERTS_DATA");
            enableAdSpeedUp = (boolean) castOrDefault(bundle.get("INTENT_ENABLE_AD_SPEED_UP"), Boolean.class, enableAdSpeedUp, "Expected a Boolean for the value of INTENT_ENABLE_AD_SPEED_UP");
            restoreSpeed = (boolean) castOrDefault(bundle.get("INTENT_RESTORE_SPEED"), Boolean.class, restoreSpeed, "Expected a Boolean for the value of INTENT_RESTORE_SPEED");
            // The check passes when either the Bundle or the builder already holds a URL.
            // Otherwise an ad request must be present, or requireNonNull throws
            // NullPointerException with this message.
            if (contentUrl == null) {
                Objects.requireNonNull(adRequest, "No URL specified. Use SdkConsts.INTENT_URL to inject the playback URL");
                Log.warn(TAG, "URL is null, assuming ads request to provide one");
            }
            // Boolean keys must hold a Boolean. Any other type, such as the string "true", throws
            // IllegalArgumentException.
            this.startPlaying = (boolean) castOrDefault(bundle.get("INTENT_START_PLAYING"), Boolean.class, startPlaying, "Expected a Boolean for the value of INTENT_START_PLAYING");
            drmConfiguration = (DrmConfiguration) castOrDefault(bundle.get("INTENT_DRM_CONFIGURATION"), DrmConfiguration.class, drmConfiguration, "Expected a DrmConfiguration for the value of INTENT_DRM_CONFIGURATION");
            casConfiguration = (CasConfiguration) castOrDefault(bundle.get("INTENT_CAS_CONFIGURATION"), CasConfiguration.class, casConfiguration, "Expected a CasConfiguration for the value of INTENT_CAS_CONFIGURATION");
            // The value must be a Long, as stored by putLong. An Integer stored with putInt fails
            // the type check and throws, so INTENT_POSITION_TO_PLAY 5 must be stored as 5L.
            this.positionToPlay = (long) castOrDefault(bundle.get("INTENT_POSITION_TO_PLAY"), Long.class, positionToPlay, "Expected a Long for the value of INTENT_POSITION_TO_PLAY");
            this.clippingStart = (long) castOrDefault(bundle.get("INTENT_CLIPPING_START"), Long.class, clippingStart, "Expected a Long for the value of INTENT_CLIPPING_START");
            this.clippingEnd = (long) castOrDefault(bundle.get("INTENT_CLIPPING_END"), Long.class, clippingEnd, "Expected a Long for the value of INTENT_CLIPPING_END");
            this.audioTrackGroupIdx = (int) castOrDefault(bundle.get("INTENT_AUDIO_TRACK_GROUP_IDX"), Integer.class, audioTrackGroupIdx, "Expected a int for the value of INTENT_AUDIO_TRACK_GROUP_IDX");
            this.audioTrackIdx = (int) castOrDefault(bundle.get("INTENT_AUDIO_TRACK_IDX"), Integer.class, audioTrackIdx, "Expected a int for the value of INTENT_AUDIO_TRACK_IDX");
            this.subtitleTrackGroupIdx = (int) castOrDefault(bundle.get("INTENT_SUBTITLE_TRACK_GROUP_IDX"), Integer.class, subtitleTrackGroupIdx, "Expected a int for the value of INTENT_SUBTITLE_TRACK_GROUP_IDX");
            this.subtitleTrackIdx = (int) castOrDefault(bundle.get("INTENT_SUBTITLE_TRACK_IDX"), Integer.class, subtitleTrackIdx, "Expected a int for the value of INTENT_SUBTITLE_TRACK_IDX");
            // Requires a Float, so a value stored with putDouble throws.
            this.audioVolume = (float) castOrDefault(bundle.get("INTENT_AUDIO_VOLUME"), Float.class, audioVolume, "Expected a float for the value of INTENT_AUDIO_VOLUME");
            this.pauseOnHdmiDisconnected = (boolean) castOrDefault(bundle.get("INTENT_PAUSE_ON_HDMI_DISCONNECTED"), Boolean.class, pauseOnHdmiDisconnected, "Expected a boolean for the value of INTENT_PAUSE_ON_HDMI_DISCONNECTED");
            this.videoTrackGroupIdx = (int) castOrDefault(bundle.get("INTENT_VIDEO_TRACK_GROUP_IDX"), Integer.class, videoTrackGroupIdx, "Expected a int for the value of INTENT_VIDEO_TRACK_GROUP_IDX");
            this.abrConfiguration = (AbrConfiguration) castOrDefault(bundle.get("INTENT_ABR_CONFIGURATION"), AbrConfiguration.class, abrConfiguration, "Expected an AbrConfiguration for the value of INTENT_ABR_CONFIGURATION");
            this.mergeVideoTracks = (boolean) castOrDefault(bundle.get("INTENT_MERGE_VIDEO_TRACKS"), Boolean.class, mergeVideoTracks, "Expected a boolean for the value of INTENT_MERGE_VIDEO_TRACKS");
            this.workaroundEveryVideoFrameIsSyncFrame = (boolean) castOrDefault(bundle.get("INTENT_ENABLE_WORKAROUND_EVERY_VIDEO_FRAME_IS_SYNC_FRAME"), Boolean.class, workaroundEveryVideoFrameIsSyncFrame, "Expected a boolean for the value of INTENT_ENABLE_WORKAROUND_EVERY_VIDEO_FRAME_IS_SYNC_FRAME");
            this.clipPeriods = (boolean) castOrDefault(bundle.get("INTENT_CLIP_PERIODS"), Boolean.class, clipPeriods, "Expected a boolean for the value of INTENT_CLIP_PERIODS");
            this.forceInStreamDrmInitData = (boolean) castOrDefault(bundle.get("INTENT_FORCE_IN_STREAM_DRM_INIT_DATA"), Boolean.class, forceInStreamDrmInitData, "Expected a boolean for the value of INTENT_FORCE_IN_STREAM_DRM_INIT_DATA");
            this.videoCodecFilter = (int) castOrDefault(bundle.get("INTENT_VIDEO_CODEC_FILTER"), Integer.class, videoCodecFilter, "Expected a int for the value of INTENT_VIDEO_CODEC_FILTER");
            // Unlike most keys, an absent value resets the list to a new empty list instead of
            // keeping the current one. Element types are not checked.
            this.preferredCodecInfos = (ArrayList<MediaCodecInfo>) castOrDefault(bundle.get("INTENT_PREFERRED_CODEC_INFOS"), ArrayList.class, new ArrayList<>(), "Expected an ArrayList of MediaCodecInfo for the value of INTENT_PREFERRED_CODEC_INFOS");
            this.videoSizeFilter = (Point) castOrDefault(bundle.get("INTENT_VIDEO_SIZE_FILTER"), Point.class, videoSizeFilter, "Expected a Point for the value of INTENT_VIDEO_SIZE_FILTER");
            this.tunnelingEnabled = (boolean) castOrDefault(bundle.get("INTENT_TUNNELING_ENABLED"), Boolean.class, tunnelingEnabled, "Expected a boolean for the value of INTENT_TUNNELING_ENABLED");
            this.tunnelingWithoutAudioEnabled = (boolean) castOrDefault(bundle.get("INTENT_TUNNELING_WITHOUT_AUDIO_ENABLED"), Boolean.class, tunnelingWithoutAudioEnabled, "Expected a boolean for the value of INTENT_TUNNELING_WITHOUT_AUDIO_ENABLED");
            // A missing key keeps the current type, which is -1 on a fresh builder, so get() will
            // still guess it from the URL.
            this.contentType = (int) castOrDefault(bundle.get("INTENT_CONTENT_TYPE"), Integer.class, contentType, "Expected a int for the value of INTENT_CONTENT_TYPE");
            // Validated right after reading, before the remaining keys are applied.
            SdkConsts.validateContentType(this.contentType);

            this.preferredAudioLanguage = (String) castOrDefault(bundle.get("INTENT_PREFERRED_AUDIO_LANGUAGE"), String.class, preferredAudioLanguage, "Expected a String for the value of INTENT_PREFERRED_AUDIO_LANGUAGE");
            this.preferredTextLanguage = (String) castOrDefault(bundle.get("INTENT_PREFERRED_TEXT_LANGUAGE"), String.class, preferredTextLanguage, "Expected a String for the value of INTENT_PREFERRED_TEXT_LANGUAGE");
            this.bufferConfiguration = (BufferConfiguration) castOrDefault(bundle.get("INTENT_BUFFER_CONFIGURATION"), BufferConfiguration.class, bufferConfiguration, "Expected a BufferConfiguration for the value of INTENT_BUFFER_CONFIGURATION");
            this.userId = (String) castOrDefault(bundle.get("INTENT_USER_ID"), String.class, userId, "Expected a String for the value of INTENT_USER_ID");
            this.liveConfiguration = (LiveConfiguration) castOrDefault(bundle.get("INTENT_LIVE_CONFIGURATION"), LiveConfiguration.class, liveConfiguration, "Expected a LiveConfiguration for the value of INTENT_LIVE_CONFIGURATION");
            this.networkConfiguration = (NetworkConfiguration) castOrDefault(bundle.get("INTENT_NETWORK_CONFIGURATION"), NetworkConfiguration.class, networkConfiguration, "Expected a NetworkConfiguration for the value of INTENT_NETWORK_CONFIGURATION");
            this.trickplayConfiguration = (TrickplayConfiguration) castOrDefault(bundle.get("INTENT_TRICKPLAY_CONFIGURATION"), TrickplayConfiguration.class, trickplayConfiguration, "Expected a TrickplayConfiguration for the value of INTENT_TRICKPLAY_CONFIGURATION");
            this.trickplayEnabled = (boolean) castOrDefault(bundle.get("INTENT_TRICKPLAY_ENABLED"), Boolean.class, trickplayEnabled, "Expected a boolean for the value of INTENT_TRICKPLAY_ENABLED");
            this.enableDashEventCallback = (boolean) castOrDefault(bundle.get("INTENT_ENABLE_DASH_EVENT_CALLBACK"), Boolean.class, enableDashEventCallback, "Expected a boolean for the value of INTENT_ENABLE_DASH_EVENT_CALLBACK");
            this.downloadFolder = (String) castOrDefault(bundle.get("INTENT_DOWNLOAD_FOLDER"), String.class, downloadFolder, "Expected a String for the value of INTENT_DOWNLOAD_FOLDER");
            this.analyticsSessionType = (int) castOrDefault(bundle.get("INTENT_ANALYTICS_SESSION_TYPE"), Integer.class, analyticsSessionType, "Expected a int for the value of INTENT_ANALYTICS_SESSION_TYPE");
            this.configurationUrl = (String) castOrDefault(bundle.get("INTENT_CONFIGURATION_URL"), String.class, configurationUrl, "Expected a String for the value of INTENT_CONFIGURATION_URL");
            this.configurationId = (String) castOrDefault(bundle.get("INTENT_CONFIGURATION_ID"), String.class, configurationId, "Expected a String for the value of INTENT_CONFIGURATION_ID");
            // Applied only when a URL was found, keeping a URL the builder already held otherwise.
            // An empty string throws NullPointerException here after all the fields above were
            // already updated.
            if (contentUrl != null) {
                this.setContentUrl(contentUrl);
            }
            this.live = (boolean) castOrDefault(bundle.get("INTENT_LIVE"), Boolean.class, live, "Expected a boolean for the value of INTENT_LIVE");
            this.threeSixty = (boolean) castOrDefault(bundle.get("INTENT_THREESIXTY"), Boolean.class, threeSixty, "Expected a boolean for the value of INTENT_THREESIXTY");
            this.preserveSurface = (boolean) castOrDefault(bundle.get("INTENT_PRESERVE_PLAYER_VIEW_SURFACE"), Boolean.class, preserveSurface, "Expected a boolean for the value of INTENT_PRESERVE_PLAYER_VIEW_SURFACE");
            this.pushBlackScreenOnDispose = (boolean) castOrDefault(bundle.get("INTENT_PUSH_BLACK_SCREEN_ON_DISPOSE"), Boolean.class, pushBlackScreenOnDispose, "Expected a boolean for the value of INTENT_PUSH_BLACK_SCREEN_ON_DISPOSE");
            this.useStandaloneMediaClock = (boolean) castOrDefault(bundle.get("INTENT_USE_STANDALONE_MEDIA_CLOCK"), Boolean.class, useStandaloneMediaClock, "Expected a boolean for the value of INTENT_USE_STANDALONE_MEDIA_CLOCK");
            this.enableLooping = (boolean) castOrDefault(bundle.get("INTENT_ENABLE_LOOPING"), Boolean.class, enableLooping, "Expected a boolean for the value of INTENT_ENABLE_LOOPING");
            this.useEth0 = (boolean) castOrDefault(bundle.get("INTENT_USE_ETH0"), Boolean.class, useEth0, "Expected a boolean for the value of INTENT_USE_ETH0");

            // Collected in this order: tracks built from subtitle bundles, then tracks from
            // INTENT_SIDELOADED_TRACKS_ARRAYLIST, then at most one thumbnail track. Tracks the
            // builder held before this call are dropped.
            List<SideloadedTrack> sideloadedTracks = new ArrayList<>();

            // Subtitles passed as a list of bundles
            {
                //noinspection unchecked
                final List<Bundle> sideloadedSubtitles = (List<Bundle>) castOrDefault(bundle.get("INTENT_SUBTITLE_BUNDLE_ARRAYLIST"), ArrayList.class, Collections.emptyList(), "Expected an ArrayList of Bundle for the value of INTENT_SUBTITLE_BUNDLE_ARRAYLIST");
                // Each element is cast to Bundle by the loop. An element of another type throws
                // ClassCastException instead of the IllegalArgumentException used elsewhere.
                for (Bundle subtitleBundle : sideloadedSubtitles) {
                    final String subtitleUrl = (String) castOrDefault(subtitleBundle.get("INTENT_SUBTITLE_URL"), String.class, null, "Expected a String for the value of INTENT_SUBTITLE_URL");
                    final String subtitleMimeType = (String) castOrDefault(subtitleBundle.get("INTENT_SUBTITLE_MIME_TYPE"), String.class, null, "Expected a String for the value of INTENT_SUBTITLE_MIME_TYPE");
                    final String subtitleLanguage = (String) castOrDefault(subtitleBundle.get("INTENT_SUBTITLE_LANGUAGE"), String.class, null, "Expected a String for the value of INTENT_SUBTITLE_LANGUAGE");
                    final String subtitleName = (String) castOrDefault(subtitleBundle.get("INTENT_SUBTITLE_NAME"), String.class, null, "Expected a String for the value of INTENT_SUBTITLE_NAME");

                    //We require the URL and mime type to be set!
                    Objects.requireNonNull(subtitleUrl, "null subtitle URL not permitted!");
                    Objects.requireNonNull(subtitleMimeType, "null subtitle mime type not permitted!");
                    final SideloadedTrack.SubtitleBuilder subtitleBuilder = new SideloadedTrack.SubtitleBuilder();
                    subtitleBuilder.setLabel(subtitleName);
                    subtitleBuilder.setMimeType(subtitleMimeType);
                    subtitleBuilder.setUrl(subtitleUrl);
                    subtitleBuilder.setLanguage(subtitleLanguage);
                    final SideloadedTrack track = subtitleBuilder.get();
                    sideloadedTracks.add(track);
                }
            }

            //noinspection unchecked
            @Nullable final List<SideloadedTrack> inputTracks = (List<SideloadedTrack>) castOrDefault(bundle.get("INTENT_SIDELOADED_TRACKS_ARRAYLIST"), ArrayList.class, null, "Expected an ArrayList of SideloadedTrack for the value of INTENT_SIDELOADED_TRACKS_ARRAYLIST");
            // Appended after any subtitle tracks built above. Element types in this list are not
            // checked.
            if (inputTracks != null) {
                sideloadedTracks.addAll(inputTracks);
            }
            // When present, the thumbnail data becomes a single extra sideloaded track, with each
            // builder value taken from the ThumbnailDataTrack getter shown beside it.
            final ThumbnailDataTrack thumbnailData = (ThumbnailDataTrack) castOrDefault(bundle.get("com.branovex.thumbnail.data"), ThumbnailDataTrack.class, null, "Expected a ThumbnailDataTrack for the value of SdkConsts.INTENT_THUMBNAILS_DATA");
            if (thumbnailData != null) {
                final SideloadedTrack.ThumbnailBuilder thumbnailBuilder = new SideloadedTrack.ThumbnailBuilder();
                thumbnailBuilder.setTileCount(thumbnailData.getSegmentCount());
                thumbnailBuilder.setTileColumns(thumbnailData.getTileColumns());
                thumbnailBuilder.setUrl(thumbnailData.getUrl());
                thumbnailBuilder.setTileRows(thumbnailData.getTileCount());
                thumbnailBuilder.setStartTime(thumbnailData.getTotalDuration());
                final SideloadedTrack thumbnailTrack = thumbnailBuilder.get();
                sideloadedTracks.add(thumbnailTrack);
            }
            // Copied into a new ArrayList so the builder does not hold the local list object.
            this.sideloadedTracks = new ArrayList<>(sideloadedTracks);
            // A missing key keeps any metadata the builder already has. Text that is not a valid
            // JSON object throws IllegalArgumentException.
            String metadataRaw = (String) castOrDefault(bundle.get("INTENT_METADATA"), String.class, null, "Expected a stringified JSON for the value of INTENT_METADATA");
            if (metadataRaw != null) {
                try {
                    metadata = new JSONObject(metadataRaw);
                } catch (JSONException e) {
                    throw new IllegalArgumentException("Invalid JSON Object for key INTENT_METADATA: " + metadataRaw);
                }
            }
            // Four new Bundles replace any the builder held, including Bundles shared with a
            // config through fromConfig, so changes below never reach that config.
            contentParameters = new Bundle();
            segmentParameters = new Bundle();
            contentQueryParameters = new Bundle();
            segmentQueryParameters = new Bundle();
            // Query parameters
            Bundle queryParams = (Bundle) castOrDefault(bundle.get("INTENT_QUERY_PARAMS_BUNDLE"), Bundle.class, Bundle.EMPTY, "Expected a Bundle for the value of INTENT_QUERY_PARAMS_BUNDLE");
            // Headers
            Bundle headers = (Bundle) castOrDefault(bundle.get("INTENT_HEADER_PARAMS_BUNDLE"), Bundle.class, Bundle.EMPTY, "Expected a Bundle for the value of INTENT_HEADER_PARAMS_BUNDLE");
            // Shared headers and query parameters go in first, and the specific Bundles are merged
            // after them, so on a duplicate key the specific value wins. With header "A"=1 and
            // content parameter "A"=2, contentParameters ends with "A"=2 while segmentParameters
            // keeps "A"=1.
            contentParameters.putAll(headers);
            segmentParameters.putAll(headers);
            contentQueryParameters.putAll(queryParams);
            segmentQueryParameters.putAll(queryParams);
            // Each specific Bundle defaults to Bundle.EMPTY, so a missing key adds nothing.
            contentParameters.putAll((Bundle) castOrDefault(bundle.get("INTENT_CONTENT_PARAMETERS"), Bundle.class, Bundle.EMPTY, "Expected a Bundle for the value of INTENT_CONTENT_PARAMETERS"));
            segmentParameters.putAll((Bundle) castOrDefault(bundle.get("INTENT_SEGMENT_PARAMETERS"), Bundle.class, Bundle.EMPTY, "Expected a Bundle for the value of INTENT_SEGMENT_PARAMETERS"));
            contentQueryParameters.putAll((Bundle) castOrDefault(bundle.get("INTENT_CONTENT_QUERY_PARAMETERS"), Bundle.class, Bundle.EMPTY, "Expected a Bundle for the value of INTENT_CONTENT_QUERY_PARAMETERS"));
            segmentQueryParameters.putAll((Bundle) castOrDefault(bundle.get("INTENT_SEGMENT_QUERY_PARAMETERS"), Bundle.class, Bundle.EMPTY, "Expected a Bundle for the value of INTENT_SEGMENT_QUERY_PARAMETERS"));


            //Analytics
            this.analyticsMetaData = (AnalyticsMetaData) castOrDefault(bundle.get("INTENT_ANALYTICS_DATA"), AnalyticsMetaData.class, null, "Expected a AnalyticsMetaData for the value of SdkConsts.INTENT_ANALYTICS_DATA");
            // These last three keep the builder's current value when their key is absent, unlike
            // the analytics data just above, which falls back to null.
            this.audioAttributes = (AudioAttributes) castOrDefault(bundle.get("INTENT_AUDIO_ATTRIBUTES"), AudioAttributes.class, this.audioAttributes, "Expected a AudioAttributes for the value of SdkConsts.INTENT_AUDIO_ATTRIBUTES");
            this.adSchedule = (AdSchedule) castOrDefault(bundle.get("INTENT_AD_SCHEDULE"), AdSchedule.class, this.adSchedule, "Expected a AdSchedule for the value of SdkConsts.INTENT_AD_SCHEDULE");
            this.videoFilter = (VideoFilterConfiguration) castOrDefault(bundle.get("INTENT_VIDEO_FILTER"), VideoFilterConfiguration.class, this.videoFilter, "Expected a VideoFilterConfiguration for the value of SdkConsts.INTENT_VIDEO_FILTER");
            return this;
        }

        /**
         * Sets this builder properties to match those from a source {@link PlayerConfig}
         *
         * @param config the source {@link PlayerConfig} to initialize this builder.
         */
        public Builder fromConfig(@NonNull PlayerConfig config) {
            // Copies every field by reference, with no validation. Bundles, lists, JSON metadata
            // and configuration objects are shared with the source config.
            Objects.requireNonNull(config, "Null PlayerConfig not permitted!");
            this.positionToPlay = config.positionToPlay;
            this.clippingStart = config.clippingStart;
            this.clippingEnd = config.clippingEnd;
            this.subtitleTrackGroupIdx = config.subtitleTrackGroupIdx;
            this.subtitleTrackIdx = config.subtitleTrackIdx;
            this.audioTrackGroupIdx = config.audioTrackGroupIdx;
            this.audioTrackIdx = config.audioTrackIdx;
            this.audioVolume = config.audioVolume;
            this.pauseOnHdmiDisconnected = config.pauseOnHdmiDisconnected;
            this.videoTrackGroupIdx = config.videoTrackGroupIdx;
            this.abrConfiguration = config.abrConfiguration;
            this.bufferConfiguration = config.bufferConfiguration;
            this.mergeVideoTracks = config.mergeVideoTracks;
            this.workaroundEveryVideoFrameIsSyncFrame = config.workaroundEveryVideoFrameIsSyncFrame;
            this.clipPeriods = config.clipPeriods;
            this.forceInStreamDrmInitData = config.forceInStreamDrmInitData;
            this.videoCodecFilter = config.videoCodecFilter;
            // The config's list is unmodifiable when the config came from a Builder. The
            // PlayerConfig constructor wraps it again.
            this.preferredCodecInfos = config.preferredCodecInfos;
            this.videoSizeFilter = config.videoSizeFilter;
            this.downloadFolder = config.downloadFolder;
            this.tunnelingEnabled = config.tunnelingEnabled;
            this.tunnelingWithoutAudioEnabled = config.tunnelingWithoutAudioEnabled;
            this.analyticsSessionType = config.analyticsSessionType;
            this.userId = config.userId;
            this.liveConfiguration = config.liveConfiguration;
            this.networkConfiguration = config.networkConfiguration;
            this.trickplayConfiguration = config.trickplayConfiguration;
            this.trickplayEnabled = config.trickplayEnabled;
            this.enableDashEventCallback = config.enableDashEventCallback;
            this.adRequest = config.adRequest;
            this.enableAdSpeedUp = config.enableAdSpeedUp;
            this.restoreSpeed = config.restoreSpeed;
            this.configurationUrl = config.configurationUrl;
            this.configurationId = config.configurationId;
            // Copied directly, bypassing setContentUrl, so a null URL in the source config carries
            // over unchecked.
            this.contentUrl = config.contentUrl;
            // A copied type other than -1 stops get() from guessing again, even if setContentUrl
            // later changes the URL.
            this.contentType = config.contentType;
            this.startPlaying = config.startPlaying;
            this.live = config.live;
            this.threeSixty = config.threeSixty;
            this.preferredTextLanguage = config.preferredTextLanguage;
            this.preferredAudioLanguage = config.preferredAudioLanguage;
            // Shared by reference; fromBundle would replace it with a new list rather than change
            // it.
            this.sideloadedTracks = config.sideloadedTracks;
            this.metadata = config.metadata;
            // The config's parameter Bundles are themselves mutable. Changing them through either
            // the builder or the config changes both, until fromBundle replaces them with new
            // Bundles.
            this.contentParameters = config.contentParameters;
            this.segmentParameters = config.segmentParameters;
            this.contentQueryParameters = config.contentQueryParameters;
            this.segmentQueryParameters = config.segmentQueryParameters;
            this.drmConfiguration = config.drmConfiguration;
            this.casConfiguration = config.casConfiguration;
            this.preserveSurface = config.preserveSurface;
            this.pushBlackScreenOnDispose = config.pushBlackScreenOnDispose;
            this.useStandaloneMediaClock = config.useStandaloneMediaClock;
            this.enableLooping = config.enableLooping;
            this.analyticsMetaData = config.analyticsMetaData;
            this.audioAttributes = config.audioAttributes;
            this.adSchedule = config.adSchedule;
            this.videoFilter = config.videoFilter;
            this.useEth0 = config.useEth0;

            return this;
        }

        /**
         * Stored as given, with no null check. A null here gives the config a null
         * liveConfiguration.
         */
        public Builder setLiveConfiguration(LiveConfiguration liveConfiguration) {
            this.liveConfiguration = liveConfiguration;
            return this;
        }

        /**
         * No null check is made even though the config field is marked non-null. The value passes
         * through unchanged.
         */
        public Builder setNetworkConfiguration(NetworkConfiguration networkConfiguration) {
            this.networkConfiguration = networkConfiguration;
            return this;
        }

        /**
         * Any long is accepted, including negative values.
         */
        public Builder setPositionToPlay(long positionToPlay) {
            this.positionToPlay = positionToPlay;
            return this;
        }

        /**
         * Sets the preferred audio language.
         *
         * @param preferredAudioLanguage the language code or {@code null}.
         */
        public Builder setPreferredAudioLanguage(@Nullable String preferredAudioLanguage) {
            this.preferredAudioLanguage = preferredAudioLanguage;
            return this;
        }

        /**
         * Sets the preferred text language.
         *
         * @param preferredTextLanguage the language code or {@code null}.
         */
        public Builder setPreferredTextLanguage(@Nullable String preferredTextLanguage) {
            this.preferredTextLanguage = preferredTextLanguage;
            return this;
        }

        /**
         * Sets the subtitle track group index. Defaults to -2.
         *
         * @param subtitleTrackGroupIdx the subtitle track group index
         * @return this instance.
         */
        public Builder setSubtitleTrackGroupIdx(int subtitleTrackGroupIdx) {
            this.subtitleTrackGroupIdx = subtitleTrackGroupIdx;
            return this;
        }

        /**
         * Sets the subtitle track index within the subtitle track group set with
         * {@link #setSubtitleTrackGroupIdx(int)}. Defaults to -1.
         *
         * @param subtitleTrackIdx the subtitle track index
         * @return this instance.
         */
        public Builder setSubtitleTrackIdx(int subtitleTrackIdx) {
            this.subtitleTrackIdx = subtitleTrackIdx;
            return this;
        }

        /**
         * Sets the {@link TrickplayConfiguration} for advanced configuration of trickplay playback scenarios.
         *
         * @param trickplayConfiguration a {@link TrickplayConfiguration}
         * @return this instance.
         */
        public Builder setTrickplayConfiguration(@Nullable TrickplayConfiguration trickplayConfiguration) {
            // Replaces the shared SdkConsts.TRICKPLAY_CONFIGURATION default, and the value passes
            // into the config unchanged.
            this.trickplayConfiguration = trickplayConfiguration;
            return this;
        }

    }
}
