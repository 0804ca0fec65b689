package com.branovex.android.player;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.utils.Log;

import java.lang.reflect.TypeVariable;
import java.util.Collection;
import java.util.Collections;

/**
 * Providers of such interfaces can add components to the {@link com.branovex.android.player.PlayerView}.
 * Multiple components can be added.
 */
public interface PlayerViewPlugin {

    /**
     * Implement this to provide a component that embeds custom views in the
     * {@link com.branovex.android.player.PlayerView}.
     *
     * Return null when the plugin is not ready and does not want to be added to the PlayerView.
     */
    @Nullable
    PlayerViewComponent createComponent();

    /**
     * A component that contributes exactly one view. The view is created on first attach and kept
     * for reuse.
     */
    abstract class SingleViewPlayerViewComponent<ViewType extends View> implements PlayerViewComponent {

        @Nullable
        public ViewType view;

        /**
         * Creates a view to add to the player view.
         */
        @Nullable
        public abstract ViewType createView(@NonNull PlayerView playerView);

        /**
         * Called when the view has been created and added to the player view.
         */
        public abstract void onViewAttached(@NonNull PlayerView playerView, @NonNull ViewType view);

        @IdRes
        public abstract int getViewId();

        @Nullable
        public ViewType getView() {
            return view;
        }

        @Nullable
        @Override
        public Class getComponentClass() {
            // Returns the runtime subclass, not this abstract class.
            return this.getClass();
        }

        /**
         * Creates the view if needed and attaches it to the player view.
         */
        @Override
        @NonNull
        public Collection<? extends View> attachViews(@NonNull PlayerView playerView) {
            // Each call after the first reuses the same view, but it sets the id again and calls
            // onViewAttached again.
            if (view == null) {
                view = createView(playerView);
            }
            // createView may return null. An empty list then means nothing is bound to the
            // controller.
            if (view == null) {
                Log.warn(getClass().getSimpleName(), "Could not create " + this.getViewTypeName());
                return Collections.emptyList();
            }
            // The id must be set before the view is returned, because views are bound to the
            // controller by id.
            view.setId(getViewId());
            onViewAttached(playerView, this.view);
            return Collections.singletonList(view);
        }

        public final String getViewTypeName() {
            // Concrete subclasses usually declare no type parameters of their own
            final TypeVariable<?>[] typeParameters = getClass().getTypeParameters();
            // Gives the declared type variable name of the runtime class, not the bound view
            // class.
            return typeParameters.length > 0 ? typeParameters[0].getName() : "view";
        }

    }

    /**
     * A plugin component that can add one or multiple
     * {@link android.view.View} instances to the {@link com.branovex.android.player.PlayerView}.
     */
    interface PlayerViewComponent {

        /**
         * Get the class of this component.
         */
        @Nullable
        Class getComponentClass();

        /**
         * Attach the views to the player view. The views will be later bound by
         * their Id to the target PlayerController.
         */
        @NonNull
        Collection<? extends View> attachViews(@NonNull PlayerView playerView);

        /**
         * Get the component priority. Components are attached in ascending order of priority.
         */
        int getPriority();
    }

}
