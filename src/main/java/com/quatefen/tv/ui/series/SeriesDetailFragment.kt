/*
 * Shows the detail screen for one series: a background image, the title, a description with tag
 * chips, rows of live, recorded and future episodes, the cast and similar programs. onCreate
 * injects the dependencies, reads the series id from the arguments and builds the list adapters,
 * and onViewCreated attaches those adapters to the rows. onResume and each swipe-to-refresh send a
 * LoadSeriesData action to the reactor. bind watches the reactor's seriesData state and switches
 * the screen between loading, filled and error. Both the action bindings and the state
 * subscriptions go into the shared disposables, which onPause clears.
 */
package com.quatefen.tv.ui.series

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import at.florianschuster.reaktor.android.bind
import at.florianschuster.reaktor.changesFrom

import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.NotReallyNavigator
import com.quatefen.tv.R
import com.quatefen.tv.appcore.reactorextensions.bindWithLog
import com.quatefen.tv.appcore.timeformatter.TimeFormatter
import com.quatefen.tv.core.model.SeriesId
import com.quatefen.tv.core.model.TvProgram
import com.quatefen.tv.databinding.FragmentSeriesDetailBinding
import com.quatefen.tv.databinding.SectionProgramRowBinding
import com.quatefen.tv.networkresult.ErrorBody
import com.quatefen.tv.seriesdetailclient.epgservicev1.SeriesDetailResponse
import com.quatefen.tv.seriesdetailclient.epgservicev1.SeriesDetailV1Client
import com.quatefen.tv.seriesdetailclient.model.SeriesData
import com.quatefen.tv.seriesdetailclient.reactor.SeriesDetailReactor
import com.quatefen.tv.ui.base.BaseActivity
import com.quatefen.tv.ui.base.BaseReactorFragment
import com.quatefen.tv.ui.epg.CastViewAdapter
import com.quatefen.tv.ui.epg.ProgramViewAdapter
import com.quatefen.tv.ui.main.MainActivity
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.quatefen.tv.util.fadeIn
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.selvivex.androidutil.async.Async

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import timber.log.Timber

class SeriesDetailFragment :BaseReactorFragment<FragmentSeriesDetailBinding, SeriesDetailReactor>(R.layout.fragment_series_detail){
    companion object {
        const val KEY_SERIES_ID = "KEY_SERIES_ID"

        /**
         * The id is stored as a plain string under KEY_SERIES_ID, and onCreate turns it back into
         * a SeriesId.
         */
        fun newInstance(seriesId:SeriesId):SeriesDetailFragment{
            val castingFragment = SeriesDetailFragment()
            val args = Bundle()
            args.putString(KEY_SERIES_ID,seriesId.value)
            castingFragment.arguments = args
            return castingFragment
        }
    }

    @Inject
    internal lateinit var activity: Activity

    @Inject
    lateinit var seriesDetailV1Client: SeriesDetailV1Client

    @Inject
    internal lateinit var notReallyNavigator: NotReallyNavigator

    @Inject
    lateinit var dreiTvUserStatusManager: DreiTvUserStatusManager

    @Inject
    lateinit var timeFormatter: TimeFormatter

    /**
     * Set in onCreate from the arguments, and only when arguments exist; as a lateinit it throws
     * if it is read before that.
     */
    lateinit var seriesId:SeriesId
    private lateinit var liveProgramAdapter: ProgramViewAdapter
    private lateinit var recordedProgramAdapter: ProgramViewAdapter
    private lateinit var futureDateAdapter: ProgramViewAdapter
    private lateinit var similarProgramAdapter: ProgramViewAdapter
    private lateinit var castAdapter: CastViewAdapter

    /**
     * Set only when setupAppBar finds a non-null castContext, so it stays null on devices or
     * accounts without cast support.
     */
    private var mediaRouteMenuItem: MenuItem? = null

    // Only handed out when the user's features allow Chromecast
    @set:Inject
    @set:JvmName("setCastContext\$dreitv_prodAndroidRelease")
    internal var castContext: CastContext? = null
        get() = if (field != null && dreiTvUserStatusManager.features?.chromecastSupported == true) {
            // If features is null, the safe call yields null, the comparison with true fails and
            // the getter returns null. setupAppBar then adds no cast button.
            field
        } else {
            null
        }

