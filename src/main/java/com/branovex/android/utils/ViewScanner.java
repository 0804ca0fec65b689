package com.branovex.android.utils;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.branovex.utils.Log;

import java.util.Collection;
import java.util.Collections;

public class ViewScanner {
	private static final String TAG = "ViewScanner";

    /**
     * @param container
     *     the container to search
     * @param viewId
     *     the viewId we want to find
     * @param viewClass
     *     the class the view must be of
     *
     * @return a Collection of Pairs of found Views
     */
    public static Collection<Pair<Integer, View>> findViewsOfType(@NonNull ViewGroup container,
                                                                  @IdRes int viewId,
                                                                  @NonNull Class viewClass) {
        View view = container.findViewById(viewId);
        if (view == null) {
            Log.info(TAG, viewClass.getSimpleName() + " not found");
            return Collections.emptyList();
        }

        if (!viewClass.isInstance(view)) {
            throw new IllegalArgumentException(TAG + ": Expected View with id " + viewId + " to be a " + viewClass.getSimpleName());
        }
        Log.info(TAG, "Found " + view.getClass().getSimpleName() + ": " + view);

        return Collections.singletonList(new Pair<>(viewId, view));
    }


}
