// Stand-in for ExoPlayer's database.ExoDatabaseProvider (the modified ExoPlayer 2.x the tree is
// written against): the library's own database of the app; the stand-in's cache keeps no index.
package com.google.android.exoplayer2.database;

import android.content.Context;

public final class ExoDatabaseProvider implements DatabaseProvider {

  public ExoDatabaseProvider(Context context) {}
}
