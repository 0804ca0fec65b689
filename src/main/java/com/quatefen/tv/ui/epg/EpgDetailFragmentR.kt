/*
 * Shows the detail screen for one broadcast and turns user input into actions for a
 * ProgramDetailReactor. newInstance stores a broadcast id and an optional start timestamp as
 * arguments. onResume and swipe-to-refresh send LoadEpgDetails, and bind renders each change of
 * the reactor's epgDetails, actionDescription and streamAction state. fillGui fills the sections
 * from loaded data, may start playback once from the initial timestamp, and keeps per-load
 * subscriptions in fillGuiDisposables; view-lifetime subscriptions go into disposables. Dagger
 * injection in onCreate must finish before the lazily built reactor, the castContext getter or
 * bind read any injected field.
 */
package com.quatefen.tv.ui.epg

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import androidx.core.app.ShareCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Slide
import androidx.transition.TransitionManager
import at.florianschuster.reaktor.ReactorView
import at.florianschuster.reaktor.android.bind
import at.florianschuster.reaktor.android.viewModelReactor
import at.florianschuster.reaktor.changesFrom
import com.quatefen.cabcommon.CabDialog
import com.quatefen.cabcommon.CabDialogButtonAction
import com.quatefen.cabcommon.CabDialogButtonActionOpenUrlInternal
import com.quatefen.cabdialog.dialog.CabDialogFragment
import com.quatefen.cabdialog.dialog.CabShowDialogService
import com.quatefen.cabpushregistration.PushRegistrationStatusProvider
import com.quatefen.cabpushregistration.RegisteredWithToken
import com.quatefen.doNothing
import com.quatefen.subscriptionserviceinterface.validate.BannerPosition
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.NavTo
import com.quatefen.tv.NotReallyNavigator
import com.quatefen.tv.R
import com.quatefen.tv.ad.AdWebView
import com.quatefen.tv.appcore.deeplinks.DeepLinkManager
import com.quatefen.tv.appcore.programdetailreactor.ProgramDetailReactor
import com.quatefen.tv.appcore.programdetailreactor.ProgramDetailReactor.Action
import com.quatefen.tv.appcore.programdetailreactor.ProgramDetailReactor.StreamAction
import com.quatefen.tv.appcore.progressBarValues.buildProgressBarValues
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.cabdialogfactory.CabDialogFactory
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.CatchupStream
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.Restrictions
import com.quatefen.tv.core.model.SeekMode
import com.quatefen.tv.core.model.SeriesId
import com.quatefen.tv.core.model.StartOverStream
import com.quatefen.tv.databinding.FragmentEpgDetailRBinding
import com.quatefen.tv.epgdetailloader.ActionDescription
import com.quatefen.tv.epgdetailloader.ButtonActionDescription
import com.quatefen.tv.epgdetailloader.EpgDetailLoader
import com.quatefen.tv.epgdetailloader.EpgDetailScreenDataResult
import com.quatefen.tv.epgdetailloader.UserCanWatchAs
import com.quatefen.tv.injection.component.DaggerFragmentComponent
import com.quatefen.tv.injection.component.HasActivityComponent
import com.quatefen.tv.injection.module.FragmentModule
import com.quatefen.tv.networkresult.ErrorBody
import com.quatefen.tv.notificationserviceclient.NotificationServiceV1Client
import com.quatefen.tv.oewa.OewaTracker
import com.quatefen.tv.player.drm.DrmTodayEnvironment
import com.quatefen.tv.searchserviceclient.SearchResult
import com.quatefen.tv.streamingurlloader.StreamingUrlLoader
import com.quatefen.tv.ui.main.MainActivity
import com.quatefen.tv.ui.search.SearchCategoriesAdapter
import com.quatefen.tv.ui.search.bindWithLog
import com.quatefen.tv.ui.welcome.WelcomeActivity
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.quatefen.tv.util.CastUtils
import com.quatefen.tv.util.fadeIn
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.selvivex.androidutil.async.Async
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import timber.log.Timber

/**
 * Renders one broadcast's details, buttons and playback entry points as a ReactorView whose
 * reactor owns the screen state; playback, series navigation and Chromecast start are handed to
 * the host when it is a MainActivity.
 */
