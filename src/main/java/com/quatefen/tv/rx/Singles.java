/*
 * Wraps a value as a Single. A null value becomes an IllegalArgumentException that is delivered on
 * subscribe rather than thrown here.
 */
package com.quatefen.tv.rx;

import io.reactivex.Single;

@SuppressWarnings("WeakerAccess")
public final class Singles {
  private Singles() {
  }

  public static <T> Single<T> fromNullable(T value) {
    if (value == null) {
      return Single.error(new IllegalArgumentException("Value passed to Singles.fromNullable() was null"));
    } else {
      return Single.just(value);
    }
  }
}
