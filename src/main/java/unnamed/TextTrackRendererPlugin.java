/*
 * Builds a text renderer for subtitle tracks, but only on the CAS path; the DRM path reports no
 * support and returns null. The shared decoder factory accepts DVB teletext and TTML and picks the
 * decoder by MIME type. Decoded cues go to whatever view the controller holds under the default
 * subtitle view id, and the renderer container carries that same id.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.cas.CasConfiguration;
import com.branovex.android.player.DefaultPlayerPlugin;
import com.branovex.android.player.PlayerController;
import com.branovex.android.player.TrackRendererPlugin;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.text.teletext.TtxDecoder;
import com.google.android.exoplayer2.text.ttml.RelaxedTtmlDecoder;
import com.google.android.exoplayer2.ui.SubtitleView;

import java.util.List;

/**
 * Renders the subtitles of CAS-protected (IPTV) content: DVB teletext and TTML, shown in the
 * player view's subtitle view. Subtitles of other content are left to the other subtitle
 * renderer plugins.
 */
public class TextTrackRendererPlugin implements TrackRendererPlugin {

    /**
     * One stateless factory instance serves every renderer this plugin creates.
     */
    public static final SubtitleDecoderFactory DECODER_FACTORY = new SubtitleDecoderFactory() {
        @Override
        public boolean supportsFormat(Format format) {
            // Any other MIME type, for example WebVTT, is reported as unsupported by renderers
            // built with this factory.
            return "application/dvbttx".equals(format.sampleMimeType)
                    || "application/ttml+xml".equals(format.sampleMimeType);
        }

        @Override
        public SubtitleDecoder createDecoder(Format format) {
            if ("application/dvbttx".equals(format.sampleMimeType)) {
                // The teletext decoder is given the format's initialization data.
                return new TtxDecoder(format.initializationData);
            }
            // Every format that passes supportsFormat and is not teletext is TTML, so it gets the
            // relaxed TTML decoder.
            return new RelaxedTtmlDecoder();
        }
    };

    @NonNull
    @Override
    public TrackRendererBuilder getTrackRendererBuilder() {
        return new TrackRendererBuilder() {
            @Override
            public boolean isDefault() {
                // Not a default builder, unlike the metadata builder.
                return false;
            }

            @Override
            public boolean supportsCas(@NonNull Type type, @Nullable CasConfiguration conf) {
                // The CAS configuration is not inspected, so subtitles are supported with any
                // configuration, including null.
                return type == Type.Subtitle;
            }

            @Nullable
            @Override
            public TrackRendererContainer createCasRenderer(@NonNull Type type, @NonNull final PlayerController controller,
                    @Nullable CasConfiguration conf) {
                // Requests for other types return null even when supportsCas was not asked first.
                if (type != Type.Subtitle) {
                    return null;
                }
                TextOutput output = new TextOutput() {
                    @Override
                    public void onCues(List<Cue> cues) {
                        // The view is looked up on every cue update, so a subtitle view set later
                        // is still reached; when the id maps to no SubtitleView, the cues are
                        // dropped.
                        View view = controller.getViewById(DefaultPlayerPlugin.subtitleViewId);
                        if (view instanceof SubtitleView) {
                            ((SubtitleView) view).setCues(cues);
                        }
                    }
                };
                // Cues are delivered on the main looper, where views may be touched, and the
                // container records the subtitle view id.
                return new TrackRendererContainer(new TextRenderer(output, controller.getMainHandler().getLooper(),
                        DECODER_FACTORY), DefaultPlayerPlugin.subtitleViewId);
            }

            @Override
            public boolean supportsDrm(@NonNull Type type, @Nullable DrmConfiguration conf) {
                // DRM-protected subtitles are never claimed by this builder.
                return false;
            }

            @Nullable
            @Override
            public TrackRendererContainer createDrmRenderer(@NonNull Type type, @NonNull PlayerController controller,
                    @Nullable DrmConfiguration conf) {
                return null;
            }
        };
    }
}
