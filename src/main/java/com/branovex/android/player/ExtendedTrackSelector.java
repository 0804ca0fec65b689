/*
 * Chooses ExoPlayer tracks for each renderer and builds a player model of the available video,
 * audio and subtitle tracks. selectTracks first gives every track group to the renderer that
 * supports its first format best. It then filters each group's formats into TrackGroupInfo records
 * with rejection flags, picks one selection per renderer and works out tunneling. The
 * ModelSelection built along the way travels as the result's info. Once ExoPlayer activates it, it
 * is stored, gets subtitle URLs, DASH descriptors, thumbnails and key statuses, and is reported to
 * the EventListener. Setters store override and filter state in public fields, and only some of
 * them call invalidate() to force a new pass.
 */
package com.branovex.android.player;

import android.graphics.Point;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.PlayerSDK;
import com.branovex.android.SdkConsts;
import com.branovex.android.drm.Drm;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.drm.DrmEventListener;
import com.branovex.android.drm.DrmUtils;
import com.branovex.android.drm.KeyStatus;
import com.branovex.android.player.exceptions.DownloadException;
import com.branovex.android.player.filter.FilterFormat;
import com.branovex.android.player.filter.PlayerModelFilter;
import com.branovex.android.player.filter.TrackFilter;
import com.branovex.android.player.filter.VideoConfigurationTrackFilter;
import com.branovex.android.player.models.AudioTrack;
import com.branovex.android.player.models.MutableVideoTrack;
import com.branovex.android.player.models.PlayerModel;
import com.branovex.android.player.models.SubtitleTrack;
import com.branovex.android.player.models.ThumbnailDataTrack;
import com.branovex.android.player.models.Track;
import com.branovex.android.player.models.VideoTrack;
import com.branovex.android.player.models.VideoTrackQuality;
import com.branovex.android.utils.TrackTypeUtils;
import com.branovex.utils.Log;
import com.branovex.utils.StringUtils;
import com.branovex.utils.TimeUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Descriptor;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.playlist.HlsMasterPlaylist;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import unnamed.TrackFinder;

/**
 * Extends ExoPlayer's TrackSelector, so selectTracks runs on the player's selection passes and
 * invalidate() asks for a new pass. As a DrmEventListener it re-marks the selected video formats
 * when key statuses change. Most state is public and mutable. onKeyStatusChanged and
 * onSelectionActivated are the only synchronized methods.
 */
public class ExtendedTrackSelector extends TrackSelector implements DrmEventListener {
    private static final String TAG = "ExtendedTrackSelector";
    @NonNull
    public VideoTrackSelection.Factory videoSelectionFactory;
    /**
     * track index overrides hashmap (group index, track index) - audio, subtitles
     */
    @Nullable
    public Map<Integer, Set<Integer>> audioIndexOverrides;
    /**
     * Same shape as audioIndexOverrides and built by setSubtitleIndexOverrides. null lets every
     * subtitle group through. A map without a group's key rejects that group unless
     * allowedSubtitleUrls is set, and a group's set limits which of its track indexes survive.
     */
    @Nullable
    public Map<Integer, Set<Integer>> subtitleIndexOverrides;
    /**
     * Track indexes a video format may have within its group; null allows all. It is checked only
     * when filters are not disabled, so ad periods ignore it.
     */
    @Nullable
    public Set<Integer> allowedTrackIndexes;
    /**
     * Renderer array positions that findRendererForGroup skips, so their groups go to another
     * renderer or count as unsupported.
     */
    @Nullable
    public Set<Integer> excludedRendererIndexes;
    /**
     * Group and track index of the audio track to pick. It is cleared whenever overrideAudioTrack
     * is set and vice versa, so after either setter at most one of the two is non-null.
     */
    @Nullable
    public TrackIndexOverride audioIndexOverride;
    @Nullable
    public TrackIndexOverride subtitleIndexOverride;
    /**
     * Audio track from an earlier model. Each new model is searched for it through TrackFinder
     * before the other audio rules apply.
     */
    @Nullable
    public AudioTrack overrideAudioTrack;
    @Nullable
    public VideoTrack overrideVideoTrack;
    @Nullable
    public SubtitleTrack overrideSubtitleTrack;
    /**
     * URLs taken from the subtitle tracks given to setAllowedSubtitleUrls. A subtitle format whose
     * TextTrackMetadata key is in this set passes even when its group was not accepted through
     * subtitleIndexOverrides.
     */
    @Nullable
    public Set<String> allowedSubtitleUrls;
    // preselection
    public boolean videoDisabled;
    /**
     * Set by the override setters. A null override turns the matching track type off for content
     * and ad periods alike, while its tracks are still added to the player model.
     */
    public boolean audioDisabled, subtitlesDisabled;
    /**
     * The viewport size feeds the maxPixels cap in buildVideoTrackInfo, and either side at 0 or
     * below removes the cap. preferredVideoIndex is a video group index, with -2 for score-based
     * choice and -1 for no video.
     */
    public int viewportWidth, viewportHeight, preferredVideoIndex = -2;
    // filters
    public boolean highResolutionAllowed = true;
    /**
     * Matched against track languages in selectAudioTrack, in normalized or lowercase form. It is
     * read on the next pass, because the setter does not call invalidate().
     */
    @Nullable
    public String preferredAudioLanguage;
    @Nullable
    public String preferredSubtitleLanguage;
    @Nullable
    public EventListener eventListener;
    @Nullable
    public final PlayerConfig playerConfig;
    /**
     * Video format filters, run in order by applyTrackFilters; the constructor puts
     * videoConfigurationFilter first.
     */
    @NonNull
    public List<TrackFilter> trackFilters;
    @NonNull
    public VideoConfigurationTrackFilter videoConfigurationFilter;
    /**
     * Run over the built audio, subtitle and video track lists before a track is chosen. A drop in
     * the number of tracks adds 0x400 to the rejection flags.
     */
    @NonNull
    public List<PlayerModelFilter> modelFilters;
    /**
     * Compared with 1 in checkFormatSupport. A value of 1 requires support level 4, and any other
     * value also accepts level 3.
     */
    public int playbackType = PlayerSDK.retryCount;
    /**
     * Generated once, the first time tunneling is enabled on API 21 or later, and reused by every
     * later tunneling renderer configuration.
     */
    public int audioSessionId = 0;
    /**
     * The last activated selection that was not preselected. onKeyStatusChanged works on it, and
     * while it is null key changes only trigger invalidate().
     */
    @Nullable
    public ModelSelection modelSelection;
    @Nullable
    public PlayerInfoProvider infoProvider;
    @Nullable
    public TrickplayConfiguration trickplayConfiguration;
    /**
     * Previous model whose current video quality carries over into the next selection.
     * selectVideoTrack reads it once and then sets it to null.
     */
    @Nullable
    public PlayerModel playerModel;

    /**
     * Result returned by selectTracks, carrying the ModelSelection as info. Only isEquivalent is
     * changed, so that a video selection can report that it needs a new selection.
     */
    public static final class SelectionResult extends TrackSelectorResult {

        public SelectionResult(TrackGroupArray groups, boolean[] rendererEnabled,
                                TrackSelectionArray selections, Object info, RendererConfiguration[] rendererConfigurations) {
            super(rendererConfigurations, selections.getAll(), info);
        }

        /**
         * After the base comparison says equivalent, a video selection at this index stays
         * equivalent only while hasChanged reports no change. It is checked against the other
         * result's selected format and its getSelectionReason() value; a missing selection passes a null format and
         * 0. Other selection types, and a null other, keep the base answer.
         */
        @Override
        public boolean isEquivalent(@Nullable TrackSelectorResult other, int index) {
            boolean equivalent = super.isEquivalent(other, index);
            if (equivalent) {
                if (other != null) {
                    TrackSelection trackSelection = selections.get(index);
                    if (trackSelection instanceof VideoTrackSelection) {
                        VideoTrackSelection videoTrackSelection = (VideoTrackSelection) trackSelection;
                        TrackSelection otherTrackSelection = other.selections.get(index);
                        Format selectedFormat = otherTrackSelection != null ? otherTrackSelection.getSelectedFormat() : null;
                        int flag = otherTrackSelection != null ? otherTrackSelection.getSelectionReason() : 0;
                        return !videoTrackSelection.shouldReselect(selectedFormat, flag);
                    }
                }
            }
            return equivalent;
        }
    }

    public static final class KeyStatusResolver {

