/*
 * Supplies FragmentModule.provideActionBar's result, feeding it the Activity taken from
 * activityProvider. Unlike the module's other bindings, it applies no null check. So when the
 * activity is not an AppCompatActivity, is null, or has no support action bar, the injection point
 * receives null.
 */
package com.quatefen.tv.injection.module;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentModule_ProvideActionBarFactory implements Factory<ActionBar> {
  /**
   * Its provideActionBar is called on every get(). This factory stores no ActionBar.
   */
  private final FragmentModule module;

  /**
   * Queried on each get(), so the ActionBar is looked up again from the current Activity every
   * time.
   */
  private final Provider<Activity> activityProvider;

  public FragmentModule_ProvideActionBarFactory(
      FragmentModule module, Provider<Activity> activityProvider) {
  this.module = module;
  this.activityProvider = activityProvider;
  }

  @Override
  public ActionBar get() {
  return provideInstance(module, activityProvider);
  }

  public static FragmentModule_ProvideActionBarFactory create(
      FragmentModule module, Provider<Activity> activityProvider) {
    return new FragmentModule_ProvideActionBarFactory(module, activityProvider);
  }

  public static ActionBar provideInstance(
      FragmentModule module, Provider<Activity> activityProvider) {
    // The Activity is fetched before the module call. An exception thrown by activityProvider
    // propagates out and is not caught by provideActionBar's try block.
    return proxyProvideActionBar(module, activityProvider.get());
  }

  /**
   * The module's binding is @Nullable, so a null ActionBar is passed on as it is.
   */
  @Nullable
  public static ActionBar proxyProvideActionBar(FragmentModule instance, Activity activity) {
    return instance.provideActionBar(activity);
  }
}
