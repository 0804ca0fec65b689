/*
 * Builds DRM init data for the video and audio tracks of a DASH stream. createInitData fetches and
 * parses the manifest through parseManifest, passes it through applyModifier, then reads each
 * track's init data from the first representation of the matching adaptation set in the first
 * period. Init data whose entries all match COMMON_PSSH_UUID or carry null data is dropped. If
 * neither track keeps usable data, loadDrmInitData downloads each track's initialization segment
 * through loadInitializationFormat and takes the init data from the first sample format the
 * extractor reports. One DataSource serves both the manifest and the segment requests.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.PlayerSDK;
import com.branovex.android.SdkConsts;
import com.branovex.android.drm.DrmInitDataContainer;
import com.branovex.android.network.DataSourceFactory;
import com.branovex.android.player.MPDParser;
import com.branovex.android.player.ManifestModifier;
import com.branovex.android.player.PlayerPlugin;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractorWrapper;
import com.google.android.exoplayer2.source.chunk.InitializationChunk;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.InternalSourceSelector;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.List;

public class DashDrmInitDataProvider extends PlayerPlugin.DrmInitDataProvider<DashManifest> {

    public DashDrmInitDataProvider(ManifestModifier modifier) {
        super(modifier);
    }

    @NonNull
    @Override
    public DrmInitDataContainer createInitData(@NonNull String manifestUrl,
                                  boolean keepAlive,
                                  @NonNull DataSourceFactory dataSourceFactory,
                                  @NonNull InternalSourceSelector.Factory sourceSelectorFactory) throws Exception {
        // Both stay null when the manifest has no periods, so the container is then built from two
        // nulls.
        DrmInitData videoDrmInitData = null;
        DrmInitData audioDrmInitData = null;
        DataSource dataSource = dataSourceFactory.createDataSource();
        DashManifest manifest = parseManifest(manifestUrl, keepAlive, dataSource);
        // The modifier is applied before any period is read, so every lookup below sees the
        // modified manifest.
        manifest = applyModifier(manifest);
        int periodCount = manifest.getPeriodCount();
        if (periodCount > 0) {
            // Only the first period is inspected; init data in any later period is ignored.
            Period period = manifest.getPeriod(0);
            videoDrmInitData = getDrmInitDataFromPeriod(period, C.TRACK_TYPE_VIDEO);
            audioDrmInitData = getDrmInitDataFromPeriod(period, C.TRACK_TYPE_AUDIO);

            boolean validData;
            if (videoDrmInitData != null) {
                // Init data is kept if at least one entry does not match SdkConsts.COMMON_PSSH_UUID and has a
                // non-null data. Otherwise that track is treated as having none.
                validData = false;
                // go through the scheme data list to see if there is any valid one
                for (int i = 0; i < videoDrmInitData.schemeDataCount && !validData; i++) {
                    // The loop stops at the first usable entry: with entry 0 matching
                    // COMMON_PSSH_UUID and entry 1 having non-null data, i=0 leaves validData
                    // false and i=1 sets it true and ends the loop.
                    DrmInitData.SchemeData schemeData = videoDrmInitData.get(i);
                    validData = !schemeData.matches(SdkConsts.COMMON_PSSH_UUID) && schemeData.data != null;
                }

                if (!validData) {
                    Log.debug("DashDrmInitDataProvider", "No scheme data found in manifest video DRM init data");
                    videoDrmInitData = null;
                }
            }

            if (audioDrmInitData != null) {
                // Audio init data is judged by the same rule as video.
                validData = false;
                // go through the scheme data list to see if there is any valid one
                for (int i = 0; i < audioDrmInitData.schemeDataCount && !validData; i++) {
                    DrmInitData.SchemeData schemeData = audioDrmInitData.get(i);
                    validData = !schemeData.matches(SdkConsts.COMMON_PSSH_UUID) && schemeData.data != null;
                }

                if (!validData) {
                    Log.debug("DashDrmInitDataProvider", "No scheme data found in manifest audio DRM init data");
                    audioDrmInitData = null;
                }
            }

            // The segment fallback runs only when both tracks lack usable data; if just one has
            // it, the other stays null and no segment is downloaded.
            if (videoDrmInitData == null && audioDrmInitData == null) {
                // One selector is shared by both loads, so whatever it learns from the video
                // attempts carries into the audio ones.
                final InternalSourceSelector sourceSelector = sourceSelectorFactory.createSelector();
                videoDrmInitData = loadDrmInitData(dataSource, period, C.TRACK_TYPE_VIDEO, sourceSelector);
                audioDrmInitData = loadDrmInitData(dataSource, period, C.TRACK_TYPE_AUDIO, sourceSelector);
            }
        }

        return new DrmInitDataContainer(videoDrmInitData, audioDrmInitData);
    }

    @Nullable
    public final DrmInitData loadDrmInitData(@NonNull DataSource dataSource, @NonNull Period period, int type, @NonNull InternalSourceSelector sourceSelector) throws IOException, InterruptedException {
        DrmInitData drmInitData = null;
        // An index of -1 means the period has no adaptation set of this type, and the result stays
        // null.
        int adaptationSetIndex = period.getAdaptationSetIndex(type);
        if (adaptationSetIndex != -1) {
            AdaptationSet adaptationSet = period.adaptationSets.get(adaptationSetIndex);
            List<Representation> representations = adaptationSet.representations;
            if (!representations.isEmpty()) {
                // Only the first representation is loaded; the others are assumed to share its DRM
                // setup.
                Representation representation = representations.get(0);
                // Null when the representation has no initialization URI or the extractor reported
                // no sample formats.
                Format sampleFormat = loadInitializationFormat(dataSource, type, representation, sourceSelector);
                if (sampleFormat != null) {
                    drmInitData = sampleFormat.drmInitData;
                }
            }
        }
        return drmInitData;
    }

    @Nullable
    public final Format loadInitializationFormat(@NonNull DataSource dataSource, int type, @NonNull Representation representation, @NonNull InternalSourceSelector sourceSelector) throws IOException, InterruptedException {
        Format sampleFormat = null;
        RangedUri initializationUri = representation.getInitializationUri();
        if (initializationUri != null) {
            // Created once and reused, so every retry feeds the same extractor wrapper whose
            // formats are read after the loop.
            ChunkExtractorWrapper extractor = createChunkExtractor(type, representation.format);
            boolean segmentLoaded = false;
            String lastUsedBaseUrl = null;
            IOException lastLoadError = null;
            // Retries with whatever base URL the selector offers next. After a failure, if Util.areEqual
            // reports the offered URL equal to the last one, the previous exception is rethrown
            // and the loop ends.
            do {
                final String usableBaseUrl = sourceSelector.selectSource(representation.baseUrls);
                // The first pass always loads because lastLoadError is null. Example: selectSource
                // returns "a", the load fails and onLoadResult returns true, so the error is kept;
                // if the next call returns "b" it is tried, if it returns "a" again the stored
                // error is thrown.
                if (!Util.areEqual(usableBaseUrl, lastUsedBaseUrl) || lastLoadError == null) {
                    final Uri segmentUri = initializationUri.resolveUri(usableBaseUrl);
                    // The request covers only the initialization byte range, using start and
                    // length from the initialization URI and the representation's cache key.
                    final DataSpec dataSpec = new DataSpec(segmentUri, initializationUri.start, initializationUri.length, representation.getCacheKey());
                    final InitializationChunk segment = new InitializationChunk(dataSource, dataSpec, representation.format, C.SELECTION_REASON_UNKNOWN, null, extractor);
                    try {
                        segment.load();
                        // The selector is told of the outcome with the fully resolved URI, not the
                        // base URL it chose.
                        sourceSelector.onLoadResult(dataSpec.uri.toString(), InternalSourceSelector.LoadResult.Success);
                        segmentLoaded = true;
                        // Clearing the error lets a later call load again even when the same base
                        // URL comes back.
                        lastLoadError = null;
                    } catch (IOException e) {
                        // A false result from onLoadResult means the failure is not to be retried, so the
                        // original exception propagates at once.
                        if (!sourceSelector.onLoadResult(dataSpec.uri.toString(), InternalSourceSelector.LoadResult.Error)) {
                            throw e;
                        }
                        Log.debug("DashDrmInitDataProvider", "Failed segment download, base url: " + usableBaseUrl + " error: " + e.getMessage());
                        segmentLoaded = false;
                        lastLoadError = e;
                    }
                } else {
                    throw lastLoadError;
                }
                // Recorded after every attempt so the next pass can spot a repeated base URL.
                lastUsedBaseUrl = usableBaseUrl;
            } while (!segmentLoaded);

            // Only the first sample format is used; a null or empty array leaves the result null.
            Format[] sampleFormats = extractor.getSampleFormats();
            if (sampleFormats != null && sampleFormats.length > 0) {
                sampleFormat = extractor.getSampleFormats()[0];
            }
        }
        return sampleFormat;
    }

    @NonNull
    public final DashManifest parseManifest(@NonNull String manifestUrl, boolean keepAlive, @NonNull DataSource dataSource) throws IOException {
        // The manifest request has no byte range, so the whole document is read.
        DataSourceInputStream input = new DataSourceInputStream(dataSource, new DataSpec(Uri.parse(manifestUrl)));
        // The stream is closed even when open or parsing throws.
        try {
            input.open();
            MPDParser parser = new MPDParser(PlayerSDK.parseBaseUrls, keepAlive);
            // getUri is called after open, so the parser gets the URI the data source reports for
            // the opened request rather than the raw manifestUrl string.
            return parser.parse(dataSource.getUri(), input);
        } finally {
            input.close();
        }
    }

    @Nullable
    public final DrmInitData getDrmInitDataFromPeriod(@NonNull Period period, int type) {
        DrmInitData result = null;
        int adaptationSetIndex = period.getAdaptationSetIndex(type);
        if (adaptationSetIndex != -1) {
            AdaptationSet adaptationSet = period.adaptationSets.get(adaptationSetIndex);
            List<Representation> representations = adaptationSet.representations;
            if (!representations.isEmpty()) {
                result = representations.get(0).format.drmInitData;
            }
        }
        return result;
    }

    @NonNull
    public final ChunkExtractorWrapper createChunkExtractor(int trackType, @NonNull Format format) {
        final String mimeType = format.containerMimeType;
        // containerMimeType must be non-null here. Example: "video/webm" selects
        // MatroskaExtractor, while "video/mp4" falls through to FragmentedMp4Extractor.
        final boolean isWebm = (mimeType.startsWith(MimeTypes.VIDEO_WEBM) || mimeType.startsWith(MimeTypes.AUDIO_WEBM));
        final Extractor extractor = isWebm ? new MatroskaExtractor() : new FragmentedMp4Extractor();
        return new ChunkExtractorWrapper(extractor, trackType, format, false);
    }
}
