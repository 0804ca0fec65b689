package com.quatefen.tv.ui.main.player

import com.quatefen.mobiletvapi.models.response.Program

// 1 is the view type of a program row
data class ProgramItem(var program: Program?, val lastItem: Boolean) : ChannelDetailItem(1)
