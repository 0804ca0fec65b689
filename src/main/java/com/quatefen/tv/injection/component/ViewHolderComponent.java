/*
 * Declares the view holder types that a component can fill, with one inject overload per type.
 * Java picks the overload from the argument's static type. The PerViewHolder scope ties scoped
 * bindings to the life of one component instance.
 */
package com.quatefen.tv.injection.component;

import com.quatefen.android.annotations.dagger.scopes.PerViewHolder;
import com.quatefen.tv.ui.epg.EpgGridChannelViewHolder;
import com.quatefen.tv.ui.main.player.DeviceViewHolder;
import com.quatefen.tv.ui.main.player.FunctionViewHolder;
import com.quatefen.tv.ui.main.player.HeaderViewHolder;
import com.quatefen.tv.ui.main.player.ProgramViewHolder;
import com.quatefen.tv.ui.main.player.UserChannelViewHolder;
import com.quatefen.tv.ui.search.AutoCompleteViewHolder;
import com.quatefen.tv.ui.search.SearchItemAdapter;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

@PerViewHolder
@Component
public interface ViewHolderComponent {
    void inject(UserChannelViewHolder vh);

    void inject(ProgramViewHolder vh);

    void inject(HeaderViewHolder vh);

    void inject(FunctionViewHolder vh);

    void inject(@NotNull DeviceViewHolder vh);

    void inject(@NotNull AutoCompleteViewHolder vh);

    void inject(@NotNull SearchItemAdapter.ChannelViewHolder vh);

    void inject(EpgGridChannelViewHolder vh);
}
