/*
 * Defines an empty class with no fields or methods.
 */
package com.branovex.android.downloader;

public class DownloadableResource {
}
