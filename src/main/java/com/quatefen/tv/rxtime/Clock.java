/*
 * Declares a LocalDateTime getter, now(), and three methods that return Observable streams of
 * LocalDateTime.
 */
package com.quatefen.tv.rxtime;

import io.reactivex.Observable;

import org.threeten.bp.LocalDateTime;

@SuppressWarnings("unused")
public interface Clock {
  public Observable<LocalDateTime> subscribeToSeconds();

  public Observable<LocalDateTime> subscribeToMinutes();

  public Observable<LocalDateTime> subscribeToFiveSeconds();

  public LocalDateTime now();
}
