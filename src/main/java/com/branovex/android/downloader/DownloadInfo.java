/*
 * Reads a download.info JSON file beside a local media file and turns it into track selections:
 * video, audio and text index arrays plus sideloaded subtitle tracks. parse reads each section in
 * its own try, so a bad section leaves only its field null. The getters turn the stored indices
 * into TrackIndexOverride lists by decoding them through TrackIndexConverter.
 */
package com.branovex.android.downloader;

import android.content.ContentValues;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.TrackIndexOverride;
import com.branovex.android.player.models.SubtitleTrack;
import com.branovex.android.player.models.Track;
import com.branovex.utils.IOUtils;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.util.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadInfo {

    @Nullable
    public final int[] videoTrackIndices;
    @Nullable
    public final int[] audioTrackIndices;
    @Nullable
    public final int[] subtitleTrackIndices;
    @Nullable
    public final List<Track> sideloadedTracks;

    /**
     * Never returns null. A null, empty, unparsable or non-local uri, or a missing or unreadable
     * file, yields a DownloadInfo with all four fields null.
     */
    @NonNull
    public static DownloadInfo parse(String uri) {

        int[] audioRenderers = null;
        int[] subtitleRenderers = null;
        int[] videoRenderers = null;
        List<Track> sideloadedTracks = null;

        if (uri != null && !uri.isEmpty()) {
            Uri parse = null;
            try {
                parse = Uri.parse(uri);
            } catch (Exception e) {
                return new DownloadInfo(null, null, null, null);
            }

            // Only when Util.isLocalFileUri accepts the parsed uri is download.info looked up, in the
            // directory holding the referenced file.
            if (Util.isLocalFileUri(parse)) {
                File localFile = new File(parse.getPath());
                File baseDir = localFile.getParentFile();
                File downloadInfoFile = new File(baseDir, "download.info");
                if (downloadInfoFile.exists()) {
                    JSONObject config = null;
                    try {
                        InputStream is = new BufferedInputStream(new FileInputStream(downloadInfoFile));
                        String string = IOUtils.toText(is);
                        config = new JSONObject(string);
                    } catch (Exception e) {
                        Log.error(ContentValues.TAG, "Unable to parse download.info: " + e.getMessage());
                    }
                    if (config != null) {
                        // getJSONArray throws when the key is missing, leaving only that field
                        // null.
                        try {
                            videoRenderers = parseIntArray(config.getJSONArray("videoTracks"));
                        } catch (Exception e) {
                            Log.warn(ContentValues.TAG, "Unable to parse download.info video tracks: " + e.getMessage());
                        }

                        try {
                            audioRenderers = parseIntArray(config.getJSONArray("audioTracks"));
                        } catch (Exception e) {
                            Log.warn(ContentValues.TAG, "Unable to parse download.info audio tracks: " + e.getMessage());
                        }

                        try {
                            subtitleRenderers = parseIntArray(config.getJSONArray("textTracks"));
                        } catch (Exception e) {
                            Log.warn(ContentValues.TAG, "Unable to parse download.info text tracks: " + e.getMessage());
                        }

                        try {
                            JSONArray directToSubs = config.getJSONArray("sideloadedTracks");
                            sideloadedTracks = parseSideloadedTracks(directToSubs);
                        } catch (Exception e) {
                            Log.warn(ContentValues.TAG, "Unable to parse download.info sideloaded tracks: " + e.getMessage());
                        }
                    }
                }
            }
        }
        return new DownloadInfo(videoRenderers, audioRenderers, subtitleRenderers, sideloadedTracks);
    }

    /**
     * A null or empty array gives an empty int array, not null. getInt throws on an entry it
     * cannot read as a number, which parse catches.
     */
    public static int[] parseIntArray(JSONArray array) throws JSONException {
        if (array == null || array.length() == 0) {
            return new int[0];
        }

        int[] ar = new int[array.length()];
        for (int i = 0; i < ar.length; i++) {
            ar[i] = array.getInt(i);
        }
        return ar;
    }

    /**
     * Parses a list of sideloaded tracks from a given jsonArray
     *
     * @param jsonArray The jsonArray
     * @return The parsed array.
     */
    public static List<Track> parseSideloadedTracks(JSONArray jsonArray) {
        // Returns the shared immutable empty list for null or empty input.
        if (jsonArray == null || jsonArray.length() == 0) {
            return Collections.emptyList();
        }

        List<Track> tracks = new ArrayList<>(jsonArray.length());

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Track track = null;
                int trackType = jsonObj.getInt("type");
                // Only type 2 builds a track, a subtitle read from four required string keys.
                // Other types are logged and dropped.
                switch (trackType) {
                    case 2: {
                        SubtitleTrack subtitleTrack = new SubtitleTrack();
                        track = subtitleTrack;
                        subtitleTrack.setUrl(jsonObj.getString("SUBTITLE_URL"));
                        subtitleTrack.setLanguage(jsonObj.getString("SUBTITLE_LANGUAGE"));
                        subtitleTrack.setName(jsonObj.getString("SUBTITLE_NAME"));
                        subtitleTrack.setMimeType(jsonObj.getString("SUBTITLE_MIME"));
                        break;
                    }
                    default:
                        Log.error(ContentValues.TAG, "Unsupported track type: " + trackType);
                }
                if (track != null) {
                    tracks.add(track);
                }
            } catch (JSONException e) {
                Log.error(ContentValues.TAG, "Exception while reading sideloaded track.");
                e.printStackTrace();
            }
        }
        return tracks;
    }

    public DownloadInfo(@Nullable int[] videoTrackIndices,
                        @Nullable int[] audioTrackIndices,
                        @Nullable int[] subtitleTrackIndices,
                        @Nullable List<Track> sideloadedTracks) {
        this.videoTrackIndices = videoTrackIndices;
        this.audioTrackIndices = audioTrackIndices;
        this.subtitleTrackIndices = subtitleTrackIndices;
        this.sideloadedTracks = sideloadedTracks;
    }

    @Nullable
    public final List<TrackIndexOverride> toTrackIndexOverrides(@Nullable int[] indices) {
        // Null input gives null rather than an empty list.
        List<TrackIndexOverride> result = null;
        // Indices without the group flag are used as plain track indices in group 0
        if (indices != null) {
            result = new ArrayList<>();
            for (int index0 : indices) {
                // renderer receives getGroupIndex and group receives getTrackIndex, and they are
                // passed to TrackIndexOverride in that swapped order.
                int renderer = TrackIndexConverter.getGroupIndex(index0);
                int group = TrackIndexConverter.getTrackIndex(index0);

                // Both are -1 exactly when the flag bits are absent. For example, 3 gives
                // TrackIndexOverride(3, 0). Flagged 0x0001F002 clears to 0x00010002, giving
                // renderer 1 and group 2, so the result is TrackIndexOverride(2, 1).
                boolean error = renderer == -1 && group == -1;

                if (error) {
                    group = index0;
                    renderer = 0;
                    result.add(new TrackIndexOverride(group, renderer));
                } else {
                    result.add(new TrackIndexOverride(group, renderer));
                }
            }
        }
        return result;
    }

    @Nullable
    public List<TrackIndexOverride> getAudioTracks() {
        // Converts anew on each call, so every call returns a fresh list, or null.
        return toTrackIndexOverrides(audioTrackIndices);
    }

    @Nullable
    public List<Track> getSideloadedTracks() {
        // Returns the stored list as is, which may be null, the immutable empty list or a mutable
        // list.
        return sideloadedTracks;
    }

    @Nullable
    public List<TrackIndexOverride> getSubtitleTracks() {
        return toTrackIndexOverrides(subtitleTrackIndices);
    }
}
