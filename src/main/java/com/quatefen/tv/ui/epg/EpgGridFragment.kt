/*
 * Shows the programme guide as a grid: a vertical list of channel rows, driven by
 * NewChannelsAdapter, under a horizontal timeline that cannot be touched and only follows the
 * grid's horizontal scrolling. onViewCreated fixes one time window (midnight seven days back to
 * midnight fourteen days ahead) and builds both lists over that same window. The adapter's
 * left-edge listener updates the date header, requests that day's EPG from the view model and
 * feeds a BehaviorSubject. Between onResume and onPause, that subject is combined with a
 * five-second clock to place the now line. Date-picker jumps and channel-list updates realign the
 * timeline through scrollTo and scrollTimeLineTo.
 */
package com.quatefen.tv.ui.epg

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.mobiletvapi.time.TimeZoneFix
import com.quatefen.time.duration.SafeDuration
import com.quatefen.tracker.DreiTracker
import com.quatefen.tv.R
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.databinding.LayoutEpgGridBinding
import com.quatefen.tv.oewa.OewaTracker
import com.quatefen.tv.rxtime.Clock
import com.quatefen.tv.ui.base.BaseFragment
import com.quatefen.tv.ui.cast.HasCastButton
import com.quatefen.tv.ui.main.MainActivity
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

class EpgGridFragment : BaseFragment<LayoutEpgGridBinding, EpgGridViewModel>(), EpgGridView, HasCastButton {

    @Inject
    lateinit var tracker: DreiTracker

    @Inject
    lateinit var timeFormatter: TimeFormatter

    @Inject
    internal lateinit var dreiTvUserStatusManager: DreiTvUserStatusManager
    /**
     * Replays the latest left-edge time, so a subscription made in onResume can place the now line
     * on the next clock tick without waiting for a scroll; until the adapter reports a time,
     * combineLatest emits nothing.
     */
    private val timeAtLeftEdgeSubject = BehaviorSubject.create<ZonedDateTime>()

    @Inject
    lateinit var clock: Clock

    @Inject
    lateinit var oewaTracker: OewaTracker

    /**
     * now, start and end stay null until onViewCreated and are then handed unchanged to both
     * adapters, so grid and timeline share one window.
     */
    private var now: ZonedDateTime? = null
    private var start: ZonedDateTime? = null
    private var end: ZonedDateTime? = null
    private var epgAdapter: NewChannelsAdapter? = null
    private var epgLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Only non-null between onResume and onPause.
     */
    private var nowLineDisposable: Disposable? = null

    private var mediaRouteMenuItem: MenuItem? = null

    // only available while the user's features allow Chromecast
    @set:Inject
    @set:JvmName("setCastContext\$dreitv_prodAndroidRelease")
    internal var castContext: CastContext? = null
        get() = if (field != null && dreiTvUserStatusManager.features?.chromecastSupported ?: false) {
            field
        } else null

    private fun initCastButton() {
        val smartMenu = binding.toolbar
        smartMenu.inflateMenu(R.menu.main)

        // The menu is inflated in every case, but the media route item is only wired up when the
        // getter above allows casting; otherwise getUpMediaRouteButton returns null.
        if (castContext != null) {
            mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(requireContext(),
                    smartMenu.menu,
                    R.id.media_route_menu_item
            )
        }
    }

    override fun getUpMediaRouteButton(): MenuItem? {
        return mediaRouteMenuItem
    }

    @Inject
    lateinit var activity: Activity

    /**
     * From [EpgGridView]
     */
    override fun scrollTo(target: org.threeten.bp.ZonedDateTime) {
        // Flings on the vertical list and in the rows are stopped first, so momentum cannot carry
        // the grid away from the target after the jump; offset 0 puts the target exactly at the
        // left edge.
        binding.epgRecyclerView.stopScroll()
        epgAdapter?.setTimeAtLeftEdge(target, 0)
        epgAdapter?.stopAllScrolling()
        epgAdapter?.scrollTo(androidx.core.util.Pair.create(target, 0))
        // The timeline is moved with the same time and offset, so it matches the grid.
        scrollTimeLineTo(androidx.core.util.Pair.create(target, 0))
    }

