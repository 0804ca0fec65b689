/*
 * Marker interface with no methods declared.
 */
package com.branovex.android.player;

public interface MediaTrackEventListener {
}