class EpgDetailFragmentR :
  Fragment(R.layout.fragment_epg_detail_r),
  ReactorView<ProgramDetailReactor> {

  /**
   * Injected fields are set by Dagger in onCreate; reading a lateinit one earlier throws
   * UninitializedPropertyAccessException.
   */
  @Inject
  internal lateinit var activity: Activity

  @Inject
  lateinit var streamingUrlLoader: StreamingUrlLoader

  @Inject
  lateinit var dreiTvUserStatusManager: DreiTvUserStatusManager

  @Inject
  lateinit var epgDetailLoader: EpgDetailLoader

  @Inject
  internal lateinit var notReallyNavigator: NotReallyNavigator

  @Inject
  lateinit var timeFormatter: TimeFormatter

  @Inject
  internal lateinit var cabDialogFactory: CabDialogFactory

  @Inject
  internal lateinit var cabShowDialogService: CabShowDialogService

  @Inject
  lateinit var recommendationCategoriesAdapter: SearchCategoriesAdapter

  @Inject
  internal lateinit var oewaTracker: OewaTracker

  // Only handed out when the user's features support Chromecast
  @set:JvmName("setCastContext\$dreitv_prodAndroidRelease")
  internal var castContext: CastContext? = null
    get() =
      if (field != null && dreiTvUserStatusManager.features?.chromecastSupported == true)
        field
      else
        null
    /**
     * Dagger injects through this setter, while the getter above re-checks the feature flag on
     * every read, so the stored context is hidden whenever chromecastSupported is not true.
     */
    @Inject set

  /**
   * Epoch seconds at which playback should start automatically; null means no autoplay.
   * handleInitialTimeStamp consumes it at most once.
   */
  private var initialTimestampInSeconds: Long? = null

  /**
   * Assigned only when setupAppBar finds a castContext.
   */
  private var mediaRouteMenuItem: MenuItem? = null
  private lateinit var binding: FragmentEpgDetailRBinding
  /**
   * The three adapters are created once in onCreate and reattached in onViewCreated, so they
   * outlive a recreated view.
   */
  private lateinit var channelAdapter: ChannelViewAdapter
  private lateinit var futureDateAdapter: ChannelViewAdapter
  private lateinit var castAdapter: CastViewAdapter

  /**
   * Holds the state bindings, load actions and the button and info click handlers added by
   * setButtons; cleared in onDestroyView and again in onDetach.
   */
  override val disposables: CompositeDisposable = CompositeDisposable()
  /**
   * Subscriptions belonging to one finished fillGui pass; cleared before the next pass
   * re-subscribes and in onDestroyView, so a reload replaces them instead of stacking them.
   */
  private val fillGuiDisposables: CompositeDisposable = CompositeDisposable()

  /**
   * Built lazily on first access from injected dependencies, so that access has to come after
   * inject in onCreate.
   */
  override val reactor: ProgramDetailReactor by viewModelReactor {
    ProgramDetailReactor(
      epgDetailLoader,
      streamingUrlLoader,
      notificationServiceV1Client
    )
  }

  lateinit var broadcastId: BroadcastId

  @Inject
  lateinit var drmTodayEnvironment: DrmTodayEnvironment

  /**
   * True only while a cast session is connected and the user's features allow Chromecast; used as
   * the cast flag of an autoplayed CatchupStream.
   */
  private val startStreamOnChromecast: Boolean
    get() = castContext?.castState == CastState.CONNECTED &&
      dreiTvUserStatusManager.features?.chromecastSupported == true

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Binding here happens after onCreateView and onViewCreated, so the view binding and adapters
    // already exist when state starts arriving.
    bind(reactor)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host must implement the listener; any other context makes attach fail with a
    // RuntimeException naming that context.
    if (context is OnNavigateBackToCatchupLibraryListener) listener = context
    else throw RuntimeException(
      context.toString() +
        " must implement OnNavigateBackToCatchupLibraryListener"
    )
  }

  @set:Inject
  @set:JvmName("setNotificationServiceV1Client\$dreitv_prodAndroidRelease")
  internal lateinit var notificationServiceV1Client: NotificationServiceV1Client

  @set:Inject
  @set:JvmName("setPushRegistrationStatusProvider\$dreitv_prodAndroidRelease")
  internal lateinit var pushRegistrationStatusProvider: PushRegistrationStatusProvider
  /**
   * Notified from onDestroy.
   */
  private lateinit var listener: OnNavigateBackToCatchupLibraryListener

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection runs first because the reactor factory, the castContext getter and the later
    // lifecycle methods all read injected fields.
    DaggerFragmentComponent
      .builder()
      .fragmentModule(FragmentModule(this))
      .activityComponent(
        (getActivity() as HasActivityComponent).activityComponent
      )
      .build()
      .inject(this)

    arguments?.let { bundle ->
      broadcastId = bundle.getString(KEY_BROADCAST_ID)?.let {
        BroadcastId(it)
      } ?: BroadcastId("")

      // getLong returns the -1 default when the key is absent, and every negative value maps to
      // null; e.g. newInstance(id) yields null, newInstance(id, 3600) yields 3600.
      initialTimestampInSeconds = bundle.getLong(
        KEY_INITIAL_TIMESTAMP_IN_SECONDS,
        -1L
      ).let { if (it >= 0L) it else null }
    }
    channelAdapter = ChannelViewAdapter()
    futureDateAdapter = ChannelViewAdapter()
    castAdapter = CastViewAdapter()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentEpgDetailRBinding.inflate(
      inflater,
      container,
      false
    )
    return binding.root
  }

  override fun onDestroy() {
    // Each time this fragment is destroyed, the host is told before super runs.
    listener.onNavigateBackToCatchupLibrary()
    super.onDestroy()
  }

  override fun onDestroyView() {
    // Both sets hold subscriptions that reference views of the binding being torn down; clear,
    // unlike dispose, leaves the sets usable for the next view.
    fillGuiDisposables.clear()
    disposables.clear()
    super.onDestroyView()
  }

  override fun onDetach() {
    disposables.clear()
    super.onDetach()
  }

  override fun onResume() {
    super.onResume()
    // Every resume sends a fresh LoadEpgDetails for the same broadcastId, so the screen is
    // reloaded each time it comes back.
    reloadScreen()

    oewaTracker.logEventAppeared("Service/ProgrammeUndLokalfuehrer/TVprogramme")
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    setupAppBar()

    binding.sectionWatchAt.rvChannels.adapter = channelAdapter
    binding.sectionFutureBroadcasts.rvProgramsProgramRow.adapter =
      futureDateAdapter
    binding.sectionCast.rvCasts.adapter = castAdapter

    // Recommendations
    fun setupRecommendations() {
      binding.sectionRecommendations.run {
        layoutManager = LinearLayoutManager(
          context,
          LinearLayoutManager.VERTICAL,
          false
        )

        adapter = recommendationCategoriesAdapter
      }
    }

    setupRecommendations()
  }

  fun reloadScreen() {
    // Emits a single load action into the reactor; the subscription is kept in disposables until
    // the view goes away.
    Observable.just(Action.LoadEpgDetails(broadcastId))
      .bind { reactor.action.accept(it) }
      .addTo(disposables)
  }

  override fun bind(reactor: ProgramDetailReactor) {
    // -- Load data of Screen
    reactor.state.changesFrom { it.epgDetails }
      .bindWithLog { epgDetail ->
        when {
          // Uninitialized and Loading both hide the content sections; only Loading also shows the
          // spinner.
          epgDetail == Async.Uninitialized -> hideSections()
          epgDetail == Async.Loading -> {
            hideSections()
            binding.loadingIndicator.visibility = View.VISIBLE
          }

          // A Success can hold either screen data or an error result; the error's code and body
          // are wrapped into a Throwable for logging alongside the error section.
          epgDetail is Async.Success -> {
            when (val element = epgDetail.element) {
              is EpgDetailScreenDataResult.Data -> fillGui(element)
              is EpgDetailScreenDataResult.Error -> handleLoadingError(
                element.errorBody,
                Throwable(
                  "status code: ${element.code} error body: ${element.errorBody}"
                )
              )
            }

            // A null flag leaves the spinner as it is; false keeps it visible while partial data
            // is already drawn.
            epgDetail.element.epgDetailRequestFinished?.let { epgDetailRequestFinished ->
              binding.loadingIndicator.visibility =
                if (epgDetailRequestFinished) View.GONE else View.VISIBLE
            }

            // The pull-to-refresh spinner is stopped on both Success and Error.
            binding.swipeRefreshLayout.isRefreshing = false
          }
          epgDetail is Async.Error -> {
            binding.swipeRefreshLayout.isRefreshing = false
            handleLoadingError(throwable = epgDetail.error)
          }
        }
      }
      .addTo(disposables)

    // show or hide all sectionButtons
    reactor.state.changesFrom { it.actionDescription }
      .bindWithLog {
        "Set Buttons: $it"
        // Any state other than Success, including Loading and Error, hides the whole button
        // section through setButtons(null).
        if (it is Async.Success) {
          setButtons(it.element)
        } else {
          setButtons(null)
        }
      }
      .addTo(disposables)

    // Start playback for the requested stream action
    reactor.state.changesFrom { it.streamAction }
      .distinctUntilChanged()
      .filter { it is Async.Success }
      .map { it as Async.Success<*> }
      .bind {
        when (val element = it.element) {
          is StreamAction.None -> doNothing()
          is StreamAction.PlayLiveStream -> startChannelLive(element.channelId)
          is StreamAction.PlayStartOverStream ->
            startChannelStartOver(element.playable)
          is StreamAction.PlayCatchupStream -> startCatchup(element.playable)
          is StreamAction.PlayOnChromecast ->
            startStreamOnChromecast(element)
          is StreamAction.EnableCatchup -> {
            // EnableCatchup opens the catchup activation page instead of playing anything.
            notReallyNavigator.performAction(NavTo.EnableCatchupPage)
          }
        }
      }.addTo(disposables)

    // -- Get some new data if user swipe down layout
    binding.swipeRefreshLayout.refreshes()
      .map { Action.LoadEpgDetails(broadcastId) }
      .bindWithLog(reactor.action)
      .addTo(disposables)

    // Tapping the restriction details row expands or collapses its list.
    binding.sectionRestrictionsDetails.root.setOnClickListener {
      toggleRestrictionDetails()
    }
  }

  /**
   * Autoplays when the screen was opened with a timestamp, choosing the stream by what the user
   * may watch. Example: CATCHUP with a channelId and timestamp 3600 sends
   * SetStreamAction(PlayCatchupStream) starting at Instant.ofEpochSecond(3600) within a broadcast
   * that begins at data.start. A missing channelId or timestamp sends nothing.
   */
  private fun handleInitialTimeStamp(data: EpgDetailScreenDataResult.Data) {
    when (data.userCanWatchAs) {
      null -> {
        doNothing()
        // Returning here skips the reset below, so the timestamp is kept for a later Data emission
        // that carries userCanWatchAs.
        return
      }
      UserCanWatchAs.CATCHUP -> {
        val pair = Pair(
          data.channelId,
          initialTimestampInSeconds
        )
        if (pair.first != null && pair.second != null) {
          Observable.just(
            CatchupStream(
              broadcastId,
              pair.first!!,
              startStreamOnChromecast,
              data.start.toInstant(),
              Instant.ofEpochSecond(pair.second!!)
            )
          )
            .map { StreamAction.PlayCatchupStream(it) }
            .map { Action.SetStreamAction(it) }
            .bind(reactor.action)
            .addTo(disposables)
        }
      }
      UserCanWatchAs.STARTOVER -> {
        val pair = Pair(
          data.channelId,
          initialTimestampInSeconds
        )
        if (pair.first != null && pair.second != null) {
          // A start-over stream is built from channel, broadcast start and position only, without
          // the broadcastId or Chromecast flag.
          Observable.just(
            StartOverStream(
              pair.first!!,
              data.start.toInstant(),
              Instant.ofEpochSecond(pair.second!!)
            )
          )
            .map { StreamAction.PlayStartOverStream(it) }
            .map { Action.SetStreamAction(it) }
            .bind(reactor.action)
            .addTo(disposables)
        }
      }
      UserCanWatchAs.NONE -> doNothing()
      else -> Unit
    }
    // Reached for every non-null userCanWatchAs, NONE included, so later reloads from onResume or
    // a swipe never autoplay again.
    initialTimestampInSeconds = null
  }

  /**
   * Draws one Data result and may be called several times for the same view. Background, title,
   * restrictions and timeline are drawn on every call; reminder, details, series, cast,
   * recommendations and the ad only once epgDetailRequestFinished is true.
   */
  private fun fillGui(epgDetail: EpgDetailScreenDataResult.Data) {
    "Display epgData: $epgDetail"

    binding.ivBackground.visibility = View.VISIBLE
    binding.sectionTitle.root.visibility = View.VISIBLE
    binding.sectionTimeline.root.visibility = View.VISIBLE
    binding.gradientOverlay.fadeIn(!binding.gradientOverlay.isVisible, 500L)
    binding.backgroundOverlay.fadeIn(!binding.backgroundOverlay.isVisible, 500L)

    // Values Images
    val ivBackground = binding.ivBackground
    // The primary colour stands in while the image loads and stays if loading fails, since onError
    // does nothing.
    Picasso.get().load(epgDetail.imageUrl).apply {
      placeholder(R.color.primary)
      into(
        ivBackground,
        object : Callback {
          override fun onSuccess() {
            ivBackground.visibility = View.VISIBLE
          }

          override fun onError(e: Exception) = Unit
        }
      )
    }

    // Values Title and Channel Logo
    binding.sectionTitle.run {
      // The logo card stays invisible until the logo has loaded, so a failed load shows no empty
      // card.
      cvChannelLogo.visibility = View.INVISIBLE
      Picasso.get().load(epgDetail.channelLogoUrl)
        .apply {
          into(
            ivChannelLogo,
            object : Callback {
              override fun onSuccess() {
                cvChannelLogo.visibility = View.VISIBLE
              }

              override fun onError(e: Exception) = Unit
            }
          )
        }
      tvProgramTitle.text = epgDetail.title
      tvProgramSubtitle.text = epgDetail.subtitle
      root.fadeIn(!root.isVisible)
    }

    // Restrictions Icons
    epgDetail.restrictions.let { restrictions ->
      binding.sectionRestrictions.let { sectionRestrictions ->
        fillGuiRestrictions(
          restrictions,
          sectionRestrictions.root,
          sectionRestrictions.ivRestrictionForbidden,
          sectionRestrictions.ivRestrictionRecordings,
          sectionRestrictions.ivRestrictionReplayNotallowed,
          sectionRestrictions.ivRestrictionAd
        )
      }
      binding.sectionRestrictionsDetails.let { sectionRestrictionsDetails ->
        fillGuiRestrictions(
          restrictions,
          sectionRestrictionsDetails.root,
          sectionRestrictionsDetails.rowRestrictionForbidden,
          sectionRestrictionsDetails.rowRestrictionRecordings,
          sectionRestrictionsDetails.rowRestrictionReplayNotallowed,
          sectionRestrictionsDetails.rowRestrictionAd
        )
      }
    }

    // Runs before the epgDetailRequestFinished check, so autoplay can start from partial data.
    handleInitialTimeStamp(epgDetail)

    // Values Timeline
    binding.sectionTimeline.run {
      // The start shows as day and time joined by a separator; the end shows only the time.
      tvStartTime.text = timeFormatter.readableDay(epgDetail.start) + "・" +
        timeFormatter.time(epgDetail.start)
      tvEndTime.text = timeFormatter.time(epgDetail.end)

      // Values Video Timeline Bar
      buildProgressBarValues(
        epgDetail.start.toInstant(),
        epgDetail.end.toInstant(),
        OffsetDateTime.now().toInstant(),
        epgDetail.watchedUntil?.toInstant()
      ).run {
        "progressWatched: $primaryProgressFraction; progressLive: $secondaryProgressFraction; " +
          "progressRemaining: $remainingProgressFraction"

        (progressWatched.layoutParams as? LinearLayout.LayoutParams)
          ?.weight = primaryProgressFraction
        (progressLive.layoutParams as? LinearLayout.LayoutParams)
          ?.weight = secondaryProgressFraction
        (progressRemaining.layoutParams as? LinearLayout.LayoutParams)
          ?.weight = remainingProgressFraction
        root.requestLayout()
      }
      root.fadeIn(isVisible)
    }

    if (epgDetail.epgDetailRequestFinished == true) {
      // Reminder Switch
      binding.sectionReminderNotification.run {

        // Clearing first drops the reminder, switch and series-card subscriptions of the previous
        // pass, so none of them fires twice after a reload.
        fillGuiDisposables.clear()
        reactor.state.changesFrom { it.reminder }
          .bind { reminder ->
            if (reminder is Async.Success) {
              reminderSwitch.isChecked = reminder.element.second
            }
          }
          .addTo(fillGuiDisposables)

        // debounce waits until 200 ms pass without a click, then the current switch state is read,
        // so quick double taps send one SetReminder with the final state.
        reminderSwitch.clicks()
          .debounce(200, TimeUnit.MILLISECONDS)
          .flatMap {
            val checked = reminderSwitch.isChecked
            val reminder = reactor.currentState.reminder
            // Only a reminder state that belongs to this broadcast lets the toggle through;
            // otherwise the click produces no action.
            if (reminder is Async.Success && reminder.element.first == broadcastId) {
              Observable.just(Action.SetReminder(broadcastId, checked))
            } else {
              Observable.empty<Action.SetReminder>()
            }
          }
          .bind(reactor.action)
          .addTo(fillGuiDisposables)

        // The reminder section appears only when the primary action toggles notifications and push
        // registration holds a token; setButtons hides that button, so this switch takes its
        // place.
        val togglesNotification =
          epgDetail.actionDescription?.primaryButtonDescription?.action ==
            ButtonActionDescription.ToggleNotification
        val pushRegistrationStatus =
          pushRegistrationStatusProvider.getCurrentPushRegistrationStatus()
        root.fadeIn(
          togglesNotification && pushRegistrationStatus is RegisteredWithToken
        )
      }

      // Program Details
      binding.sectionProgramDetails.run {
        // A null description becomes empty text, and with no chips the section then stays hidden.
        tvDetail.text = epgDetail.description.orEmpty()

        // Old chips are removed first so a reload does not duplicate the tags.
        cgTags.removeAllViews()
        epgDetail.information?.forEach {
          val chip = Chip(root.context)
          chip.text = it
          chip.textSize = 14f
          chip.setChipBackgroundColorResource(R.color.background_quaternary)
          chip.shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setAllCornerSizes(
              DreiTvApplication.res.getDimension(R.dimen.card_corner_radius)
            )
            .build()
          cgTags.addView(chip)
        }

        root.fadeIn(
          tvDetail.text.isNotBlank() || cgTags.childCount != 0
        )
      }

      // Series details
      binding.sectionSeriesDetails.run {
        epgDetail.series?.let { series ->
          Picasso.get().load(series.imageUrl).into(ivImage)
          tvProgramTitle.text = series.name

          // For example, 12 episodes fills the episode-count string with 12; a null count gives
          // empty text.
          tvSeriesEpisodeCount.text = series.numberOfEpisodes
            ?.toInt()?.let { numberOfEpisodes ->
              DreiTvApplication.res.getString(
                R.string.series_detail_number_of_episodes,
                numberOfEpisodes
              )
            }.orEmpty()

          tvSeriesYear.text = ""
          val description = series.description
          tvSeriesDetail.text = description.orEmpty()
          tvSeriesDetail.isVisible = !description.isNullOrBlank()
          // Tapping the series card opens its detail page; observeOn brings the event back to the
          // main thread after debounce, which emits on RxJava's computation scheduler by default.
          root.clicks()
            .debounce(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showSeriesDetailPage(series.id) }
            .addTo(fillGuiDisposables)
        }

        root.fadeIn(epgDetail.series != null)
      }

      // Watch at
      binding.sectionWatchAt.root.fadeIn(false)

      // Future broadcasts
      binding.sectionFutureBroadcasts.root.fadeIn(false)

      // Cast
      binding.sectionCast.run {
        // A null or empty contributor list leaves the cast section as it was.
        epgDetail.contributors?.let { contributors ->
          if (contributors.isNotEmpty()) {
            castAdapter.setCasts(contributors)
            root.fadeIn()
          }
        }
      }

      // Recommendations
      binding.sectionRecommendations.run {
        val recommendations = epgDetail.recommendations
        // Null recommendations leave the list's visibility untouched.
        if (recommendations != null) {
          visibility = View.VISIBLE
          recommendationCategoriesAdapter.updateSearchCategories(
            recommendations
              .map {
                SearchResult.Category(
                  it.title,
                  it.items
                    .map { item ->
                      val program = item.program!!
                      SearchResult.Item.Program(
                        program.id,
                        program.start,
                        program.end,
                        SearchResult.Item.Channel(
                          program.channel.id,
                          program.channel.name,
                          true,
                          program.channel.logo
                        ),
                        program.title,
                        program.subTitle,
                        program.imageUrl,
                        program.watchedUntil
                      )
                    }
                )
              }
          )
        }
      }

      // The ad is only considered once the full request has finished.
      maybeShowAd()
    }
  }

  /**
   * Resets all four rows to GONE first so rows from an earlier load do not linger, then shows one
   * row per listed restriction; a duplicate entry just shows the same row again. A null or empty
   * list hides the whole container.
   */
  private fun fillGuiRestrictions(
    restrictions: List<Restrictions>?,
    rowRestrictions: View,
    rowRestrictionForbidden: View,
    rowRestrictionRecordings: View,
    rowRestrictionReplayNotallowed: View,
    rowRestrictionAd: View
  ) {
    rowRestrictionForbidden.visibility = View.GONE
    rowRestrictionRecordings.visibility = View.GONE
    rowRestrictionReplayNotallowed.visibility = View.GONE
    rowRestrictionAd.visibility = View.GONE

    if (restrictions?.isNotEmpty() == true) {
      restrictions.forEach {
        val restrictionView = when (it) {
          Restrictions.PLAYING -> rowRestrictionForbidden
          Restrictions.CATCHUP -> rowRestrictionRecordings
          Restrictions.STARTOVER -> rowRestrictionReplayNotallowed
          Restrictions.ADSKIPPING -> rowRestrictionAd
        }
        restrictionView.visibility = View.VISIBLE
      }
      rowRestrictions.fadeIn(!rowRestrictions.isVisible)
    } else {
      rowRestrictions.visibility = View.GONE
    }
  }

  /**
   * The expanded state is read before the change. Example: when expanded, the arrow turns from 0
   * to -180 degrees and the list becomes GONE; when collapsed, it turns from -180 back to 0 and
   * the list appears.
   */
  private fun toggleRestrictionDetails() {
    val isExpanded: Boolean =
      binding.sectionRestrictionsDetails.restrictions.visibility == View.VISIBLE
    val rotationFrom = if (isExpanded) 0f else -180f
    val rotationTo = if (isExpanded) -180f else 0f
    val rotate = RotateAnimation(
      rotationFrom,
      rotationTo,
      Animation.RELATIVE_TO_SELF,
      0.5f,
      Animation.RELATIVE_TO_SELF,
      0.5f
    )
    rotate.interpolator = LinearInterpolator()
    rotate.repeatCount = 0
    // fillAfter keeps the arrow at its end angle once the animation stops.
    rotate.fillAfter = true
    rotate.duration = 300
    binding.sectionRestrictionsDetails.spinner.startAnimation(rotate)

    // Slide up and slide down animation
    val transition =
      Slide(Gravity.TOP)
        .apply {
          setDuration(300L)
          addTarget(binding.sectionRestrictionsDetails.restrictions)
        }

    // This must run before the visibility change so the transition can capture both the old and
    // the new layout.
    TransitionManager.beginDelayedTransition(
      binding.sectionRestrictionsDetails.root,
      transition
    )

    binding.sectionRestrictionsDetails.restrictions.isVisible =
      binding.sectionRestrictionsDetails.restrictions.visibility != View.VISIBLE
  }

  /**
   * Hides all content, logs the throwable and shows the error section. With an errorBody the text
   * carries its message and code; otherwise it is the generic loading error plus the throwable's
   * message on a new line.
   */
  private fun handleLoadingError(errorBody: ErrorBody? = null, throwable: Throwable) {
    binding.ivBackground.visibility = View.GONE
    binding.sectionTitle.root.visibility = View.GONE
    binding.sectionTimeline.root.visibility = View.GONE
    hideSections()

    Timber.e(throwable, "onError")
    binding.sectionError.run {
      tvLoadingError.text = errorBody?.let {
        root.context.getString(
          R.string.error_message_with_code,
          it.errorMessage,
          it.errorCode
        )
      } ?: (
        root.context.getString(R.string.epg_loading_error) + "\n" +
          throwable.message
        )
      root.fadeIn(true)
    }
  }

  /**
   * A null description hides the whole button section. Every call adds fresh click subscriptions
   * to disposables, which stay there until the view is destroyed.
   */
  private fun setButtons(actionDescription: ActionDescription?) {
    binding.sectionButtons.run {
      actionDescription?.let {
        btnPrimary.run {
          val primaryButtonDescription = it.primaryButtonDescription
          // A ToggleNotification action is never shown as a button, because the reminder switch
          // covers it.
          val isVisible =
            primaryButtonDescription != null &&
              primaryButtonDescription.action != ButtonActionDescription.ToggleNotification

          if (isVisible) {
            setText(primaryButtonDescription!!.text)
            // Each visible button sends DoButtonAction with its own action after a 200 ms
            // debounce.
            clicks()
              .debounce(200, TimeUnit.MILLISECONDS)
              .map { Action.DoButtonAction(primaryButtonDescription!!.action) }
              .bind(reactor.action)
              .addTo(disposables)
          }

          visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        btnSecondary.run {
          val secondaryButtonDescription = it.secondaryButtonDescription
          val isVisible =
            secondaryButtonDescription != null &&
              secondaryButtonDescription.action != ButtonActionDescription.ToggleNotification

          if (isVisible) {
            setText(secondaryButtonDescription!!.text)
            clicks()
              .debounce(200, TimeUnit.MILLISECONDS)
              .map { Action.DoButtonAction(secondaryButtonDescription!!.action) }
              .bind(reactor.action)
              .addTo(disposables)
          }

          visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        tvInfo.run {
          val message = it.message
          message?.let { resId ->
            setText(resId)
            clicks()
              .debounce(200, TimeUnit.MILLISECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe {
                // Only these three not-included messages open the subscription page on tap; any
                // other message does nothing when tapped.
                if (resId ==
                  R.string.program_detail_catchup_not_included ||
                  resId ==
                  R.string.program_detail_channel_not_included ||
                  resId ==
                  R.string.program_detail_startover_not_included
                ) {
                  notReallyNavigator.performAction(
                    NavTo.SubscriptionPage
                  )
                }
              }
              .addTo(disposables)
            visibility = View.VISIBLE
          }
          // A null message hides the info text, while a non-null one was made visible above.
          if (message == null) visibility = View.GONE
        }

        root.fadeIn(true)
      } ?: run { root.visibility = View.GONE }
    }
  }

  /**
   * Sets up the toolbar: the menu, a back arrow that routes to MainActivity's back handling, a
   * cast button when castContext is available, and a share item.
   */
  private fun setupAppBar() = binding.appBar.toolbarTv.run {
    inflateMenu(R.menu.main)
    setNavigationIcon(R.drawable.ic_arrow_back)
    setNavigationOnClickListener {
      (activity as? MainActivity)?.onBackPressed()
    }

    // The castContext getter already checks the feature flag, so the cast button only appears when
    // Chromecast is supported.
    if (castContext != null) {
      mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(
        requireContext(),
        menu,
        R.id.media_route_menu_item
      )
    }

    // Share button
    menu.add(
      0,
      0,
      0,
      R.string.share
    ).setIcon(R.drawable.ic_share)
      .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

    setOnMenuItemClickListener {
      if (it.title == getString(R.string.share)) {
        ShareCompat.IntentBuilder(activity)
          .apply {
            setType("text/plain")
            setChooserTitle(R.string.player_functions_share_program)
            // The shared plain text is the program detail deep link for this broadcastId.
            setText(
              DeepLinkManager.createProgramDetailPageDeepLink(broadcastId)
                .value.toString()
            )
            startChooser()
          }
        // The click is consumed only for the share item; other items return false.
        true
      } else {
        false
      }
    }
  }

  /**
   * Hides every content section; background, title and timeline are hidden separately by
   * handleLoadingError.
   */
  private fun hideSections() {
    binding.sectionButtons.root.visibility = View.GONE
    binding.sectionError.root.visibility = View.GONE
    binding.sectionReminderNotification.root.visibility = View.GONE
    binding.sectionProgramDetails.root.visibility = View.GONE
    binding.sectionRestrictionsDetails.root.visibility = View.GONE
    binding.sectionSeriesDetails.root.visibility = View.GONE
    binding.sectionWatchAt.root.visibility = View.GONE
    binding.sectionFutureBroadcasts.root.visibility = View.GONE
    binding.sectionCast.root.visibility = View.GONE
    binding.sectionRecommendations.visibility = View.GONE
  }

  private fun showDialog(cabDialog: CabDialog) {
    cabShowDialogService
      .showDialogWithCallback(
        cabDialog,
        true,
        object : CabDialogFragment.ButtonClickCallback {
          override fun onButtonClicked(cabDialogButtonAction: CabDialogButtonAction) {
            when (cabDialogButtonAction) {
              is CabDialogButtonActionOpenUrlInternal -> {
                when (cabDialogButtonAction.url) {
                  "3tv://retry" -> {
                    Observable.just(
                      Action.RequestChromecastStream
                    )
                      .bind(reactor.action)
                      .addTo(disposables)
                  }
                }
              }
              else -> Unit
            }
          }
        }
      )
  }

  /**
   * These helpers do nothing when the host is not a MainActivity.
   */
  private fun startChannelStartOver(startOverStream: StartOverStream) =
    (activity as? MainActivity)?.startChannelStartOver(startOverStream)

  private fun startCatchup(catchupStream: CatchupStream) =
    (activity as? MainActivity)?.startCatchup(catchupStream)

  private fun startChannelLive(
    channelId: ChannelId
  ) = (activity as? MainActivity)?.startChannelLive(channelId)

  /**
   * The seek mode becomes a boolean for the media info: both FORBIDDEN modes give false and
   * UNRESTRICTED gives true. seekPosition goes into the media info and is also passed as the start
   * position.
   */
  private fun startStreamOnChromecast(data: StreamAction.PlayOnChromecast) {
    if (activity is MainActivity) {
      (activity as MainActivity).startStreamOnChromecast(
        CastUtils.buildMediaInfoCatchup(
          data.streamUrl,
          data.streamDrmAuthInfo,
          drmTodayEnvironment,
          data.title,
          data.previewPicture,
          data.seekPosition,
          data.start,
          data.end,
          when (data.seekMode) {
            SeekMode.FORBIDDEN, SeekMode.FORBIDDEN_TO_SKIP_ADS -> false
            SeekMode.UNRESTRICTED -> true
          },
          activity
        ),
        data.seekPosition
      )
    }
  }

  private fun showSeriesDetailPage(seriesId: SeriesId) =
    (activity as? MainActivity)?.showSeriesDetailPage(seriesId)

  /**
   * Finishes this activity's task stack and then opens WelcomeActivity.
   */
  private fun startWelcome() {
    activity.finishAffinity()
    activity.startActivity(Intent(activity, WelcomeActivity::class.java))
  }

  /**
   * Returns without changes when there is no ad configuration or no PROGRAMDETAIL banner, leaving
   * any earlier ad in place. Otherwise the old AdWebViews are collected before removeAllViews and
   * destroyed afterwards, so the container ends up holding only the new ad view.
   */
  private fun maybeShowAd() {
    val features = dreiTvUserStatusManager.adConfiguration ?: return

    val epgBanner = features.banners.firstOrNull {
      it.view == BannerPosition.PROGRAMDETAIL
    } ?: return

    with(binding.adContainer) {
      val oldAdViews = (0 until childCount).map { getChildAt(it) }.filterIsInstance<AdWebView>()
      removeAllViews()
      oldAdViews.forEach { it.destroy() }
      visibility = View.VISIBLE

      val adView = AdWebView(context)
      addView(adView)
      adView.loadAd(features, epgBanner)
    }
  }

  companion object {

    private const val KEY_BROADCAST_ID = "KEY_BROADCAST_ID"
    private const val KEY_INITIAL_TIMESTAMP_IN_SECONDS =
      "KEY_INITIAL_TIMESTAMP_IN_SECONDS"

    /**
     * The timestamp is stored only when non-null, so onCreate reads the -1 default and treats it
     * as no autoplay; a negative timestamp such as -5 is also read as none.
     */
    fun newInstance(
      broadcastId: BroadcastId,
      initialTimestampInSeconds: Long? = null
    ) = EpgDetailFragmentR().apply {
      arguments = Bundle().apply {
        putString(KEY_BROADCAST_ID, broadcastId.value)
        initialTimestampInSeconds?.let {
          putLong(
            KEY_INITIAL_TIMESTAMP_IN_SECONDS,
            it
          )
        }
      }
    }
  }
}
