// Stand-in for ExoPlayer's text.SubtitleDecoder (the modified ExoPlayer 2.x the tree is written
// against): the type of the subtitle decoders a text renderer is given.
package com.google.android.exoplayer2.text;

public interface SubtitleDecoder {}
