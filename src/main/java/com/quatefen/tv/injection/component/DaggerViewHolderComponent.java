/*
 * Builds view models for list view holders and places each in its holder through
 * BaseViewHolder_MembersInjector.injectViewModel. The Builder requires an AppComponent. initialize
 * wraps that component's iconPicasso, timeFormatter and context getters in small Provider classes
 * and passes them to view-model factories. Each factory is wrapped by DoubleCheck, so one
 * component instance gives the same view model to every holder of a kind. EpgGridChannelViewHolder
 * is the exception: each inject builds it a new view model straight from the AppComponent.
 * Auto-complete and search channel holders receive nothing.
 */
package com.quatefen.tv.injection.component;

import android.content.Context;

import com.quatefen.tv.appcore.timeformatter.TimeFormatter;
import com.quatefen.tv.ui.base.BaseViewHolder_MembersInjector;
import com.quatefen.tv.ui.epg.EpgGridChannelViewHolder;
import com.quatefen.tv.ui.epg.EpgGridChannelViewModel;
import com.quatefen.tv.ui.main.player.DeviceViewHolder;
import com.quatefen.tv.ui.main.player.DeviceViewHolder_DeviceViewModel_Factory;
import com.quatefen.tv.ui.main.player.FunctionViewHolder;
import com.quatefen.tv.ui.main.player.FunctionViewHolder_FunctionViewModel_Factory;
import com.quatefen.tv.ui.main.player.HeaderViewHolder;
import com.quatefen.tv.ui.main.player.HeaderViewHolder_HeaderViewModel_Factory;
import com.quatefen.tv.ui.main.player.ProgramViewHolder;
import com.quatefen.tv.ui.main.player.ProgramViewHolder_ProgramViewModel_Factory;
import com.quatefen.tv.ui.main.player.UserChannelViewHolder;
import com.quatefen.tv.ui.main.player.UserChannelViewModel;
import com.quatefen.tv.ui.main.player.UserChannelViewModel_Factory;
import com.quatefen.tv.ui.search.AutoCompleteViewHolder;
import com.quatefen.tv.ui.search.SearchItemAdapter;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerViewHolderComponent implements ViewHolderComponent {
  /**
   * Read by getEpgGridChannelViewModel on every call; assigned in initialize, so it is set before
   * any inject method can run.
   */
  private AppComponent appComponent;

  private Provider<UserChannelViewModel> userChannelViewModelProvider;

  /**
   * The three AppComponent-backed Provider fields are created once in initialize; the context one
   * feeds three view-model factories.
   */
  private com_quatefen_tv_injection_component_AppComponent_iconPicasso iconPicassoProvider;

  private Provider<ProgramViewHolder.ProgramViewModel> programViewModelProvider;

  private com_quatefen_tv_injection_component_AppComponent_timeFormatter timeFormatterProvider;

  private Provider<HeaderViewHolder.HeaderViewModel> headerViewModelProvider;

  private com_quatefen_tv_injection_component_AppComponent_context contextProvider;

  private Provider<FunctionViewHolder.FunctionViewModel> functionViewModelProvider;

  private Provider<DeviceViewHolder.DeviceViewModel> deviceViewModelProvider;

  /**
   * Returns a new builder which can be used to construct instances of {@link
   * DaggerViewHolderComponent}.
   */
  public static Builder builder() {
    return new Builder();
  }

  private DaggerViewHolderComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Creates a new view model on every call, so EPG grid holders never share one; each checkNotNull
   * throws NullPointerException with the given message if the AppComponent returns null for
   * epgCache, clock or iconPicasso.
   */
  private EpgGridChannelViewModel getEpgGridChannelViewModel() {
    return new EpgGridChannelViewModel(
        Preconditions.checkNotNull(appComponent.epgCache(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.clock(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(appComponent.iconPicasso(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    // DoubleCheck.provider memoizes: the first get() creates the view model, and later calls on
    // this component return that same object. The wrapper reads builder.appComponent, so it does
    // not depend on the field assigned on the next line.
    userChannelViewModelProvider = DoubleCheck.provider(UserChannelViewModel_Factory.create(iconPicassoProvider = new com_quatefen_tv_injection_component_AppComponent_iconPicasso(builder.appComponent)));
    appComponent = builder.appComponent;
    programViewModelProvider = DoubleCheck.provider(ProgramViewHolder_ProgramViewModel_Factory.create(timeFormatterProvider = new com_quatefen_tv_injection_component_AppComponent_timeFormatter(builder.appComponent)));
    // One context provider is created here and reused by the function and device view-model
    // factories below, so all three read the same AppComponent.context().
    headerViewModelProvider = DoubleCheck.provider(HeaderViewHolder_HeaderViewModel_Factory.create(contextProvider = new com_quatefen_tv_injection_component_AppComponent_context(builder.appComponent)));
    functionViewModelProvider = DoubleCheck.provider(FunctionViewHolder_FunctionViewModel_Factory.create(contextProvider));
    deviceViewModelProvider = DoubleCheck.provider(DeviceViewHolder_DeviceViewModel_Factory.create(contextProvider));
  }

  /**
   * This holder and the search channel holder take nothing from this component; the bodies are
   * empty so the interface is satisfied.
   */
  @Override
  public void inject(AutoCompleteViewHolder viewHolder) {
    // Do nothing.
  }

  @Override
  public void inject(SearchItemAdapter.ChannelViewHolder viewHolder) {
    // Do nothing.
  }

  @Override
  public void inject(UserChannelViewHolder viewHolder) {
    injectUserChannelViewHolder(viewHolder);
  }

  @Override
  public void inject(ProgramViewHolder viewHolder) {
    injectProgramViewHolder(viewHolder);
  }

  @Override
  public void inject(HeaderViewHolder viewHolder) {
    injectHeaderViewHolder(viewHolder);
  }

  @Override
  public void inject(FunctionViewHolder viewHolder) {
    injectFunctionViewHolder(viewHolder);
  }

  @Override
  public void inject(DeviceViewHolder viewHolder) {
    injectDeviceViewHolder(viewHolder);
  }

  @Override
  public void inject(EpgGridChannelViewHolder viewHolder) {
    injectEpgGridChannelViewHolder(viewHolder);
  }

  private UserChannelViewHolder injectUserChannelViewHolder(UserChannelViewHolder instance) {
    // Through the DoubleCheck provider, every UserChannelViewHolder injected by this component
    // receives the same view model object; the program, header, function and device helpers below
    // behave the same way.
    BaseViewHolder_MembersInjector.injectViewModel(instance, userChannelViewModelProvider.get());
    return instance;
  }

  private ProgramViewHolder injectProgramViewHolder(ProgramViewHolder instance) {
    BaseViewHolder_MembersInjector.injectViewModel(instance, programViewModelProvider.get());
    return instance;
  }

  private HeaderViewHolder injectHeaderViewHolder(HeaderViewHolder instance) {
    BaseViewHolder_MembersInjector.injectViewModel(instance, headerViewModelProvider.get());
    return instance;
  }

  private FunctionViewHolder injectFunctionViewHolder(FunctionViewHolder instance) {
    BaseViewHolder_MembersInjector.injectViewModel(instance, functionViewModelProvider.get());
    return instance;
  }

  private DeviceViewHolder injectDeviceViewHolder(DeviceViewHolder instance) {
    BaseViewHolder_MembersInjector.injectViewModel(instance, deviceViewModelProvider.get());
    return instance;
  }

  private EpgGridChannelViewHolder injectEpgGridChannelViewHolder(
      EpgGridChannelViewHolder instance) {
    // Unlike the other helpers, this gets a fresh view model per holder from
    // getEpgGridChannelViewModel.
    BaseViewHolder_MembersInjector.injectViewModel(instance, getEpgGridChannelViewModel());
    return instance;
  }

  /**
   * Holds the one required input. The setter rejects null at once with NullPointerException; build
   * rejects a component that was never set with IllegalStateException.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Returns a new {@link ViewHolderComponent} built from the arguments specified at this
     * builder.
     *
     * @throws IllegalStateException if the {@link AppComponent} has not been set.
     */
    public ViewHolderComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerViewHolderComponent(this);
    }
  }

  /**
   * Adapts AppComponent.iconPicasso() to a Provider. Each get() calls the component again, and a
   * null result throws NullPointerException. The timeFormatter and context adapters below follow
   * the same pattern.
   */
  public static class com_quatefen_tv_injection_component_AppComponent_iconPicasso implements Provider<Picasso> {
    private final AppComponent appComponent;

    public com_quatefen_tv_injection_component_AppComponent_iconPicasso(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Picasso get() {
      return Preconditions.checkNotNull(appComponent.iconPicasso(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class com_quatefen_tv_injection_component_AppComponent_timeFormatter implements Provider<TimeFormatter> {
    private final AppComponent appComponent;

    public com_quatefen_tv_injection_component_AppComponent_timeFormatter(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TimeFormatter get() {
      return Preconditions.checkNotNull(appComponent.timeFormatter(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Its result feeds the header, function and device view-model factories.
   */
  public static class com_quatefen_tv_injection_component_AppComponent_context implements Provider<Context> {
    private final AppComponent appComponent;

    public com_quatefen_tv_injection_component_AppComponent_context(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
