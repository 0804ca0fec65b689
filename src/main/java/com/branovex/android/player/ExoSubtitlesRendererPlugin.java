/*
 * Plugs ExoPlayer text rendering into the player. Building the plugin registers a component plugin
 * with PlayerSDK. Its builder creates a TextRenderer for subtitle tracks, and that renderer sends
 * cues to the SubtitleView with DefaultPlayerPlugin.subtitleViewId. Decoders are chosen by sample
 * MIME type and loaded by reflection, so a format counts as supported only if its decoder class
 * can be found at run time. A single SubtitleCueListener is both the renderer's text output and
 * the component's view listener, so the view it draws to can be replaced when the controller
 * attaches views. The controller must already hold an ExoSubtitleComponent when a renderer is
 * built.
 */
package com.branovex.android.player;

import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.PlayerSDK;
import com.branovex.android.cas.CasConfiguration;
import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.player.exceptions.BranovexPlayerException;
import com.branovex.android.subtitles.SubtitlesStyle;
import com.branovex.android.utils.ViewScanner;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.ui.SubtitleView;

import java.util.Collection;
import java.util.List;

/**
 * Subtitles renderer with TextRenderer.
 */
public class ExoSubtitlesRendererPlugin implements TrackRendererPlugin {
    /**
     * Registration happens here, once per instance. createDrmRenderer later requires the component
     * produced by this plugin to be present in the controller.
     */
    public ExoSubtitlesRendererPlugin() {
        PlayerSDK.registerPlayerControllerPlugin(new ExoSubtitleComponentPlugin());
    }

    @NonNull
    @Override
    public TrackRendererBuilder getTrackRendererBuilder() {
        // A new builder is returned on every call. Builders keep no state of their own and all use
        // this plugin's decoderFactory.
        return new SubtitleRendererBuilder();
    }

    public class ExoSubtitleComponentPlugin implements PlayerControllerPlugin {

        @Nullable
        @Override
        public Component createComponent(PlayerController controller) {
            // Creates a separate component for each controller; the controller argument is not
            // used.
            return new ExoSubtitleComponent();
        }
    }

    /**
     * Reports its own class, which is the class createDrmRenderer asks the controller for.
     */
    public static class ExoSubtitleComponent extends VisualComponentProxy {
        @NonNull
        @Override
        public Class getComponentClass() {
            return ExoSubtitleComponent.class;
        }
    }


