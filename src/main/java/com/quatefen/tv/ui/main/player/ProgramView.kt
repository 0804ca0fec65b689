/*
 * Marker view interface for the program row; declares no members.
 */
package com.quatefen.tv.ui.main.player

import com.quatefen.tv.ui.base.view.MvvmView

interface ProgramView : MvvmView
