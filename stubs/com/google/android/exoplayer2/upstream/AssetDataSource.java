// Stand-in for ExoPlayer's upstream.AssetDataSource (the modified ExoPlayer 2.x the tree is
// written against): reads an asset of the app, named by the path of an asset:// or
// file:///android_asset/ URI.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class AssetDataSource extends InputStreamDataSource {

  private final AssetManager assetManager;

  public AssetDataSource(Context context) {
    this.assetManager = context.getAssets();
  }

  @Override
  InputStream openStream(Uri uri) throws IOException {
    String path = uri.getPath();
    if (path.startsWith("/android_asset/")) {
      path = path.substring(15);
    } else if (path.startsWith("/")) {
      path = path.substring(1);
    }
    return assetManager.open(path, AssetManager.ACCESS_RANDOM);
  }
}
