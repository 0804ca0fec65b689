// Stand-in for ExoPlayer's upstream.ContentDataSource (the modified ExoPlayer 2.x the tree is
// written against): reads a content:// URI through the content resolver.
package com.google.android.exoplayer2.upstream;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ContentDataSource extends InputStreamDataSource {

  private final ContentResolver resolver;

  public ContentDataSource(Context context) {
    this.resolver = context.getContentResolver();
  }

  @Override
  InputStream openStream(Uri uri) throws IOException {
    InputStream stream = resolver.openInputStream(uri);
    if (stream == null) {
      throw new FileNotFoundException("Could not open input stream for: " + uri);
    }
    return stream;
  }
}
