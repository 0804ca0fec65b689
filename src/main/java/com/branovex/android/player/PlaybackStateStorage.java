/*
 * Interface that declares no methods.
 */
package com.branovex.android.player;

public interface PlaybackStateStorage {
}
