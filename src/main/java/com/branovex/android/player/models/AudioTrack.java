/*
 * Describes one audio track. It gathers codec, rate, channel, bitrate, language and DRM details,
 * which the two-argument constructor usually copies from an ExoPlayer Format, and from them
 * derives a display label and a renderer type. getType maps the codecs string through
 * Codecs.mimeTypes via resolveMimeType and returns DtsAudio for four DTS MIME types. PlayerModel
 * uses that type to number audio tracks separately per type. equals and hashCode extend those of
 * Track with most of the fields here, but label and flags take part in neither.
 */
package com.branovex.android.player.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.drm.Drm;
import com.branovex.android.player.TrackRendererPlugin;
import com.branovex.utils.Codecs;
import com.branovex.utils.LanguageUtils;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.Util;

import java.util.Locale;

/**
 * @see VideoTrack
 */
public class AudioTrack
        extends Track {
    /**
     * Fixed at construction. The Format constructor always passes -1, and equals compares this
     * value.
     */
    public final int index2;
    /**
     * Starts at -1. The Format constructor fills it from format.sampleRate, so for those tracks it
     * holds the audio sample rate.
     */
    public float frameRate = -1F;
    public int channelCount = -1;
    /**
     * Starts at -1. Through setBitrate it stays at -1 or above, because any negative input is
     * stored as -1.
     */
    public long bitrate = -1L;
    @Nullable
    public String codecs;

    @Nullable
    public Drm drm;
    @Nullable
    public String id;
    @Nullable
    public String language;
    @Nullable
    public String originalLanguage;
    @Nullable
    public String label;
    @Nullable
    public String mimeType;
    @Nullable
    public String name;
    /**
     * Copied from format.selectionFlags by the Format constructor; it is compared by neither
     * equals nor hashCode.
     */
    public int flags = 0;

    public AudioTrack(int index) {
        index2 = index;
    }


    @Override
    public boolean equals(Object obj) {
        // The unchecked cast below relies on super.equals having already returned false for
        // objects of another class.
        boolean res = super.equals(obj);
        if (!res) {
            return false;
        }
        AudioTrack that = (AudioTrack) obj;
        return index2 == that.index2 &&
                frameRate == that.frameRate &&
                channelCount == that.channelCount &&
                bitrate == that.bitrate &&
                Util.areEqual(codecs, that.codecs) &&
                Util.areEqual(language, that.language) &&
                Util.areEqual(originalLanguage, that.originalLanguage) &&
                Util.areEqual(mimeType, that.mimeType) &&
                Util.areEqual(name, that.name) &&
                Util.areEqual(id, that.id) &&
                Util.areEqual(drm, that.drm);
    }

    @Nullable
    public String getCodecs() {
        return codecs;
    }

    @Nullable
    public Drm getDrm() {
        return drm;
    }

    /**
     * Returns the (nullable) String id of this track.
     */
    @Nullable
    public String getId() {
        return id;
    }

    /**
     * Returns a generated label that can be used to display
     * this audio track in a human readable form.
     *
     * @return a human readable label
     */

    public String getLabel() {
        // The fallback order is a non-empty label, then a non-empty name, then the display name of
        // the Locale that LanguageUtils builds from language, then the codec display name. For
        // example, an empty label and the name "Main" give "Main".
        if (label != null && !label.isEmpty()) {
            return label;
        }
        if (name != null && !name.isEmpty()) {
            return name;
        }
        if (language != null) {
            Locale trackLocale = LanguageUtils.toLocale(language);
            // Without a locale, the language is named in the JVM default locale.
            if (locale == null) {
                return trackLocale.getDisplayLanguage();
            } else {
                return trackLocale.getDisplayLanguage(locale);
            }
        }
        // Reached only when label and name are null or empty and language is null; codecs may
        // itself be null here.
        return Codecs.getDisplayName(codecs);
    }

    @Nullable
    public String getLanguage() {
        return language;
    }

    @Nullable
    public String getMimeType() {
        return mimeType;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public TrackRendererPlugin.Type getType() {
        // The type follows the codecs string, not the mimeType field, so it depends on what
        // Codecs.mimeTypes maps this codecs value to.
        String sampleMimeType = resolveMimeType(codecs);
        // The comparison ignores case, so "AUDIO/VND.DTS" also counts as DTS. Any other resolved
        // type, including the "audio/x-unknown" fallback, yields plain Audio.
        boolean isDts = "audio/vnd.dts".equalsIgnoreCase(sampleMimeType) ||
                "audio/vnd.dts.hd".equalsIgnoreCase(sampleMimeType) ||
                "audio/vnd.dts.hd;profile=lbr".equalsIgnoreCase(sampleMimeType) ||
                "audio/dts".equalsIgnoreCase(sampleMimeType);

        if (isDts) {
            return TrackRendererPlugin.Type.DtsAudio;
        }
        return TrackRendererPlugin.Type.Audio;
    }

    public final String resolveMimeType(String codecs) {
        // The lookup uses the raw codecs string. A missing or empty mapping becomes
        // "audio/x-unknown", so the result is never null or empty.
        String resolvedMimeType = com.branovex.utils.Codecs.mimeTypes.get(codecs);
        if (resolvedMimeType == null || resolvedMimeType.isEmpty()) {
            resolvedMimeType = "audio/x-unknown";
        }
        return resolvedMimeType;
    }

    @Override
    public int hashCode() {
        // Starts from Track's hash and folds in each field with the 31 multiplier, hashing a null
        // reference as 0.
        int result = super.hashCode();
        result = 31 * result + Integer.valueOf(index2).hashCode();
        result = 31 * result + Float.valueOf(frameRate).hashCode();
        result = 31 * result + Integer.valueOf(channelCount).hashCode();
        result = 31 * result + Integer.valueOf(channelCount).hashCode();
        result = 31 * result + (codecs != null ? codecs.hashCode() : 0);
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + (originalLanguage != null ? originalLanguage.hashCode() : 0);
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (drm != null ? drm.hashCode() : 0);
        return result;
    }

    public int getFlags() {
        return flags;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setFrameRate(float frameRate) {
        this.frameRate = frameRate;
    }

    public void setCodecs(@Nullable String codecs) {
        this.codecs = codecs;
    }

    public void setDrm(@Nullable Drm drm) {
        this.drm = drm;
    }

    public void setBitrate(long bitrate) {
        // For example, -5 and -1 both store -1, while 0 and 128000 are kept as given.
        this.bitrate = bitrate < 0 ? -1L : bitrate;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setLanguage(@Nullable String language) {
        this.language = language;
    }

    public void setMimeType(@Nullable String mimeType) {
        this.mimeType = mimeType;
    }

    public void setOriginalLanguage(@Nullable String originalLanguage) {
        this.originalLanguage = originalLanguage;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public String toString() {
        // "Default" appears only if getLabel yields null, which can happen only on its last
        // branch, Codecs.getDisplayName.
        String label = getLabel();
        return label == null ? "Default" : label;
    }

    public AudioTrack(long sampleBitrate, @NonNull Format format) {
        // Chains to this(-1) first so index2 is -1. The setters then copy the Format fields, so
        // the sampleBitrate argument is stored instead of format.bitrate, and a negative
        // sampleBitrate becomes -1.
        this(-1);
        this.label = format.label;
        setBitrate(sampleBitrate);
        setFrameRate(format.sampleRate);
        setCodecs(format.codecs);
        setLanguage(format.language);
        setOriginalLanguage(format.originalLanguage);
        setChannelCount(format.channelCount);
        setMimeType(format.sampleMimeType);
        setId(format.id);
        setFlags(format.selectionFlags);
    }
}
