/*
 * Declares an empty interface with no methods.
 */
package com.branovex.android.downloader;

public interface Downloadable {
}
