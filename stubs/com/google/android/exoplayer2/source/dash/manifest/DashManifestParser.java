// Stand-in for ExoPlayer's source.dash.manifest.DashManifestParser (the modified ExoPlayer 2.x the
// tree is written against): parses a DASH MPD into a DashManifest, really: periods, base URLs
// (the fork keeps every BaseURL and lets a subclass pick a period's), adaptation sets with their
// descriptors, content protection and channel configuration, representations with SegmentBase or
// SegmentTemplate (fixed duration or SegmentTimeline). SegmentList is not read. The protected
// steps are the hooks the SDK's parser overrides.
package com.google.android.exoplayer2.source.dash.manifest;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.extractor.mp4.PsshAtomUtil;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.XmlPullParserUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DashManifestParser {

  private static final Pattern DURATION = Pattern.compile(
      "^(-)?P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?)?$");
  private static final Pattern FRAME_RATE = Pattern.compile("(\\d+)(?:/(\\d+))?");

  /** The base URLs that a period's content is resolved against. */
  public static class PeriodUrlInfo {

    public final List<String> baseUrls;

    public PeriodUrlInfo(List<String> baseUrls) {
      this.baseUrls = baseUrls;
    }
  }

  public DashManifest parse(Uri uri, InputStream inputStream) throws IOException {
    try {
      XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
      xpp.setInput(inputStream, null);
      if (xpp.next() != XmlPullParser.START_TAG || !"MPD".equals(xpp.getName())) {
        throw new ParserException("inputStream does not contain a valid media presentation description");
      }
      return parseMediaPresentationDescription(xpp, uri.toString());
    } catch (XmlPullParserException e) {
      throw new ParserException(e);
    }
  }

  private DashManifest parseMediaPresentationDescription(XmlPullParser xpp, String documentUri)
      throws XmlPullParserException, IOException {
    long availabilityStartTimeMs = parseDateTime(xpp, "availabilityStartTime", C.TIME_UNSET);
    long durationMs = parseDuration(xpp, "mediaPresentationDuration", C.TIME_UNSET);
    long minBufferTimeMs = parseDuration(xpp, "minBufferTime", C.TIME_UNSET);
    boolean dynamic = "dynamic".equals(xpp.getAttributeValue(null, "type"));
    long minUpdatePeriodMs = dynamic ? parseDuration(xpp, "minimumUpdatePeriod", C.TIME_UNSET) : C.TIME_UNSET;
    long timeShiftBufferDepthMs = dynamic ? parseDuration(xpp, "timeShiftBufferDepth", C.TIME_UNSET) : C.TIME_UNSET;
    long suggestedPresentationDelayMs = dynamic ? parseDuration(xpp, "suggestedPresentationDelay", C.TIME_UNSET) : C.TIME_UNSET;
    long publishTimeMs = parseDateTime(xpp, "publishTime", C.TIME_UNSET);
    UtcTimingElement utcTiming = null;
    Uri location = null;
    List<String> baseUrls = new ArrayList<>();
    List<Period> periods = new ArrayList<>();
    long nextPeriodStartMs = dynamic ? C.TIME_UNSET : 0;
    do {
      xpp.next();
      if (XmlPullParserUtil.isStartTag(xpp, "BaseURL")) {
        baseUrls.add(parseBaseUrl(xpp, documentUri));
      } else if (XmlPullParserUtil.isStartTag(xpp, "UTCTiming")) {
        utcTiming = new UtcTimingElement(xpp.getAttributeValue(null, "schemeIdUri"),
            xpp.getAttributeValue(null, "value"));
      } else if (XmlPullParserUtil.isStartTag(xpp, "Location")) {
        location = Uri.parse(xpp.nextText());
      } else if (XmlPullParserUtil.isStartTag(xpp, "Period")) {
        List<String> parentUrls = baseUrls.isEmpty() ? Collections.singletonList(documentUri) : baseUrls;
        Pair<Period, Long> period = parsePeriod(xpp, parentUrls, nextPeriodStartMs);
        // In this stub, a period whose start can't be worked out throws even in a dynamic MPD.
        // ExoPlayer's parser instead treats such a period in a dynamic MPD as early access and
        // leaves it and every later period out.
        if (period.first.startMs == C.TIME_UNSET) {
          throw new ParserException("Unable to determine start of period " + periods.size());
        }
        nextPeriodStartMs = period.second == C.TIME_UNSET ? C.TIME_UNSET : period.first.startMs + period.second;
        periods.add(period.first);
      }
    } while (!XmlPullParserUtil.isEndTag(xpp, "MPD"));
    // In this stub, a static MPD with neither a mediaPresentationDuration nor a known end of its
    // last period is accepted with an unset duration, and an MPD with no Period at all gives an
    // empty period list; ExoPlayer's parser throws a ParserException in both cases.
    if (durationMs == C.TIME_UNSET && nextPeriodStartMs != C.TIME_UNSET) {
      durationMs = nextPeriodStartMs;
    }
    return new DashManifest(availabilityStartTimeMs, durationMs, minBufferTimeMs, dynamic,
        minUpdatePeriodMs, timeShiftBufferDepthMs, suggestedPresentationDelayMs, publishTimeMs,
        utcTiming, location, periods);
  }

  /** The base URLs of the period that follows; a subclass may hand its own. */
  protected PeriodUrlInfo getPeriodUrlInfo(List<String> baseUrls) {
    return new PeriodUrlInfo(baseUrls);
  }

  private Pair<Period, Long> parsePeriod(XmlPullParser xpp, List<String> parentBaseUrls,
      long defaultStartMs) throws XmlPullParserException, IOException {
    String id = xpp.getAttributeValue(null, "id");
    long startMs = parseDuration(xpp, "start", defaultStartMs);
    long durationMs = parseDuration(xpp, "duration", C.TIME_UNSET);
    PeriodUrlInfo urlInfo = getPeriodUrlInfo(parentBaseUrls);
    List<String> baseUrls = urlInfo.baseUrls;
    List<String> ownUrls = new ArrayList<>();
    SegmentBase segmentBase = null;
    List<AdaptationSet> adaptationSets = new ArrayList<>();
    // In this stub, children other than BaseURL, AdaptationSet, SegmentBase and SegmentTemplate
    // are passed over, EventStream among them, while ExoPlayer's parser reads a period's
    // EventStream elements into its event streams.
    do {
      xpp.next();
      if (XmlPullParserUtil.isStartTag(xpp, "BaseURL")) {
        ownUrls.add(parseBaseUrl(xpp, parentBaseUrls.get(0)));
      } else if (XmlPullParserUtil.isStartTag(xpp, "AdaptationSet")) {
        List<String> urls = !ownUrls.isEmpty() && urlInfo.baseUrls == parentBaseUrls ? ownUrls : baseUrls;
        adaptationSets.add(parseAdaptationSet(xpp, urls, segmentBase, durationMs));
      } else if (XmlPullParserUtil.isStartTag(xpp, "SegmentBase")) {
        segmentBase = parseSegmentBase(xpp);
      } else if (XmlPullParserUtil.isStartTag(xpp, "SegmentTemplate")) {
        segmentBase = parseSegmentTemplate(xpp, null);
      }
    } while (!XmlPullParserUtil.isEndTag(xpp, "Period"));
    return Pair.create(new Period(id, startMs, postProcessAdaptationSets(adaptationSets)), durationMs);
  }

  /** Lets a subclass rework the adaptation sets of a period; the base keeps them. */
  protected List<AdaptationSet> postProcessAdaptationSets(List<AdaptationSet> adaptationSets) {
    return adaptationSets;
  }

  protected AdaptationSet parseAdaptationSet(XmlPullParser xpp, List<String> baseUrls,
      @Nullable SegmentBase segmentBase, long periodDurationMs)
      throws XmlPullParserException, IOException {
    int id = parseInt(xpp, "id", AdaptationSet.ID_UNSET);
    int contentType = parseContentType(xpp);
    String mimeType = xpp.getAttributeValue(null, "mimeType");
    String codecs = xpp.getAttributeValue(null, "codecs");
    int width = parseInt(xpp, "width", Format.NO_VALUE);
    int height = parseInt(xpp, "height", Format.NO_VALUE);
    float frameRate = parseFrameRate(xpp, Format.NO_VALUE);
    int audioChannels = Format.NO_VALUE;
    int audioSamplingRate = parseInt(xpp, "audioSamplingRate", Format.NO_VALUE);
    String language = xpp.getAttributeValue(null, "lang");
    String label = xpp.getAttributeValue(null, "label");
    List<String> setBaseUrls = new ArrayList<>();
    List<DrmInitData.SchemeData> drmSchemeDatas = new ArrayList<>();
    String drmSchemeType = null;
    List<Descriptor> accessibility = new ArrayList<>();
    List<Descriptor> essential = new ArrayList<>();
    List<Descriptor> supplemental = new ArrayList<>();
    List<Descriptor> roles = new ArrayList<>();
    List<Descriptor> ratings = new ArrayList<>();
    List<Descriptor> viewpoints = new ArrayList<>();
    List<Descriptor> switching = new ArrayList<>();
    List<RepresentationInfo> infos = new ArrayList<>();
    do {
      xpp.next();
      if (XmlPullParserUtil.isStartTag(xpp, "BaseURL")) {
        setBaseUrls.add(parseBaseUrl(xpp, baseUrls.get(0)));
      } else if (XmlPullParserUtil.isStartTag(xpp, "ContentProtection")) {
        Pair<String, DrmInitData.SchemeData> protection = parseContentProtection(xpp);
        if (protection.first != null) {
          drmSchemeType = protection.first;
        }
        if (protection.second != null) {
          drmSchemeDatas.add(protection.second);
        }
      } else if (XmlPullParserUtil.isStartTag(xpp, "ContentComponent")) {
        language = pick(language, xpp.getAttributeValue(null, "lang"));
        if (contentType == C.TRACK_TYPE_UNKNOWN) {
          contentType = parseContentType(xpp);
        }
      } else if (XmlPullParserUtil.isStartTag(xpp, "Role")) {
        roles.add(parseDescriptor(xpp, "Role"));
      } else if (XmlPullParserUtil.isStartTag(xpp, "AudioChannelConfiguration")) {
        audioChannels = parseAudioChannelConfiguration(xpp);
      } else if (XmlPullParserUtil.isStartTag(xpp, "Accessibility")) {
        accessibility.add(parseDescriptor(xpp, "Accessibility"));
      } else if (XmlPullParserUtil.isStartTag(xpp, "EssentialProperty")) {
        essential.add(parseDescriptor(xpp, "EssentialProperty"));
      } else if (XmlPullParserUtil.isStartTag(xpp, "SupplementalProperty")) {
        Descriptor descriptor = parseDescriptor(xpp, "SupplementalProperty");
        supplemental.add(descriptor);
        if ("urn:mpeg:dash:adaptation-set-switching:2016".equals(descriptor.schemeIdUri)) {
          switching.add(descriptor);
        }
      } else if (XmlPullParserUtil.isStartTag(xpp, "Rating")) {
        ratings.add(parseDescriptor(xpp, "Rating"));
      } else if (XmlPullParserUtil.isStartTag(xpp, "Viewpoint")) {
        viewpoints.add(parseDescriptor(xpp, "Viewpoint"));
      } else if (XmlPullParserUtil.isStartTag(xpp, "Representation")) {
        List<String> urls = setBaseUrls.isEmpty() ? baseUrls : setBaseUrls;
        infos.add(parseRepresentation(xpp, urls, mimeType, codecs, width, height, frameRate,
            audioChannels, audioSamplingRate, language, label, segmentBase));
      } else if (XmlPullParserUtil.isStartTag(xpp, "SegmentBase")) {
        segmentBase = parseSegmentBase(xpp);
      } else if (XmlPullParserUtil.isStartTag(xpp, "SegmentTemplate")) {
        segmentBase = parseSegmentTemplate(xpp, (SegmentBase.SegmentTemplate) (segmentBase instanceof SegmentBase.SegmentTemplate ? segmentBase : null));
      }
    } while (!XmlPullParserUtil.isEndTag(xpp, "AdaptationSet"));
    List<Representation> representations = new ArrayList<>();
    for (RepresentationInfo info : infos) {
      List<DrmInitData.SchemeData> schemeDatas = new ArrayList<>(drmSchemeDatas);
      schemeDatas.addAll(info.drmSchemeDatas);
      DrmInitData drmInitData = schemeDatas.isEmpty() ? null
          : new DrmInitData(drmSchemeType, schemeDatas.toArray(new DrmInitData.SchemeData[0]));
      Format format = info.format;
      format = Format.createContainerFormat(format.id, format.label, format.containerMimeType,
          format.sampleMimeType, format.codecs, format.bitrate, format.width, format.height,
          format.frameRate, format.channelCount, format.sampleRate, roleFlagsToSelection(roles),
          format.language, Format.NO_VALUE, drmInitData);
      if (contentType == C.TRACK_TYPE_UNKNOWN) {
        contentType = MimeTypes.getTrackType(format.sampleMimeType);
      }
      representations.add(Representation.newInstance(null, format, info.baseUrls,
          info.segmentBase != null ? info.segmentBase
              : new SegmentBase.SingleSegmentBase(null, 1, 0), info.essentialProperties));
    }
    return new AdaptationSet(id, contentType, representations, accessibility, essential,
        supplemental, roles, ratings, viewpoints, switching);
  }

  private static final class RepresentationInfo {

    Format format;
    List<String> baseUrls;
    SegmentBase segmentBase;
    List<DrmInitData.SchemeData> drmSchemeDatas = new ArrayList<>();
    List<Descriptor> essentialProperties = new ArrayList<>();
  }

  private RepresentationInfo parseRepresentation(XmlPullParser xpp, List<String> baseUrls,
      @Nullable String adaptationMimeType, @Nullable String adaptationCodecs, int adaptationWidth,
      int adaptationHeight, float adaptationFrameRate, int adaptationChannels,
      int adaptationSamplingRate, @Nullable String language, @Nullable String label,
      @Nullable SegmentBase segmentBase) throws XmlPullParserException, IOException {
    RepresentationInfo info = new RepresentationInfo();
    String id = xpp.getAttributeValue(null, "id");
    int bandwidth = parseInt(xpp, "bandwidth", Format.NO_VALUE);
    String mimeType = parseString(xpp, "mimeType", adaptationMimeType);
    String codecs = parseString(xpp, "codecs", adaptationCodecs);
    int width = parseInt(xpp, "width", adaptationWidth);
    int height = parseInt(xpp, "height", adaptationHeight);
    float frameRate = parseFrameRate(xpp, adaptationFrameRate);
    int channels = adaptationChannels;
    int samplingRate = parseInt(xpp, "audioSamplingRate", adaptationSamplingRate);
    List<String> ownUrls = new ArrayList<>();
    do {
      xpp.next();
      if (XmlPullParserUtil.isStartTag(xpp, "BaseURL")) {
        ownUrls.add(parseBaseUrl(xpp, baseUrls.get(0)));
      } else if (XmlPullParserUtil.isStartTag(xpp, "AudioChannelConfiguration")) {
        channels = parseAudioChannelConfiguration(xpp);
      } else if (XmlPullParserUtil.isStartTag(xpp, "SegmentBase")) {
        segmentBase = parseSegmentBase(xpp);
      } else if (XmlPullParserUtil.isStartTag(xpp, "SegmentTemplate")) {
        segmentBase = parseSegmentTemplate(xpp, (SegmentBase.SegmentTemplate) (segmentBase instanceof SegmentBase.SegmentTemplate ? segmentBase : null));
      } else if (XmlPullParserUtil.isStartTag(xpp, "ContentProtection")) {
        Pair<String, DrmInitData.SchemeData> protection = parseContentProtection(xpp);
        if (protection.second != null) {
          info.drmSchemeDatas.add(protection.second);
        }
      } else if (XmlPullParserUtil.isStartTag(xpp, "EssentialProperty")) {
        info.essentialProperties.add(parseDescriptor(xpp, "EssentialProperty"));
      }
    } while (!XmlPullParserUtil.isEndTag(xpp, "Representation"));
    info.baseUrls = ownUrls.isEmpty() ? baseUrls : ownUrls;
    info.segmentBase = segmentBase;
    info.format = Format.createContainerFormat(id, label, mimeType,
        getSampleMimeType(mimeType, codecs), codecs, bandwidth, width, height, frameRate,
        channels, samplingRate, 0, language, Format.NO_VALUE, null);
    return info;
  }

  private static int roleFlagsToSelection(List<Descriptor> roles) {
    for (Descriptor role : roles) {
      if ("urn:mpeg:dash:role:2011".equals(role.schemeIdUri) && "main".equals(role.value)) {
        return C.SELECTION_FLAG_DEFAULT;
      }
    }
    return 0;
  }

  protected SegmentBase.SingleSegmentBase parseSegmentBase(XmlPullParser xpp)
      throws XmlPullParserException, IOException {
    // No indexRange attribute or RepresentationIndex element is read, and nothing is taken from an
    // enclosing SegmentBase, so an inner one replaces the outer whole; ExoPlayer's parser keeps
    // the index byte range and inherits timescale, offset, initialization and index range from the
    // parent SegmentBase.
    long timescale = parseLong(xpp, "timescale", 1);
    long presentationTimeOffset = parseLong(xpp, "presentationTimeOffset", 0);
    RangedUri initialization = null;
    do {
      xpp.next();
      if (XmlPullParserUtil.isStartTag(xpp, "Initialization")) {
        initialization = parseRangedUri(xpp);
      }
    } while (!XmlPullParserUtil.isEndTag(xpp, "SegmentBase"));
    return new SegmentBase.SingleSegmentBase(initialization, timescale, presentationTimeOffset);
  }

  private SegmentBase.SegmentTemplate parseSegmentTemplate(XmlPullParser xpp,
      @Nullable SegmentBase.SegmentTemplate parent) throws XmlPullParserException, IOException {
    long timescale = parseLong(xpp, "timescale", parent != null ? parent.timescale : 1);
    long presentationTimeOffset = parseLong(xpp, "presentationTimeOffset",
        parent != null ? parent.presentationTimeOffset : 0);
    long duration = parseLong(xpp, "duration", C.TIME_UNSET);
    long startNumber = parseLong(xpp, "startNumber", parent != null ? parent.startNumber : 1);
    long endNumber = parseLong(xpp, "endNumber", C.INDEX_UNSET);
    String media = xpp.getAttributeValue(null, "media");
    String initializationAttr = xpp.getAttributeValue(null, "initialization");
    UrlTemplate mediaTemplate = media != null ? UrlTemplate.compile(media)
        : parent != null ? parent.mediaTemplate : null;
    UrlTemplate initializationTemplate = initializationAttr != null
        ? UrlTemplate.compile(initializationAttr) : parent != null ? parent.initializationTemplate : null;
    List<SegmentBase.SegmentTimelineElement> timeline = null;
    do {
      xpp.next();
      if (XmlPullParserUtil.isStartTag(xpp, "SegmentTimeline")) {
        timeline = parseSegmentTimeline(xpp);
      }
    } while (!XmlPullParserUtil.isEndTag(xpp, "SegmentTemplate"));
    if (timeline == null && parent != null) {
      timeline = parent.segmentTimeline;
    }
    double durationSeconds = duration != C.TIME_UNSET ? (double) duration / timescale
        : parent != null ? parent.durationSeconds : 0;
    return buildSegmentTemplate(null, timescale, presentationTimeOffset, durationSeconds,
        startNumber, endNumber, C.TIME_UNSET, timeline, mediaTemplate, initializationTemplate);
  }

  /**
   * Builds a segment template; the duration of a segment is in seconds. availabilityTimeOffsetUs
   * is the fork's, and unset here.
   */
  protected SegmentBase.SegmentTemplate buildSegmentTemplate(@Nullable RangedUri initialization,
      long timescale, long presentationTimeOffset, double durationSeconds, long startNumber,
      long endNumber, long availabilityTimeOffsetUs,
      @Nullable List<SegmentBase.SegmentTimelineElement> timeline,
      @Nullable UrlTemplate mediaTemplate, @Nullable UrlTemplate initializationTemplate) {
    return new SegmentBase.SegmentTemplate(initialization, timescale, presentationTimeOffset,
        startNumber, endNumber, durationSeconds, timeline, initializationTemplate, mediaTemplate);
  }

  private static List<SegmentBase.SegmentTimelineElement> parseSegmentTimeline(XmlPullParser xpp)
      throws XmlPullParserException, IOException {
    List<SegmentBase.SegmentTimelineElement> timeline = new ArrayList<>();
    long elapsedTime = 0;
    do {
      xpp.next();
      if (XmlPullParserUtil.isStartTag(xpp, "S")) {
        elapsedTime = parseLong(xpp, "t", elapsedTime);
        long duration = parseLong(xpp, "d", C.TIME_UNSET);
        // An r of -1 gives a count of 0 here, so that S adds no segment, whereas ExoPlayer's
        // parser repeats it up to the next S's t or the period's end; non-negative counts work
        // alike, so t=0, d=90, r=2 adds segments at 0, 90 and 180 and leaves elapsedTime at 270.
        int count = 1 + (int) parseLong(xpp, "r", 0);
        for (int i = 0; i < count; i++) {
          timeline.add(new SegmentBase.SegmentTimelineElement(elapsedTime, duration));
          elapsedTime += duration;
        }
      }
    } while (!XmlPullParserUtil.isEndTag(xpp, "SegmentTimeline"));
    return timeline;
  }

  private static RangedUri parseRangedUri(XmlPullParser xpp) {
    String source = xpp.getAttributeValue(null, "sourceURL");
    String range = xpp.getAttributeValue(null, "range");
    long start = 0;
    long length = C.LENGTH_UNSET;
    if (range != null) {
      String[] parts = range.split("-");
      start = Long.parseLong(parts[0]);
      if (parts.length == 2) {
        length = Long.parseLong(parts[1]) - start + 1;
      }
    }
    return new RangedUri(source, start, length);
  }

  /** Reads a ContentProtection element: its value and the scheme data it gives, if any. */
  protected Pair<String, DrmInitData.SchemeData> parseContentProtection(XmlPullParser xpp)
      throws XmlPullParserException, IOException {
    String schemeIdUri = xpp.getAttributeValue(null, "schemeIdUri");
    // The value of any ContentProtection element is returned as the scheme type, so a later
    // element carrying a value overrides the set's drmSchemeType; ExoPlayer's parser takes the
    // scheme type only from the urn:mpeg:dash:mp4protection:2011 element.
    String value = xpp.getAttributeValue(null, "value");
    UUID uuid = null;
    byte[] data = null;
    if (schemeIdUri != null && Util.toLowerInvariant(schemeIdUri).startsWith("urn:uuid:")) {
      uuid = UUID.fromString(schemeIdUri.substring(9));
    }
    do {
      xpp.next();
      if (XmlPullParserUtil.isStartTagIgnorePrefix(xpp, "pssh") && xpp.next() == XmlPullParser.TEXT) {
        data = Base64.decode(xpp.getText(), Base64.DEFAULT);
        UUID psshUuid = PsshAtomUtil.parseUuid(data);
        if (psshUuid != null) {
          uuid = psshUuid;
        }
      }
    } while (!XmlPullParserUtil.isEndTag(xpp, "ContentProtection"));
    DrmInitData.SchemeData schemeData =
        uuid != null ? new DrmInitData.SchemeData(uuid, MimeTypes.VIDEO_MP4, data) : null;
    return Pair.create(value, schemeData);
  }

  /** The channel count of an AudioChannelConfiguration element, read as a decimal value. */
  protected int parseAudioChannelConfiguration(XmlPullParser xpp)
      throws XmlPullParserException, IOException {
    // The value is parsed as a decimal channel count whatever the schemeIdUri, and a value that
    // isn't decimal throws NumberFormatException; ExoPlayer's parser decodes the value by its
    // scheme (the MPEG-DASH 23003-3 and Dolby schemes among them) and gives Format.NO_VALUE for a
    // scheme it doesn't know.
    int channels = Integer.parseInt(parseString(xpp, "value", "-1"));
    do {
      xpp.next();
    } while (!XmlPullParserUtil.isEndTag(xpp, "AudioChannelConfiguration"));
    return channels;
  }

  private static Descriptor parseDescriptor(XmlPullParser xpp, String tag)
      throws XmlPullParserException, IOException {
    Descriptor descriptor = new Descriptor(parseString(xpp, "schemeIdUri", ""),
        xpp.getAttributeValue(null, "value"), xpp.getAttributeValue(null, "id"));
    while (!XmlPullParserUtil.isEndTag(xpp, tag)) {
      xpp.next();
    }
    return descriptor;
  }

  /** Reads a BaseURL element's text, resolved against the parent's base URL. */
  protected static String parseBaseUrl(XmlPullParser xpp, String parentBaseUrl)
      throws XmlPullParserException, IOException {
    String text = xpp.nextText().trim();
    return parentBaseUrl == null || parentBaseUrl.isEmpty()
        ? text : URI.create(parentBaseUrl).resolve(text).toString();
  }

  private static int parseContentType(XmlPullParser xpp) {
    String contentType = xpp.getAttributeValue(null, "contentType");
    // With no contentType attribute, the element's mimeType decides the type in this stub, while
    // ExoPlayer's parseContentType gives TRACK_TYPE_UNKNOWN in that case.
    if (contentType == null) {
      String mimeType = xpp.getAttributeValue(null, "mimeType");
      return mimeType == null ? C.TRACK_TYPE_UNKNOWN : MimeTypes.getTrackType(mimeType);
    }
    switch (contentType) {
      case "audio":
        return C.TRACK_TYPE_AUDIO;
      case "video":
        return C.TRACK_TYPE_VIDEO;
      case "text":
        return C.TRACK_TYPE_TEXT;
      default:
        return C.TRACK_TYPE_UNKNOWN;
    }
  }

  @Nullable
  private static String getSampleMimeType(@Nullable String containerMimeType, @Nullable String codecs) {
    if (containerMimeType != null && (containerMimeType.startsWith("text/")
        || containerMimeType.startsWith("image/") || containerMimeType.equals("application/ttml+xml"))) {
      return containerMimeType;
    }
    String sampleMimeType = codecs == null ? null : MimeTypes.getMediaMimeType(codecs.split(",")[0]);
    // Only the first codec of a comma-separated list is looked at, and where it maps to no media
    // type the container MIME type comes back. ExoPlayer's parser instead picks the list's audio
    // or video codec to match the container and gives null where none matches.
    return sampleMimeType != null ? sampleMimeType : containerMimeType;
  }

  private static float parseFrameRate(XmlPullParser xpp, float defaultValue) {
    String value = xpp.getAttributeValue(null, "frameRate");
    if (value == null) {
      return defaultValue;
    }
    Matcher matcher = FRAME_RATE.matcher(value);
    if (!matcher.matches()) {
      return defaultValue;
    }
    float numerator = Integer.parseInt(matcher.group(1));
    return matcher.group(2) == null ? numerator : numerator / Integer.parseInt(matcher.group(2));
  }

  protected static int parseInt(XmlPullParser xpp, String name, int defaultValue) {
    String value = xpp.getAttributeValue(null, name);
    return value == null ? defaultValue : Integer.parseInt(value);
  }

  private static long parseLong(XmlPullParser xpp, String name, long defaultValue) {
    String value = xpp.getAttributeValue(null, name);
    return value == null ? defaultValue : Long.parseLong(value);
  }

  protected static String parseString(XmlPullParser xpp, String name, String defaultValue) {
    String value = xpp.getAttributeValue(null, name);
    return value == null ? defaultValue : value;
  }

  @Nullable
  private static String pick(@Nullable String first, @Nullable String second) {
    return first != null ? first : second;
  }

  private static long parseDuration(XmlPullParser xpp, String name, long defaultValue) {
    String value = xpp.getAttributeValue(null, name);
    if (value == null) {
      return defaultValue;
    }
    Matcher matcher = DURATION.matcher(value);
    if (!matcher.matches()) {
      return (long) (Double.parseDouble(value) * 3600 * 1000);
    }
    double seconds = (TextUtils.isEmpty(matcher.group(2)) ? 0 : Double.parseDouble(matcher.group(2)) * 31556908)
        + (TextUtils.isEmpty(matcher.group(3)) ? 0 : Double.parseDouble(matcher.group(3)) * 2629739)
        + (TextUtils.isEmpty(matcher.group(4)) ? 0 : Double.parseDouble(matcher.group(4)) * 86400)
        + (TextUtils.isEmpty(matcher.group(5)) ? 0 : Double.parseDouble(matcher.group(5)) * 3600)
        + (TextUtils.isEmpty(matcher.group(6)) ? 0 : Double.parseDouble(matcher.group(6)) * 60)
        + (TextUtils.isEmpty(matcher.group(7)) ? 0 : Double.parseDouble(matcher.group(7)));
    long durationMs = (long) (seconds * 1000);
    return TextUtils.isEmpty(matcher.group(1)) ? durationMs : -durationMs;
  }

  private static long parseDateTime(XmlPullParser xpp, String name, long defaultValue)
      throws ParserException {
    String value = xpp.getAttributeValue(null, name);
    if (value == null) {
      return defaultValue;
    }
    String normalized = value.replace("Z", "+0000").replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
    String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss"};
    for (String pattern : patterns) {
      SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      try {
        // SimpleDateFormat doesn't read a fraction of fewer than three digits as tenths or
        // hundredths, so ".5" doesn't give the 500 ms that ExoPlayer's Util.parseXsDateTime gives.
        // A lowercase t separator, which ExoPlayer accepts, fails every pattern here and ends in
        // the ParserException.
        return format.parse(normalized.replaceAll("(\\.\\d{3})\\d+", "$1")).getTime();
      } catch (ParseException e) {
        // tries the next form
      }
    }
    throw new ParserException("Invalid date/time " + value);
  }
}
