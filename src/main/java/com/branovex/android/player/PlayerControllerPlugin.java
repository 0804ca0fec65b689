package com.branovex.android.player;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

/**
 * createComponent may return null, so callers must handle a plugin that supplies no component.
 */
public interface PlayerControllerPlugin {
    /**
     * Interface for the component.
     */
    interface Component {

        /**
         * Called when the controller has initialized
         *
         * @param controller The controller being configured
         */
        void onControllerReady(@NonNull PlayerController controller);

        /**
         * Called when the components should configure the controller
         */
        void onConfigure(PlayerController controller, PlayerConfig config);

        /**
         * Called when the components view is being created
         * 
         * @param controller The controller this plugin is bound to
         * @param savedState Previously saved state
         */
        void onCreateView(@NonNull PlayerController controller, @NonNull Bundle savedState);

        /**
         * Returns the components class, can be used to identify the component
         */
        @NonNull
        Class getComponentClass();

        /**
         * Called when the controller is destroyed.
         */
        default void onDestroy(@NonNull PlayerController controller) {
        }

    }

    /**
     * createViews returns pairs of layout index and view, or null when there is nothing to add to
     * the group.
     */
    interface ComponentViewListener {

        /**
         * Called when a new view hierarchy has been created for this component
         * @param controller The controller this component is bound to
         */
        void onViewAttached(@NonNull PlayerController controller);

        /**
         * Called on the UI thread to create views for the specified view group.
         *
         * @param viewGroup The ViewGroup that will hold the views
         * @return An optional collection of views to add to the group. Each entry should be a pair where the [0] item
         * is the layout index, and the [1] item is the view to be added.
         */
        @Nullable
        Collection<Pair<Integer, View>> createViews(@NonNull ViewGroup viewGroup);
    }

    /**
     * Adds no members. It joins Component and ComponentViewListener for components that also
     * create views.
     */
    interface VisualComponent extends Component, ComponentViewListener {
    }

    /**
     * Instantiates and returns a component for this plugin.
     */
    @Nullable
    Component createComponent(PlayerController controller);
}
