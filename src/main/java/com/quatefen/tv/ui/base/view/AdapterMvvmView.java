/*
 * View contract for adapter-backed views that can redraw their whole data set.
 */
package com.quatefen.tv.ui.base.view;

public interface AdapterMvvmView extends MvvmView {

  void notifyDataSetChanged();
}
