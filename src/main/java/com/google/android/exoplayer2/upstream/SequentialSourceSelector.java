/*
 * Walks a source list in order, moving past sources that have failed. onError records each failing
 * source in usedSources. selectSource skips any listed source matched by a recorded one and sets
 * exhausted once it hands out the last entry. onSuccess may clear the record.
 */
package com.google.android.exoplayer2.upstream;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.util.Assertions;

import java.util.HashSet;
import java.util.List;

public final class SequentialSourceSelector extends InternalSourceSelector {

  public boolean exhausted;

  @NonNull public final HashSet<String> usedSources;

  public final boolean resetOnSuccess;

  public static final class Factory implements InternalSourceSelector.Factory {

    public Factory(boolean resetOnSuccess) {
      this.resetOnSuccess = resetOnSuccess;
    }

    public final boolean resetOnSuccess;

    @NonNull
    @Override
    public InternalSourceSelector createSelector() {
      return new SequentialSourceSelector(resetOnSuccess);
    }
  }

  public SequentialSourceSelector(boolean resetOnSuccess) {
    this.usedSources = new HashSet<>();
    this.resetOnSuccess = resetOnSuccess;
  }

  @Override
  public boolean onError(@NonNull String source) {
    // Returns true only for a source not recorded before, and only while the last selection was
    // not the final entry.
    return usedSources.add(source) && !exhausted;
  }

  @Override
  public boolean onSuccess(@NonNull String source) {
    if (resetOnSuccess) {
      usedSources.clear();
    }
    return true;
  }

  // Picks the first source not yet used, falling back to the last one.
  @NonNull
  @Override
  public String selectSource(@NonNull List<String> sources) {
    if (sources.size() == 1) {
      exhausted = true;
      return sources.get(0);
    }
    Assertions.checkState(!sources.isEmpty());
    boolean found;
    for (String source : sources) {
      found = false;
      for (String used : usedSources) {
        // Matching is by prefix: a recorded "abc1" marks a listed "abc" as used.
        found = used.startsWith(source);
        if (found) {
          break;
        }
      }
      if (!found) {
        // For example, sources [a, b, c] with a recorded give b and exhausted false; with a and b
        // recorded they give c and exhausted true.
        exhausted = source.equals(sources.get(sources.size() - 1));
        return source;
      }
    }
    exhausted = true;
    return sources.get(sources.size() - 1);
  }
}
