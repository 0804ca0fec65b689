/*
 * Binds one horizontally scrolling row per channel into a vertical RecyclerView and keeps all rows
 * at the same time offset. The adapter remembers the time at the left edge together with an error
 * value, and a RecyclerView scroll listener moves rows to it as they come into view. scrollTo,
 * scrollBy and stopAllScrolling reach the bound or visible rows through the RecyclerView, and
 * automaticScrollingInProgress is raised while the adapter moves rows itself. setChannels diffs a
 * new channel list against the previous one, and onEpgIsReady marks all current and later rows as
 * ready.
 */
package com.quatefen.tv.ui.epg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatefen.mobiletvapi.models.response.Program;
import com.quatefen.tv.R;
import com.quatefen.tv.appcore.timeformatter.TimeFormatter;
import com.quatefen.tv.core.model.Channel;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.pcollections.PVector;
import org.pcollections.TreePVector;
import org.threeten.bp.ZonedDateTime;

import timber.log.Timber;

/**
 * Adapter for the channel rows of the EPG grid. Keeps the horizontal scroll
 * position of all rows in sync.
 */
public final class NewChannelsAdapter extends RecyclerView.Adapter<EpgGridChannelViewHolder> {
	/**
	 * Deltas are in seconds of guide time rather than pixels; secondsToPixels converts them to
	 * screen distance.
	 */
	public interface ScrollListener {
		/**
		 * Called after the rows have been scrolled
		 */
		void onScrolledBy(int dxSeconds, int dySeconds);
	}

	public interface TimeAtLeftEdgeChangedListener {
		/**
		 * Called whenever the time displayed at the left edge changes
		 */
		void onTimeAtLeftEdgeChanged(ZonedDateTime timeAtLeftEdge);
	}

	/**
	 * Public and writable from outside; this class never assigns it after initialisation, so its
	 * value comes only from callers.
	 */
	public boolean verticalScrollingInProgress = false;
	public boolean getVerticalScrollingInProgress() {
		return verticalScrollingInProgress;
	}

	/**
	 * Converts a horizontal distance to guide seconds using the px_width_per_minute resource: at 4
	 * px per minute, 120 pixels gives 120 * 60 / 4 = 1800 seconds.
	 */
	private float pixelsToSeconds(final int pixels, final Resources resources) {
		return pixels * 60.0f / (float) resources.getInteger(R.integer.px_width_per_minute);
	}

	/**
	 * Inverse of pixelsToSeconds: at 4 px per minute, 1800 seconds gives 4 * 1800 / 60 = 120.0
	 * pixels. The integer product is formed before the float division.
	 */
	public static float secondsToPixels(final int seconds, final Resources resources) {
		return resources.getInteger(R.integer.px_width_per_minute) * seconds / 60.0f;
	}

	private final TimeFormatter timeFormatter;

	/**
	 * Main recycler view, we need this to have access to the layout manager
	 * and the currently bound view holders
	 */
	private final RecyclerView recyclerView;

	/**
	 * Shared recycled views pool for the program views of all rows
	 */
	private final RecyclerView.RecycledViewPool programsRecycledViewPool;

	public RecyclerView.RecycledViewPool getProgramsRecycledViewPool() {
		return programsRecycledViewPool;
	}

	private ProgramAdapter.OnProgramClickedListener onProgramClickedListener;

	/**
	 * Listen to clicks on the preview images
	 */
	private ProgramAdapter.OnChannelClickedListener onChannelClickedListener;

	/**
	 * The guide range and the current instant are fixed at construction and passed unchanged to
	 * every row on bind.
	 */
	private final ZonedDateTime start;

	private final ZonedDateTime end;

	private final ZonedDateTime now;

	/**
	 * The data set: one row per channel
	 */
	private List<Channel> channels = TreePVector.empty();

	public int getItemCount() {
		return channels.size();
	}

	// Listeners notified about scrolling
	private PVector<ScrollListener> scrollListeners = TreePVector.empty();

