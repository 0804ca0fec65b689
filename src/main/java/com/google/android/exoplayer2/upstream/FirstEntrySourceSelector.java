/*
 * Selects the first listed source on every call. The inherited load-result hooks return false, and
 * the factory builds a fresh selector on each call.
 */
package com.google.android.exoplayer2.upstream;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.util.Assertions;

import java.util.List;

public final class FirstEntrySourceSelector extends InternalSourceSelector {

  public static final class Factory implements InternalSourceSelector.Factory {
    @NonNull
    @Override
    public InternalSourceSelector createSelector() {
      return new FirstEntrySourceSelector();
    }
  }

  @NonNull
  @Override
  public String selectSource(@NonNull List<String> sources) {
    // An empty list fails this state check instead of returning anything.
    Assertions.checkState(!sources.isEmpty());
    return sources.get(0);
  }
}
