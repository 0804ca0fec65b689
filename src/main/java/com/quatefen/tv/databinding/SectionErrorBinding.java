/*
 * Binds the error section layout, a LinearLayout root holding one loading-error text view. Both
 * inflate overloads end in bind. bind finds that single child by ID and either wraps it with the
 * root or throws a NullPointerException naming the ID.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class SectionErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvLoadingError;

  private SectionErrorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvLoadingError) {
    this.rootView = rootView;
    this.tvLoadingError = tvLoadingError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false, so the caller must add the root
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionErrorBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, fall through and report its ID.
    int id;
    missingId: {
      // There is only one child, so there is only one possible missing ID, and any failure message
      // names tvLoadingError.
      id = R.id.tvLoadingError;
      AppCompatTextView tvLoadingError = rootView.findViewById(id);
      if (tvLoadingError == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and any other root type makes this cast throw
      // ClassCastException.
      return new SectionErrorBinding((LinearLayout) rootView, tvLoadingError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
