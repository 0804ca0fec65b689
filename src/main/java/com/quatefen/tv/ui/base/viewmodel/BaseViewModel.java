package com.quatefen.tv.ui.base.viewmodel;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;

import com.quatefen.tv.ui.base.MvvmViewNotAttachedException;
import com.quatefen.tv.ui.base.view.MvvmView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base ViewModel implementation. Use the {@link #attachView(MvvmView, Bundle)} method
 * to attach a View, the {@link #detachView()} to detach. Inheriting entities can
 * make use of the provided {@link #compositeDisposable} CompositeDisposable to dispose observables.
 *
 * @param <T> View type
 */
public abstract class BaseViewModel<T extends MvvmView> extends BaseObservable implements ViewModel<T> {

  private T mMvvmView;
  public final CompositeDisposable compositeDisposable = new CompositeDisposable();

  public BaseViewModel() {
  }

  @Override
  @CallSuper
  public void attachView(T mvvmView, @Nullable Bundle savedInstanceState) {
    // The view is stored before state is restored, so restoreInstanceState can already reach it
    // through getMvvmView.
    mMvvmView = mvvmView;

    if (savedInstanceState != null) {
      restoreInstanceState(savedInstanceState);
    }
  }

  /**
   * Throws MvvmViewNotAttachedException whenever no view is held: before attachView and after
   * detachView.
   */
  public final void checkViewAttached() {
    if (!isViewAttached()) throw new MvvmViewNotAttachedException();
  }

  @CallSuper
  @Override
  public void detachView() {
    // dispose all disposables
    compositeDisposable.clear();
    mMvvmView = null;
  }

  public final T getMvvmView() {
    return mMvvmView;
  }

  public final boolean isViewAttached() {
    return mMvvmView != null;
  }

  @Override public void saveInstanceState(Bundle bundle) {}

  /**
   * Called only from attachView, and only with a non-null bundle. The default does nothing.
   */
  public void restoreInstanceState(@NonNull Bundle bundle) {}
}
