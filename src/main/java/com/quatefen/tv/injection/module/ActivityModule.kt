/*
 * Supplies activity-scoped dependencies from the one AppCompatActivity passed in at construction.
 * Every provider reads that field, so the Context, Activity and FragmentManager handed out in one
 * activity component all refer to the same screen. The PerActivity scope keeps one instance of
 * each per component.
 */
package com.quatefen.tv.injection.module

import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.quatefen.android.annotations.dagger.qualifier.ActivityContext
import com.quatefen.android.annotations.dagger.qualifier.ActivityFragmentManager
import com.quatefen.android.annotations.dagger.scopes.PerActivity

import dagger.Module
import dagger.Provides

@Module
class ActivityModule(private val mActivity: AppCompatActivity) {

    /**
     * The ActivityContext qualifier makes injection sites asking for it receive the activity, not
     * the application Context that AppModule provides under ApplicationContext.
     */
    @Provides
    @ActivityContext
    @PerActivity
    @JvmName("provideActivityContext\$dreitv_prodAndroidRelease")
    internal fun provideActivityContext(): Context = mActivity

    /**
     * Returns the support fragment manager, matching the AppCompatActivity type of the held
     * activity.
     */
    @Provides
    @ActivityFragmentManager
    @PerActivity
    @JvmName("provideFragmentManager\$dreitv_prodAndroidRelease")
    internal fun provideFragmentManager(): FragmentManager = mActivity.supportFragmentManager

    @Provides
    @PerActivity
    @JvmName("provideActivity\$dreitv_prodAndroidRelease")
    internal fun provideActivity(): Activity = mActivity
}
