/*
 * Stand-in for rxsealedunions' Union1 (com.pacoworks.rxsealedunions, not served by the registry):
 * the marker type of a union with one case. Its implementers in the app declare their own
 * continued/join methods.
 */
package com.pacoworks.rxsealedunions;

public interface Union1<First> {
}
