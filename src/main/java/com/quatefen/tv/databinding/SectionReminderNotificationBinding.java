/*
 * Binds the reminder-notification section, exposing two divider Views, a notification icon and a
 * SwitchCompat under a ConstraintLayout root. The inflate overloads inflate the layout and forward
 * the root to bind. bind resolves all four children by ID in a fixed order. If every child is
 * found it builds the binding; otherwise it throws a NullPointerException naming the first ID not
 * found.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class SectionReminderNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with ID divider_bottom satisfies the lookup, and only a
   * missing view makes bind fail.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final AppCompatImageView notificationIcon;

  /**
   * This must be a SwitchCompat or a subclass in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SwitchCompat reminderSwitch;

  private SectionReminderNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerBottom, @NonNull View dividerTop,
      @NonNull AppCompatImageView notificationIcon, @NonNull SwitchCompat reminderSwitch) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.notificationIcon = notificationIcon;
    this.reminderSwitch = reminderSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionReminderNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionReminderNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the next step, and with attachToParent true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.section_reminder_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionReminderNotificationBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, fall through and report its ID.
    int id;
    missingId: {
      id = R.id.divider_bottom;
      View dividerBottom = rootView.findViewById(id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      AppCompatImageView notificationIcon = rootView.findViewById(id);
      if (notificationIcon == null) {
        break missingId;
      }

      // This is checked last, so a missing reminder_switch is reported only when both dividers and
      // the icon were found.
      id = R.id.reminder_switch;
      SwitchCompat reminderSwitch = rootView.findViewById(id);
      if (reminderSwitch == null) {
        break missingId;
      }

      return new SectionReminderNotificationBinding((ConstraintLayout) rootView, dividerBottom,
          dividerTop, notificationIcon, reminderSwitch);
    }
    // id holds whatever was assigned just before the failing break, so it gives the name of the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
