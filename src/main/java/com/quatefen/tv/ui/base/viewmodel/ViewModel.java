package com.quatefen.tv.ui.base.viewmodel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.quatefen.tv.ui.base.view.MvvmView;

/**
 * Basic operations for ViewModels. ViewModels are responsible to provide methods for accessing
 * and / or modifying the application data and also they handle the View logic.
 *
 * All ViewModels are designed to be attached to a View and to be detached from it to avoid memory leaks.
 * ViewModels should also provide a means to save their state.
 *
 * @param <V> View
 *
 */
public interface ViewModel<V extends MvvmView> extends Observable {

  /**
   * Restated from Observable. Implementations that extend BaseObservable, such as BaseViewModel
   * and NoOpViewModel, already supply the body.
   */
  @Override
  void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback);

  /**
   * Called by the View when it is created.
   */
  void attachView(V v, Bundle savedInstanceState);

  /***
   * Called by the View when it is about to be destroyed, so The ViewModel
   * can do some cleanup.
   */
  void detachView();

  /**
   * Like addOnPropertyChangedCallback, this is supplied by BaseObservable in the shown
   * implementations.
   */
  @Override
  void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback);

  /***
   * Called by the View so the ViewModel can save its state.
   */
  void saveInstanceState(@NonNull Bundle outState);
}
