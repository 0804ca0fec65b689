/*
 * Base for choosing one source string from a list and reacting to load outcomes. onLoadResult
 * sends Success to onSuccess and Error to onError, and both return false unless a subclass
 * overrides them.
 */
package com.google.android.exoplayer2.upstream;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class InternalSourceSelector {

  public enum LoadResult {
    Success,
    Error
  }

  @NonNull
  public abstract String selectSource(@NonNull List<String> sources);

  public boolean onLoadResult(@NonNull String source, @NonNull LoadResult result) {
    switch (result) {
      case Success:
        return onSuccess(source);
      case Error:
        return onError(source);
      default:
        return false;
    }
  }

  public boolean onError(@NonNull String source) {
    return false;
  }

  public boolean onSuccess(@NonNull String source) {
    return false;
  }

  public interface Factory {

    @NonNull
    InternalSourceSelector createSelector();
  }
}
