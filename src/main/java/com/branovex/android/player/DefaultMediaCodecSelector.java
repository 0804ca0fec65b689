/*
 * Chooses decoders for the ExoPlayer codec layer: it asks MediaCodecUtil for every matching
 * decoder, then narrows the list to one preferred decoder when configuration names one that is
 * present. In decoder mode 1 it also drops video decoders that reject the format.
 * updatePreferredDecoders loads the preferences into three fields that selectCodec reads: a
 * video-wide name, an audio-wide name and a per-mime map.
 */
package com.branovex.android.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.PlayerSDK;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DefaultMediaCodecSelector implements MediaCodecSelector {

    /**
     * Keys are stream mime types as passed to selectCodec and values are decoder names; the map is
     * consulted only when no type-wide preference applies.
     */
    @Nullable
    public HashMap<String, String> preferredDecoders;
    @Nullable
    public String preferredVideoDecoder, preferredAudioDecoder;
    /**
     * Only the value 1 changes behaviour, by enabling the video format filter in getDecoderInfos.
     */
    public int decoderMode;

    public DefaultMediaCodecSelector() {
        decoderMode = PlayerSDK.retryCount;
    }

    @Override public @NonNull List<MediaCodecInfo> getDecoderInfos(String mimeType, Format format, boolean requiresSecureDecoder,
                                                                           boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {


        List<MediaCodecInfo> decoderInfos = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);

        if(decoderInfos != null && !decoderInfos.isEmpty()) {
            // Apply preferred decoders if specified.
            MediaCodecInfo preferredDecoder = selectCodec(decoderInfos, mimeType);
            if(preferredDecoder!=null) {
                // A found preference replaces the whole list with a fixed-size list of one
                // element; if the named decoder is absent, the full list is kept.
                decoderInfos = Arrays.asList(preferredDecoder);
            }

            // In decoder mode 1 keep only the video decoders that accept the format
            if (MimeTypes.isVideo(mimeType) && decoderMode == 1) {
                List<MediaCodecInfo> filteredDecoderInfos = new ArrayList<>();
                // A null format leaves the filtered list empty, so mode 1 then returns no video
                // decoders at all.
                if (format != null) {
                    for (int i = 0; i < decoderInfos.size(); i++) {
                        if (decoderInfos.get(i).isFormatSupported(format)) {
                            filteredDecoderInfos.add(decoderInfos.get(i));
                        }
                    }
                }
                decoderInfos = filteredDecoderInfos;
            }
         }

        // This warning also fires when the mode 1 filter removed every decoder.
        if(decoderInfos == null || decoderInfos.isEmpty()) {
            Log.warn("MediaCodecSelector", "Not found codec for stream mimetype = " + mimeType + ", format = " + format + ", secure = " + requiresSecureDecoder);
        }

        return decoderInfos == null? Collections.emptyList() : decoderInfos;
    }

    /**
     * Exact, case-sensitive match on MediaCodecInfo.name that returns the first match in list
     * order, or null.
     */
    public final @Nullable MediaCodecInfo findCodecByName(@NonNull List<MediaCodecInfo> decoders, @NonNull String name) {
        for (MediaCodecInfo decoder : decoders) {
            if(name.equals(decoder.name)) {
                return decoder;
            }
        }
        return null;
    }

    public final @Nullable MediaCodecInfo selectCodec(@NonNull List<MediaCodecInfo> decoders,
                                            @NonNull String mimeType) {
        // Check if custom video or audio decoders are defined through configuration
        String codecName = null;

        // A video-wide name wins for video mime types and an audio-wide name for audio ones; the
        // map is checked only if neither applies, so an audio stream with only a video-wide name
        // set falls through to the map.
        if (preferredVideoDecoder != null && MimeTypes.isVideo(mimeType)) {
            codecName = preferredVideoDecoder;
        } else if (preferredAudioDecoder != null && MimeTypes.isAudio(mimeType)) {
            codecName = preferredAudioDecoder;
        } else if (preferredDecoders != null) {
            codecName = preferredDecoders.get(mimeType);
        }

        MediaCodecInfo selectedCodec = null;
        if (codecName != null) {
            // Look for custom decoder to be applied, falling back to the name without ".secure"
            // OMX.google.aac.decoder.secure -> OMX.google.aac.decoder
            selectedCodec = findCodecByName(decoders, codecName);
            if(selectedCodec == null) {
                // lastIndexOf cuts at the final occurrence, dropping it and anything after it; idx
                // > 0 means a name that begins with the suffix is not trimmed.
                int idx = codecName.lastIndexOf(".secure");
                if(idx > 0) {
                    selectedCodec = findCodecByName(decoders, codecName.substring(0,idx));
                }
            }

        }
        Log.debug("MediaCodecSelector", "Preferred decoder " + codecName + ", mimetype " + mimeType + ", selected " + (selectedCodec != null? selectedCodec.name : null));

        return selectedCodec;
    }

    public void updatePreferredDecoders(@NonNull List<com.branovex.android.player.MediaCodecInfo> preferredDecoders) {
        // Each call replaces every earlier preference, so an empty list clears them all and
        // returns early.
        this.preferredVideoDecoder = null;
        this.preferredAudioDecoder = null;
        if(this.preferredDecoders != null) {
            this.preferredDecoders.clear();
        }
        if (preferredDecoders.isEmpty()) {
            return;
        }

        if(this.preferredDecoders == null) {
            this.preferredDecoders = new HashMap<>();
        }
        for (com.branovex.android.player.MediaCodecInfo decoder : preferredDecoders) {
            // An entry whose codecName is "video" or "audio" sets the type-wide preference to its
            // mimeType value; every other entry maps its codecName to its mimeType.
            if ("video".equals(decoder.codecName)) {
                preferredVideoDecoder = decoder.mimeType;
            } else if ("audio".equals(decoder.codecName)) {
                preferredAudioDecoder = decoder.mimeType;
            } else if (decoder.mimeType == null) {
                // The map was cleared above, so a null mimeType only removes a mapping added by an
                // earlier entry of this same list; for duplicate keys the last entry wins.
                this.preferredDecoders.remove(decoder.codecName);
            } else {
                this.preferredDecoders.put(decoder.codecName, decoder.mimeType);
            }
        }
    }

    public void setDecoderMode(int decoderMode) {
        this.decoderMode = decoderMode;
    }

    @Nullable
    @Override
    public MediaCodecInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException {
        return MediaCodecUtil.getPassthroughDecoderInfo();
    }
}
