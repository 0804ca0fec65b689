/*
 * Extends ExoPlayer's MediaCodecVideoRenderer so that global PlayerSDK settings can override codec
 * behaviour. It adds a push-blank-buffers flag to the codec MediaFormat, forces fast bitrate
 * switching or dummy-surface use on or off, and replaces the third codec max value when probing is
 * on. In debug mode on matching devices, canKeepCodec also tracks the largest SPS reference-frame
 * count seen and refuses to keep the codec when a new format raises it. The PlayerSDK fields are
 * read on each call, so changing them affects the next codec decision.
 */
package com.branovex.android.player;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;

import com.branovex.android.PlayerSDK;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public class ExtendedMediaCodecVideoTrackRenderer extends MediaCodecVideoRenderer {

    /**
     * Fixed at construction; getMediaFormat applies it only on API 19 and above.
     */
    public final boolean pushBlankBuffers;
    /**
     * Running maximum of SPS reference frames. -1 means not yet measured, and the value is filled
     * from the original format on the first check.
     */
    public int maxReferenceFrames = -1;
    /**
     * Computed once, when the renderer is created, from the device and hardware names.
     */
    public boolean resetOnRefFrameChange = isProblematicDevice();

    public ExtendedMediaCodecVideoTrackRenderer(Context context, MediaCodecSelector mediaCodecSelector, long allowedJoiningTimeMs, DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler, VideoRendererEventListener eventListener, int maxDroppedFramesToNotify, boolean pushBlankBuffers) {
        super(context, mediaCodecSelector, allowedJoiningTimeMs, drmSessionManager, playClearSamplesWithoutKeys, eventHandler, eventListener, maxDroppedFramesToNotify);
        this.pushBlankBuffers = pushBlankBuffers;
    }

    @Override
    public MediaFormat getMediaFormat(Format format, String codecMimeType, MediaCodecVideoRenderer.CodecMaxValues codecMaxValues, float codecOperatingRate, boolean deviceNeedsAutoFrcWorkaround, int tunnelingAudioSessionId) {
        MediaFormat mediaFormat = super.getMediaFormat(format, codecMimeType, codecMaxValues, codecOperatingRate, deviceNeedsAutoFrcWorkaround, tunnelingAudioSessionId);
        if (pushBlankBuffers && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mediaFormat.setInteger(MediaFormat.KEY_PUSH_BLANK_BUFFERS_ON_STOP, 1);
        }

        Log.error("VideoTrackRenderer", "Media Format use to configure codec: " + mediaFormat.toString());
        return mediaFormat;
    }

    static final int FAST_SWITCHING_FORCED_ENABLED = 1;
    static final int FAST_SWITCHING_FORCED_DISABLED = 2;

    @Override
    public int canKeepCodec(MediaCodec codec, MediaCodecInfo codecInfo, Format originalFormat, Format newFormat) {
        boolean isFastSwitchingEnabled = true;
        // Any value other than the two forced ones leaves fast switching enabled.
        switch (PlayerSDK.fastBitrateSwitching) {
            case FAST_SWITCHING_FORCED_ENABLED:
                Log.error("VideoTrackRenderer", "Force enabled fast bitrate switching");
                isFastSwitchingEnabled = true;
                break;
            case FAST_SWITCHING_FORCED_DISABLED:
                Log.error("VideoTrackRenderer", "Force disabled fast bitrate switching");
                isFastSwitchingEnabled = false;
                break;
        }

        // Rebuilds codecInfo with the negated flag in the eighth argument and all other fields
        // carried over, so the superclass sees the forced choice. With no override set, this
        // happens whenever codecInfo.adaptive is false.
        if (isFastSwitchingEnabled != codecInfo.adaptive) {
            codecInfo = MediaCodecInfo.newInstance(codecInfo.name,
                    codecInfo.mimeType,
                    codecInfo.codecMimeType,
                    codecInfo.capabilities,
                    codecInfo.hardwareAccelerated,
                    codecInfo.softwareOnly,
                    codecInfo.vendor,
                    !isFastSwitchingEnabled,
                    codecInfo.secure);
        }

        // Reference-frame tracking runs only when debug mode and the device flag are both set;
        // otherwise the decision goes straight to the superclass.
        if (PlayerSDK.debugMode && resetOnRefFrameChange) {
            if (maxReferenceFrames < 0) {
                // If the original format carries no SPS this stays -1, so any later non-negative
                // count counts as an increase.
                maxReferenceFrames = parseMaxReferenceFrames(originalFormat);
            }
            if (newFormat != null && originalFormat != null) {
                int value = parseMaxReferenceFrames(newFormat);
                if (value >= 0) {
                    // Example: stored 4 and new format 5 makes the max 5 and the codec is not
                    // kept. A later format with 5 or 4 is not an increase and falls through. A new
                    // format without an SPS (-1) is ignored.
                    boolean refFramesIncreased = value > this.maxReferenceFrames;
                    this.maxReferenceFrames = Math.max(this.maxReferenceFrames, value);
                    if (refFramesIncreased) {
                        Log.error("VideoTrackRenderer", "Number of reference frames increased to " + maxReferenceFrames + ". Resetting decoder!");
                        // the codec can not be kept
                        return 0;
                    }
                }
            }
        }
        return super.canKeepCodec(codec, codecInfo, originalFormat, newFormat);
    }

    static final int DUMMY_SURFACE_MODE_AUTOMATIC = 0;
    static final int DUMMY_SURFACE_MODE_FORCED_ENABLED = 1;
    static final int DUMMY_SURFACE_MODE_FORCED_DISABLED = 2;

    @Override
    public boolean shouldUseDummySurface(MediaCodecInfo codecInfo) {
        // Only 0 defers to the superclass and only 2 disables; 1 and any unknown value force the
        // dummy surface on.
        switch (PlayerSDK.dummySurfaceMode) {
            case DUMMY_SURFACE_MODE_AUTOMATIC:
                return super.shouldUseDummySurface(codecInfo);
            case DUMMY_SURFACE_MODE_FORCED_DISABLED:
                return false;
            case DUMMY_SURFACE_MODE_FORCED_ENABLED:
            default:
                return true;
        }
    }

    /**
     * True when the device name matches either of two values ignoring case, or the lowercased
     * hardware name equals either of two values.
     */
    public final boolean isProblematicDevice() {
        boolean is64plus = Build.DEVICE.equalsIgnoreCase("hwp7");
        boolean isMediaPad = Build.DEVICE.equalsIgnoreCase("hwALE-H");
        boolean isQualcomm = Build.HARDWARE.toLowerCase().equals("qcom") || Build.HARDWARE.toLowerCase().equals("qualcomm");
        return is64plus || isMediaPad || isQualcomm;
    }

    /**
     * Returns the reference-frame count from the first NAL unit of type 7 found across the
     * initialization data entries. Returns -1 for a null format, missing or empty data, or when no
     * such unit exists.
     */
    public final int parseMaxReferenceFrames(Format format) {
        if (format != null && format.initializationData != null && format.initializationData.size() != 0) {
            for (byte[] i : format.initializationData) {
                int nalUnitOffset = 0;
                int nalUnitLength = i.length;
                boolean[] prefixFlags = new boolean[3];

                while (true) {
                    // findNalUnit returns the end index when no further unit is found, which ends
                    // the scan of this entry.
                    nalUnitOffset = NalUnitUtil.findNalUnit(i, nalUnitOffset, nalUnitLength, prefixFlags);
                    if (nalUnitOffset == nalUnitLength) {
                        break;
                    }

                    int nalType = NalUnitUtil.getNalUnitType(i, nalUnitOffset);
                    if (nalType == 7) {
                        // The SPS is parsed from three bytes past the found offset up to the end
                        // of the entry.
                        NalUnitUtil.SpsData data = NalUnitUtil.parseSpsNalUnit(i, nalUnitOffset + 3, nalUnitLength);
                        return data.maxNumRefFrames;
                    }
                    // Steps past the current position so the next search finds a later unit
                    // instead of this one.
                    nalUnitOffset += 3;
                }
            }
        }

        return -1;
    }

    @Override
    public MediaCodecVideoRenderer.CodecMaxValues getCodecMaxValues(MediaCodecInfo codecInfo, Format format, Format[] streamFormats) {
        MediaCodecVideoRenderer.CodecMaxValues result = super.getCodecMaxValues(codecInfo, format, streamFormats);
        // When probing is on, width and height are kept and the third value is replaced by -1.
        if (PlayerSDK.probeEnabled) {
            result = new CodecMaxValues(result.width, result.height, -1);
        }
        return result;
    }
}
