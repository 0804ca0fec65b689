/*
 * Lets a screen expose its cast menu item, or null if absent.
 */
package com.quatefen.tv.ui.cast

import android.view.MenuItem

interface HasCastButton {
    fun getUpMediaRouteButton(): MenuItem?
}