    /**
     * Public and held per plugin instance; getDecoderFactory hands this same object to every
     * TextRenderer built by this plugin's builders.
     */
    public SubtitleDecoderFactory decoderFactory = new SubtitleDecoderFactory() {
        @Override
        public boolean supportsFormat(Format format) {
            // A format is supported only when its MIME type maps to a decoder and that class
            // loads. A null MIME type yields false.
            return getDecoderClass(format.sampleMimeType) != null;
        }

        @Override
        public SubtitleDecoder createDecoder(Format format) {
            // The unsupported-format IllegalArgumentException is thrown inside this try. Callers
            // therefore receive it wrapped in the IllegalStateException below, like any reflection
            // failure such as a missing constructor or a constructor that throws.
            try {
                final Class<?> decoderClass = getDecoderClass(format.sampleMimeType);
                if (decoderClass == null) {
                    throw new IllegalArgumentException("Attempted to create decoder for unsupported format");
                }
                // Constructor shape depends on the MIME type. Both CEA-608 types get (String, int)
                // with the MIME type and accessibility channel. The two DVB types get the format's
                // initialization data as a List. Every other type uses the no-arg constructor. A
                // decoder class without the expected constructor fails with NoSuchMethodException,
                // which is wrapped below.
                if (format.sampleMimeType.equals("application/cea-608") || format.sampleMimeType.equals("application/x-mp4-cea-608")) {
                    return decoderClass.asSubclass(SubtitleDecoder.class).getConstructor(String.class, int.class).newInstance(format.sampleMimeType, format.accessibilityChannel);
                } else if (format.sampleMimeType.equals("application/dvbsubs")) {
                    return decoderClass.asSubclass(SubtitleDecoder.class).getConstructor(List.class).newInstance(format.initializationData);
                } else if (format.sampleMimeType.equals("application/dvbttx")) {
                    return decoderClass.asSubclass(SubtitleDecoder.class).getConstructor(List.class).newInstance(format.initializationData);
                }

                return decoderClass.asSubclass(SubtitleDecoder.class).getConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Unexpected error instantiating decoder", e);
            }
        }

        public final Class<?> getDecoderClass(String mimeType) {
            if (mimeType == null) {
                return null;
            } else {
                try {
                    // Works in two steps: the MIME type is mapped to an index, then the index to a
                    // class name. For example, "text/vtt" gives 0, which loads WebvttDecoder.
                    // Unknown types keep -1 and fall through to the null default.
                    int decoderIndex = -1;
                    switch (mimeType) {
                        case "application/x-mp4-vtt":
                            decoderIndex = 2;
                            break;
                        case "application/x-subrip":
                            decoderIndex = 3;
                            break;
                        case "application/x-quicktime-tx3g":
                            decoderIndex = 4;
                            break;
                        case "application/dvbsubs":
                            decoderIndex = 7;
                            break;
                        case "application/cea-608":
                            decoderIndex = 5;
                            break;
                        case "application/ttml+xml":
                            decoderIndex = 1;
                            break;
                        case "application/x-mp4-cea-608":
                            decoderIndex = 6;
                            break;
                        case "text/vtt":
                            decoderIndex = 0;
                            break;
                        case "application/dvbttx":
                            decoderIndex = 8;
                            break;
                        default:
                            break;
                    }

                    switch (decoderIndex) {
                        case 0:
                            return Class.forName("com.google.android.exoplayer2.text.webvtt.WebvttDecoder");
                        case 1:
                            return Class.forName("com.google.android.exoplayer2.text.ttml.RelaxedTtmlDecoder");
                        case 2:
                            return Class.forName("com.google.android.exoplayer2.text.webvtt.Mp4WebvttDecoder");
                        case 3:
                            return Class.forName("com.google.android.exoplayer2.text.subrip.SubripDecoder");
                        case 4:
                            return Class.forName("com.google.android.exoplayer2.text.tx3g.Tx3gDecoder");
                        case 5:
                        // Both CEA-608 MIME types (indexes 5 and 6) load the same decoder class;
                        // createDecoder passes the MIME type to its constructor.
                        case 6:
                            return Class.forName("com.google.android.exoplayer2.text.cea.Cea608Decoder");
                        case 7:
                            return Class.forName("com.google.android.exoplayer2.text.dvb.DvbDecoder");
                        case 8:
                            return Class.forName("com.google.android.exoplayer2.text.teletext.TtxDecoder");
                        default:
                            return null;
                    }
                } catch (ClassNotFoundException e) {
                    return null;
                }
            }
        }
    };

    /**
     * Static accessor that createTextRenderer uses to reach the enclosing instance's factory.
     */
    public static SubtitleDecoderFactory getDecoderFactory(ExoSubtitlesRendererPlugin plugin) {
        return plugin.decoderFactory;
    }

    public class SubtitleRendererBuilder implements TrackRendererBuilder {
        @Override
        public boolean isDefault() {
            return false;
        }

        @Override
        public boolean supportsCas(@NonNull TrackRendererPlugin.Type type, @Nullable CasConfiguration configuration) {
            // Accepts any subtitle track whatever the CAS configuration, null included; every
            // other track type is refused.
            return type == TrackRendererPlugin.Type.Subtitle;
        }

        @Nullable
        @Override
        public TrackRendererContainer createCasRenderer(@NonNull Type type, @NonNull PlayerController playerController, @Nullable CasConfiguration configuration) throws BranovexPlayerException {
            // The CAS configuration is dropped, and subtitles take the same path as the DRM case
            // with no configuration.
            return createDrmRenderer(type, playerController, null);
        }

        @Override
        public boolean supportsDrm(@NonNull Type type, @Nullable DrmConfiguration configuration) {
            return type == TrackRendererPlugin.Type.Subtitle;
        }

