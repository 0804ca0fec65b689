// Stand-in for ExoPlayer's source.hls.playlist.HlsMasterPlaylist (the modified ExoPlayer 2.x the
// tree is written against): an HLS master playlist's variants and subtitle renditions, read from
// its #EXT-X-STREAM-INF and #EXT-X-MEDIA:TYPE=SUBTITLES tags.
package com.google.android.exoplayer2.source.hls.playlist;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsMasterPlaylist {

  private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

  /** A rendition or variant: its URL and format. */
  public static final class Rendition {

    @Nullable public final Uri url;
    public final Format format;

    public Rendition(@Nullable Uri url, Format format) {
      this.url = url;
      this.format = format;
    }
  }

  public final String baseUri;
  public final List<Rendition> variants;
  public final List<Rendition> subtitles;

  public HlsMasterPlaylist(String baseUri, List<Rendition> variants, List<Rendition> subtitles) {
    this.baseUri = baseUri;
    this.variants = Collections.unmodifiableList(variants);
    this.subtitles = Collections.unmodifiableList(subtitles);
  }

  public static HlsMasterPlaylist parse(Uri uri, InputStream input) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
    List<Rendition> variants = new ArrayList<>();
    List<Rendition> subtitles = new ArrayList<>();
    String line;
    String streamInf = null;
    while ((line = reader.readLine()) != null) {
      line = line.trim();
      if (line.startsWith("#EXT-X-STREAM-INF:")) {
        streamInf = line;
      } else if (line.startsWith("#EXT-X-MEDIA:") && "SUBTITLES".equals(attribute(line, "TYPE"))) {
        String url = attribute(line, "URI");
        subtitles.add(new Rendition(url == null ? null : Uri.parse(url),
            Format.createTextSampleFormat(attribute(line, "NAME"), MimeTypes.TEXT_VTT, null,
                Format.NO_VALUE, 0, attribute(line, "LANGUAGE"), Format.NO_VALUE, null)));
      } else if (streamInf != null && !line.isEmpty() && !line.startsWith("#")) {
        String bandwidth = attribute(streamInf, "BANDWIDTH");
        String resolution = attribute(streamInf, "RESOLUTION");
        String[] size = resolution == null ? new String[] {"-1", "-1"} : resolution.split("x");
        // The variant line is parsed as written, so a relative URL stays relative, unlike
        // ExoPlayer's playlist parser, which resolves it against the playlist's URL.
        variants.add(new Rendition(Uri.parse(line), Format.createContainerFormat(
            String.valueOf(variants.size()), null, "application/x-mpegURL", null,
            attribute(streamInf, "CODECS"), bandwidth == null ? Format.NO_VALUE : Integer.parseInt(bandwidth),
            Integer.parseInt(size[0]), Integer.parseInt(size[1]), Format.NO_VALUE, Format.NO_VALUE,
            Format.NO_VALUE, 0, null, Format.NO_VALUE, null)));
        streamInf = null;
      }
    }
    return new HlsMasterPlaylist(uri.toString(), variants, subtitles);
  }

  @Nullable
  private static String attribute(String line, String name) {
    Matcher matcher = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
    while (matcher.find()) {
      if (matcher.group(1).equals(name)) {
        String value = matcher.group(2);
        return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
      }
    }
    return null;
  }
}