    override fun showDatePickerDialog() {
        // The dialog range is based on the device's local date, while the chosen day is
        // interpreted in TimeZoneFix.zoneId.
        val anchorDate = LocalDate.now()
        val dpd = DatePickerDialog(requireActivity(),
                { _, year, month, dayOfMonth ->
                    val target = toLocalDate(year, month, dayOfMonth)
                            .atTime(20, 15)
                            .atZone(TimeZoneFix.zoneId)

                    scrollTo(target)
                },
                anchorDate.year,
                anchorDate.monthValue - 1,
                anchorDate.dayOfMonth
        ).apply {
            // Midnight seven days back, read as UTC and converted from seconds to milliseconds,
            // matching the grid's start.
            val weekAgo: Long = anchorDate.minusDays(7)
                    .atStartOfDay()
                    .toEpochSecond(ZoneOffset.UTC) * /*SECS_TO_MILLIS*/ 1000
            datePicker.minDate = weekAgo

            // The grid ends at midnight fourteen days ahead, so day thirteen is the last day whose
            // 20:15 still lies inside it.
            val twoWeeksLater: Long = anchorDate.plusDays(13)
                    .atStartOfDay()
                    .toEpochSecond(ZoneOffset.UTC) * /*SECS_TO_MILLIS*/ 1000
            datePicker.maxDate = twoWeeksLater
        }.also {
            it.show()
        }

        // This is logged when the dialog opens, whether or not a date is chosen.
        tracker.sendAction(
                getString(R.string.DreiTvGoogleDatePicker),
                getString(R.string.DreiTvGoogleDatePickerActionSelect)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, so the injected fields are ready before onViewCreated and onResume
        // use them.
        fragmentComponent().inject(this)
        setHasOptionsMenu(true)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setAndBindContentView(inflater, container, savedInstanceState, R.layout.layout_epg_grid)
    }

    override fun onPause() {
        epgAdapter?.stopAllScrolling()
        nowLineDisposable?.dispose()
        nowLineDisposable = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Any earlier subscription is disposed first, so repeated resumes never leave two now-line
        // updaters running.
        nowLineDisposable?.dispose()
        nowLineDisposable = null
        // Emits on every five-second tick and on every change of the left edge, so the line
        // follows both time and scrolling; the tick's LocalDateTime is placed in the fixed zone
        // before use.
        nowLineDisposable = Observable.combineLatest(
                clock.subscribeToFiveSeconds().observeOn(AndroidSchedulers.mainThread()),
                timeAtLeftEdgeSubject
        ) { time: LocalDateTime, time1: ZonedDateTime ->
            Pair.create(time, time1)
        }
                .subscribe({ pair ->
                    updateNowLine(pair.second, pair.first.atZone(TimeZoneFix.zoneId))
                }, {
                    // An error ends the subscription, so the now line stays frozen until the next
                    // onResume.
                    Timber.e(it, "onError")
                })

        // The refreshed list comes back through updateMyChannelInfoList.
        viewModel.refreshChannelList()

        oewaTracker.logEventAppeared("Service/ProgrammeUndLokalfuehrer/TVprogramme")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Truncation zeroes seconds and nanoseconds, so start and end below land exactly on
        // midnight.
        now = ZonedDateTime.now(TimeZoneFix.zoneId).truncatedTo(ChronoUnit.MINUTES)
        start = now?.minusDays(7)?.withHour(0)?.withMinute(0)
        end = now?.plusDays(14)?.withHour(0)?.withMinute(0)

        setupTimelineRecyclerView()
        setupEpgRecyclerView()
        initCastButton()
    }

    override fun onEpgDataUpdate(programMap: Map<String, List<Program>>) {
        // intentionally empty
    }

    override fun updateMyChannelInfoList(channelList: List<Channel>) {
        // Replacing the channels can leave the timeline out of step, so it is realigned below to
        // the adapter's current left-edge time and pixel offset.
        epgAdapter?.setChannels(channelList)

        val adapter = binding.epgRecyclerView.adapter as NewChannelsAdapter?
        adapter?.timeAtLeftEdge?.let { scrollTimeLineTo(it) }
    }

    /**
     * Scrolls the time line so that the given time is at its left edge, shifted by the given pixel offset.
     */
    private fun scrollTimeLineTo(timeAtLeftEdge: Pair<ZonedDateTime, Int>) {
        // Takes the item's center time minus 7 min 30 s as the anchor and measures the seconds
        // from that anchor to the target. The seconds are converted to pixels and negated, so the
        // anchor sits that far left of the edge; the pair's pixel offset is then added. Example:
        // an anchor 300 s before the target puts the item secondsToPixels(300) pixels left of the
        // edge.
        val adapter = binding.timelineRecyclerView.adapter as TimeLineAdapter

        val targetIndex = adapter.getItemForTime(timeAtLeftEdge.first)
        // A time outside the timeline's items leaves it where it is.
        if (targetIndex == RecyclerView.NO_POSITION) {
            return
        }

        val anchorItemCenter = adapter.getCenterTimeForItem(targetIndex)
                .minusMinutes(7L)
                .minusSeconds(30L)
        val anchorItemToTimeAtLeftEdgePixels = SafeDuration.betweenZoned(anchorItemCenter, timeAtLeftEdge.first)
                .seconds
                .toInt()

        // The layout manager is set in setupTimelineRecyclerView, which must run before this
        // method.
        val layoutManager = binding.timelineRecyclerView.layoutManager as LinearLayoutManager?

        layoutManager!!.scrollToPositionWithOffset(
                targetIndex,
                -NewChannelsAdapter.secondsToPixels(anchorItemToTimeAtLeftEdgePixels, binding.timelineRecyclerView.resources).toInt()
                        + timeAtLeftEdge.second
        )
    }

    private fun setupEpgRecyclerView() {
        epgLinearLayoutManager = LinearLayoutManager(binding.epgRecyclerView.context, RecyclerView.VERTICAL, false)
        binding.epgRecyclerView.layoutManager = epgLinearLayoutManager
        epgAdapter = NewChannelsAdapter(binding.epgRecyclerView, start, end, now, timeFormatter)
        binding.epgRecyclerView.adapter = epgAdapter?.apply {
            // Horizontal deltas from the grid are replayed onto the timeline, and this is the only
            // way it moves during normal scrolling.
            addScrollListener { dx: Int, dy: Int ->
                binding.timelineRecyclerView.scrollBy(dx, dy)
            }

            setOnProgramClickedListener(object : ProgramAdapter.OnProgramClickedListener {
                override fun onProgramClicked(program: Program?) {
                    program?.apply {
                        // Clicks do nothing unless the host activity is MainActivity.
                        if (activity is MainActivity) {
                            (activity as MainActivity).showEpgDetailPage(broadcastId, null)
                        }
                    }
                }
            })

            setOnChannelClickedListener(object : ProgramAdapter.OnChannelClickedListener {
                override fun onChannelClicked(channel: Channel?) {
                    channel?.apply {
                        if (activity is MainActivity) {
                            (activity as MainActivity).startChannelLive(channel)
                        }
                    }
                }
            })
            setTimeAtLeftEdgeListener { timeAtLeftEdge: ZonedDateTime ->
                // make sure the date text ends with a space
                var epgDateString = timeFormatter.readableDay(timeAtLeftEdge)
                if (!epgDateString.endsWith(" ")) {
                    epgDateString += " "
                }
                binding.gridHeaderDate.text = epgDateString

                // A day's EPG is requested every time the left edge is reported, including repeats
                // of the same day.
                viewModel.getEpgFor(localDate = timeAtLeftEdge.toLocalDate())
                timeAtLeftEdgeSubject.onNext(timeAtLeftEdge)
            }
        }
        binding.epgRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // True while the list is being dragged or is settling, false once it is idle.
                epgAdapter?.verticalScrollingInProgress = newState != RecyclerView.SCROLL_STATE_IDLE
            }
        })
    }

    override fun displayEpg() {
        epgAdapter?.onEpgIsReady()
    }


    /**
     * Sets up the timeline list. The timeline can't be actively scrolled, see [EpgGridFragment.scrollTimeLineTo].
     */
    private fun setupTimelineRecyclerView() {
        val timelineRecyclerView = binding.timelineRecyclerView
        timelineRecyclerView.layoutManager = LinearLayoutManager(binding.timelineRecyclerView.context, RecyclerView.HORIZONTAL, false)
        // Intercepting every event and then discarding it keeps touches from reaching the
        // timeline, so only code can scroll it.
        timelineRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

            // intercept all touch events and do nothing
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
        })

        // Built from the same start, end and now as the grid, so item times line up with it.
        val adapter = TimeLineAdapter(start, end, now, timeFormatter)
        timelineRecyclerView.adapter = adapter
    }

    private fun updateNowLine(timeAtLeftEdge: ZonedDateTime, now: ZonedDateTime) {
        // Positive when now lies right of the left edge. Example: edge 19:00 and now 19:30 give
        // 1800 s, which becomes secondsToPixels(1800) pixels.
        val duration = SafeDuration.betweenZoned(timeAtLeftEdge, now)
        val timeFromLeftToNowPixels = NewChannelsAdapter.secondsToPixels(duration.seconds.toInt(), requireActivity().resources)

        binding.nowLineTimelinePart.run {
            // With a negative duration the timeline part is shifted off to the left instead of
            // being hidden.
            visibility = View.VISIBLE
            translationX = timeFromLeftToNowPixels
        }

        binding.nowLineGridPart.run {
            // The timeline part is always shown, while the grid part and the past gradient are
            // hidden whenever duration is negative.
            if (duration.isNegative) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                translationX = timeFromLeftToNowPixels
            }
        }

        binding.nowLinePastGradient.run {
            if (duration.isNegative) {
                visibility = View.GONE
            } else {
                // Copies the params, keeps the left, top and bottom margins, zeroes the right one
                // and sets the width to the distance to now. The rules stretch the gradient over
                // the grid's full height, so it shades the past part; toInt truncates any
                // fractional pixel.
                layoutParams = RelativeLayout.LayoutParams(layoutParams).apply {
                    width = timeFromLeftToNowPixels.toInt()
                    setMargins((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                            ?: 0, (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                            ?: 0, 0, (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                            ?: 0)
                    addRule(RelativeLayout.ALIGN_TOP, R.id.epg_recycler_view)
                    addRule(RelativeLayout.ALIGN_BOTTOM, R.id.epg_recycler_view)
                }
                visibility = View.VISIBLE
            }
        }
    }

    companion object {
        fun newInstance(): EpgGridFragment {
            return EpgGridFragment()
        }

        /**
         * LocalDate.of rejects invalid dates, but the picker only delivers real days.
         */
        private fun toLocalDate(year: Int, month: Int, dayOfMonth: Int): org.threeten.bp.LocalDate {
            return org.threeten.bp.LocalDate.of(
                    year,
                    /*Android DatePickers are 0 indexed for month*/
                    month + 1,
                    dayOfMonth
            )
        }
    }
}