	/**
	 * Persistent vector: plus returns a new vector, so notifyScrollListeners iterates a snapshot
	 * even if a listener registers another during the loop. Adding the same listener twice makes
	 * it fire twice.
	 */
	public void addScrollListener(ScrollListener listener) {
		scrollListeners = scrollListeners.plus(listener);
	}

	public void notifyScrollListeners(final int dxSeconds, final int dySeconds) {
		for (ScrollListener scrollListener : scrollListeners) {
			scrollListener.onScrolledBy(dxSeconds, dySeconds);
		}
	}

	/**
	 * Holds a single listener: setting a new one replaces the old, and null turns notification
	 * off.
	 */
	private TimeAtLeftEdgeChangedListener timeAtLeftEdgeListener;

	public void setTimeAtLeftEdgeListener(TimeAtLeftEdgeChangedListener listener) {
		timeAtLeftEdgeListener = listener;
	}

	/**
	 * True only while this adapter moves rows itself, in scrollTo, scrollBy and the constructor's
	 * scroll listener; each resets it to false at its end.
	 */
	private boolean automaticScrollingInProgress = false;
	public boolean getAutomaticScrollingInProgress() {
		return automaticScrollingInProgress;
	}

	/**
	 * Pairs the time at the left edge with an integer error value; getTimeAtLeftEdge returns this
	 * stored pair itself.
	 */
	private Pair<ZonedDateTime, Integer> timeAtLeftEdgeAndError = null;
	public Pair<ZonedDateTime, Integer> getTimeAtLeftEdge() {
		return timeAtLeftEdgeAndError;
	}
	/**
	 * Notifies the listener before storing, so a listener that calls getTimeAtLeftEdge during the
	 * callback still sees the previous pair. The error is stored but not passed to the listener.
	 */
	public final void setTimeAtLeftEdge(final ZonedDateTime t, final Integer error) {
		if (timeAtLeftEdgeListener != null) {
			timeAtLeftEdgeListener.onTimeAtLeftEdgeChanged(t);
		}
		this.timeAtLeftEdgeAndError = Pair.create(t, error);
	}
	/**
	 * A plain flag kept for callers; nothing in this class reads it.
	 */
	private Boolean someoneIsScrolling = false;
	public void setSomeoneIsScrolling(boolean scrolling) { someoneIsScrolling = scrolling; }
	public boolean someoneIsScrolling() { return someoneIsScrolling; }

