/*
 * Binds objects reached through one Fragment: its host Activity, that Activity as an
 * @ActivityContext Context, its support FragmentManager, and its ActionBar when available. Each
 * method reads mFragment.getActivity() at call time, so results depend on the fragment being
 * attached then.
 */
package com.quatefen.tv.injection.module;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quatefen.android.annotations.dagger.qualifier.ActivityContext;
import com.quatefen.android.annotations.dagger.scopes.PerFragment;

import dagger.Provides;

@dagger.Module
public class FragmentModule {

    /**
     * Every binding below reads from this fragment, so it must not be null.
     */
    private Fragment mFragment;

    public FragmentModule(Fragment fragment) {
        mFragment = fragment;
    }

    @PerFragment
    @Provides
    public FragmentManager provideFragmentManager() {
        // If the fragment is not attached, getActivity() returns null and this line throws
        // NullPointerException.
        return mFragment.getActivity().getSupportFragmentManager();
    }

    @ActivityContext
    @Provides
    public Context provideActivityContext() {
        return mFragment.getActivity();
    }

    @Provides
    public Activity provideActivity() {
        return mFragment.getActivity();
    }

    @Nullable
    @Provides
    public ActionBar provideActionBar(Activity activity) {

        ActionBar actionBar = null;

        // A non-AppCompat activity makes the cast fail. A null activity passes the cast but fails
        // on getSupportActionBar. Both cases are caught and yield null.
        try {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            actionBar = appCompatActivity.getSupportActionBar();
        } catch (Exception e) {
            // Not an AppCompatActivity: no action bar available
        }

        return actionBar;
    }

}
