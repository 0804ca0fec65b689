/*
 * ViewModel whose attach, save and detach calls do nothing. The @Inject constructor lets Dagger
 * build it with no dependencies, and BaseObservable supplies the property-callback methods.
 */
package com.quatefen.tv.ui.base.viewmodel;

import android.os.Bundle;

import androidx.databinding.BaseObservable;

import com.quatefen.tv.ui.base.view.MvvmView;

import javax.inject.Inject;

public final class NoOpViewModel extends BaseObservable implements ViewModel<MvvmView> {

  @Inject public NoOpViewModel() {}

  @Override public void attachView(MvvmView mvvmview, Bundle savedInstanceState) {}
  @Override public void saveInstanceState(Bundle bundle) {}
  @Override public void detachView() {}
}
