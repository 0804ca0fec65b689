/*
 * Compares two channel lists for DiffUtil, so a RecyclerView can be updated with moves and changes
 * instead of a full reload. It keeps the two list references it is given, so neither list should
 * change while the diff runs.
 */
package com.quatefen.tv.ui.epg;

import androidx.recyclerview.widget.DiffUtil;

import com.quatefen.tv.core.model.Channel;

import java.util.List;

public final class ChannelDiffCallback extends DiffUtil.Callback {

  private final List<Channel> oldChannels;

  private final List<Channel> newChannels;

  public ChannelDiffCallback(List<Channel> oldChannels, List<Channel> newChannels) {
    this.oldChannels = oldChannels;
    this.newChannels = newChannels;
  }

  @Override
  public int getOldListSize() {
    return oldChannels.size();
  }

  @Override
  public int getNewListSize() {
    return newChannels.size();
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    Channel oldChannel = oldChannels.get(oldItemPosition);
    Channel newChannel = newChannels.get(newItemPosition);
    // Identity is the channel id, so a channel that moved keeps its row. A null id on the old
    // channel throws here.
    return oldChannel.getId().equals(newChannel.getId());
  }

  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    Channel oldChannel = oldChannels.get(oldItemPosition);
    Channel newChannel = newChannels.get(newItemPosition);
    // DiffUtil only asks this for pairs whose ids matched, and relies on Channel.equals to spot
    // changed content.
    return oldChannel.equals(newChannel);
  }
}
