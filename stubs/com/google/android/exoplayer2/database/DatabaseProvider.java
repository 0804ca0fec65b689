// Stand-in for ExoPlayer's database.DatabaseProvider (the modified ExoPlayer 2.x the tree is
// written against): the database the library's caches keep their index in.
package com.google.android.exoplayer2.database;

public interface DatabaseProvider {}
