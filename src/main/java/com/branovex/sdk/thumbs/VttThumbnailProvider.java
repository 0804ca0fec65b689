/*
 * Loads a thumbnail track written as WebVTT and turns each cue into a ThumbnailSegment with a
 * start time, an image URI and an optional tile rectangle. refreshSegments reads the raw bytes
 * from the shared source and hands them to VttParser, which clears the output sink and refills it.
 * The parser walks the lines as a two-state machine: a timing line opens a segment, and the next
 * non-blank line completes it as the image reference.
 */
package com.branovex.sdk.thumbs;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.PlayerController;
import com.branovex.utils.IOUtils;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.text.webvtt.WebvttParserUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BaseThumbnailProvider;
import unnamed.ThumbnailCueSink;
import unnamed.ThumbnailSegment;
import unnamed.ThumbnailSource;

public class VttThumbnailProvider extends BaseThumbnailProvider {

    public VttThumbnailProvider(@NonNull ThumbnailSource source, @NonNull PlayerController player, @NonNull LoadingStrategy loadingStrategy, @NonNull Uri uri) {
        super(source, player, loadingStrategy, uri);
    }

    /**
     * Holds the monitor of source across both the read and the parse, so other code synchronized
     * on the same source cannot run between fetching the bytes and refilling segments.
     */
    @Override
    public void refreshSegments() throws Exception {
        synchronized (source) {
            final byte[] bytes = source.readBytes(uri);
            final VttParser vttParser = new VttParser(segments, uri);
            vttParser.parseBytes(bytes);
        }
    }

    public static class VttParser {

        /**
         * Matches a timing line such as "00:00:05.000 --> 00:00:10.000 align:start": group 1 is
         * the start, group 2 the end and group 3 any trailing settings, and only group 1 is read.
         */
        public static final Pattern cueTimingPattern = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+)(.*)?$");
        /**
         * Must match the whole fragment, as in "xywh=0,90,160,90"; each group is a run of digits,
         * so signs or spaces make it fail.
         */
        public static final Pattern tileRegionPattern = Pattern.compile("^xywh=(\\d+),(\\d+),(\\d+),(\\d+)$");

        public final Uri baseUri;
        public final ThumbnailCueSink output;

        public VttParser(ThumbnailCueSink output, Uri baseUri) {
            this.output = output;
            this.baseUri = baseUri;
        }

        public void parse(InputStream in) throws IOException {
            // Clearing first means a failed header check leaves the sink empty rather than holding
            // the previous segments.
            output.clear();
            String line;
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(in));
                // Consumes the first line; parsing stops with an IOException unless that line is
                // exactly WEBVTT, with no trailing text.
                checkHeader(reader);
                ThumbnailSegment currentSegment = null;
                while ((line = reader.readLine()) != null) {
                    // While no segment is open, any non-blank line, such as a cue identifier, is
                    // tried as a timing line and dropped if it does not match.
                    if (line.trim().isEmpty()) {
                        // skip empty lines.
                    } else if (currentSegment != null) {
                        // a cue header was read before, so this line is its payload
                        final ThumbnailSegment decodedSegment = parseCuePayload(line, currentSegment);
                        if (decodedSegment != null) {
                            output.add(decodedSegment);
                        }
                        // Reset even when the payload was rejected, so the following line is
                        // looked for as a new cue header rather than as a second payload.
                        currentSegment = null;
                    } else {
                        // look for the next cue header
                        currentSegment = parseCueHeader(line);
                    }
                }
            } finally {
                // Closing the reader also closes the stream that was passed in.
                IOUtils.closeQuietly(reader);
            }
        }

        public void parseBytes(byte[] bytes) throws IOException {
            parse(new ByteArrayInputStream(bytes));
        }

        /**
         * Returns null to drop the cue. A '#' at index 0 is not taken as a fragment, so the whole
         * line becomes the path. Example: "sprite.jpg#xywh=0,90,160,90" sets x 0, y 90, width 160,
         * height 90 and resolves "sprite.jpg".
         */
        @Nullable
        public final ThumbnailSegment parseCuePayload(String cuePayload, ThumbnailSegment currentSegment) {
            String line = cuePayload.trim();
            if (line.indexOf("#") > 0) {
                // the fragment after '#' holds the tile region of the image
                final String[] segments = line.split("#");
                // Two or more '#' give more than two parts, and a trailing '#' gives one part
                // because split drops the empty tail; both reject the cue.
                if (segments.length != 2) {
                    Log.warn("MediaCodecInfo", "Multiple anchors found, skipping " + cuePayload);
                    return null;
                }
                line = segments[0];
                final String coords = segments[1];
                final Matcher matcher = tileRegionPattern.matcher(coords);
                // A fragment that does not match leaves the coordinates untouched, but it is still
                // stripped from the path.
                if (matcher.matches()) {
                    try {
                        currentSegment.x = Integer.parseInt(matcher.group(1));
                        currentSegment.y = Integer.parseInt(matcher.group(2));
                        currentSegment.width = Integer.parseInt(matcher.group(3));
                        currentSegment.height = Integer.parseInt(matcher.group(4));
                    } catch (NumberFormatException e) {
                        Log.warn("MediaCodecInfo", "Unable to parse grid coordinates, skipping " + cuePayload);
                        return null;
                    }
                }
            }
            currentSegment.uri = resolveUri(line);
            return currentSegment;
        }


        public final void checkHeader(BufferedReader reader) throws IOException {
            String firstLine = reader.readLine();
            if (firstLine == null || !firstLine.equals("WEBVTT")) {
                throw new IOException("Expected WEBVTT header. Got " + firstLine);
            }
        }

        /**
         * Returns a new segment holding only the start time, converted by WebvttParserUtil;
         * "00:01:02.500 --> ..." gives timeUs 62,500,000. Non-matching lines and unparsable starts
         * return null.
         */
        @Nullable
        public final ThumbnailSegment parseCueHeader(String line) {
            final Matcher matcher = cueTimingPattern.matcher(line);
            if (matcher.matches()) {
                try {
                    long startTime = WebvttParserUtil.parseTimestampUs(matcher.group(1));
                    final ThumbnailSegment thumbnailSegment = new ThumbnailSegment();
                    thumbnailSegment.timeUs = startTime;
                    return thumbnailSegment;
                } catch (NumberFormatException e) {
                    Log.warn("MediaCodecInfo", "Skipping cue with bad header: " + matcher.group());
                }
            }
            return null;
        }

        /**
         * Any other text is appended as an already-encoded path to baseUri with its last segment
         * removed, so a base ending "thumbs/index.vtt" plus "img/1.jpg" gives "thumbs/img/1.jpg".
         * The scheme check is case-sensitive, and "../" is not collapsed.
         */
        @NonNull
        public final Uri resolveUri(String uri) {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                // absolute urls are returned as-is
                return Uri.parse(uri);
            }
            final String sPlaylist = baseUri.toString();
            // baseUri must contain a '/'; with none, lastIndexOf returns -1 and substring throws.
            final String sBase = sPlaylist.substring(0, sPlaylist.lastIndexOf('/'));
            final Uri baseWithoutIndex = Uri.parse(sBase);
            return baseWithoutIndex.buildUpon().appendEncodedPath(uri).build();
        }


    }
}
