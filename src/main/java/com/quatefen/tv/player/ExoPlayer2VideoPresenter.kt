package com.quatefen.tv.player

import com.google.android.exoplayer2.Format
import java.text.NumberFormat
import java.util.Locale

/**
 * Null formats print as "null". Fields set to NO_VALUE or null are skipped, so a video track may
 * print as "id=1, res=1280x720".
 */
private fun Format?.toLogString(): String {
    if (this == null) {
        return "null"
    }
    val sb = StringBuilder()
    sb.append("id=$id")
    if (sampleMimeType != null) {
        sb.append(", mimeType=$sampleMimeType")
    }
    if (bitrate != Format.NO_VALUE) {
        // Fixed German locale groups digits with dots regardless of device locale, e.g. 1500000
        // prints as 1.500.000.
        sb.append(", bitrate=${NumberFormat.getIntegerInstance(Locale.GERMAN).format(bitrate.toLong())}")
    }
    if (width != Format.NO_VALUE && height != Format.NO_VALUE) {
        sb.append(", res=${width}x${height}")
    }
    // frameRate is a Float, so the unset marker is compared as a float.
    if (frameRate != Format.NO_VALUE.toFloat()) {
        sb.append(", fps=$frameRate")
    }
    if (channelCount != Format.NO_VALUE) {
        sb.append(", channels=$channelCount")
    }
    if (sampleRate != Format.NO_VALUE) {
        sb.append(", sample_rate=$sampleRate")
    }
    if (language != null) {
        sb.append(", language=$language")
    }
    return sb.toString()
}
