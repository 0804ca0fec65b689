/*
 * Abstract base for subtitle view components that wrap a single player view of type T.
 */
package com.branovex.android.views;

import android.view.View;

import com.branovex.android.player.PlayerViewPlugin;

public abstract class SubtitlesViewComponent<T extends View> extends PlayerViewPlugin.SingleViewPlayerViewComponent<T> {

}
