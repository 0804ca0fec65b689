/*
 * Marker interface with no methods, used to bound the descrambler type parameters.
 */
package com.google.android.exoplayer2.cas;

public interface ExoMediaDescrambler {

}
