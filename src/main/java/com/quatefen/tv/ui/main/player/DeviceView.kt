/*
 * Marks a device view as an MvvmView, adding no members.
 */
package com.quatefen.tv.ui.main.player

import com.quatefen.tv.ui.base.view.MvvmView

interface DeviceView : MvvmView
