/*
 * Lets a visual plugin component hand view creation to a ComponentViewListener that may be set
 * later. If createViews runs before a listener exists, the parent group is kept, and the views are
 * built and registered with the controller once setComponentViewListener supplies a listener;
 * otherwise the listener builds them at once. The listener and the group are held through weak
 * references, so a collected one counts as absent. The controller used for a deferred registration
 * comes from onCreateView, so that call has to come before the replay.
 */
package com.branovex.android.player;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Collection;

public abstract class VisualComponentProxy implements PlayerControllerPlugin.VisualComponent {

    @Nullable
    public WeakReference<PlayerControllerPlugin.ComponentViewListener> componentViewListener;
    @Nullable
    public WeakReference<ViewGroup> viewGroup;
    public PlayerController playerController;

    /**
     * Resets the pending parent group and the stored controller, so a group remembered earlier
     * will not be replayed.
     */
    @Override
    public void onControllerReady(@NonNull PlayerController controller) {
        viewGroup = null;
        playerController = null;
    }

    @Override
    public Collection<Pair<Integer, View>> createViews(@NonNull ViewGroup viewGroup) {
        // Both checks are needed because the reference can still exist after its listener has been
        // collected.
        if (componentViewListener != null && componentViewListener.get() != null) {
            return componentViewListener.get().createViews(viewGroup);
        }
        // No listener yet; remember the group so the views can be created once one is set
        this.viewGroup = new WeakReference<>(viewGroup);
        // Null tells the caller that no views exist yet; they are registered later by
        // setComponentViewListener.
        return null;
    }

    @Override
    public void onCreateView(@NonNull PlayerController playerController, @NonNull Bundle savedInstanceState) {
        this.playerController = playerController;
    }

    @Override
    public void onConfigure(PlayerController playerController, PlayerConfig config) {

    }

    /**
     * Passing null clears the listener but keeps any pending group for a later listener.
     */
    public void setComponentViewListener(PlayerControllerPlugin.ComponentViewListener componentViewListener) {
        if (componentViewListener != null) {
            this.componentViewListener = new WeakReference<>(componentViewListener);
            if (this.viewGroup != null && this.viewGroup.get() != null) {
                final Collection<Pair<Integer, View>> views = componentViewListener.createViews(this.viewGroup.get());
                if (views != null) {
                    for (Pair<Integer, View> pair : views) {
                        playerController.registerView(pair.first, pair.second);
                    }
                }
                // Cleared even when no views came back, so the deferred creation runs only once,
                // even if the listener is replaced afterwards.
                this.viewGroup = null;
            }
        } else {
            this.componentViewListener = null;
        }
    }

    @Override
    public void onViewAttached(@NonNull PlayerController playerController) {
        // Without a live listener the attach event is ignored.
        if (componentViewListener != null && componentViewListener.get() != null) {
            componentViewListener.get().onViewAttached(playerController);
        }
    }
}