        @Nullable
        @Override
        public TrackRendererContainer createDrmRenderer(@NonNull Type type, @NonNull PlayerController playerController, @Nullable DrmConfiguration configuration) {
            // Stays null for non-subtitle types, which is what this method returns for them.
            TrackRendererContainer container = null;
            if (supportsDrm(type, configuration)) {
                int rendererId = DefaultPlayerPlugin.subtitleViewId;
                // The view may be absent. The renderer is still built with a null view, and the
                // listener's onViewAttached can supply one later.
                SubtitleView subtitleView = (SubtitleView) playerController.getViewById(rendererId);

                ExoSubtitleComponent comp = playerController.getComponent(ExoSubtitleComponent.class);
                // Unlike a missing view, a missing component throws, even though
                // createTextRenderer itself accepts a null component.
                if (comp == null) throw new IllegalStateException("ExoSubtitleComponent not found in PlayerController");

                if (subtitleView == null) {
                    Log.warn("DefaultSubtitles", "SubtitleView component View not found.");
                } else {
                    // Applies SubtitlesStyle's default colours, edge and typeface each time a
                    // renderer is built, replacing any earlier style on that view.
                    subtitleView.setStyle(new CaptionStyleCompat(SubtitlesStyle.DEFAULT_FOREGROUND_COLOR, SubtitlesStyle.DEFAULT_BACKGROUND_COLOR, SubtitlesStyle.DEFAULT_WINDOW_COLOR, SubtitlesStyle.DEFAULT_EDGE_TYPE, SubtitlesStyle.DEFAULT_EDGE_COLOR, SubtitlesStyle.DEFAULT_TYPEFACE));
                }
                // The renderer delivers output on the looper of the controller's main handler, so
                // onCues and the SubtitleView updates run on that thread.
                TextRenderer renderer = createTextRenderer(subtitleView, playerController.getMainHandler().getLooper(), comp);
                // The container is tagged with the subtitle view id as its renderer id.
                container = new TrackRendererContainer(renderer, rendererId);
            }
            return container;
        }

        @NonNull
        public final TextRenderer createTextRenderer(@Nullable SubtitleView subtitleView, @Nullable Looper mainHandlerThread, @Nullable ExoSubtitleComponent comp) {
            // One listener per renderer. When comp is given, the listener is also registered as
            // the component's view listener, so a later attach can swap the view it draws to.
            SubtitleCueListener listener = new SubtitleCueListener(subtitleView);
            if (comp != null) {
                comp.setComponentViewListener(listener);
            }
            // Uses the enclosing plugin's decoderFactory, so MIME-type support is the same for
            // every renderer this builder creates.
            return new TextRenderer(listener, mainHandlerThread, getDecoderFactory(ExoSubtitlesRendererPlugin.this));
        }

        public class SubtitleCueListener implements TextOutput, PlayerControllerPlugin.ComponentViewListener {
            @Nullable
            public SubtitleView view;

            public SubtitleCueListener(@Nullable SubtitleView subtitleView) {
                view = subtitleView;
            }

            @Override
            public void onCues(@Nullable List<Cue> cues) {
                // Cues that arrive while no view is known are logged and dropped, not queued.
                if (view != null) {
                    view.setCues(cues);
                } else {
                    Log.error("DefaultSubtitles", "onCues with null SubtitleView");
                }
            }

            @Nullable
            @Override
            public Collection<Pair<Integer, View>> createViews(@NonNull ViewGroup container) {
                // Collects SubtitleViews that carry the shared subtitle view id from the given
                // container.
                return ViewScanner.findViewsOfType(container, DefaultPlayerPlugin.subtitleViewId, SubtitleView.class);
            }

            @Override
            public void onViewAttached(@NonNull PlayerController playerController) {
                // Re-reads the view from the controller on every attach. If none is found, the
                // field becomes null and onCues logs errors until the next attach.
                view = (SubtitleView) playerController.getViewById(DefaultPlayerPlugin.subtitleViewId);
            }
        }
    }

}
