// Stand-in for ExoPlayer's text.ttml.TtmlDecoder (the modified ExoPlayer 2.x the tree is written
// against, in which the class is open and parseTimeExpression can be overridden): decodes the
// paragraphs of a TTML document, with their begin, end and dur times, into timed cues. Styling
// and regions are not read.
package com.google.android.exoplayer2.text.ttml;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TtmlDecoder extends SimpleSubtitleDecoder {

  private static final String TTP = "http://www.w3.org/ns/ttml#parameter";
  private static final Pattern CLOCK_TIME =
      Pattern.compile("^([0-9][0-9]+):([0-9][0-9]):([0-9][0-9])"
          + "(?:(\\.[0-9]+)|:([0-9][0-9])(?:\\.([0-9]+))?)?$");
  private static final Pattern OFFSET_TIME =
      Pattern.compile("^([0-9]+(?:\\.[0-9]+)?)(h|m|s|ms|f|t)$");

  /** The frame, sub-frame and tick rates that frame and tick times are counted in. */
  public static final class FrameAndTickRate {

    public final float effectiveFrameRate;
    public final int subFrameRate;
    public final int tickRate;

    public FrameAndTickRate(float effectiveFrameRate, int subFrameRate, int tickRate) {
      this.effectiveFrameRate = effectiveFrameRate;
      this.subFrameRate = subFrameRate;
      this.tickRate = tickRate;
    }
  }

  public TtmlDecoder() {
    super("TtmlDecoder");
  }

  @Override
  public Subtitle decode(byte[] data, int size, boolean reset) throws SubtitleDecoderException {
    try {
      XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
      parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
      parser.setInput(new ByteArrayInputStream(data, 0, size), null);
      FrameAndTickRate rates = new FrameAndTickRate(30, 1, 1);
      List<long[]> times = new ArrayList<>();
      List<String> texts = new ArrayList<>();
      StringBuilder text = null;
      long[] paragraphTimes = null;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
          event = parser.next()) {
        if (event == XmlPullParser.START_TAG) {
          String name = parser.getName();
          if ("tt".equals(name)) {
            rates = parseFrameAndTickRates(parser);
          } else if ("p".equals(name)) {
            // Only a p element's own begin, end and dur are read, as absolute times; ExoPlayer's
            // decoder also reads them on body, div and span and offsets a child by its parent's
            // begin, so a p with begin 2s inside a div with begin 10s starts at 2 s here but 12 s
            // there.
            paragraphTimes = parseTimes(parser, rates);
            text = new StringBuilder();
          } else if ("br".equals(name) && text != null) {
            text.append('\n');
          }
        } else if (event == XmlPullParser.TEXT && text != null) {
          text.append(parser.getText().replaceAll("\\s+", " "));
        } else if (event == XmlPullParser.END_TAG && "p".equals(parser.getName())) {
          times.add(paragraphTimes);
          texts.add(text.toString().trim());
          text = null;
        }
      }
      return new TimedSubtitle(times, texts);
    } catch (XmlPullParserException | IOException e) {
      throw new SubtitleDecoderException("Unable to decode source", e);
    }
  }

  private FrameAndTickRate parseFrameAndTickRates(XmlPullParser parser)
      throws SubtitleDecoderException {
    float frameRate = 30;
    String frameRateString = parser.getAttributeValue(TTP, "frameRate");
    if (frameRateString != null) {
      frameRate = Integer.parseInt(frameRateString);
    }
    float multiplier = 1;
    String multiplierString = parser.getAttributeValue(TTP, "frameRateMultiplier");
    if (multiplierString != null) {
      String[] parts = multiplierString.split(" ");
      if (parts.length != 2) {
        throw new SubtitleDecoderException("frameRateMultiplier doesn't have 2 parts");
      }
      multiplier = Integer.parseInt(parts[0]) / (float) Integer.parseInt(parts[1]);
    }
    String subFrameRate = parser.getAttributeValue(TTP, "subFrameRate");
    String tickRate = parser.getAttributeValue(TTP, "tickRate");
    return new FrameAndTickRate(frameRate * multiplier,
        subFrameRate == null ? 1 : Integer.parseInt(subFrameRate),
        tickRate == null ? 1 : Integer.parseInt(tickRate));
  }

  private long[] parseTimes(XmlPullParser parser, FrameAndTickRate rates)
      throws SubtitleDecoderException {
    long startUs = C.TIME_UNSET;
    long endUs = C.TIME_UNSET;
    long durationUs = C.TIME_UNSET;
    for (int i = 0; i < parser.getAttributeCount(); i++) {
      String value = parser.getAttributeValue(i);
      switch (parser.getAttributeName(i)) {
        case "begin":
          startUs = parseTimeExpression(value, rates);
          break;
        case "end":
          endUs = parseTimeExpression(value, rates);
          break;
        case "dur":
          durationUs = parseTimeExpression(value, rates);
          break;
        default:
          break;
      }
    }
    if (startUs == C.TIME_UNSET) {
      startUs = 0;
    }
    if (endUs == C.TIME_UNSET && durationUs != C.TIME_UNSET) {
      endUs = startUs + durationUs;
    }
    return new long[] {startUs, endUs == C.TIME_UNSET ? Long.MAX_VALUE : endUs};
  }

  /** Parses a TTML clock time (hh:mm:ss.fff or hh:mm:ss:ff) or offset time into microseconds. */
  public long parseTimeExpression(String time, FrameAndTickRate frameAndTickRate)
      throws SubtitleDecoderException {
    Matcher matcher = CLOCK_TIME.matcher(time);
    if (matcher.matches()) {
      double seconds = Long.parseLong(matcher.group(1)) * 3600
          + Long.parseLong(matcher.group(2)) * 60
          + Long.parseLong(matcher.group(3));
      if (matcher.group(4) != null) {
        seconds += Double.parseDouble(matcher.group(4));
      }
      if (matcher.group(5) != null) {
        seconds += Long.parseLong(matcher.group(5)) / frameAndTickRate.effectiveFrameRate;
      }
      if (matcher.group(6) != null) {
        seconds += Long.parseLong(matcher.group(6))
            / (double) frameAndTickRate.subFrameRate / frameAndTickRate.effectiveFrameRate;
      }
      // Rounds to the nearest microsecond, where ExoPlayer casts and so truncates: 1033333.4 µs
      // gives 1033333 either way, but 999999.9 µs gives 1000000 here and 999999 there; offset
      // times at the end of this method are rounded the same way.
      return Math.round(seconds * 1000000);
    }
    matcher = OFFSET_TIME.matcher(time);
    if (matcher.matches()) {
      double value = Double.parseDouble(matcher.group(1));
      switch (matcher.group(2)) {
        case "h":
          value *= 3600;
          break;
        case "m":
          value *= 60;
          break;
        case "ms":
          value /= 1000;
          break;
        case "f":
          value /= frameAndTickRate.effectiveFrameRate;
          break;
        case "t":
          value /= frameAndTickRate.tickRate;
          break;
        default:
          break;
      }
      return Math.round(value * 1000000);
    }
    throw new SubtitleDecoderException("Malformed time expression: " + time);
  }

  /** The paragraphs as cues, each shown from its begin time until its end time. */
  private static final class TimedSubtitle implements Subtitle {

    private final List<long[]> times;
    private final List<String> texts;
    private final long[] eventTimesUs;

    TimedSubtitle(List<long[]> times, List<String> texts) {
      this.times = times;
      this.texts = texts;
      TreeSet<Long> events = new TreeSet<>();
      for (long[] time : times) {
        events.add(time[0]);
        if (time[1] != Long.MAX_VALUE) {
          events.add(time[1]);
        }
      }
      eventTimesUs = new long[events.size()];
      int i = 0;
      for (long event : events) {
        eventTimesUs[i++] = event;
      }
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
      for (int i = 0; i < eventTimesUs.length; i++) {
        if (eventTimesUs[i] > timeUs) {
          return i;
        }
      }
      return C.INDEX_UNSET;
    }

    @Override
    public int getEventTimeCount() {
      return eventTimesUs.length;
    }

    @Override
    public long getEventTime(int index) {
      return eventTimesUs[index];
    }

    @Override
    public List<Cue> getCues(long timeUs) {
      List<Cue> cues = new ArrayList<>();
      for (int i = 0; i < times.size(); i++) {
        if (times.get(i)[0] <= timeUs && timeUs < times.get(i)[1]) {
          cues.add(new Cue(texts.get(i)));
        }
      }
      return cues.isEmpty() ? Collections.<Cue>emptyList() : cues;
    }
  }
}
