/*
 * Marker type that adds no members to MvvmView and serves only as a distinct type.
 */
package com.quatefen.tv.ui.main.player;

import com.quatefen.tv.ui.base.view.MvvmView;

public interface UserChannelView extends MvvmView {

}