	public NewChannelsAdapter(final RecyclerView recyclerView,
	                          final ZonedDateTime start,
	                          final ZonedDateTime end,
	                          final ZonedDateTime now,
	                          final TimeFormatter timeFormatter) {
		this.recyclerView = recyclerView;
		this.start = start;
		this.end = end;
		this.now = now;
		this.timeFormatter = timeFormatter;
		this.programsRecycledViewPool = new RecyclerView.RecycledViewPool();
		// Starts five minutes before now with zero error, so rows that appear before any scroll
		// open slightly before the current time.
		this.timeAtLeftEdgeAndError = Pair.create(now.minusMinutes(5L), 0);

		// Rows that newly become visible are scrolled to the current time at the left edge
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Both start at -1, so on the first callback only the last-visible check can fire.
			// With rows 0 to 5 visible, 5 > -1 moves row 5, while 0 < -1 fails.
			private int previousFirst = -1;
			private int previousLast = -1;
			@Override
			public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
				super.onScrolled(recyclerView, dx, dy);

				final LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
				final int currentFirst = llm.findFirstVisibleItemPosition();
				final int currentLast = llm.findLastVisibleItemPosition();

				// A smaller first position means a row appeared at the top. That row is scrolled
				// to the stored time under the automatic flag, and is told the EPG is ready if
				// that has already happened.
				if (currentFirst != -1 && currentFirst < previousFirst) {
					EpgGridChannelViewHolder epgGridChannelViewHolder = (EpgGridChannelViewHolder) recyclerView.findViewHolderForAdapterPosition(currentFirst);
					NewChannelsAdapter.this.automaticScrollingInProgress = true;
					epgGridChannelViewHolder.scrollTo(NewChannelsAdapter.this.timeAtLeftEdgeAndError);
					if (epgIsReady) {
						epgGridChannelViewHolder.onEpgIsReady();
					}
					NewChannelsAdapter.this.automaticScrollingInProgress = false;
				}
				// A row appearing at the bottom gets the same treatment.
				if (currentLast != -1 && currentLast > previousLast) {
					EpgGridChannelViewHolder epgGridChannelViewHolder = (EpgGridChannelViewHolder) recyclerView.findViewHolderForAdapterPosition(currentLast);
					NewChannelsAdapter.this.automaticScrollingInProgress = true;
					epgGridChannelViewHolder.scrollTo(NewChannelsAdapter.this.timeAtLeftEdgeAndError);
					if (epgIsReady) {
						epgGridChannelViewHolder.onEpgIsReady();
					}
					NewChannelsAdapter.this.automaticScrollingInProgress = false;
				}
				// Stored after handling, so the next callback compares against this frame's range.
				previousFirst = currentFirst;
				previousLast = currentLast;
			}
		});
	}

	/**
	 * When we touch one of the preview images we stop autoscrolling.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public EpgGridChannelViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final Context context = parent.getContext();
		final View itemView = LayoutInflater.from(context)
				.inflate(R.layout.epg_grid_channel_item, parent, false);

		final EpgGridChannelViewHolder epgGridChannelViewHolder = new EpgGridChannelViewHolder(itemView, this, timeFormatter);

		// Tapping on the video preview stops scrolling
		epgGridChannelViewHolder.getBinding().previewImage.setOnTouchListener((v, event) -> onPreviewTouch(v, event));
		return epgGridChannelViewHolder;
	}

	/**
	 * Any first or additional finger touching down on the preview halts every visible row.
	 * Returning false leaves the event unconsumed, so the image's own click handling still runs.
	 */
	private boolean onPreviewTouch(final View view, final MotionEvent event) {
		final int action = event.getActionMasked();
		switch (action) {

			// Prevent autoscrolling
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_DOWN:
				// Stop scrolling in all visible rows
				this.stopAllScrolling();
				break;
		}
		return false;
	}

	/**
	 * Walks every adapter position and acts on those that currently have a holder, skipping
	 * positions without one. A consumer that throws is logged, and the loop continues with the
	 * next row.
	 */
	private void onAllBoundViewHolders(final Consumer<EpgGridChannelViewHolder> consumer) {
		final int n = recyclerView.getAdapter().getItemCount();
		for (int i = 0; i < n; ++i) {
			final EpgGridChannelViewHolder epgGridChannelViewHolder = (EpgGridChannelViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
			if (epgGridChannelViewHolder != null) {
				try {
					consumer.accept(epgGridChannelViewHolder);
				} catch (Exception e) {
					Timber.e(e);
				}
			}
		}
	}

	/**
	 * Like onAllBoundViewHolders, but limited to the range the layout manager reports as visible,
	 * so it touches fewer positions on long channel lists.
	 */
	private void onAllVisibleViewHolders(final Consumer<EpgGridChannelViewHolder> consumer) {
		final LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
		final int currentFirst = llm.findFirstVisibleItemPosition();
		final int currentLast = llm.findLastVisibleItemPosition();
		for (int i = currentFirst; i <= currentLast; ++i) {
			final EpgGridChannelViewHolder epgGridChannelViewHolder = (EpgGridChannelViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
			if (epgGridChannelViewHolder != null) {
				try {
					consumer.accept(epgGridChannelViewHolder);
				} catch (Exception e) {
					Timber.e(e);
				}
			}
		}
	}

	@Override
	public void onBindViewHolder(@NonNull final EpgGridChannelViewHolder epgGridChannelViewHolder, final int position) {
		// Passes the current epgIsReady value, so rows bound after onEpgIsReady start in the ready
		// state.
		epgGridChannelViewHolder.viewModel().update(channels.get(position), start, end, now, epgIsReady);
	}

	/**
	 * Moves every bound row, including rows just off screen, to the given time and error. Unlike
	 * setTimeAtLeftEdge, it neither stores the pair nor notifies the listener.
	 */
	public void scrollTo(Pair<ZonedDateTime, Integer> timeAtLeftEdgeAndError) {
		this.automaticScrollingInProgress = true;
		this.onAllBoundViewHolders(epgGridChannelViewHolder -> {
			epgGridChannelViewHolder.scrollTo(timeAtLeftEdgeAndError);
		});
		this.automaticScrollingInProgress = false;
	}

	public final void stopAllScrolling() {
		this.onAllVisibleViewHolders(EpgGridChannelViewHolder::stopScroll);
	}

	/**
	 * Listener getting called when one of the preview images is clicked
	 */
	public void setOnChannelClickedListener(final ProgramAdapter.OnChannelClickedListener onChannelClickedListener) {
		this.onChannelClickedListener = onChannelClickedListener;
	}

	public void onPreviewImageClicked(Channel channel) {
		onChannelClickedListener.onChannelClicked(channel);
	}

	/**
	 * Listener getting called when one of the programs is clicked
	 */
	public void setOnProgramClickedListener(final ProgramAdapter.OnProgramClickedListener onProgramClickedListener) {
		this.onProgramClickedListener = onProgramClickedListener;
	}

	/**
	 * Ignored until a program listener has been set.
	 */
	public void onProgramClicked(Program program) {
		if (onProgramClickedListener != null){
			onProgramClickedListener.onProgramClicked(program);
		}
	}

	/**
	 * Applies the delta to every visible row except the one at adapter position except. For
	 * example, scrollBy(600, 0, 3) with rows 2 to 5 visible moves rows 2, 4 and 5 by 600 seconds.
	 * Passing a position that is not visible moves all of them.
	 */
	public void scrollBy(final int dxSeconds, final int dySeconds, final int except) {
		this.automaticScrollingInProgress = true;
		final LinearLayoutManager llm = (LinearLayoutManager) this.recyclerView.getLayoutManager();
		final int currentFirst = llm.findFirstVisibleItemPosition();
		final int currentLast = llm.findLastVisibleItemPosition();
		for (int i = currentFirst; i <= currentLast; ++i) {
			if (i != except) {
				final EpgGridChannelViewHolder epgGridChannelViewHolder = (EpgGridChannelViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
				if (epgGridChannelViewHolder != null) {
					epgGridChannelViewHolder.scrollBy(dxSeconds, dySeconds);
				}
			}
		}
		this.automaticScrollingInProgress = false;
	}

	/**
	 * Once set, it is never cleared; later binds and newly visible rows inherit it.
	 */
	private boolean epgIsReady = false;
	public void onEpgIsReady() {
		this.epgIsReady = true;
		this.onAllBoundViewHolders(EpgGridChannelViewHolder::onEpgIsReady);
	}

	public void setChannels(List<Channel> channels) {
		if (channels == null) {
			// Treat a missing list as empty
			channels = TreePVector.empty();
		}
		// When either list is empty there is nothing to match, so the adapter does a full refresh.
		// Otherwise DiffUtil compares the old and new lists through ChannelDiffCallback.
		if (this.channels.isEmpty() || channels.isEmpty()) {
			this.channels = channels;
			notifyDataSetChanged();
		} else {
			// The diff is computed before the field is replaced, because the callback needs the
			// old list. Dispatch comes after the assignment, so the adapter already reports the
			// new size when the RecyclerView applies the updates.
			final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ChannelDiffCallback(this.channels, channels));
			this.channels = channels;
			diffResult.dispatchUpdatesTo(this);
		}
	}
}