    /**
     * The factory passes the injected client, so the first access must come after onCreate's
     * inject call. ViewModelProviders returns the stored instance when one exists for this
     * fragment, and the factory runs only when none exists.
     */
    override val reactor: SeriesDetailReactor by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SeriesDetailReactor(seriesDetailV1Client) as T
        }).get(SeriesDetailReactor::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (getActivity() as BaseActivity<*, *>).activityComponent.inject(this)

        arguments?.let {
            // A missing string falls back to an empty id instead of leaving the id null.
            seriesId = it.getString(KEY_SERIES_ID)?.let { id -> SeriesId(id) } ?: SeriesId("")
        }
        // The adapters are created after injection because each one needs timeFormatter and
        // notReallyNavigator, which are unset lateinits until inject runs.
        liveProgramAdapter = ProgramViewAdapter(timeFormatter,notReallyNavigator)
        recordedProgramAdapter = ProgramViewAdapter(timeFormatter,notReallyNavigator)
        futureDateAdapter = ProgramViewAdapter(timeFormatter,notReallyNavigator)
        castAdapter = CastViewAdapter()
        similarProgramAdapter = ProgramViewAdapter(timeFormatter,notReallyNavigator)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSeriesDetailBinding.inflate(inflater, container, false)

        return setViewBinding(binding)
    }

    override fun onPause() {
        // clear, not dispose, keeps the composite usable, so onResume can add a new load binding
        // to it later.
        disposables.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // One action is sent on every resume, so coming back to this screen reloads the series.
        Observable.just(SeriesDetailReactor.Action.LoadSeriesData(seriesId)).bind(reactor.action).addTo(disposables)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBar()

        // All four program rows use the same row layout; only the title and the adapter differ
        // from row to row.
        binding.run{
            //init rows
            sectionLive.run{
                tvTitleProgramRow.text = "Live"
                rvProgramsProgramRow.adapter = liveProgramAdapter
            }
            sectionRecordings.run{
                tvTitleProgramRow.setText(R.string.series_detail_recordings_title)
                rvProgramsProgramRow.adapter = recordedProgramAdapter
            }
            sectionFutureBroadcasts.run{
                tvTitleProgramRow.setText(R.string.series_detail_future_title)
                rvProgramsProgramRow.adapter = futureDateAdapter
            }
            sectionCast.rvCasts.adapter = castAdapter
            sectionSimilarProgram.run{
                tvTitleProgramRow.setText(R.string.program_detail_similar_program_title)
                rvProgramsProgramRow.adapter = similarProgramAdapter
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun bind(reactor: SeriesDetailReactor) {

        // changesFrom emits only when seriesData differs from its last value, so other state
        // changes do not redraw the screen.
        reactor.state.changesFrom { it.seriesData }
            .bindWithLog { seriesData ->
                when (seriesData) {
                    is Async.Uninitialized,
                    is Async.Loading -> {
                        // Before the first result and during any reload, every content section is
                        // hidden and only the spinner shows.
                        hideSections()
                        binding.loadingIndicator.visibility = View.VISIBLE
                    }
                    is Async.Success -> {
                        // A successful request can still hold a SeriesData.Error with a server
                        // error body, which is shown with its code instead of the generic message.
                        when (val dataObj = seriesData.element) {
                            is SeriesData.Data -> {
                                fillGui(dataObj)
                            }
                            is SeriesData.Error -> {
                                handleLoadingError(errorBody = dataObj.errorBody)
                            }
                        }
                        // Both the centre spinner and the pull-to-refresh spinner are stopped,
                        // whichever one started the load.
                        binding.loadingIndicator.visibility = View.GONE
                        binding.swipeRefreshLayout.isRefreshing = false
                    }
                    is Async.Error -> {
                        binding.loadingIndicator.visibility = View.GONE
                        binding.swipeRefreshLayout.isRefreshing = false

                        // An error in the stream carries only a throwable, so the text is the
                        // generic loading error followed by that throwable's message.
                        handleLoadingError(throwable = seriesData.error)
                    }
                }


            }
            .addTo(disposables)

        // Each pull emits one refresh event, which maps to a new load action for the same
        // seriesId.
        binding.swipeRefreshLayout
                .refreshes()
                .map {
                    SeriesDetailReactor.Action.LoadSeriesData(seriesId)
                }.bind(reactor.action).addTo(disposables)


    }

    private fun fillGui(seriesData: SeriesData.Data) {
        binding.run {
            // The argument is true only on the first fill, while the overlay is still hidden;
            // after a refresh it is false.
            gradientOverlay.fadeIn(!gradientOverlay.isVisible)
            backgroundOverlay.fadeIn(!backgroundOverlay.isVisible)
            ivBackground.let {
                // The background is shown only from Picasso's onSuccess callback. A failed load
                // does nothing, so the image view keeps its previous visibility.
                Picasso.get()
                    .load(seriesData.imageUrl)
                    .into(it, object : Callback{
                        override fun onSuccess() {
                            ivBackground.fadeIn(!ivBackground.isVisible)
                        }

                        override fun onError(e: Exception?) {

                        }
                    })
            }
            seriesTitle.run {
                text = seriesData.title ?: ""
                fadeIn(text.isNotBlank())
            }

            sectionProgramDetails.run {
                tvDetail.text = seriesData.description ?: ""
                // A null description gives an empty text and a hidden view; only a non-empty
                // string makes it visible.
                tvDetail.isVisible = seriesData.description?.isNotEmpty() ?: false

                // The old chips are removed first, so a refresh replaces the tags instead of
                // adding them again.
                cgTags.removeAllViews()
                seriesData.informations?.forEach {
                    cgTags.addView(Chip(view?.context).apply {
                        text = it
                        textSize = 14f
                        setChipBackgroundColorResource(R.color.background_quaternary)
                        shapeAppearanceModel = ShapeAppearanceModel.Builder()
                            .setAllCornerSizes(DreiTvApplication.res.getDimension(R.dimen.card_corner_radius))
                            .build()
                    })
                }

                // The section counts as having content if there is non-blank text or at least one
                // chip; e.g. no description and two tags still shows it.
                root.fadeIn(tvDetail.text.isNotBlank() || cgTags.childCount != 0)
            }

            // Each episode list goes through the same helper, which hides its row when the list is
            // null or empty.
            showOrHideEpisodeSection(seriesData.live, sectionLive, liveProgramAdapter)
            showOrHideEpisodeSection(seriesData.recorded, sectionRecordings, recordedProgramAdapter)
            showOrHideEpisodeSection(seriesData.future, sectionFutureBroadcasts, futureDateAdapter)

            sectionCast.run {
                // A null contributor list is treated as empty, so the adapter is cleared and the
                // false flag goes to fadeIn.
                val cast = seriesData.contributors ?: emptyList()

                castAdapter.setCasts(cast)

                root.fadeIn(cast.isNotEmpty())
            }

            sectionSimilarProgram.run{
                val items = seriesData.recommendations

                // With no recommendations the block ends here. The row's visibility and the
                // adapter's earlier programs stay as they were.
                if(items.isNullOrEmpty()){
                    return@run
                }

                val programs = mutableListOf<TvProgram.TvProgramItem>()

                // The lists are flattened into one list, and an item can add a program, a series,
                // both or nothing. E.g. groups of 3 and 2 items, where one item has neither field,
                // give 4 entries.
                items.forEach{ recommendation ->
                    recommendation.items.forEach { item ->
                        item.program?.let{
                            programs.add(it)
                        }
                        item.series?.let{
                            programs.add(it)
                        }
                    }
                }

                similarProgramAdapter.setPrograms(programs)
                root.fadeIn(programs.isNotEmpty())
            }
        }
    }

    /**
     * Returns the result of binding.run; callers ignore it and use it only for the visibility side
     * effects.
     */
    private fun showOrHideEpisodeSection(list: List<SeriesDetailResponse.ProgramItem.Program>?, binding: SectionProgramRowBinding, adapter: ProgramViewAdapter ) = binding.run {
        if (list.isNullOrEmpty())  {
            root.visibility = View.GONE
        }else {
            adapter.setPrograms(list)
            // The count fills the format string; e.g. a list of 5 episodes passes 5 as the format
            // argument.
            tvCountProgramRow.text =  DreiTvApplication.res.getString(R.string.series_detail_number_of_episodes,list.count())
            root.fadeIn(true)
        }
    }

    /**
     * Either argument may be given, and the other defaults to null.
     */
    private fun handleLoadingError(errorBody: ErrorBody? = null, throwable: Throwable? = null) {
        // Timber logs the throwable when there is one. If the error came from an error body, only
        // the tag message is logged.
        Timber.e(throwable, "onError")
        binding.sectionError.tvLoadingError.text =
            errorBody?.let { context?.getString(R.string.error_message_with_code, it.errorMessage, it.errorCode) }
                ?: "${context?.getString(R.string.epg_loading_error)}\n${throwable?.message}"
    }

    /**
     * Only the six content sections are hidden; the background, title and error text are left as
     * they are.
     */
    private fun hideSections() {
        binding.run {
            sectionProgramDetails.root.visibility = View.GONE
            sectionLive.root.visibility = View.GONE
            sectionRecordings.root.visibility = View.GONE
            sectionFutureBroadcasts.root.visibility = View.GONE
            sectionCast.root.visibility = View.GONE
            sectionSimilarProgram.root.visibility = View.GONE
        }
    }

    private fun setupAppBar(){
        binding.appBar.toolbarTv.run{
            inflateMenu(R.menu.main)

            setNavigationIcon(R.drawable.ic_arrow_back)
            // Here `activity` is the injected field. The back arrow works only when that activity
            // is a MainActivity and does nothing otherwise.
            setNavigationOnClickListener {
                if (activity is MainActivity) {
                    (activity as MainActivity).onBackPressed()
                }
            }

            // This reads the feature-gated getter, so the cast button is added only when the
            // user's features allow Chromecast.
            if (castContext != null) {
                mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(requireContext(), menu, R.id.media_route_menu_item)
            }
        }
    }

    /**
     * Program items open the EPG detail page and Series items open another series detail page,
     * both only when the host is a MainActivity. Any other item type is ignored.
     */
    private fun showDetailPage(programItem: TvProgram.TvProgramItem) {
        if (programItem is TvProgram.TvProgramItem.Program) {
            if (activity is MainActivity) {
                (activity as MainActivity).showEpgDetailPage(programItem.id)
            }
        } else if (programItem is TvProgram.TvProgramItem.Series) {
            if (activity is MainActivity) {
                (activity as MainActivity).showSeriesDetailPage(programItem.id)
            }
        }
    }
}
