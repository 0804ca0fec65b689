/*
 * Marker view interface that HeaderViewHolder implements so it can attach to its view model.
 */
package com.quatefen.tv.ui.main.player

import com.quatefen.tv.ui.base.view.MvvmView

interface HeaderView : MvvmView {}
