package com.branovex.android.player;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.PlayerSDK;
import com.branovex.android.SdkConsts;
import com.branovex.android.drm.DrmUtils;
import com.branovex.utils.IOUtils;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.drm.DrmInitData.SchemeData;
import com.google.android.exoplayer2.extractor.mp4.PsshAtomUtil;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Descriptor;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.source.dash.manifest.SegmentBase;
import com.google.android.exoplayer2.source.dash.manifest.UrlTemplate;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.XmlPullParserUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Custom DASH parser class which adds the option parse BaseURLs contained inside
 * the MPD or the assigned Periods.
 */
public class MPDParser extends DashManifestParser {
    // Explicitly set DRM schemedata. This map holds PSSH objects for scheme id URIs.
    // We assume that the protected content only contains DASH Manifests with a consistent
    // scheme of signalling content protection.
    public final Map<String, SchemeData> schemeDataByKey = new HashMap<>();
    /**
     * Reset to 0 at the start of every call to a(Uri, InputStream).
     */
    public int periodUrlIndex = 0; // keeps track of the most-recent period index. We will use this to pick the correct baseUrls for the parsed periods.
    // This list holds the most-recently parsed Period BaseUrls. We will assign them to the parsed periods in
    // the same order.
    public List<List<String>> periodBaseUrls;

    // Flag which specifies whether we search for BaseURLs or not
    public final boolean parseBaseUrls;

    // Flag which specifies whether to merge the switching sets or not
    public final boolean mergeSwitchingSets;

    // Overrides the minUpdateDuration of the loaded MPDs in case it is set.
    public final long minUpdatePeriodOverrideMs;

    // Overrides the segment duration of the loaded MPDs in case it is set.
    public final long segmentDurationOverrideMs;

    /**
     * Passing C.TIME_UNSET for both overrides leaves both of them disabled.
     */
    public MPDParser(boolean parseBaseUrls, boolean mergeSwitchingSets) {
        this(parseBaseUrls, mergeSwitchingSets, C.TIME_UNSET, C.TIME_UNSET);
    }

    /**
     * minUpdatePeriodOverrideMs takes effect only when greater than zero;
     * segmentDurationOverrideMs takes effect whenever it differs from C.TIME_UNSET.
     */
    public MPDParser(boolean parseBaseUrls, boolean mergeSwitchingSets, long minUpdatePeriodOverrideMs, long segmentDurationOverrideMs) {
        this.parseBaseUrls = parseBaseUrls;
        this.mergeSwitchingSets = mergeSwitchingSets;
        this.minUpdatePeriodOverrideMs = minUpdatePeriodOverrideMs;
        this.segmentDurationOverrideMs = segmentDurationOverrideMs;
    }

