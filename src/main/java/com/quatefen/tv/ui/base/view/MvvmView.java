package com.quatefen.tv.ui.base.view;

/**
 * Marker interface that represents a contract of any View.
 */
public interface MvvmView {
}
