/*
 * Holds shared constant objects and default configurations built once in the static block,
 * together with helpers that turn integer codes into readable text. validateContentType rejects
 * content-type codes outside a fixed set, describeFilterReason expands a bit mask of filter
 * reasons into tags, and the two name helpers map media-type and selection-reason codes to labels.
 * The annotation types have no members and source retention only.
 */
package com.branovex.android;

import android.annotation.SuppressLint;
import android.graphics.Point;

import androidx.annotation.NonNull;

import com.branovex.android.adverts.AdSchedule;
import com.branovex.android.network.NetworkConfiguration;
import com.branovex.android.player.AudioAttributes;
import com.branovex.android.player.BufferConfiguration;
import com.branovex.android.player.LiveConfiguration;
import com.branovex.android.player.TrickplayConfiguration;
import com.branovex.android.player.VideoFilterConfiguration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.UUID;

/**
 * A bundle of constants used in the SDK.
 */
public class SdkConsts {
    /**
     * Empty point used as the default maximum viewport.
     */
    public static final Point unlimitedSize = new Point();
    /**
     * Built from an untouched builder, so it carries the builder's defaults; PlayerSDK uses it as
     * the initial video filter setting.
     */
    public static final VideoFilterConfiguration defaultVideoFilterConfiguration =
            new VideoFilterConfiguration.Builder().get();
    public static final UUID WIDEVINE_UUID;
    public static final UUID CHINADRM_UUID;
    public static final UUID PLAYREADY_UUID;
    public static final UUID COMMON_PSSH_UUID;
    /**
     * The only configuration here that is not final, so it can be replaced at run time.
     */
    public static BufferConfiguration BUFFER_CONFIGURATION;
    public static final LiveConfiguration LIVE_CONFIGURATION;
    public static final NetworkConfiguration NETWORK_CONFIGURATION;
    public static final TrickplayConfiguration TRICKPLAY_CONFIGURATION;
    public static final AudioAttributes DEFAULT_AUDIO_ATTRIBUTES;
    @SuppressLint("WrongConstant")
    public static final AudioAttributes fallbackAudioAttributes;
    public static final AudioAttributes PLAYER_AUDIO_ATTRIBUTES;
    public static final AdSchedule DEFAULT_AD_SCHEDULE;

    static {
        new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
        VideoFilterConfiguration.Builder filterBuilder = new VideoFilterConfiguration.Builder();
        filterBuilder.setEnabled(false);
        filterBuilder.get();
        WIDEVINE_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
        CHINADRM_UUID = new UUID(4422091961135677928L, -5169044695670406100L);
        PLAYREADY_UUID = new UUID(-7348484286925749626L, -6083546864340672619L);
        COMMON_PSSH_UUID = new UUID(1186680826959645954L, -5988876978535335093L);
        BUFFER_CONFIGURATION = new BufferConfiguration();
        LIVE_CONFIGURATION = new LiveConfiguration();
        NETWORK_CONFIGURATION = new NetworkConfiguration();
        TRICKPLAY_CONFIGURATION = new TrickplayConfiguration();
        DEFAULT_AUDIO_ATTRIBUTES = new AudioAttributes.Builder().get();
        // All attribute values left unset (-1)
        AudioAttributes.Builder audioBuilder = new AudioAttributes.Builder();
        audioBuilder.setUsage(-1);
        audioBuilder.setContentType(-1);
        audioBuilder.setFlags(-1);
        fallbackAudioAttributes = audioBuilder.get();
        // The same instance as DEFAULT_AUDIO_ATTRIBUTES, not a separate copy.
        PLAYER_AUDIO_ATTRIBUTES = DEFAULT_AUDIO_ATTRIBUTES;
        AdSchedule.Builder adScheduleBuilder = new AdSchedule.Builder();
        adScheduleBuilder.setScheduleType(0);
        adScheduleBuilder.get();
        DEFAULT_AD_SCHEDULE = null;
    }

    /**
     * Accepts -1 and 0 through 4 and throws for anything else; for example, 5 throws
     * IllegalArgumentException while -1 passes.
     */
    public static void validateContentType(int contentType) {
        if (contentType != -1 && contentType != 0 && contentType != 2 && contentType != 3 && contentType != 1
                && contentType != 4) {
            // We throw instead of an assertion to make sure that the error is catchable / reportable
            throw new IllegalArgumentException("Unknown content type: '" + contentType
                    + "'. Please use one of SdkConsts.CONTENT_TYPE_UNKNOWN, SdkConsts.CONTENT_TYPE_DASH, SdkConsts.CONTENT_TYPE_HLS, SdkConsts.CONTENT_TYPE_SMOOTHSTREAMING, or SdkConsts.CONTENT_TYPE_MP4");
        }
    }

    /**
     * Describes the bit flags of a filter reason.
     */
    @NonNull
    public static String describeFilterReason(int reason) {
        StringBuilder strb = new StringBuilder();
        strb.append("Reason [").append(reason).append("]");
        // Each set bit adds its tag in a fixed order that is not ascending bit order; for example,
        // 0x14 (20) gives "Reason [20] [HD not permitted] [No codec]". Bits without a check here,
        // such as 0x1, add no tag but still show in the number.
        if ((reason & 0x2) == 0x2) {
            strb.append(" [Blacklisted]");
        }
        if ((reason & 0x8) == 0x8) {
            strb.append(" [Exceed max viewport pixels]");
        }
        if ((reason & 0x4) == 0x4) {
            strb.append(" [HD not permitted]");
        }
        if ((reason & 0x10) == 0x10) {
            strb.append(" [No codec]");
        }
        if ((reason & 0x40) == 0x40) {
            strb.append(" [Bitrate is not allowed]");
        }
        if ((reason & 0x20) == 0x20) {
            strb.append(" [Framerate is not allowed]");
        }
        if ((reason & 0x100) == 0x100) {
            strb.append(" [Height is not allowed]");
        }
        if ((reason & 0x80) == 0x80) {
            strb.append(" [Width is not allowed]");
        }
        if ((reason & 0x200) == 0x200) {
            strb.append(" [Pixels value is not allowed]");
        }
        if ((reason & 0x400) == 0x400) {
            strb.append(" [Custom filter rule]");
        }
        return strb.toString();
    }

    @NonNull
    public static String getMediaTypeName(int mediaType) {
        // Unknown codes are not rejected; they come back with their number, so 7 gives
        // "Custom[7]".
        switch (mediaType) {
            case 0:
                return "Video";
            case 1:
                return "Audio";
            case 2:
                return "Text";
            case 3:
                return "Other";
            case 4:
                return "Thumbnail";
            default:
                return "Custom[" + mediaType + "]";
        }
    }

    @NonNull
    public static String getSelectionReasonName(int selectionReason) {
        // Codes 3 and 4 both map to "Adaptive"; any other unlisted code, such as 9, gives
        // "Custom[9]".
        switch (selectionReason) {
            case 0:
                return "Unspecified";
            case 1:
                return "Initial";
            case 2:
                return "Manual";
            case 3:
            case 4:
                return "Adaptive";
            default:
                return "Custom[" + selectionReason + "]";
        }
    }

    /**
     * Like the annotation types below, it has no members and source retention, so nothing of it
     * exists or is checked at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterReason {

    }

    /**
     * Define the analytics session types
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnalyticsSessionType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoCodecFilter {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AdPosition {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DummySurfaceMode {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FastBitrateSwitching {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DataType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectionReason {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {

    }
}
