/*
 * Declares the operations an EPG grid screen offers: taking program lists keyed by string, showing
 * the grid, replacing its channel list, scrolling to a time and opening a date picker.
 */
package com.quatefen.tv.ui.epg;

import com.quatefen.mobiletvapi.models.response.Program;
import com.quatefen.tv.core.model.Channel;
import com.quatefen.tv.ui.base.view.MvvmView;

import java.util.List;
import java.util.Map;

import org.threeten.bp.ZonedDateTime;

public interface EpgGridView extends MvvmView {

  void onEpgDataUpdate(Map<String, List<Program>> epgData);

  void displayEpg();

  void updateMyChannelInfoList(List<Channel> myChannels);

  void scrollTo(ZonedDateTime timeAtLeftEdge);

  void showDatePickerDialog();
}