    /**
     * Pre-scans the MPD and stores one entry for each Period: its URL list, or null when the
     * Period has no direct BaseURL child.
     * Each URL is read through parseBaseUrl(xpp, contentId string). Fails with ParserException unless the
     * first event is an MPD start tag.
     */
    public void parsePeriodBaseUrls(Uri contentId, InputStream inputStream) throws ParserException {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(inputStream, null);
            if (xpp.next() != XmlPullParser.START_TAG
                    || !"MPD".equals(xpp.getName())) {
                throw new ParserException("inputStream does not contain a valid media presentation description");
            }
            String contentIdAsString = contentId.toString();

            // Replaced on every call, so lists from an earlier manifest never carry over into this
            // one.
            periodBaseUrls = new ArrayList<>();
            List<String> baseUrls = new ArrayList<>();

            do {
                xpp.next();
                if (XmlPullParserUtil.isStartTag(xpp, "BaseURL")) {
                    baseUrls.add(parseBaseUrl(xpp, contentIdAsString));
                    continue;
                }
                if (XmlPullParserUtil.isStartTag(xpp, "Period")) {
                    // A Period's own BaseURL children sit exactly one level deeper. The depth
                    // check ignores BaseURLs nested further down, for example inside an
                    // AdaptationSet.
                    final int periodStartDepth = xpp.getDepth() + 1;
                    List<String> urls = null;
                    do {
                        xpp.next();
                        if (XmlPullParserUtil.isStartTag(xpp, "BaseURL") && xpp.getDepth() == periodStartDepth) {
                            // MPD level BaseURLs take precedence over the Period's own BaseURL
                            if (urls == null) {
                                urls = baseUrls.isEmpty() ? new ArrayList<String>() : baseUrls;
                            }
                            if (urls != baseUrls) {
                                urls.add(parseBaseUrl(xpp, contentIdAsString));
                            }
                        }
                    } while (!XmlPullParserUtil.isEndTag(xpp, "Period"));
                    // When MPD-level BaseURLs were seen before this Period, the same list
                    // instance is stored for it, not a copy.
                    periodBaseUrls.add(urls);


                }
            } while (!XmlPullParserUtil.isEndTag(xpp, "MPD"));
        } catch (Exception e) {
            // Any failure, including the root check above, ends up as this ParserException. The
            // original exception is not attached as its cause.
            throw new ParserException("inputStream does not contain a valid media presentation description");
        }

    }

    @Override
    @NonNull
    public DashManifest parse(Uri uri, InputStream inputStream) throws IOException {
        // Each manifest parse starts matching Period BaseURLs from the first stored entry.
        periodUrlIndex = 0;
        DashManifest manifest;
        if (parseBaseUrls) {
            // The stream is buffered in full because it is read twice. parsePeriodBaseUrls reads
            // it first, then super.parse reads a fresh stream over the same bytes.
            final byte[] b = IOUtils.toByteArray(inputStream);
            InputStream bais = new ByteArrayInputStream(b);
            parsePeriodBaseUrls(uri, bais);
            manifest = super.parse(uri, new ByteArrayInputStream(b));
        } else {
            manifest = super.parse(uri, inputStream);
        }
        if (manifest.location == null && manifest.dynamic) {

            Log.debug("MPDParser", "Applying Manifest Location for dynamic manifest Updates using " + uri.toString());

            // no Location elements, but we are on dynamic manifest.
            final List<Period> updatedPeriods = new ArrayList<>(manifest.getPeriodCount());
            // Copies every period, in order, into the list handed to the rebuilt manifest.
            for (int i = 0; i < manifest.getPeriodCount(); i++) {
                updatedPeriods.add(manifest.getPeriod(i));
            }
            // When manifest.suggestedPresentationDelayMs is unset, 30 * 1000 = 30000 is used instead.
            final long minUpdate = manifest.suggestedPresentationDelayMs == C.TIME_UNSET ? C.MILLIS_PER_SECOND * 30 : manifest.suggestedPresentationDelayMs;
            // Every field is carried over except three. manifest.minUpdatePeriodMs is replaced by
            // minUpdatePeriodOverrideMs when that is above zero, and manifest.suggestedPresentationDelayMs is replaced by
            // minUpdate. The uri of this request is passed after manifest.utcTiming.
            manifest = new DashManifest(
                    manifest.availabilityStartTimeMs,
                    manifest.durationMs,
                    manifest.minBufferTimeMs,
                    manifest.dynamic,
                    minUpdatePeriodOverrideMs > 0 ? minUpdatePeriodOverrideMs : manifest.minUpdatePeriodMs,
                    manifest.timeShiftBufferDepthMs,
                    minUpdate,
                    manifest.publishTimeMs,
                    manifest.utcTiming,
                    uri,
                    updatedPeriods);
        }
        return manifest;
    }

    /**
     * Parses a single &lt;AdaptationSet&gt; element.
     *
     * @param xpp              The current xml parser.
     * @param baseUrls         The parent base URLs.
     * @param segmentBase      The segment base element for containing elements.
     * @param startDurationMs  The start time of the containing element in milliseconds. Can be
     *                         {@link C#TIME_UNSET} if not known.
     * @return The parsed {@link AdaptationSet}.
     * @throws XmlPullParserException If there is an error parsing the element.
     */
    @Override
    public AdaptationSet parseAdaptationSet(XmlPullParser xpp,
                              List<String> baseUrls,
                              SegmentBase segmentBase,
                              long startDurationMs)
            throws XmlPullParserException, IOException {
        // Clear the SchemeData cache
        schemeDataByKey.clear();
        parseInt(xpp, "audioSamplingRate",
                Format.NO_VALUE);
        xpp.getAttributeValue(null, "codecs");
        // schemeDataByKey is cleared on entry, so putSchemeData's first-stored-wins rule holds
        // only within one adaptation set.
        return super.parseAdaptationSet(xpp, baseUrls, segmentBase, startDurationMs);
    }


    /**
     * Parses audio channel count from an AudioChannelConfiguration element.
     * <p>
     * {@code xpp} must be the child element of AudioChannelConfiguration element.
     *
     * @param xpp The parser which reads the XML stream.
     * @return The audio channel count parsed from an AudioChannelConfiguration element.
     * @throws XmlPullParserException
     * @throws IOException
     */
    @Override
    public int parseAudioChannelConfiguration(XmlPullParser xpp) throws XmlPullParserException, IOException {
        // Bit counting is used only when the parent parser throws NumberFormatException.
        try {
            return super.parseAudioChannelConfiguration(xpp);
        } catch (NumberFormatException nfe) {
            // manually parse this number
            int result = 0;
            // The value attribute is read as hexadecimal. Text that is not hex throws
            // NumberFormatException out of this method.
            long bitfield = Long.parseLong(parseString(xpp, "value", "0"), 16);
            // Six bits are tested, so the result ranges from 0 to 6. Example: 0xA001 has 0x8000,
            // 0x2000 and 0x0001 set, giving 3.
            if ((bitfield & 0x8000) == 0x8000) {
                result++;
            }
            if ((bitfield & 0x4000) == 0x4000) {
                result++;
            }
            if ((bitfield & 0x2000) == 0x2000) {
                result++;
            }
            if ((bitfield & 0x1000) == 0x1000) {
                result++;
            }
            if ((bitfield & 0x0800) == 0x0800) {
                result++;
            }
            if ((bitfield & 0x0001) == 0x0001) {
                result++;
            }
            // Advances to the AudioChannelConfiguration end tag so the caller resumes after the
            // element.
            while (true) {
                xpp.next();
                if (XmlPullParserUtil.isEndTag(xpp, "AudioChannelConfiguration")) {
                    break;
                }
            }
            return result;
        }

    }

    /**
     * Returns the value attribute paired with the SchemeData stored for schemeIdUri. The second
     * element is null when neither a UUID nor mspr:pro data was found. A missing schemeIdUri
     * leaves value null.
     */
    @Override
    public Pair<String, SchemeData> parseContentProtection(XmlPullParser xpp)
            throws XmlPullParserException, IOException {
        String schemeIdUri = xpp.getAttributeValue(null, "schemeIdUri");
        String value = null;
        UUID uuid = null;
        UUID[] keyIds = null;
        byte[] pssh = null;

        SchemeData schemeData = null;
        if (schemeIdUri != null) {
            value = xpp.getAttributeValue(null, "value");
            // parse the KIDS.
            String defaultKid = XmlPullParserUtil.getAttributeValueIgnorePrefix(xpp, "default_KID");
            if (!TextUtils.isEmpty(defaultKid)) {
                // default_KID may list several IDs separated by whitespace. Each must be in UUID
                // string form, or UUID.fromString throws.
                final String[] parts = defaultKid.split("\\s+");
                keyIds = new UUID[parts.length];
                for (int x = 0; x < parts.length; x++) {
                    keyIds[x] = UUID.fromString(parts[x]);
                }
            }
            // Only these three scheme URIs set a UUID up front; any other URI leaves it to a pssh
            // child.
            switch (Util.toLowerInvariant(schemeIdUri)) {
                case "urn:mpeg:dash:mp4protection:2011":
                    // With this UUID set, child pssh and mspr:pro elements are skipped below.
                    uuid = SdkConsts.COMMON_PSSH_UUID;
                    pssh = PsshAtomUtil.buildPsshAtom(uuid, keyIds, null);
                    break;
                case "urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed":
                    uuid = C.WIDEVINE_UUID;
                    break;
                case "urn:uuid:9a04f079-9840-4286-ab92-e65be0885f95":
                    uuid = C.PLAYREADY_UUID;
                    break;
                default:
                    break;
            }
        }

        do {
            xpp.next();
            // The common-scheme UUID disables reading of child elements, so the box generated from
            // key IDs is never replaced.
            if (!SdkConsts.COMMON_PSSH_UUID.equals(uuid)) {
                if (XmlPullParserUtil.isStartTagIgnorePrefix(xpp, "pssh") && xpp.next() == XmlPullParser.TEXT) {
                    pssh = Base64.decode(xpp.getText(), Base64.DEFAULT);
                    uuid = PsshAtomUtil.parseUuid(pssh);
                    if (uuid == null) {
                        // "urn:uuid:" is 9 characters, so substring(9) leaves the bare UUID text.
                        // A malformed remainder makes UUID.fromString throw.
                        uuid = schemeIdUri != null && schemeIdUri.startsWith("urn:uuid:") ? UUID.fromString(schemeIdUri.substring(9)) : null;
                        // not PSSH Atom, try to handle other types
                        if (uuid == null) {
                            if (DrmUtils.isWidevineHeader(pssh)) {
                                uuid = SdkConsts.WIDEVINE_UUID;
                            } else if (DrmUtils.isPlayReadyHeader(pssh)) {
                                uuid = SdkConsts.PLAYREADY_UUID;
                            }
                        }
                        if (uuid == null) {
                            throw new ParserException("Invalid pssh atom in cenc:pssh element. Unable to extract UUID for scheme data!");
                        }
                        // we have a valid uuid, but need to wrap it into a PSSH box.
                        pssh = PsshAtomUtil.buildPsshAtom(uuid, pssh);
                        Log.debug("MPDParser", "Wrapped CENC:PSSH into new PSSH-Box after identifying UUID " + uuid);

                    }
                    // Past this point uuid is non-null. It came from the box, the scheme URI or
                    // the header check, or the method threw.
                    continue;
                }
                // mspr:pro data is kept as decoded, without a PSSH wrapper. A later mspr:pro in
                // the same element replaces an earlier one.
                if (XmlPullParserUtil.isStartTag(xpp, "mspr:pro") && xpp.next() == XmlPullParser.TEXT) {
                    final byte[] data = Base64.decode(xpp.getText(), Base64.DEFAULT);
                    schemeData = new SchemeData(
                            SdkConsts.PLAYREADY_UUID,
                            MimeTypes.VIDEO_MP4, data);
                }
            }
        } while (!XmlPullParserUtil.isEndTag(xpp, "ContentProtection"));

        // mspr:pro data wins over any pssh box. Only its bytes are reused, stored under
        // PLAYREADY_UUID without key IDs.
        if (schemeData != null) {
            // playready
            schemeData = putSchemeData(schemeIdUri, SdkConsts.PLAYREADY_UUID, schemeData.data, null);
            return Pair.create(value, schemeData);
        }


        if (uuid != null) {
            schemeData = putSchemeData(schemeIdUri, uuid, pssh, keyIds);
            return Pair.create(value, schemeData);
        }

        // Neither a UUID nor mspr:pro data was found, so nothing is stored in schemeDataByKey.
        return Pair.create(value, null);
    }


    @Override
    public SegmentBase.SegmentTemplate buildSegmentTemplate(
            RangedUri initializationTemplate,
            long timescale,
            long presentationTimeOffset,
            double durationMs,
            long startNumber,
            long endNumber,
            long timeval,
            List<SegmentBase.SegmentTimelineElement> representationSegmentTimeline,
            UrlTemplate mediaTemplate,
            UrlTemplate initializationTemplate1) {
        // Example: an override of 2000 passes 2.0 as durationMs. Only C.TIME_UNSET disables it, so
        // an override of 0 passes 0.0.
        if (segmentDurationOverrideMs != C.TIME_UNSET) {
            durationMs = segmentDurationOverrideMs / 1000d;
        }

        return super.buildSegmentTemplate(initializationTemplate, timescale, presentationTimeOffset, durationMs,
                startNumber, endNumber, timeval, representationSegmentTimeline, mediaTemplate, initializationTemplate1);
    }

    /**
     * The first SchemeData stored for a scheme id URI wins until the next clear. Later calls get
     * the stored data back unchanged and only log a warning. A null schemeIdUri is a valid HashMap
     * key and follows the same rule.
     */
    public final SchemeData putSchemeData(
            String schemeIdUri,
            UUID schemeUuid,
            @Nullable byte[] data,
            @Nullable UUID[] keyIds) {
        SchemeData existingData = getSchemeData(schemeIdUri);
        if (existingData != null) {
            Log.warn("MPDParser", "Manifest contains representations with inconsistent content protections");
            // don't apply new data.
            return existingData;
        }
        SchemeData schemeData = new SchemeData(schemeUuid, null, MimeTypes.VIDEO_MP4, data, keyIds);
        schemeDataByKey.put(schemeIdUri, schemeData);
        return schemeData;
    }

    @Override
    @NonNull
    public List<AdaptationSet> postProcessAdaptationSets(List<AdaptationSet> adaptationSets) {
        if (mergeSwitchingSets) {
            return mergeSwitchableSets(adaptationSets);
        } else {
            // When not merging, super.postProcessAdaptationSets still runs, but the input list is returned as given.
            super.postProcessAdaptationSets(adaptationSets);
            return adaptationSets;
        }
    }

    /**
     * Returns null for keys never stored. putSchemeData never stores a null value, so null always
     * means absent.
     */
    public final SchemeData getSchemeData(String key) {
        if (schemeDataByKey.containsKey(key)) {
            return schemeDataByKey.get(key);
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public PeriodUrlInfo getPeriodUrlInfo(List<String> baseUrls) {
        // A list stored by parsePeriodBaseUrls at periodUrlIndex replaces the given baseUrls.
        // periodBaseUrls stays null when parseBaseUrls is false.
        List<String> urls = periodBaseUrls != null && periodBaseUrls.size() > periodUrlIndex ? periodBaseUrls.get(periodUrlIndex) : null;
        ++periodUrlIndex;
        if (urls != null) {
            return new PeriodUrlInfo(urls);
        }
        return super.getPeriodUrlInfo(baseUrls);
    }

    /**
     * Concatenates every list field of a followed by b, so a's representations come first.
     * a.second.type is kept, and the pair keys are joined through trackTypeProvider.getTrackSupport. Neither
     * input is modified.
     */
    @NonNull
    public final Pair<Integer, AdaptationSet> mergeAdaptationSets(@NonNull final Pair<Integer, AdaptationSet> a, @NonNull final Pair<Integer, AdaptationSet> b) {
        List<Representation> representations = new ArrayList<>(a.second.representations);
        List<Descriptor> accessibility = new ArrayList<>(a.second.accessibilityDescriptors);
        List<Descriptor> supplemental = new ArrayList<>(a.second.supplementalProperties);
        List<Descriptor> roles = new ArrayList<>(a.second.roleDescriptors);
        List<Descriptor> rating = new ArrayList<>(a.second.ratingDescriptors);
        List<Descriptor> viewpoints = new ArrayList<>(a.second.viewpointDescriptors);
        List<Descriptor> essential = new ArrayList<>(a.second.essentialProperties);
        List<Descriptor> switchingProperties = new ArrayList<>(a.second.switchingProperties);


        representations.addAll(b.second.representations);
        accessibility.addAll(b.second.accessibilityDescriptors);
        supplemental.addAll(b.second.supplementalProperties);
        roles.addAll(b.second.roleDescriptors);
        rating.addAll(b.second.ratingDescriptors);
        viewpoints.addAll(b.second.viewpointDescriptors);

        essential.addAll(b.second.essentialProperties);
        switchingProperties.addAll(b.second.switchingProperties);

        return new Pair<>(PlayerSDK.trackTypeProvider.getTrackSupport(a.first, b.first), new AdaptationSet(
                AdaptationSet.ID_UNSET,
                a.second.type,
                representations,
                accessibility,
                essential,
                supplemental,
                roles,
                rating,
                viewpoints,
                switchingProperties));
    }

    /**
     * Merges video adaptation sets whose combined track types do not intersect. Non-video,
     * trickmode and adaptation-set-switching sets pass through untouched, ahead of the rest. The
     * input list is returned unchanged unless at least two sets qualify.
     */
    @NonNull
    public final List<AdaptationSet> mergeSwitchableSets(@NonNull List<AdaptationSet> adaptationSets) {
        int cnt = 0;
        List<AdaptationSet> reOrdered = new ArrayList<>();
        // unwrap switchable sets
        Map<Integer, LinkedHashSet<Pair<Integer, AdaptationSet>>> switchableSets = new LinkedHashMap<>();
        for (AdaptationSet adaptationSet : adaptationSets) {
            boolean ignoreForMerging = false;
            // first check for trickmode
            for (int i = 0; i < adaptationSet.essentialProperties.size() && !ignoreForMerging; i++) {
                // The !ignoreForMerging loop condition stops at the first match, so a later
                // descriptor cannot clear the flag.
                Descriptor descriptor = adaptationSet.essentialProperties.get(i);
                ignoreForMerging = "http://dashif.org/guidelines/trickmode".equals(descriptor.schemeIdUri);
            }
            // no trickmode, check for supplementary properties
            for (int i = 0; i < adaptationSet.supplementalProperties.size() && !ignoreForMerging; i++) {
                Descriptor descriptor = adaptationSet.supplementalProperties.get(i);
                ignoreForMerging = "http://dashif.org/guidelines/trickmode".equals(descriptor.schemeIdUri);
            }

            // check for switching property
            for (int i = 0; i < adaptationSet.supplementalProperties.size() && !ignoreForMerging; i++) {
                Descriptor descriptor = adaptationSet.supplementalProperties.get(i);
                ignoreForMerging = "urn:mpeg:dash:adaptation-set-switching:2016".equals(descriptor.schemeIdUri);
            }


            if (adaptationSet.type != C.TRACK_TYPE_VIDEO || ignoreForMerging) {
                // no video set, or a trickmode or switching set.
                reOrdered.add(adaptationSet);
                continue;
            }

            // Counts merge candidates only; merging happens only when more than one exists.
            cnt++;
            LinkedHashSet<Integer> combinedTypes = new LinkedHashSet<>();
            int combinedType = 0;
            // combinedType accumulates every representation's type through combine. combinedTypes
            // keeps each distinct type once, in first-seen order.
            for (Representation representation : adaptationSet.representations) {
                final int type = PlayerSDK.trackTypeProvider.getFormatSupport(representation.format);
                combinedType = PlayerSDK.trackTypeProvider.getTrackSupport(combinedType, type);
                combinedTypes.add(type);
            }

            // A set with several representation types is listed under each of them, always paired
            // with the same combined type.
            for (Integer type : combinedTypes) {
                LinkedHashSet<Pair<Integer, AdaptationSet>> sets = switchableSets.get(type);
                if (sets == null) {
                    sets = new LinkedHashSet<>();
                    switchableSets.put(type, sets);
                }
                sets.add(new Pair<>(combinedType, adaptationSet));
            }
        }


        Iterator<Map.Entry<Integer, LinkedHashSet<Pair<Integer, AdaptationSet>>>> it = switchableSets.entrySet().iterator();
        // With a single candidate, reOrdered is dropped and the input list is returned as is.
        if (cnt > 1 && it.hasNext()) {

            Map<Pair<Integer, AdaptationSet>, Boolean> added = new LinkedHashMap<>();

            // The first type group seen becomes the starting master set, and each later group is
            // folded into it.
            LinkedHashSet<Pair<Integer, AdaptationSet>> masterSet = it.next().getValue();

            while (it.hasNext()) {
                final Map.Entry<Integer, LinkedHashSet<Pair<Integer, AdaptationSet>>> next = it.next();
                LinkedHashSet<Pair<Integer, AdaptationSet>> updatedMasterSet = new LinkedHashSet<>();
                LinkedHashSet<Pair<Integer, AdaptationSet>> handled = new LinkedHashSet<>();
                for (Pair<Integer, AdaptationSet> setB : next.getValue()) {
                    for (Pair<Integer, AdaptationSet> setA : masterSet) {
                        // intersects compares the combined types of the two pairs, not single
                        // representation types.
                        if (PlayerSDK.trackTypeProvider.isTrackEnabled(setB.first, setA.first)) {
                            // intersection. check for switching set
                            // don't merge switching sets, we will just ignore them.
                            if (!handled.contains(setA)) {
                                // A master entry already merged in this round is not put back
                                // unmerged.
                                updatedMasterSet.add(setA);
                            }
                            if (setA.second != setB.second) {
                                // we know this one needs to be added, unless it was part of a previous intersection
                                final Boolean aBoolean = added.get(setB);
                                // A set is flagged for separate output only when no earlier step
                                // decided. A FALSE is never turned back into TRUE.
                                if (aBoolean == null) {
                                    added.put(setB, Boolean.TRUE);
                                }
                            } else {
                                // The same set reached through another type group is already
                                // covered by the master entry.
                                added.put(setB, Boolean.FALSE);
                            }
                        } else {
                            // no intersection
                            updatedMasterSet.remove(setA);
                            // setA is swapped for its merge with setB. The merged pair is a new
                            // object, so later groups see it as a distinct entry.
                            updatedMasterSet.add(mergeAdaptationSets(setA, setB));
                            handled.add(setA);
                            added.put(setB, Boolean.FALSE);

                        }
                    }
                }
                masterSet = updatedMasterSet;
            }
            // We are done iterating. Put back all items that contain switching sets, or multi-dependencies we could not cover
            for (Pair<Integer, AdaptationSet> setAdaptationSetPair : masterSet) {
                // Output order is passed-through sets in input order, then master entries, then
                // sets still flagged TRUE.
                reOrdered.add(setAdaptationSetPair.second);
            }

            for (Map.Entry<Pair<Integer, AdaptationSet>, Boolean> entry : added.entrySet()) {
                if (entry.getValue() == Boolean.TRUE) {
                    reOrdered.add(entry.getKey().second);
                }
            }
            adaptationSets = reOrdered;
        }
        return adaptationSets;
    }

}