        /**
         * Folds the statuses of every key ID in every scheme data entry into one status, by
         * priority: any usable key wins, then waiting, not found, invalid and output-not-allowed.
         * Example: keys reported Invalid, Usable and Waiting give Usable, while Invalid and
         * NotFound give NotFound. No provider, no init data, no key IDs, or only other statuses
         * give Unknown.
         */
        @NonNull
        public static KeyStatus resolveKeyStatus(@Nullable PlayerInfoProvider infoProvider, @Nullable DrmInitData drmInitData, int transferMode) {
            if (infoProvider == null || drmInitData == null) return KeyStatus.Unknown;
            int keyUsableCount = 0, keyWaitingCount = 0, keyInvalidCount = 0, keyOutputNotAllowed = 0, keyNotFound = 0;

            for (int i = 0; i < drmInitData.schemeDataCount; i++) {
                UUID[] keyIds = drmInitData.get(i).keyIds;
                if (keyIds != null) {
                    for (UUID uuid : keyIds) {
                        switch (infoProvider.getKeyStatus(uuid, transferMode)) {
                            case Usable:
                                keyUsableCount++;
                                break;
                            case Waiting:
                                keyWaitingCount++;
                                break;
                            case Invalid:
                                keyInvalidCount++;
                                break;
                            case OutputNotAllowed:
                                keyOutputNotAllowed++;
                                break;
                            case NotFound:
                                keyNotFound++;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            if (keyUsableCount > 0) {
                return KeyStatus.Usable;
            } else if (keyWaitingCount > 0) {
                return KeyStatus.Waiting;
            } else if (keyNotFound > 0) {
                return KeyStatus.NotFound;
            } else if (keyInvalidCount > 0) {
                return KeyStatus.Invalid;
            } else if (keyOutputNotAllowed > 0) {
                return KeyStatus.OutputNotAllowed;
            }
            return KeyStatus.Unknown;
        }
    }

    /**
     * Supplies DRM key statuses per key ID and transfer mode, and the index of the current period.
     * resolveTrackUrl and applyDashManifest use that index to pick the DASH period, and -1 means
     * unknown.
     */
    public interface PlayerInfoProvider {
        @NonNull
        KeyStatus getKeyStatus(@NonNull UUID uuid, int transferMode);

        int getPeriodIndex();
    }

    /**
     * Callbacks made during selection and activation. The track type codes sent to onTrackSelected
     * are 0 for video, 1 for audio and 2 for subtitles, the same codes mapRendererType gives
     * onUnsupportedTrackType.
     */
    public interface EventListener {
        void onUnsupportedTrackType(int trackType);

        void onModelSelected(@NonNull ModelSelection modelSelection);

        void onTrackKeyStatusChanged();

        /**
         * rejectionFlags is the OR of the reasons why formats of that type were removed.
         */
        void onTrackSelected(int trackType, int rejectionFlags);
    }

    /**
     * One instance per selection pass. It travels as the result's info object and comes back
     * through onSelectionActivated.
     */
    public class ModelSelection {
        @NonNull
        public Object periodUid;
        public boolean preselected;
        @Nullable
        public TrackSelection videoTrackSelection;
        public Timeline timeline;
        @Nullable
        public Object manifest;
        @NonNull
        public PlayerModel playerModel;
        @Nullable
        public VideoTrack videoTrack;
        @Nullable
        public AudioTrack audioTrack;
        @Nullable
        public SubtitleTrack subtitleTrack;

        /**
         * Every selection starts with its own empty PlayerModel, which the select methods fill.
         */
        public ModelSelection() {
            playerModel = new PlayerModel();
        }
    }

    /**
     * Uses a new video selection factory and no provider, listener or config. Without a config no
     * DRM objects are created and tunneling stays off, and without a provider key statuses resolve
     * to Unknown.
     */
    public ExtendedTrackSelector() {
        this(new VideoTrackSelection.Factory(), null, null, null);
    }

    /**
     * Filtered view of one track group for one renderer. formats keeps the surviving formats with
     * their index in the group, and rejectionFlags ORs the reasons the others were dropped. For
     * video, score sums the survivors' format scores and maxPixels caps the qualities that
     * selectVideoTrack keeps.
     */
    public class TrackGroupInfo {
        public final int groupIndex;
        @Nullable
        public final String groupId;
        @NonNull
        public final List<FormatInfo> formats;
        /**
         * Copied from TrackGroup.trackIndexes. A video group with a non-empty array is never the
         * score-based choice, and it becomes the override when trickplay tracks are preferred.
         */
        @NonNull
        public int[] trackIndexes;
        public float score;
        public int maxPixels = Integer.MAX_VALUE;
        // Rejection flags
        public int rejectionFlags;

        public TrackGroupInfo(@Nullable String groupId, @NonNull List<FormatInfo> formats, int groupIndex, @NonNull int[] trackIndexes, int supportedTrackTypes, float score) {
            this.groupId = groupId;
            this.formats = formats;
            this.groupIndex = groupIndex;
            this.trackIndexes = trackIndexes;
            this.score = score;
        }

        public boolean hasTrackIndexes() {
            return trackIndexes.length != 0;
        }
    }

    /**
     * One surviving format and its index in its track group. That index is what the track models
     * and the FixedTrackSelection use.
     */
    public class FormatInfo {
        @NonNull
        public final Format format;
        public final int formatIndex;

        public FormatInfo(@NonNull Format format, int formatIndex, int trackType, float score) {
            this.format = format;
            this.formatIndex = formatIndex;
        }
    }

    /**
     * @param videoSelectionFactory factory for the video track selections
     * @param infoProvider current period index and key status provider
     * @param eventListener event listener
     * @param playerConfig player configuration
     */
    public ExtendedTrackSelector(@NonNull VideoTrackSelection.Factory videoSelectionFactory, @Nullable PlayerInfoProvider infoProvider, @Nullable EventListener eventListener, @Nullable PlayerConfig playerConfig) {
        // The order matters: trackFilters must exist before addTrackFilter runs. The video
        // configuration filter, built from PlayerSDK.videoFilterConfiguration, becomes the first
        // filter every video format meets.
        this.videoSelectionFactory = videoSelectionFactory;
        this.infoProvider = infoProvider;
        this.eventListener = eventListener;
        this.playerConfig = playerConfig;
        trackFilters = new LinkedList<>();
        videoConfigurationFilter = new VideoConfigurationTrackFilter(PlayerSDK.videoFilterConfiguration, null);
        addTrackFilter(videoConfigurationFilter);
        modelFilters = new LinkedList<>();
    }

    /**
     * Determines if tunneling is possible for {@code selection}.
     *
     * @param selection The {@link TrackSelection}.
     * @param rendererCapabilities RendererCapabilities for the renderer.
     * @return Whether tunneling is possible.
     */
    public static boolean isTunnelingSupported(@Nullable TrackSelection selection, RendererCapabilities rendererCapabilities) {
        if (selection == null)
            return false;
        for (int i = 0; i < selection.length(); i++) {
            int trackFormatSupport;
            try {
                trackFormatSupport = rendererCapabilities.supportsFormat(selection.getFormat(i));
            } catch (ExoPlaybackException e) {
                // Capability query failed - do not enable tunneling.
                Log.error(TAG, "Unable to determine tunneling support: " + e.getMessage(), e);
                return false;
            }
            // Every format in the selection must report bit 0x20 in its support value. One format
            // without it, a failed query, or a null selection gives false.
            if ((trackFormatSupport & 0x20) != 32) {
                return false;
            }
        }
        return true;
    }

    /**
     * Converts a track type to the EventListener codes 0 video, 1 audio and 2 subtitles: 1 maps to
     * 1, 2 to 0, 3 to 2, and any other value to 3.
     */
    public static int mapRendererType(int rendererType) {
        switch (rendererType) {
            case 1:
                return 1;

            case 2:
                return 0;

            case 3:
                return 2;

            default:
                return 3;
        }
    }

    /**
     * Rebuilds the model's thumbnail tracks from every period of a DASH manifest. An adaptation
     * set counts only when its first representation has an image container type. Only
     * multi-segment representations with a well-formed thumbnail_tile property are added. The list
     * replaces the model's tracks even when it is empty.
     */
    public static void addThumbnailTracks(DashManifest manifest, Timeline timeline, PlayerModel model) {
        List<ThumbnailDataTrack> thumbnailDataTracks = new LinkedList<>();
        final int sets = manifest.getPeriodCount();
        for (int i = 0; i < sets; i++) {
            Period period = manifest.getPeriod(i);
            for (AdaptationSet as : period.adaptationSets) {
                if (as.representations.isEmpty()) continue;
                Representation firstRepresentation = as.representations.get(0);
                if (MimeTypes.isImage(firstRepresentation.format.containerMimeType)) {
                    ThumbnailDataTrack thumbnail = new ThumbnailDataTrack(firstRepresentation.format);
                    thumbnail.active = false;
                    thumbnail.setOffset(period.startMs);
                    long durationMs = manifest.getPeriodDurationMs(i);
                    if (durationMs == C.TIME_UNSET) {
                        // duration of the manifest period is not set, so get it from the timeline
                        Timeline.Window window = new Timeline.Window();
                        // The first window whose period range contains period i supplies the
                        // duration in milliseconds. If no window does, the total stays
                        // C.TIME_UNSET.
                        for (int j = 0; j < timeline.getWindowCount(); j++) {
                            timeline.getWindow(j, window);
                            if (i >= window.firstPeriodIndex && i <= window.lastPeriodIndex) {
                                durationMs = TimeUtils.microsToMillis(window.durationUs);
                                break;
                            }
                        }
                    }
                    thumbnail.setTotalDuration(durationMs);
                    if (firstRepresentation instanceof Representation.MultiSegmentRepresentation) {
                        Representation.MultiSegmentRepresentation representation = (Representation.MultiSegmentRepresentation) firstRepresentation;
                        thumbnail.setFirstSegmentNumber(representation.getFirstSegmentNum());
                        // The interval is the duration of segment number 0, truncated to whole
                        // seconds: a 2,500,000 us segment gives 2.
                        long startTime = representation.getDurationUs(0L, manifest.getPeriodDurationUs(i));
                        startTime = TimeUnit.SECONDS.convert(startTime, TimeUnit.MICROSECONDS);
                        thumbnail.setInterval(startTime);
                        thumbnail.setRepresentation(representation);

                        boolean hasFoundThumbnailTile = false;
                        boolean hasFoundValidString = false;
                        for (Descriptor d : firstRepresentation.essentialProperties) {
                            // The scheme ID is matched case-insensitively by suffix, and only the
                            // first matching property is read. A value such as "5x4" sets 5 tile
                            // columns and a tile count of 4. A value that does not split into two
                            // integers leaves the track out with a warning.
                            if (d.schemeIdUri.toLowerCase().endsWith("thumbnail_tile")) {
                                hasFoundThumbnailTile = true;
                                String[] split = d.value.split("x");
                                if (split.length == 2) {
                                    try {
                                        int cols = Integer.parseInt(split[0]);
                                        int rows = Integer.parseInt(split[1]);
                                        thumbnail.setTileColumns(cols);
                                        thumbnail.setTileCount(rows);
                                        hasFoundValidString = true;
                                    } catch (NumberFormatException e) {
                                        // reported below as invalid number format
                                    }
                                }
                                break;
                            }
                        }
                        if (!hasFoundThumbnailTile) {
                            Log.warn(TAG, "Could not find a 'thumbnail_tile' EssentialProperty.");
                        } else if (!hasFoundValidString) {
                            Log.warn(TAG, "Invalid number format in Thumbnails EssentialProperty.");
                        } else {
                            thumbnailDataTracks.add(thumbnail);
                        }
                    }
                }
            }
        }
        model.replaceThumbnailDataTracks(thumbnailDataTracks);
    }

    @Nullable
    public static String buildRemovedFormatMessage(@NonNull String format, @NonNull Format f, String reason, Object... args) {
        String msg = String.format(reason, args);
        return StringUtils.formatLocalized(Locale.ENGLISH, "Removed %s representation: %dx%d@%d kbps Framerate: %.2f [%s]",
                format, f.width, f.height, f.bitrate / 1000, f.frameRate, msg);
    }

    /**
     * A weighted sum of four terms, with every score and weight taken from PlayerSDK. The CBA flag
     * is the second value from checkFormatSupport. The pixel term divides getPixelCount() by 8294400 (3840 x
     * 2160): 2073600 gives 0.25, and -1 gives 0. The codec term uses the normalized MIME type of
     * f.codecs: avc, hevc or any other.
     */
    public final float computeFormatScore(@NonNull Format f, int trackType, boolean isCBA) {
        float codeElementaryStream = PlayerSDK.trackTypeProvider.getSpeed(trackType);
        float normalizedPixelCount = 0.0f;
        if (f.getPixelCount() != -1) {
            normalizedPixelCount = f.getPixelCount() * 1.0f / 8294400;
        }
        String mimeType = MimeTypes.getMediaMimeType(f.codecs);
        float codeFactor = 0;
        if ("video/avc".equals(mimeType)) {
            if (isCBA) {
                codeFactor = PlayerSDK.avcScoreCba;
            } else {
                codeFactor = PlayerSDK.avcScore;
            }
        } else {
            if ("video/hevc".equals(mimeType)) {
                if (isCBA) {
                    codeFactor = PlayerSDK.hevcScoreCba;
                } else {
                    codeFactor = PlayerSDK.hevcScore;
                }
            } else {
                codeFactor = PlayerSDK.otherCodecScore;
            }
        }
        float formatBitrate = 0.0f;
        if (isCBA) {
            formatBitrate = PlayerSDK.cbaScore;
        } else {
            formatBitrate = PlayerSDK.nonCbaScore;
        }
        // selectVideoTrack ranks groups by the sum of these scores over their surviving formats.
        return PlayerSDK.cbaWeight * formatBitrate + PlayerSDK.trackTypeWeight * codeElementaryStream + PlayerSDK.codecWeight * codeFactor + PlayerSDK.pixelCountWeight * normalizedPixelCount;
    }

    /**
     * DASH needs the provider and a current period index other than -1, and takes the first entry
     * of representation.baseUrls. HLS matches a rendition by format equality. An absolute rendition.url is
     * used as is; anything else is appended to the main playlist's directory:
     * "base/dir/master.m3u8" with "en.m3u8" becomes "base/dir/en.m3u8". SmoothStreaming asks the
     * stream element for chunk 0. Everything else returns null.
     */
    @Nullable
    public final String resolveTrackUrl(@Nullable Object manifest, @Nullable Format format, int setIndex, int streamIndex) {
        String url = null;
        if (manifest instanceof DashManifest) {
            if (infoProvider != null) {
                int currentPeriodIndex = infoProvider.getPeriodIndex();
                // Without a provider, without a known period, or with a negative index, DASH gives
                // null. A setIndex past the period's adaptation sets also gives null.
                if (currentPeriodIndex != -1 && setIndex >= 0 && streamIndex >= 0) {
                    DashManifest dm = (DashManifest) manifest;
                    Period period = dm.getPeriod(currentPeriodIndex);
                    if (setIndex < period.adaptationSets.size()) {
                        AdaptationSet set = period.adaptationSets.get(setIndex);
                        Representation representation = set.representations.get(streamIndex);
                        return representation.baseUrls.get(0);
                    }
                }
            }
        } else if (manifest instanceof HlsManifest) {
            HlsManifest hlsManifest = (HlsManifest) manifest;
            // Only the master playlist's subtitle renditions are searched, and setIndex and
            // streamIndex are not used here. The first rendition whose format equals the given one
            // decides the result.
            for (HlsMasterPlaylist.Rendition rendition : hlsManifest.masterPlaylist.subtitles) {
                if (rendition.format.equals(format)) {
                    if (rendition.url != null && rendition.url.isAbsolute()) {
                        return rendition.url.toString();
                    } else {
                        final String mainPlaylistUrl = hlsManifest.masterPlaylist.baseUri;
                        final int index = mainPlaylistUrl.lastIndexOf("/");
                        return mainPlaylistUrl.substring(0, index) + "/" + rendition.url;
                    }
                }
            }
        } else if (manifest instanceof SsManifest) {
            final SsManifest ssManifest = (SsManifest) manifest;
            // setIndex picks the stream element and streamIndex the track within it.
            if (ssManifest.streamElements != null && setIndex >= 0 && setIndex < ssManifest.streamElements.length) {
                final SsManifest.StreamElement streamElement = ssManifest.streamElements[setIndex];
                return streamElement.buildRequestUri(streamIndex, 0).toString();
            }
        }
        return url;
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    public final TrackGroupInfo buildAudioTrackInfo(@NonNull RendererCapabilities capabilities, @NonNull TrackGroup trackGroup, int groupIndex, boolean disableRestrictions) {
        List<FormatInfo> formatsInfo = new ArrayList<>();
        int rejectionFlags = 0;
        if (audioIndexOverrides != null && !audioIndexOverrides.containsKey(groupIndex) && !disableRestrictions) {
            // This track group is blacklisted
            Log.info(TAG, "Audio track group blacklisted with index: " + groupIndex);
            rejectionFlags = 2;
        } else {
            for (int i = 0; i < trackGroup.length; i++) {
                Format f = trackGroup.getFormat(i);
                // Skip any overridden tracks from the given track group
                if (!disableRestrictions) {
                    Set<Integer> set = audioIndexOverrides != null ? audioIndexOverrides.get(groupIndex) : null;
                    if (set != null && !set.contains(i)) {
                        rejectionFlags |= 2;
                        Log.info(TAG, buildRemovedFormatMessage(TrackTypeUtils.getTrackTypeName(1), f, "Track blacklisted"));
                        continue;
                    }
                }
                Pair<Boolean, Boolean> support = checkFormatSupport(TrackTypeUtils.getTrackTypeName(1), f, capabilities);
                if (support.first) {
                    rejectionFlags |= 0x10;
                    Log.info(TAG, buildRemovedFormatMessage(TrackTypeUtils.getTrackTypeName(1), f, "No codec support"));
                } else {
                    formatsInfo.add(new FormatInfo(f, i, 0, 1.0f));
                }
            }
        }

        TrackGroupInfo groupInfo = new TrackGroupInfo(trackGroup.id, formatsInfo, groupIndex, trackGroup.trackIndexes, 0, 1.0f);
        groupInfo.rejectionFlags = rejectionFlags;
        return groupInfo;
    }

    /**
     * A format with an unknown pixel count (-1) never exceeds the cap.
     */
    public final boolean exceedsMaxPixels(@NonNull Format format, int maxPixels) {
        int maxVideoPixels = format.getPixelCount();
        return maxVideoPixels != -1 && maxVideoPixels > maxPixels;
    }

    @SuppressWarnings("WeakerAccess")
    @Nullable
    public final TrackGroupInfo buildTrackGroupInfo(@NonNull RendererCapabilities capabilities, @NonNull TrackGroup trackGroup, int groupIndex, boolean disableAllFilters) {
        TrackGroupInfo groupInfo;
        switch (capabilities.getTrackType()) {
            case 3:
                groupInfo = buildSubtitleTrackInfo(capabilities, trackGroup, groupIndex, disableAllFilters);
                break;
            case 2:
                groupInfo = buildVideoTrackInfo(capabilities, trackGroup, groupIndex, disableAllFilters);
                break;
            case 1:
                groupInfo = buildAudioTrackInfo(capabilities, trackGroup, groupIndex, disableAllFilters);
                break;
            case 4:
                groupInfo = buildOtherTrackInfo(capabilities, trackGroup, groupIndex, disableAllFilters);
                break;
            default:
                // Not supported renderer types
                groupInfo = null;
                Log.warn(TAG, "Not supported render type: " + capabilities.getTrackType() + ", track group index: " + groupIndex + ", track type: " + trackGroup.getFormat(0).sampleMimeType);
                break;
        }
        return groupInfo;
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    public final TrackGroupInfo buildOtherTrackInfo(@NonNull RendererCapabilities capabilities, @NonNull TrackGroup trackGroup, int groupIndex, boolean disableAllFilters) {
        List<FormatInfo> formatsInfo = new ArrayList<>();
        for (int i = 0; i < trackGroup.length; i++) {
            Format f = trackGroup.getFormat(i);
            formatsInfo.add(new FormatInfo(f, i, 4, 1.0f));
        }
        TrackGroupInfo groupInfo = new TrackGroupInfo(trackGroup.id, formatsInfo, groupIndex, trackGroup.trackIndexes, 4, 1.0f);
        groupInfo.rejectionFlags = 0;
        return groupInfo;
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    public final TrackGroupInfo buildSubtitleTrackInfo(@NonNull RendererCapabilities capabilities, @NonNull TrackGroup trackGroup, int groupIndex, boolean disableAllFilters) {
        List<FormatInfo> formatsInfo = new ArrayList<>();
        boolean trackGroupAcceptedByBackend = subtitleIndexOverrides == null || subtitleIndexOverrides.containsKey(groupIndex);
        int rejectionFlags = 0;
        if (!trackGroupAcceptedByBackend && allowedSubtitleUrls == null && !disableAllFilters) {
            // This track group is blacklisted
            Log.info(TAG, "Subtitle track group blacklisted with index: " + groupIndex);
            rejectionFlags = 2;
        } else {
            for (int i = 0; i < trackGroup.length; i++) {
                final Format f = trackGroup.getFormat(i);

                if (!disableAllFilters) {
                    boolean allowedByUserPrivileges = false;
                    if (allowedSubtitleUrls != null && f.metadata != null) {
                        for (int j = 0; j < f.metadata.length(); j++) {
                            final Metadata.Entry e = f.metadata.get(j);
                            if (e instanceof TextTrackMetadata) {
                                TextTrackMetadata metadata = (TextTrackMetadata) e;
                                if (allowedSubtitleUrls.contains(metadata.key)) {
                                    allowedByUserPrivileges = true;
                                    break;
                                }
                            }
                        }
                    }
                    final Set<Integer> set;
                    if (subtitleIndexOverrides != null) {
                        set = subtitleIndexOverrides.get(groupIndex);
                    } else {
                        set = null;
                    }
                    // A format is dropped with flag 2 when neither its group is accepted nor its
                    // metadata key is an allowed URL, or when its group's override set leaves its
                    // index out. Example: overrides {1:{0}} with allowed URL u drop track 2 of
                    // group 1. In group 4, only a track whose key is u passes.
                    if ((!allowedByUserPrivileges && !trackGroupAcceptedByBackend) || (set != null && !set.contains(i))) {
                        rejectionFlags |= 2;
                        Log.info(TAG, buildRemovedFormatMessage(TrackTypeUtils.getTrackTypeName(3), f, "Track blacklisted"));
                        continue;
                    }
                }
                Pair<Boolean, Boolean> support = checkFormatSupport(TrackTypeUtils.getTrackTypeName(3), f, capabilities);
                if (support.first) {
                    rejectionFlags |= 0x10;
                    Log.info(TAG, buildRemovedFormatMessage(TrackTypeUtils.getTrackTypeName(3), f, "No codec support"));
                } else {
                    formatsInfo.add(new FormatInfo(f, i, 0, 1.0f));
                }
            }
        }

        TrackGroupInfo groupInfo = new TrackGroupInfo(trackGroup.id, formatsInfo, groupIndex, trackGroup.trackIndexes, 0, 1.0f);
        groupInfo.rejectionFlags = rejectionFlags;
        return groupInfo;
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    public final TrackGroupInfo buildVideoTrackInfo(@NonNull RendererCapabilities capabilities, @NonNull TrackGroup trackGroup, int groupIndex, boolean disableAllFilters) {
        List<FormatInfo> formatsInfo = new ArrayList<>();
        // Every format of the group, rejected or not, goes into each FilterFormat.
        Format[] allFormats = new Format[trackGroup.length];
        for (int i = 0; i < trackGroup.length; i++) {
            allFormats[i] = trackGroup.getFormat(i);
        }
        int maxVideoPixels = Integer.MAX_VALUE, rejectionFlags = 0;
        int supportedTrackTypes = 0;
        float groupScore = 0.0f;
        for (int i = 0; i < trackGroup.length; i++) {
            final Format f = allFormats[i];
            if (!disableAllFilters) {
                if (isIndexExcluded(allowedTrackIndexes, i)) {
                    rejectionFlags |= 2;
                    logRemovedFormat(2, 2, f);
                    continue;
                } else if (exceedsResolutionLimit(f)) {
                    rejectionFlags |= 4;
                    logRemovedFormat(4, 2, f);
                    continue;
                }
            }
            Pair<Boolean, Boolean> support = checkFormatSupport(TrackTypeUtils.getTrackTypeName(2), f, capabilities);
            if (support.first) {
                rejectionFlags |= 0x10;
                logRemovedFormat(16, 2, f);
            } else {
                int flags = applyTrackFilters(new FilterFormat(f, 0, allFormats, disableAllFilters));
                if (flags != 0) {
                    rejectionFlags |= flags;
                    logRemovedFormat(flags, 2, f);
                } else {
                    VideoFilterConfiguration configuration = videoConfigurationFilter.getConfiguration(disableAllFilters);
                    // When the configuration is enabled and a viewport is known, maxVideoPixels
                    // becomes the smallest frame that still covers 98% of the size the video could
                    // fill in the viewport. Example with a 1920x1080 viewport: 1280x720 falls
                    // short of 1881x1058, and 1920x1080 sets the cap to 2,073,600. 3840x2160 does
                    // not lower the cap, so selectVideoTrack later drops the 4K quality with flag
                    // 8.
                    if (configuration.enabled && f.width > 0 && f.height > 0) {
                        if (viewportWidth > 0 && viewportHeight > 0) {
                            Point videoSize = DefaultTrackSelector.getMaxVideoSizeInViewport(true, viewportWidth, viewportHeight, f.width, f.height);
                            int frameWidth = f.width;
                            int frameHeight = f.height;
                            int frameSize = frameWidth * frameHeight;
                            if (frameWidth >= (int) (videoSize.x * 0.98f)
                                    && frameHeight >= (int) (videoSize.y * 0.98f)
                                    && frameSize < maxVideoPixels) {
                                maxVideoPixels = frameSize;
                            }
                        } else {
                            // viewport size is not set, so no pixel cap applies
                            maxVideoPixels = Integer.MAX_VALUE;
                        }
                    }
                    int formatTrackType = PlayerSDK.trackTypeProvider.getFormatSupport(f);
                    // support.second, set by bit 0x8000 or a failed query, decides between the CBA
                    // and non-CBA scores.
                    float formatScore = computeFormatScore(f, formatTrackType, support.second);
                    groupScore += formatScore;
                    formatsInfo.add(new FormatInfo(f, i, formatTrackType, formatScore));
                    supportedTrackTypes = PlayerSDK.trackTypeProvider.getTrackSupport(supportedTrackTypes, formatTrackType);
                }
            }
        }
        TrackGroupInfo groupInfo = new TrackGroupInfo(trackGroup.id, formatsInfo, groupIndex, trackGroup.trackIndexes, supportedTrackTypes, groupScore);
        groupInfo.maxPixels = maxVideoPixels;
        groupInfo.rejectionFlags = rejectionFlags;
        return groupInfo;
    }

    /**
     * True only when an allowed set exists and lacks the index; a null set excludes nothing.
     */
    public final boolean isIndexExcluded(@Nullable Set<Integer> allowedIndexes, int index) {
        return allowedIndexes != null && !allowedIndexes.contains(index);
    }

    /**
     * reason is a filter flag that SdkConsts.describeFilterReason turns into text.
     */
    public final void logRemovedFormat(int reason, int trackType, Format format) {
        Log.info(TAG, buildRemovedFormatMessage(TrackTypeUtils.getTrackTypeName(trackType), format, SdkConsts.describeFilterReason(reason)));
    }

    /**
     * Appends one DashDescriptor per manifest descriptor, tagged with the given type code and
     * keeping its scheme, value and ID.
     */
    public final void addDashDescriptors(@NonNull List<DashDescriptor> descriptors, @NonNull List<Descriptor> toAdd, int type) {
        for (Descriptor d : toAdd) {
            descriptors.add(new DashDescriptor(type, d.schemeIdUri, d.value, d.id));
        }
    }

    public void reselectTracks() {
        invalidate();
    }

    /**
     * @return pair of (format is not supported, format support has the 0x8000 flag set)
     */
    public final Pair<Boolean, Boolean> checkFormatSupport(@NonNull String trackType, @NonNull Format format, @NonNull RendererCapabilities capabilities) {
        boolean isCBA = false;
        boolean isUnsupported = true;
        try {
            int formatSupport = capabilities.supportsFormat(format);
            // The low three bits hold the support level. With playbackType 1 only level 4 passes;
            // otherwise level 3 passes as well. Example: a support value of 3 is accepted for
            // playbackType 0 and rejected for 1.
            isUnsupported = playbackType != 1 ? (formatSupport & 7) < 3 : (formatSupport & 7) < 4;
            if ((formatSupport & 0x8000) == 32768) {
                isCBA = true;
            }
        } catch (ExoPlaybackException e) {
            // A failed query leaves the format marked unsupported but still sets the second value.
            Log.warn(TAG, buildRemovedFormatMessage(trackType, format, "Error: " + e.getMessage()));
            isCBA = true;
        }
        return new Pair<>(isUnsupported, isCBA);
    }

    /**
     * Only formats with both sides known can be limited. With highResolutionAllowed false,
     * 1280x540 or 960x720 is rejected, while 1279x719 passes. A format with an unset side always
     * passes, with a warning.
     */
    public final boolean exceedsResolutionLimit(@NonNull Format format) {
        int width = format.width;
        int height;
        if (width > 0 && (height = format.height) > 0) {
            if (!highResolutionAllowed && (width >= 1280 || height >= 720)) {
                return true;
            }
        } else {
            Log.warn(TAG, "Format resolution is unset, resolution filtering will not work, format = " + format.toString());
        }
        return false;
    }

    @SuppressWarnings("WeakerAccess")
    public void setAudioIndexOverride(@Nullable TrackIndexOverride override) {
        audioIndexOverride = override;
        overrideAudioTrack = null;
        audioDisabled = override == null;
        invalidate();
    }

    @SuppressWarnings("WeakerAccess")
    public void setAudioTrackOverride(@Nullable AudioTrack override) {
        // Clears the index override. A null track turns audio off.
        overrideAudioTrack = override;
        audioIndexOverride = null;
        audioDisabled = override == null;
        invalidate();
    }

    /**
     * The indexes refer to positions in the renderer array passed to selectTracks.
     */
    @SuppressWarnings("WeakerAccess")
    public void setDisabledRenderers(@Nullable List<Integer> disabledRenderers) {
        // null clears the list, so every renderer may take groups again.
        excludedRendererIndexes = toSet(disabledRenderers);
        invalidate();
    }

    public void setViewportSize(@NonNull Point maxVideoSize) {
        // Stored for the next pass only; the viewport setter does not call invalidate().
        this.viewportWidth = maxVideoSize.x;
        this.viewportHeight = maxVideoSize.y;
    }

    /**
     * @param index
     * Video track group index, -1 to disable video.
     */
    @SuppressWarnings("WeakerAccess")
    public void setPreferredVideoIndex(int index) {
        // -2 (the default) means score-based choice and -1 disables video. Any other value picks
        // that group index. Reselection waits for the next invalidate() call.
        this.preferredVideoIndex = index;
        this.videoDisabled = index == -1;
    }

    public void setPlayerModel(@Nullable PlayerModel playerModel) {
        // Used once: the next selectVideoTrack copies its current video quality into the new model
        // when that quality is still selectable, then clears this field.
        this.playerModel = playerModel;
    }

    @SuppressWarnings("WeakerAccess")
    public void setPreferredAudioLanguage(@Nullable String preferredAudioLanguage) {
        this.preferredAudioLanguage = preferredAudioLanguage;
    }

    @SuppressWarnings("WeakerAccess")
    public void setPreferredSubtitleLanguage(@Nullable String preferredSubtitleLanguage) {
        this.preferredSubtitleLanguage = preferredSubtitleLanguage;
    }

    /**
     * nullable list of audioIndexOverrides for allowed audioIndexOverrides
     */
    @SuppressWarnings("WeakerAccess")
    public void setAudioIndexOverrides(@Nullable List<TrackIndexOverride> list) {
        // Stored without invalidate(). null removes all audio restrictions. An empty list builds
        // an empty map, which drops every audio group unless restrictions are disabled.
        audioIndexOverrides = toIndexOverrideMap(list);
    }

    /**
     * list of subtitle tracks whose URLs are allowed
     */
    @SuppressWarnings("WeakerAccess")
    public void setAllowedSubtitleUrls(@Nullable List<SubtitleTrack> urls) {
        // Only the URLs are kept, as a set, and no invalidate() follows. null removes the
        // allowed-URL exception in buildSubtitleTrackInfo.
        if (urls != null) {
            List<String> urlRefs = new ArrayList<>();
            for (SubtitleTrack track : urls) {
                urlRefs.add(track.getUrl());
            }
            allowedSubtitleUrls = toSet(urlRefs);
        } else {
            allowedSubtitleUrls = null;
        }
    }

    /**
     * <p>Nullable list of subtitleIndexOverrides. If present, only the overridden subtitle renditions
     * are displayed for each subtitle group, as defined in the adaptation set.</p>
     * <p><i>null</i>: default behaviour, display every available subtitle rendition.</p>
     * <p><i>empty list</i>: no subtitles are displayed at any time ("OFF" setting).</p>
     */
    @SuppressWarnings("WeakerAccess")
    public void setSubtitleIndexOverrides(@Nullable List<TrackIndexOverride> list) {
        // An empty list gives an empty map, so no group is accepted and only formats with an
        // allowed URL pass.
        subtitleIndexOverrides = toIndexOverrideMap(list);
    }

    /**
     * Allowed video track indexes
     *
     * @param tracks allowed VIDEO track indexes
     */
    @SuppressWarnings("WeakerAccess")
    public void setAllowedTrackIndexes(@Nullable int[] tracks) {
        // The same indexes apply within every video group, because the set is not keyed by group.
        allowedTrackIndexes = toIntSet(tracks);
    }

    @SuppressWarnings("WeakerAccess")
    public void setSubtitleIndexOverride(@Nullable TrackIndexOverride override) {
        // Clears any SubtitleTrack override before invalidate(). A null override turns subtitles
        // off.
        this.subtitleIndexOverride = override;
        overrideSubtitleTrack = null;
        subtitlesDisabled = override == null;
        invalidate();
    }

    /**
     * Gives each track the descriptors of the adaptation set at its group index. The type codes
     * are 0 role, 3 accessibility, 1 essential, 2 supplemental, 4 rating, 5 viewpoint and 6
     * switching. A track whose index lies past the last set keeps its descriptors, and a null set
     * gives an empty list.
     */
    public final void addDashDescriptorsToTracks(Period period, List<? extends Track> tracks) {
        for (Track t : tracks) {
            int idx = t.getGroupIndex();
            if (period.adaptationSets.size() > idx) {
                AdaptationSet as = period.adaptationSets.get(idx);
                ArrayList<DashDescriptor> descriptors = new ArrayList<>();
                if (as != null) {
                    addDashDescriptors(descriptors, as.roleDescriptors, 0);
                    addDashDescriptors(descriptors, as.accessibilityDescriptors, 3);
                    addDashDescriptors(descriptors, as.essentialProperties, 1);
                    addDashDescriptors(descriptors, as.supplementalProperties, 2);
                    addDashDescriptors(descriptors, as.ratingDescriptors, 4);
                    addDashDescriptors(descriptors, as.viewpointDescriptors, 5);
                    addDashDescriptors(descriptors, as.switchingProperties, 6);
                }
                t.setDescriptors(descriptors);
            }
        }
    }

    /**
     * Empty; selection reacts only to onKeyStatusChanged.
     */
    @Override
    public void onDrmKeysLoaded() {
    }

    @Override
    public void onDrmError(int state, int error, @Nullable DownloadException exception) {
    }

    /**
     * Synchronized with onSelectionActivated so key updates never see a half-applied selection. Each selected video
     * format is marked usable or unusable again. The listener hears only about actual status
     * changes. Before any model has been applied, invalidate() is called instead.
     */
    @Override
    public synchronized void onKeyStatusChanged() {
        if (modelSelection != null) {
            boolean isKeyStatusChanged = applyDrmKeyStatus(modelSelection);
            TrackSelection selection = modelSelection.videoTrackSelection;
            if (selection instanceof VideoTrackSelection) {
                VideoTrackSelection videoTrackSelection = (VideoTrackSelection) selection;
                for (int i = 0; i < videoTrackSelection.length(); i++) {
                    final Format f = videoTrackSelection.getFormat(i);
                    // Mark the selected video formats with unusable keys
                    final KeyStatus keyStatus = KeyStatusResolver.resolveKeyStatus(infoProvider,
                            f.drmInitData, 0);
                    // setTrackDisabled is called for every index, so a key that becomes usable
                    // again clears an earlier disable.
                    videoTrackSelection.setTrackDisabled(i, DrmUtils.isUnusableStatus(keyStatus));
                }
            }
            if (isKeyStatusChanged && eventListener != null) {
                eventListener.onTrackKeyStatusChanged();
            }
        } else {
            invalidate();
        }
    }

    /**
     * @param track override track to activate instead of default track
     */
    public void setSubtitleTrackOverride(@Nullable SubtitleTrack track) {
        this.overrideSubtitleTrack = track;
        subtitleIndexOverride = null;
        subtitlesDisabled = track == null;
        invalidate();
    }

    /**
     * Only maxTrackBitrate, preferTrickPlayTracks and trickplayTrack are compared. A new
     * configuration differing in other fields is stored without calling invalidate().
     */
    public void setTrickplayConfiguration(TrickplayConfiguration trickplayConfiguration) {
        TrickplayConfiguration old = this.trickplayConfiguration;
        boolean isTheSame = old == trickplayConfiguration;
        if (!isTheSame && old != null && trickplayConfiguration != null) {
            isTheSame = old.maxTrackBitrate == trickplayConfiguration.maxTrackBitrate && old.preferTrickPlayTracks == trickplayConfiguration.preferTrickPlayTracks
                    && old.trickplayTrack == trickplayConfiguration.trickplayTrack;
        }
        this.trickplayConfiguration = trickplayConfiguration;
        if (!isTheSame) {
            invalidate();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void setPlaybackType(int playbackType) {
        this.playbackType = playbackType;
    }

    @Override
    public synchronized void onSelectionActivated(Object info) {
        // Preselected (ad) selections are ignored, so modelSelection and onModelSelected only see
        // content periods. The steps run in order: subtitle URLs for non-forced tracks, then DASH
        // thumbnails and descriptors, then key statuses, then onModelSelected followed by
        // onTrackKeyStatusChanged.
        if (info instanceof ModelSelection && ((ModelSelection) info).preselected == false) {
            modelSelection = (ModelSelection) info;
            // need to set correct subtitle url (external ones are correct)
            for (SubtitleTrack track : modelSelection.playerModel.getSubtitleTracks()) {
                // Forced tracks keep the URL taken from their TextTrackMetadata key in
                // selectSubtitleTrack.
                if (track.isForced()) continue;
                track.setUrl(resolveTrackUrl(modelSelection.manifest, track.getFormat(), track.getGroupIndex(), track.getTrackIndex()));
            }
            applyDashManifest(modelSelection);
            applyDrmKeyStatus(modelSelection);
            if (eventListener != null) {
                eventListener.onModelSelected(modelSelection);
                eventListener.onTrackKeyStatusChanged();
            }
        }
    }

    public void setVideoFilterConfigurations(@NonNull VideoFilterConfiguration contentConfiguration, @Nullable VideoFilterConfiguration adsConfiguration) {
        // Both configurations go to the shared video configuration filter, and invalidate() then
        // re-filters video with them.
        videoConfigurationFilter.setContentConfiguration(contentConfiguration);
        videoConfigurationFilter.setAdsConfiguration(adsConfiguration);
        invalidate();
    }

    @Nullable
    public String getPreferredAudioLanguage() {
        return preferredAudioLanguage;
    }

    @Nullable
    public String getPreferredSubtitleLanguage() {
        return preferredSubtitleLanguage;
    }

    @Nullable
    public final RendererCapabilities findRendererForGroup(@NonNull RendererCapabilities[] renderers, @NonNull TrackGroup group) {
        // Only the group's first format is tested. The renderer with the highest support level
        // wins, the first one among equals, and the search stops at the first renderer reporting
        // level 4. Disabled renderers and renderers whose query throws are passed over. A group
        // that no renderer supports above level 0 gets null. Example: levels 3, 4, 4 pick the
        // second renderer.
        RendererCapabilities capableRendererCompatible = null;
        RendererCapabilities capableRenderer = null;
        int capableRendererSupportLevel = 0;
        for (int r = 0; r < renderers.length && (capableRendererCompatible == null); r++) {
            boolean isRendererDisabled = excludedRendererIndexes != null && excludedRendererIndexes.contains(r);
            if (!isRendererDisabled) {
                RendererCapabilities renderer = renderers[r];
                try {
                    // Masking with 7 keeps only the support level.
                    int trackFormatSupport = renderer.supportsFormat(group.getFormat(0)) & 7;
                    if (trackFormatSupport > capableRendererSupportLevel) {
                        capableRenderer = renderer;
                        capableRendererSupportLevel = trackFormatSupport;
                    }
                    if (trackFormatSupport == 4) {
                        capableRendererCompatible = renderer;
                    }
                } catch (ExoPlaybackException e) {
                    Log.error(TAG, "Cannot determine format support: " + e.getMessage());
                }
            }
        }

        return capableRenderer;
    }

    @NonNull
    @Override
    public TrackSelectorResult selectTracks(RendererCapabilities[] rendererCapabilities, TrackGroupArray trackGroups, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline, Object info) throws ExoPlaybackException {
        ModelSelection selection = new ModelSelection();
        selection.periodUid = mediaPeriodId.periodUid;
        // An ad period marks the selection as preselected. It also disables all filters while
        // groups are built, so ads skip the overrides, allowed indexes and resolution limit.
        selection.preselected = mediaPeriodId.isAd();
        selection.timeline = timeline;
        selection.manifest = info;
        TrackSelection[] rendererTrackSelections = new TrackSelection[rendererCapabilities.length];
        Map<RendererCapabilities, List<TrackGroupInfo>> rendererTrackGroupInfos = groupTracksByRenderer(rendererCapabilities, trackGroups, mediaPeriodId.isAd());
        boolean isTunnelingEnabled = playerConfig != null && playerConfig.tunnelingEnabled;
        boolean isTunnelingWithoutAudio = playerConfig != null && playerConfig.tunnelingWithoutAudioEnabled;
        int tunnelRendererAudio = -1;
        int tunnelRendererVideo = -1;

        // One selection per renderer, in renderer order. A renderer without groups gets null and
        // ends up disabled.
        for (int i = 0; i < rendererCapabilities.length; i++) {
            RendererCapabilities rendererCapability = rendererCapabilities[i];
            Pair<TrackSelection, Integer> result = null;
            if (rendererTrackGroupInfos.containsKey(rendererCapability)) {
                List<TrackGroupInfo> groupInfos = rendererTrackGroupInfos.get(rendererCapability);
                switch (rendererCapability.getTrackType()) {
                    case 1: // AUDIO TRACK RENDERER
                        result = selectAudioTrack(selection, groupInfos, trackGroups);
                        TrackSelection aSelection = result.first;
                        if (aSelection != null) aSelection.getSelectionReason();
                        // The first audio renderer whose selection supports tunneling is
                        // remembered. A second one turns tunneling off and leaves the switch at
                        // once, so no onTrackSelected is sent for that renderer.
                        if (playerConfig != null && playerConfig.tunnelingEnabled && isTunnelingSupported(result.first, rendererCapability)) {
                            if (tunnelRendererAudio != -1) {
                                // multiple audio renderers are capable of tunneling
                                isTunnelingEnabled = false;
                                break;
                            } else {
                                tunnelRendererAudio = i;
                            }
                        }
                        // Sent only when groups existed but no audio track reached the model, with
                        // the OR of the rejection flags.
                        if (eventListener != null && selection.playerModel.getAudioTracks().size() == 0 && groupInfos.size() > 0) {
                            eventListener.onTrackSelected(1, result.second);
                        }

                        break;
                    case 2: // VIDEO TRACK RENDERER
                        result = selectVideoTrack(selection, groupInfos, trackGroups);
                        selection.videoTrackSelection = result.first;
                        if (playerConfig != null && playerConfig.tunnelingEnabled && isTunnelingSupported(result.first, rendererCapability)) {
                            if (tunnelRendererVideo != -1) {
                                // multiple video renderers are capable of tunneling
                                isTunnelingEnabled = false;
                                break;
                            } else {
                                tunnelRendererVideo = i;
                            }
                        }
                        // Same rule for video: groups existed, yet no video track reached the
                        // model.
                        if (eventListener != null && selection.playerModel.getVideoTracks().size() == 0 && groupInfos.size() > 0) {
                            eventListener.onTrackSelected(0, result.second);
                        }
                        break;
                    case 3: // SUBTITLE RENDERER
                        result = selectSubtitleTrack(selection, groupInfos, trackGroups);
                        if (result.first != null) {
                            result.first.getSelectionReason();
                        }
                        // Same rule for subtitles.
                        if (eventListener != null && selection.playerModel.getSubtitleTracks().size() == 0 && groupInfos.size() > 0) {
                            eventListener.onTrackSelected(2, result.second);
                        }

                        break;
                    case 4: // other
                        result = selectOtherTrack(selection, groupInfos, trackGroups);
                        break;
                }
            } else {
                Log.info(TAG, "No tracks found for renderer: " + TrackTypeUtils.getTrackTypeName(rendererCapability.getTrackType()));
            }
            if (result != null) {
                if (result.first == null) {
                    Log.debug(TAG, "No track selection created for renderer: " + TrackTypeUtils.getTrackTypeName(rendererCapability.getTrackType()));
                } else if (rendererCapability.getTrackType() == 3) {
                    Log.warn(TAG, "The playback will not be blocked whilst the subtitles are loading");
                }
            }
            rendererTrackSelections[i] = result != null ? result.first : null;
        }

        // Tunneling stays on only with one tunneling-capable video renderer and either one such
        // audio renderer or tunnelingWithoutAudio. Example: tunneling enabled, video renderer 0
        // capable, no audio renderer capable and tunnelingWithoutAudio false turns it off.
        if ((tunnelRendererAudio != -1 || isTunnelingWithoutAudio) && tunnelRendererVideo != -1) {
            isTunnelingEnabled &= true;
        } else {
            isTunnelingEnabled = false;
        }

        TrackSelectionArray trackSelectionArray = new TrackSelectionArray(rendererTrackSelections);
        RendererConfiguration[] rendererConfigurations = new RendererConfiguration[rendererCapabilities.length];
        boolean[] rendererEnables = new boolean[rendererCapabilities.length];
        // The session ID is made from PlayerSDK's context and kept in audioSessionId for later
        // passes. Below API 21, tunneling is switched off with a warning.
        if (isTunnelingEnabled && Build.VERSION.SDK_INT >= 21) {
            if (audioSessionId == 0) {
                audioSessionId = C.generateAudioSessionIdV21(PlayerSDK.getContext());
            }
        } else if (isTunnelingEnabled) {
            Log.warn(TAG, "Tunneling is only supported on API >= 21!");
            isTunnelingEnabled = false;
        }
        if (isTunnelingEnabled)
            Log.info(TAG, "Enabled Tunneling Support");
        // Renderers without a selection are disabled with a null configuration. Only the chosen
        // audio and video renderers get the tunneling configuration, and the others get DEFAULT.
        for (int i = 0; i < rendererCapabilities.length; i++) {
            rendererEnables[i] = rendererTrackSelections[i] != null;
            if (!rendererEnables[i]) {
                rendererConfigurations[i] = null;
            } else if (isTunnelingEnabled && (i == tunnelRendererAudio || i == tunnelRendererVideo)) {
                Log.debug(TAG, "Enable Tunneling for renderer " + i);
                rendererConfigurations[i] = new RendererConfiguration(audioSessionId);
            } else {
                rendererConfigurations[i] = RendererConfiguration.DEFAULT;
            }
        }

        // The ModelSelection is the info object that comes back later through
        // onSelectionActivated.
        return new SelectionResult(trackGroups, rendererEnables, trackSelectionArray, selection, rendererConfigurations);
    }

    /**
     * Allows video formats with a width of 1280 or a height of 720 and above.
     *
     * @param allowed whether such formats are allowed, default 'true'
     */
    public void setHighResolutionAllowed(boolean allowed) {
        // No invalidate(); the new value applies from the next pass.
        highResolutionAllowed = allowed;
    }

    @NonNull
    public final Pair<TrackSelection, Integer> selectAudioTrack(@NonNull ModelSelection selection, @NonNull List<TrackGroupInfo> rendererTrackGroupInfos, @NonNull TrackGroupArray trackGroups) {
        List<AudioTrack> audioTracks = new LinkedList<>();
        int rejectionFlags = 0;
        for (TrackGroupInfo gi : rendererTrackGroupInfos) {
            for (FormatInfo fi : gi.formats) {
                AudioTrack track = new AudioTrack(-1L, fi.format);
                track.setGroupIndex(gi.groupIndex);
                track.setTrackIndex(fi.formatIndex);
                track.setDrm(createDrm(fi.format, 1));
                audioTracks.add(track);
            }
            rejectionFlags |= gi.rejectionFlags;
        }
        int size = audioTracks.size();
        for (PlayerModelFilter filter : modelFilters) {
            filter.filterAudioTracks(audioTracks);
        }
        // Any filter that removes a track sets 0x400.
        if (size != audioTracks.size()) {
            rejectionFlags |= 0x400;
        }
        AudioTrack preferredTrack = null, overrideTrack = null, preferredLanguageTrack = null;
        for (AudioTrack audioTrack : audioTracks) {
            if (audioIndexOverride != null && audioIndexOverride.groupIndex == audioTrack.getGroupIndex()
                    && audioIndexOverride.trackIndex == audioTrack.getTrackIndex()) {
                overrideTrack = audioTrack;
            }
            // The lowest flag bit decides isDefault.
            final boolean isDefault = (audioTrack.getFlags() & 1) != 0;
            String refTrackLanguage = Util.normalizeLanguageCode(preferredAudioLanguage);
            // Either the Util.normalizeLanguageCode form or the plain lowercase form of the preferred language must
            // equal the track language. Example: preference "EN" matches a track in "en" through
            // the lowercase form.
            boolean isLanguageMatched = (refTrackLanguage != null && refTrackLanguage.equals(audioTrack.getLanguage())) || (preferredAudioLanguage != null && preferredAudioLanguage.toLowerCase().equals(audioTrack.getLanguage()));
            if (preferredTrack == null && isDefault) {
                preferredTrack = audioTrack;
            }
            if (preferredLanguageTrack == null && isLanguageMatched) {
                preferredLanguageTrack = audioTrack;
            }
            selection.playerModel.addAudioTrack(audioTrack);
        }
        TrackSelection trackSelection = null;
        // Audio is skipped when it is disabled, or when a trickplay configuration exists without
        // keepAudioEnabled. The tracks stay in the model either way.
        if (!audioDisabled && (trickplayConfiguration == null || trickplayConfiguration.keepAudioEnabled)) {
            if (selection.preselected == false) {
                if (overrideAudioTrack != null) {
                    selection.audioTrack = TrackFinder.findAudioTrack(selection.playerModel.getAudioTracks(), overrideAudioTrack);
                } else if (audioIndexOverride != null) {
                    selection.audioTrack = overrideTrack;
                } else if (preferredLanguageTrack != null) {
                    selection.audioTrack = preferredLanguageTrack;
                } else {
                    if (preferredTrack != null) {
                        selection.audioTrack = preferredTrack;
                    } else {
                        if (selection.playerModel.getAudioTracks().size() > 0) {
                            selection.audioTrack = selection.playerModel.getAudioTracks().get(0);
                        }
                    }
                }
            } else {
                if (preferredTrack != null) {
                    selection.audioTrack = preferredTrack;
                } else {
                    if (selection.playerModel.getAudioTracks().size() > 0) {
                        selection.audioTrack = selection.playerModel.getAudioTracks().get(0);
                    }
                }
            }
            // Fixed selection of the chosen track within its group.
            if (selection.audioTrack != null) {
                // ok select audio
                trackSelection = new FixedTrackSelection(trackGroups.get(selection.audioTrack.getGroupIndex()),
                        selection.audioTrack.getTrackIndex(), 2, null);
            }
        }
        return new Pair<>(trackSelection, rejectionFlags);
    }

    /**
     * Recomputes each video quality's key status, using null for qualities without DRM, and
     * reports whether any status changed. Statuses are compared by identity. onKeyStatusChanged
     * uses the result to decide whether to notify the listener.
     */
    public final boolean applyDrmKeyStatus(@NonNull ModelSelection selection) {
        boolean anyKeyStatusChanged = false;
        for (VideoTrack vt : selection.playerModel.getVideoTracks()) {
            for (VideoTrackQuality q : vt.getQualities()) {
                final KeyStatus oldKeyStatus = q.getDrmKeyStatus();
                // Look for the key status for the given track
                KeyStatus resolvedKeyStatus = q.getDrm() != null ? KeyStatusResolver.resolveKeyStatus(infoProvider, q.getDrmInitData(), 0) : null;
                if (oldKeyStatus != resolvedKeyStatus) {
                    q.setDrmKeyStatus(resolvedKeyStatus);
                    anyKeyStatusChanged = true;
                }
            }
        }
        return anyKeyStatusChanged;
    }

    @NonNull
    public final Pair<TrackSelection, Integer> selectOtherTrack(@NonNull ModelSelection selection, @NonNull List<TrackGroupInfo> rendererTrackGroupInfos, @NonNull TrackGroupArray trackGroups) {
        int rejectionFlags = 0;
        TrackSelection trackSelection = null;
        if (rendererTrackGroupInfos.size() > 0) {
            TrackGroupInfo trackInfo = rendererTrackGroupInfos.get(0);
            if (trackInfo.formats.size() > 0) {
                FormatInfo formatInfo = trackInfo.formats.get(0);
                trackSelection = new FixedTrackSelection(trackGroups.get(trackInfo.groupIndex), formatInfo.formatIndex, 2, null);
            }
            rejectionFlags |= trackInfo.rejectionFlags;
        }
        return new Pair<>(trackSelection, rejectionFlags);
    }

    public void addModelFilters(@Nullable Collection<PlayerModelFilter> filters) {
        // Filters are appended, and nothing here clears the list.
        if (filters != null)
            modelFilters.addAll(filters);
    }

    @NonNull
    public final Pair<TrackSelection, Integer> selectSubtitleTrack(@NonNull ModelSelection selection, @NonNull List<TrackGroupInfo> rendererTrackGroupInfos, @NonNull TrackGroupArray trackGroups) {
        List<SubtitleTrack> subtitleTracks = new ArrayList<>();
        int rejectionFlags = 0;
        for (TrackGroupInfo gi : rendererTrackGroupInfos) {
            for (FormatInfo fi : gi.formats) {
                SubtitleTrack subtitleTrack = new SubtitleTrack(fi.format);
                subtitleTrack.setGroupIndex(gi.groupIndex);
                subtitleTrack.setTrackIndex(fi.formatIndex);
                subtitleTrack.setGroupData(trackGroups.get(gi.groupIndex).id);
                // Its URL as onSelectionActivated gives it (a forced track's from its metadata
                // below), so that an override taken from an earlier model equals it
                subtitleTrack.setUrl(resolveTrackUrl(selection.manifest, fi.format, gi.groupIndex, fi.formatIndex));

                if (fi.format.metadata != null) {
                    for (int i = 0; i < fi.format.metadata.length(); i++) {
                        final Metadata.Entry entry = fi.format.metadata.get(i);
                        if (entry instanceof TextTrackMetadata) {
                            TextTrackMetadata metadata = (TextTrackMetadata) entry;
                            if (metadata.key != null) {
                                subtitleTrack.setUrl(metadata.key);
                            }
                            if (metadata.value != null) {
                                subtitleTrack.setName(metadata.value);
                            }
                            subtitleTrack.setForced(true);
                            break;
                        }
                    }
                }
                subtitleTracks.add(subtitleTrack);
            }
            // Rejection flags are gathered from every group, including groups left without
            // formats.
            rejectionFlags |= gi.rejectionFlags;
        }
        int size = subtitleTracks.size();
        for (PlayerModelFilter filter : modelFilters) {
            filter.filterSubtitleTracks(subtitleTracks);
        }
        if (size != subtitleTracks.size()) {
            rejectionFlags |= 0x400;
        }
        SubtitleTrack preferredTrack = null, preferredLanguageTrack = null, overrideTrack = null;
        for (SubtitleTrack subtitleTrack : subtitleTracks) {
            if (subtitleIndexOverride != null && subtitleIndexOverride.groupIndex == subtitleTrack.getGroupIndex()
                    && subtitleIndexOverride.trackIndex == subtitleTrack.getTrackIndex()) {
                overrideTrack = subtitleTrack;
            }
            final Format format = subtitleTrack.getFormat();
            // The lowest selection flag bit marks a default subtitle.
            final boolean isDefault = (format.selectionFlags & 1) != 0;
            String refTrackLanguage = Util.normalizeLanguageCode(preferredSubtitleLanguage);
            boolean isLanguageMatched = (refTrackLanguage != null && refTrackLanguage.equals(format.language)) || (preferredSubtitleLanguage != null && preferredSubtitleLanguage.toLowerCase().equals(format.language));
            if (preferredTrack == null && isDefault) {
                preferredTrack = subtitleTrack;
            }
            if (preferredLanguageTrack == null && isLanguageMatched) {
                preferredLanguageTrack = subtitleTrack;
            }
            selection.playerModel.addSubtitleTrack(subtitleTrack);
        }
        TrackSelection trackSelection = null;
        // Unlike audio, subtitles are not affected by a trickplay configuration.
        if (!subtitlesDisabled) {
            if (selection.preselected == false) {
                if (overrideSubtitleTrack != null) {
                    selection.subtitleTrack = TrackFinder.findSubtitleTrack(selection.playerModel.getSubtitleTracks(), overrideSubtitleTrack);
                } else if (subtitleIndexOverride != null) {
                    selection.subtitleTrack = overrideTrack;
                } else if (preferredLanguageTrack != null) {
                    selection.subtitleTrack = preferredLanguageTrack;
                } else {
                    if (preferredTrack != null) {
                        selection.subtitleTrack = preferredTrack;
                    } else {
                        if (selection.playerModel.getSubtitleTracks().size() > 0) {
                            selection.subtitleTrack = selection.playerModel.getSubtitleTracks().get(0);
                        }
                    }
                }
            } else {
                if (preferredTrack != null) {
                    selection.subtitleTrack = preferredTrack;
                } else {
                    if (selection.playerModel.getSubtitleTracks().size() > 0) {
                        selection.subtitleTrack = selection.playerModel.getSubtitleTracks().get(0);
                    }
                }
            }
            if (selection.subtitleTrack != null) {
                // ok select subtitles
                trackSelection = new FixedTrackSelection(trackGroups.get(selection.subtitleTrack.getGroupIndex()),
                        selection.subtitleTrack.getTrackIndex(), 2, null);
            }
        }
        return new Pair<>(trackSelection, rejectionFlags);
    }

    @SuppressWarnings("WeakerAccess")
    public void addTrackFilter(@NonNull TrackFilter trackFilter) {
        addTrackFilters(Collections.singleton(trackFilter));
    }

    @SuppressWarnings("WeakerAccess")
    public void addTrackFilters(@Nullable Collection<TrackFilter> filters) {
        if (filters != null)
            trackFilters.addAll(filters);
    }

    @NonNull
    public final Pair<TrackSelection, Integer> selectVideoTrack(@NonNull ModelSelection selection, @NonNull List<TrackGroupInfo> rendererTrackGroupInfos, @NonNull TrackGroupArray trackGroups) {
        Map<VideoTrack, TrackGroupInfo> videoTracks = new LinkedHashMap<>();
        int rejectionFlags = 0;
        for (TrackGroupInfo gi : rendererTrackGroupInfos) {
            MutableVideoTrack track = new MutableVideoTrack();
            track.setGroupIndex(gi.groupIndex);
            track.applyIndexes(gi.trackIndexes);
            track.setId(gi.groupId);
            for (FormatInfo fi : gi.formats) {
                if (!exceedsMaxPixels(fi.format, gi.maxPixels)) {
                    VideoTrackQuality quality = new VideoTrackQuality(fi.format);
                    quality.setGroupIndex(gi.groupIndex);
                    quality.setTrackIndex(fi.formatIndex);
                    quality.setDrm(createDrm(fi.format, 0));
                    quality.setDrmKeyStatus(quality.getDrm() != null ? KeyStatusResolver.resolveKeyStatus(infoProvider,
                            fi.format.drmInitData, 0) : null);
                    track.addQuality(quality);
                } else {
                    // set flag for maximum pixel count
                    rejectionFlags |= 8;
                    Log.info(TAG, buildRemovedFormatMessage(TrackTypeUtils.getTrackTypeName(2), fi.format,
                            "Larger than screen size. Video pixels > Max pixels: %d > %d. Max viewport size W x H: %d x %d",
                            fi.format.getPixelCount(), gi.maxPixels, viewportWidth, viewportHeight));
                }
            }
            // Groups left without qualities are not listed.
            if (track.getQualities().size() > 0) {
                videoTracks.put(track, gi);
            }
            rejectionFlags |= gi.rejectionFlags;
        }
        int size = videoTracks.size();
        for (PlayerModelFilter filter : modelFilters) {
            // Filters may drop whole tracks or single qualities, so after each filter any track
            // left empty is removed.
            filter.filterVideoTracks((Collection) videoTracks.keySet());
            // remove tracks/videoTracks without any remaining qualities
            Iterator<VideoTrack> iterator = videoTracks.keySet().iterator();
            while (iterator.hasNext()) {
                VideoTrack videoTrack = iterator.next();
                if (videoTrack.getQualities().isEmpty()) {
                    iterator.remove();
                }
            }
        }
        if (size != videoTracks.size()) {
            rejectionFlags |= 0x400;
        }
        VideoTrack preferredTrack = null, overrideTrack = null, preferredResolutionTrack = null;
        float maxPreferredScore = 0;
        for (Map.Entry<VideoTrack, TrackGroupInfo> vti : videoTracks.entrySet()) {
            VideoTrack vt = vti.getKey();
            TrackGroupInfo gi = vti.getValue();
            // With several trickplay groups, the last one wins.
            if (trickplayConfiguration != null && trickplayConfiguration.preferTrickPlayTracks && gi.trackIndexes.length > 0) {
                overrideTrack = vt;
            }
            // Only groups without trackIndexes compete, and a score must beat the best so far
            // strictly, starting from 0. Scores of 5 and 5 keep the first group, and a group
            // scoring 0 or less is never picked this way.
            if (maxPreferredScore < gi.score && !gi.hasTrackIndexes()) {
                maxPreferredScore = gi.score;
                preferredTrack = vt;
            }
            if (preferredVideoIndex >= 0) {
                if (vt.getGroupIndex() == preferredVideoIndex) {
                    preferredResolutionTrack = vt;
                }
            }
            selection.playerModel.addVideoTrack(vt);
        }
        TrackSelection videoTrackSelection = null;
        if (!videoDisabled) {
            if (selection.preselected == false) {
                if (overrideTrack == null && overrideVideoTrack != null) {
                    overrideTrack = TrackFinder.findVideoTrack(selection.playerModel.getVideoTracks(), overrideVideoTrack);
                }
                if (overrideTrack != null) {
                    selection.videoTrack = overrideTrack;
                } else {
                    // A preferredVideoIndex that matches no group leaves video unselected.
                    if (preferredVideoIndex != -2) {
                        selection.videoTrack = preferredResolutionTrack;
                    } else {
                        selection.videoTrack = preferredTrack;
                    }
                }
            } else {
                selection.videoTrack = preferredTrack;
            }
            if (selection.videoTrack != null && selection.videoTrack.getQualities().size() > 0) {
                List<VideoTrackQuality> qualities = selection.videoTrack.getQualities();
                ArrayList<Integer> tracks = new ArrayList<>();
                for (VideoTrackQuality quality : qualities) {
                    // Only remove qualities with a drm that we know has an unusable key
                    if (!DrmUtils.isKeyUnusable(quality.getDrm(), quality.getDrmKeyStatus())) {
                        tracks.add(quality.getTrackIndex());
                        // The previous model's current quality carries over when an equal quality
                        // is still selectable.
                        if (playerModel != null && quality.equals(playerModel.getCurrentVideoQuality())) {
                            selection.playerModel.setCurrentVideoQuality(playerModel.getCurrentVideoQuality());
                        }
                    }
                }
                // When every quality has an unusable key, no video selection is made.
                if (!tracks.isEmpty()) {
                    videoTrackSelection = videoSelectionFactory.create(trackGroups.get(selection.videoTrack.getGroupIndex()),
                            Util.toArray(tracks));
                } else {
                    Log.debug(TAG, "No video tracks are available for selection");
                }
            }
        }
        // The previous model is consumed by a single pass.
        playerModel = null;
        return new Pair<>(videoTrackSelection, rejectionFlags);
    }

    /**
     * Runs the filters in list order on one shared FilterFormat and returns its flags as soon as
     * any are present, so later filters do not run. 0 means every filter passed.
     */
    public final int applyTrackFilters(FilterFormat format) {
        for (TrackFilter filter : trackFilters) {
            filter.filter(format);
            if (format.hasFlags()) {
                return format.getFlags();
            }
        }
        return 0;
    }

    @NonNull
    public final Map<RendererCapabilities, List<TrackGroupInfo>> groupTracksByRenderer(@NonNull RendererCapabilities[] rendererCapabilities, @NonNull TrackGroupArray trackGroups, boolean disableAllFilters) {
        Map<RendererCapabilities, List<TrackGroupInfo>> rendererTrackGroupInfos = new HashMap<>();
        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            TrackGroup group = trackGroups.get(groupIndex);
            if (group.length <= 0) {
                // No track formats in this group
                Log.warn(TAG, "Empty track group with index: " + groupIndex);
                continue;
            }
            RendererCapabilities renderer = findRendererForGroup(rendererCapabilities, group);
            if (renderer != null) {
                TrackGroupInfo trackInfo = buildTrackGroupInfo(renderer, group, groupIndex, disableAllFilters);
                if (trackInfo != null) {
                    if (!rendererTrackGroupInfos.containsKey(renderer)) {
                        rendererTrackGroupInfos.put(renderer, new ArrayList<>());
                    }
                    rendererTrackGroupInfos.get(renderer).add(trackInfo);
                }
            } else {
                // Handle unsupported track types
                final String trackType = group.getFormat(0).sampleMimeType;
                Log.warn(TAG, "Unsupported track group with index: " + groupIndex + ", type: " + trackType);
                if (eventListener != null) {
                    eventListener.onUnsupportedTrackType(ExtendedTrackSelector.mapRendererType(MimeTypes.getTrackType(trackType)));
                }
            }
        }
        return rendererTrackGroupInfos;
    }

    @Nullable
    public final Map<Integer, Set<Integer>> toIndexOverrideMap(@Nullable List<TrackIndexOverride> list) {
        Map<Integer, Set<Integer>> map = null;
        if (list != null) {
            map = new HashMap<>();
            for (TrackIndexOverride override : list) {
                if (!map.containsKey(override.groupIndex)) {
                    map.put(override.groupIndex, new HashSet<>());
                }
                map.get(override.groupIndex).add(override.trackIndex);
            }
        }
        return map;
    }

    @Nullable
    public final <T> Set<T> toSet(@Nullable List<T> list) {
        Set<T> set = null;
        if (list != null) {
            set = new HashSet<>();
            for (T s : list) {
                set.add(s);
            }
        }
        return set;
    }

    @Nullable
    public final Set<Integer> toIntSet(@Nullable int[] array) {
        // Same rule for int arrays: null gives null and an empty array gives an empty set.
        Set<Integer> set = null;
        if (array != null) {
            set = new HashSet<>();
            for (int i : array) {
                set.add(i);
            }
        }
        return set;
    }

    public final void applyDashManifest(ModelSelection selection) {
        // Thumbnails are rebuilt for every DASH manifest. Descriptors are attached only when the
        // provider reports a current period.
        if (selection.manifest instanceof DashManifest) {
            DashManifest manifest = (DashManifest) selection.manifest;
            ExtendedTrackSelector.addThumbnailTracks(manifest, selection.timeline, selection.playerModel);
            int currentPeriodIndex = infoProvider != null ? infoProvider.getPeriodIndex() : -1;
            if (currentPeriodIndex != -1) {
                Period period = manifest.getPeriod(currentPeriodIndex);
                addDashDescriptorsToTracks(period, selection.playerModel.getVideoTracks());
                addDashDescriptorsToTracks(period, selection.playerModel.getAudioTracks());
                addDashDescriptorsToTracks(period, selection.playerModel.getSubtitleTracks());
            }
        }
    }

    /**
     * A DRM is returned only with a DRM configuration and init data on the format (f.drmInitData.schemeType set or
     * f.drmInitData.schemeDataCount positive). Type 1 gets the audio DRM and 0 the video DRM; any other type gets null.
     */
    @Nullable
    public final Drm createDrm(@NonNull Format f, int trackType) {
        if (playerConfig != null && playerConfig.drmConfiguration != null) {
            // Only formats with DRM init data get a DRM
            boolean isKeyAvailable = f.drmInitData != null && (f.drmInitData.schemeType != null || f.drmInitData.schemeDataCount > 0);
            if (isKeyAvailable) {
                DrmConfiguration conf = playerConfig.drmConfiguration;
                // Audio DRM for type 1 and video DRM for type 0, matching the codes
                // selectAudioTrack and selectVideoTrack pass.
                if (trackType == 1) {
                    return conf.getAudioDrm();
                } else if (trackType == 0) {
                    return conf.getDrm();
                }
            }
        }
        return null;
    }
}
