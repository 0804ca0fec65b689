package com.branovex.android.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.PlayerSDK;
import com.branovex.sdk.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import unnamed.PlayerViewPluginRegistry;

/**
 * A view to display a video from the player.
 */
public class PlayerView extends FrameLayout implements IPlayerView {

    @IntDef(value = {ScalingMode.FIT, ScalingMode.FILL, ScalingMode.ZOOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScalingMode {
        /**
         * The player view will be resized to fit the video size.
         */
        static final int FIT = 0;
        /**
         * The player view dimensions will not be changed. This scaling mode
         * allows the player view to have any size, i.e. it is useful to embed
         * the player view in a responsive container and have it keep any aspect ratio.
         */
        static final int FILL = 2;
        /**
         * The video is scaled up to fill the view while keeping its aspect ratio. This scaling mode may cause
         * part of the video to overflow this view.
         */
        static final int ZOOM = 1;
    }

    @IntDef({SurfaceType.SURFACE_VIEW, SurfaceType.TEXTURE_VIEW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SurfaceType {
        /**
         * Display video in a SurfaceView. This is the default.
         */
        static final int SURFACE_VIEW = 0;
        /**
         * Display video in a TextureView.
         */
        static final int TEXTURE_VIEW = 1;
    }

    public final AbstractPlayerListener playerListener = new AbstractPlayerListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, float ratio) {
            // ratio is the pixel width-to-height ratio. Example: 1440x1080 with ratio 1.333 gives
            // 1440*1.333/1080, about 1.78. A height of 0 gives 1, which avoids dividing by zero
            // and still counts as a known ratio.
            setAspectRatio(height == 0 ? 1F : (width * ratio) / height);
        }
    };

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Stored so a controller set later also receives it (see setPlayerController).
            surface = holder.getSurface();
            // Keeps the container hidden until a video size gives an aspect ratio.
            updateContainerVisibility();
            if (playerController != null) {
                playerController.setPlayerSurface(holder.getSurface());
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The controller drops the surface before it becomes invalid.
            if (playerController != null) {
                playerController.setPlayerSurface(null);
            }
            surface = null;
        }
    };
    public TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // This view creates this Surface and owns it. It is released in
            // onSurfaceTextureDestroyed.
            PlayerView.this.surface = new Surface(surface);
            updateContainerVisibility();
            if (playerController != null) {
                playerController.setPlayerSurface(PlayerView.this.surface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (playerController != null) {
                playerController.setPlayerSurface(null);
            }
            if (PlayerView.this.surface != null) {
                PlayerView.this.surface.release();
                PlayerView.this.surface = null;
            }
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    @NonNull
    public FrameLayout videoContainer;
    /**
     * The actual video surface.
     */
    public View videoSurface;
    public float aspectRatio;
    @Nullable
    public PlayerController playerController;
    public List<View> componentViews;
    @ScalingMode
    public int scalingMode = ScalingMode.FIT;
    public boolean keepScreenOn;
    public PlayerViewLifecycleDelegate lifecycleDelegate;
    @SurfaceType
    public int surfaceType = SurfaceType.SURFACE_VIEW;
    @Nullable
    public PlayerViewPluginRegistry pluginRegistry;
    public Surface surface;
    public boolean surfaceHidden;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        readAttributes(context, attrs);
        // Create the video view container
        videoContainer = new FrameLayout(context, null, 0) {
            @Override
            public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // The current measured size
                int measuredWidth = getMeasuredWidth();
                int measuredHeight = getMeasuredHeight();
                // Too small or too large aspect?
                Pair<Integer, Integer> newSize = computeMeasuredSize(measuredWidth, measuredHeight);
                // Measures again with the exact adjusted size so the children lay out at it. The
                // second pass is skipped when the size is unchanged.
                if (measuredWidth != newSize.first || measuredHeight != newSize.second) {
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(newSize.first, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(newSize.second, MeasureSpec.EXACTLY));
                }
                // The container that updateContainerVisibility hid becomes visible only once a
                // ratio is known.
                if (aspectRatio != 0F) {
                    // Aspect ratio computed
                    if (videoContainer.getVisibility() == View.INVISIBLE) {
                        // And container hidden -> make visible for the next layout pass
                        videoContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        // Index 0 keeps the video below the plugin component views added later.
        addView(videoContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // Layout previews skip plugin loading.
        if (!isInEditMode()) {
            // Init the plugins attached to this view
            initComponents();
        }
    }

    /**
     * Update the aspect ratio.
     * If the new ratio differs from the current one, request a new layout of the video surface.
     */
    private void setAspectRatio(final float newRatio) {
        // Any change, however small, triggers a new measure through computeMeasuredSize.
        if (this.aspectRatio != newRatio) {
            this.aspectRatio = newRatio;
            if (videoSurface != null) {
                videoSurface.requestLayout();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.branovex.android.player.IPlayerView#attach()
     */
    @Override
    public void attach() {
        ensureSurface();
    }

    /* (non-Javadoc)
     * @see com.branovex.android.player.IPlayerView#detach()
     */
    @Override
    public void detach() {
        if (videoSurface != null) {
            // First reset surfaces
            if (surface != null) {
                if (playerController != null) {
                    playerController.setPlayerSurface(null);
                }
                surface.release();
                surface = null;
            }
            // Then release and destroy
            if (videoSurface instanceof SurfaceView) {
                ((SurfaceView) videoSurface).getHolder().removeCallback(this.surfaceCallback);
            } else if (videoSurface instanceof TextureView) {
                ((TextureView) videoSurface).setSurfaceTextureListener(null);
            }
            // Clearing videoSurface lets the next ensureSurface create a new one of the current
            // surfaceType.
            videoContainer.removeView(videoSurface);
            videoSurface = null;
        }
    }

    /* (non-Javadoc)
     * @see com.branovex.android.player.IPlayerView#findPlayerController()
     */
    @Nullable
    @Override
    public PlayerController findPlayerController() {
        return playerController;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // During ad playback, a key event with no focused child first gives focus to this view.
        if (playerController != null
                && playerController.getAdInterface().isPlaying()
                && getFocusedChild() == null) {
            requestFocus();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Make sure the plugin registry is initialized if not already done.
     */
    public void ensurePluginRegistry() {
        if (pluginRegistry == null) {
            pluginRegistry = PlayerViewPluginRegistry.getInstance();
        }
    }

    /* (non-Javadoc)
     * @see com.branovex.android.player.IPlayerView#getLifecycleDelegate()
     */
    @NonNull
    @Override
    public PlayerViewLifecycleDelegate getLifecycleDelegate() {
        if (lifecycleDelegate == null) {
            lifecycleDelegate = new PlayerViewLifecycleDelegate(this);
        }
        return lifecycleDelegate;
    }

    @NonNull
    @Override
    public ViewGroup getRootView() {
        // PlayerView itself is the root view, so components can be
        // added here instead of to the video view.
        return this;
    }

    @NonNull
    @Override
    public PlayerController getPlayerController() {
        // Never returns null. If no controller is set, a new one is created and bound to this
        // view.
        if (playerController == null) {
            setPlayerController(new PlayerController(getContext()));
        }
        return playerController;
    }

    /**
     * Get the current scaling mode.
     */
    @ScalingMode
    public int getScalingMode() {
        return scalingMode;
    }

    @NonNull
    @Override
    public ViewGroup getVideoView() {
        return videoContainer;
    }

    /**
     * Create the video surface if not already done.
     */
    public void ensureSurface() {
        if (videoSurface != null) {
            return;
        }
        // Any value other than TEXTURE_VIEW gives a SurfaceView. A type change applies only after
        // detach clears the current surface.
        if (surfaceType == SurfaceType.TEXTURE_VIEW) {
            createTextureView();
        } else {
            createSurfaceView();
        }
    }

    public final void createSurfaceView() {
        // Create a new SurfaceView
        final SurfaceView surface = new SurfaceView(getContext());
        surface.getHolder().addCallback(surfaceCallback);
        videoContainer.addView(
                surface,
                0,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (!isInEditMode()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // On API 17+ the surface is marked secure unless screen capture is enabled, which
                // keeps its content out of screenshots and non-secure displays.
                surface.setSecure(!PlayerSDK.screenCaptureEnabled);
            }
        }
        // Keep reference
        videoSurface = surface;
        // Now get the surface
        this.surface = surface.getHolder().getSurface();
    }

    public final void createTextureView() {
        // Create a new TextureView
        final TextureView surface = new TextureView(getContext(), null);
        surface.setSurfaceTextureListener(textureListener);
        videoContainer.addView(surface, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // Keep reference
        videoSurface = surface;
    }

    public final void initComponents() {
        ensurePluginRegistry();
        componentViews = new LinkedList<>();
        // Copied so sorting leaves the registry's collection untouched.
        final List<PlayerViewPlugin.PlayerViewComponent> components = new ArrayList<>(pluginRegistry.getViewComponents().values());
        Collections.sort(components, new Comparator<PlayerViewPlugin.PlayerViewComponent>() {
            @Override
            public int compare(PlayerViewPlugin.PlayerViewComponent o1, PlayerViewPlugin.PlayerViewComponent o2) {
                // Order by priority
                return o1.getPriority() - o2.getPriority();
            }
        });
        for (final PlayerViewPlugin.PlayerViewComponent component : components) {
            // Views collect in ascending priority. setPlayerController later binds each one by its
            // id.
            componentViews.addAll(component.attachViews(this));
        }
    }

    /**
     * Computes the measure size for the video surface.
     * This method returns the size holding the aspect ratio
     * by limiting the width or height as appropriate.
     */
    public Pair<Integer, Integer> computeMeasuredSize(int measuredWidth, int measuredHeight) {
        // A hidden surface measures 0x0 and takes no space.
        if (surfaceHidden) {
            // Surface hidden
            return new Pair(0, 0);
        } else if (aspectRatio == 0F || scalingMode == ScalingMode.FILL) {
            // Not initialized or full size: do not change
            return new Pair(measuredWidth, measuredHeight);
        }

        final float width = measuredWidth;
        final float height = measuredHeight;
        // Example: a 1920x1200 view (1.6) showing 16:9 video (1.778) gives 1.778/1.6 - 1 = 0.111.
        final float aspectDeformation = aspectRatio / (width / height) - 1;
        // Within 1% the video is shown without adjusting the size.
        if (Math.abs(aspectDeformation) <= 0.01F) {
            // No need to do anything if the aspect ratio is acceptable
            return new Pair(measuredWidth, measuredHeight);
        }

        final float zoomFactor;
        if (aspectDeformation > 0) {
            // Need to reduce height to keep aspect ratio
            measuredHeight = (int) (width / aspectRatio);
            // Example: height 1920/1.778 = 1080, zoomFactor 1200/1080 - 1 = 0.111.
            zoomFactor = height / measuredHeight - 1;
        } else {
            // Need to reduce width to keep aspect ratio
            measuredWidth = (int) (height * aspectRatio);
            zoomFactor = width / measuredWidth - 1;
        }


        // ZOOM scales the fitted size back up by the factor that was trimmed. 1920x1080 becomes
        // about 2133x1200: the height fills the view and the width overflows.
        if (scalingMode == ScalingMode.ZOOM) {
            // The compound assignment truncates the float result back to int.
            measuredWidth += measuredWidth * zoomFactor;
            measuredHeight += measuredHeight * zoomFactor;
        }

        return new Pair(measuredWidth, measuredHeight);
    }

    /**
     * Hide the video container until we have the aspect ratio.
     */
    public final void updateContainerVisibility() {
        if (aspectRatio == 0F) {
            // This only hides the container. onMeasure shows it again once the ratio is set.
            videoContainer.setVisibility(INVISIBLE);
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // recycle in finally returns the TypedArray even if reading fails.
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerView, 0, 0);
        try {
            // Unlike setSurfaceType, this value is not validated. Unknown values later fall back
            // to a SurfaceView.
            this.surfaceType = attributes.getInt(R.styleable.PlayerView_surface, SurfaceType.SURFACE_VIEW);
        } finally {
            attributes.recycle();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window saves state and releases the controller, unless the delegate was
        // already released.
        if (lifecycleDelegate != null) {
            lifecycleDelegate.release();
        }
    }

    /**
     * Set the player controller instance of this view.
     */
    @Override
    public void setPlayerController(@Nullable PlayerController playerController) {
        // Unset the current one if any
        if (this.playerController != null && playerController != this.playerController) {
            // Detach listener and cleanup
            this.playerController.removePlayerListener(playerListener);
            this.playerController.setPlayerView(null);
            this.playerController.setPlayerSurface(null);
            this.playerController.clearViews();
        }
        // Now switch to new one
        this.playerController = playerController;
        if (playerController != null) {
            playerController.setPlayerView(this);
            playerController.addPlayerListener(playerListener);
            playerController.setKeepScreenOn(keepScreenOn);
            // Attach views
            for (final View componentView : this.componentViews) {
                playerController.registerView(componentView.getId(), componentView);
            }
            // Reset surface to make it work
            if (surface != null) {
                playerController.setPlayerSurface(surface);
            }
        }
    }

    /**
     * Set the scaling mode as defined in {@link ScalingMode}.
     */
    public void setScalingMode(@ScalingMode int scalingMode) {
        if (this.scalingMode != scalingMode) {
            this.scalingMode = scalingMode;
            // The new mode takes effect on the next measure.
            if (videoSurface != null) {
                videoSurface.requestLayout();
            }
        }
    }

    public void setSurfaceType(int surfaceType) {
        switch (surfaceType) {
            case SurfaceType.SURFACE_VIEW:
            case SurfaceType.TEXTURE_VIEW:
                break;
            default:
                // Rejects values outside SurfaceType. The type is used only when a surface is next
                // created.
                throw new IllegalArgumentException(surfaceType + " is not a valid surface type!");
        }
        this.surfaceType = surfaceType;
    }

    /**
     * Updates the video surface visibility.
     *
     * @param visible whether the surface should be visible.
     */
    public void setSurfaceVisibility(boolean visible) {
        surfaceHidden = !visible;
        if (videoSurface != null) {
            videoSurface.requestLayout();
        }
    }

    /* (non-Javadoc)
     * @see com.branovex.android.player.IPlayerView#setVisible(boolean)
     */
    @Override
    public void setVisible(boolean isVisible) {
        // INVISIBLE hides the view but keeps its layout space.
        setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }
}
