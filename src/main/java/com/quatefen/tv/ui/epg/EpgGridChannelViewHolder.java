/*
 * Drives one channel row of the program grid: a horizontal RecyclerView of programs whose scroll
 * position is kept in step with the other rows through the shared NewChannelsAdapter.
 * setupRecyclerView installs a ProgramAdapter and the scroll listeners. When the user drags a row,
 * onScrolled pushes the same pixel delta to the other rows and stores the time at the left edge
 * plus a pixel correction, which scrollTo later turns back into an item index and offset.
 * updatePaddingInFirstItem slides the title and time of the leftmost, partly hidden program so
 * they stay visible, and the touch hooks stop all rows on a new touch.
 */
package com.quatefen.tv.ui.epg;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.util.Pair;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatefen.mobiletvapi.models.response.Program;
import com.quatefen.time.duration.SafeDuration;
import com.quatefen.tv.R;
import com.quatefen.tv.appcore.timeformatter.TimeFormatter;
import com.quatefen.tv.core.model.Channel;
import com.quatefen.tv.databinding.EpgGridChannelItemBinding;
import com.quatefen.tv.ui.base.BaseViewHolder;

import java.util.List;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

public class EpgGridChannelViewHolder extends BaseViewHolder<EpgGridChannelItemBinding, EpgGridChannelViewModel> implements EpgGridChannelView { // MVVM
    /**
     * Parent adapter shared by all rows. It owns the scrolling flags, the left-edge time and the
     * relay that scrolls the other rows.
     */
    private final NewChannelsAdapter newChannelsAdapter;
    private final TimeFormatter timeFormatter;

    public EpgGridChannelViewHolder(
            View itemView,
            NewChannelsAdapter adapter,
            TimeFormatter timeFormatter
    ) {
        super(itemView);

        newChannelsAdapter = adapter;
        this.timeFormatter = timeFormatter;

        // The program view pool comes from the parent, so program cells scrolled out of one row
        // can be reused in another.
        binding = EpgGridChannelItemBinding.bind(itemView);
        binding.recyclerViewPrograms.setRecycledViewPool(adapter.getProgramsRecycledViewPool());
        // Sees the touch before the program cells do. A down event while any row is scrolling
        // stops every row and is consumed, so the tap that halts a fling doesn't also click a
        // program.
        binding.recyclerViewPrograms.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                motionEvent.toString();
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (adapter.someoneIsScrolling()) {
                        // intercept the touch so that the ongoing scrolling is stopped
                        adapter.stopAllScrolling();
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                motionEvent.toString();
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        viewHolderComponent().inject(this);

        getBinding().setVm(viewModel);
        viewModel.attachView(this, null);
    }

    /**
     * Attached to the whole row in setupRecyclerView. Any first or extra finger down stops all
     * rows, and returning false lets the event continue to normal handling.
     */
    private boolean handleTouch(View v, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                newChannelsAdapter.stopAllScrolling();
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Turns a time into the index of the program containing it and the pixel offset of that
     * program's start from the left edge. Index -1 means there is no adapter yet or no program at
     * that time, and callers then skip scrolling.
     */
    private IndexAndOffset calculateIndexAndOffsetFor(ZonedDateTime time) {
        ProgramAdapter adapter = (ProgramAdapter) getBinding().recyclerViewPrograms.getAdapter();
        if (adapter == null) {
            return new IndexAndOffset(-1, 0);
        }
        int programIndex = adapter.getItemForTime(time);
        if (programIndex == -1) {
            Timber.w("programIndex should not be -1 here!!!");
            return new IndexAndOffset(-1, 0);
        }
        // The offset is negative because the program began before the given time. If
        // secondsToPixels maps the 600 s between a 20:00 start and 20:10 to P pixels, the program
        // start lies P pixels left of the edge and the result is (index, -P).
        int secondsFromThen = (int) SafeDuration.betweenZoned(adapter.getItem(programIndex).getBegin(), time).getSeconds();
        int pixelsFromThen = (int) NewChannelsAdapter.secondsToPixels(secondsFromThen, getBinding().recyclerViewPrograms.getResources());
        return new IndexAndOffset(programIndex, -pixelsFromThen);
    }

    public EpgGridChannelItemBinding getBinding() {
        return (EpgGridChannelItemBinding) binding;
    }

    public <B extends ViewDataBinding> void onEpgIsReady() {
        viewModel.onEpgIsReady();
    }

    @Override
    public void onPreviewImageClicked(Channel channel) {
        newChannelsAdapter.onPreviewImageClicked(channel);
    }

    /**
     * Moves this row by raw pixels. This fires onScrolled, where the automatic scrolling flag
     * decides whether the move is relayed to other rows.
     */
    public void scrollBy(int dx, int dy) {
        getBinding().recyclerViewPrograms.scrollBy(dx, dy);
    }

    /**
     * scrollParams pairs the time at the grid's left edge with a pixel correction recorded by
     * onScrolled. The correction is added to the computed offset so rows land on the same pixel,
     * not only the same rounded time.
     */
    public void scrollTo(Pair<ZonedDateTime, Integer> scrollParams) {
        getAdapterPosition();
        ZonedDateTime timeAtFirstPixelInGrid = scrollParams.first;
        DateTimeFormatter.ISO_DATE_TIME.format(timeAtFirstPixelInGrid);
        Integer offsetOfFirstPixelInGridInPixels = scrollParams.second;

        IndexAndOffset indexAndOffset = calculateIndexAndOffsetFor(timeAtFirstPixelInGrid);
        if (indexAndOffset.index != -1) {
            ((LinearLayoutManager)getBinding().recyclerViewPrograms.getLayoutManager()).scrollToPositionWithOffset(indexAndOffset.index, indexAndOffset.offset + offsetOfFirstPixelInGridInPixels.intValue());
        }

        // Posted because the scroll takes effect on the next layout. Only after that are the first
        // cell's bounds current for the text shift.
        getBinding().recyclerViewPrograms.post(this::updatePaddingInFirstItem);
    }

    @Override
    public void setupRecyclerView(
            ZonedDateTime startTime,
            ZonedDateTime endTime,
            ZonedDateTime highlightedProgramTime,
            boolean isYesterday
    ) {
        // Each call creates a new layout manager and adapter, so the row always starts from the
        // given time window.
        getBinding().recyclerViewPrograms.setLayoutManager(new LinearLayoutManager(getBinding().recyclerViewPrograms.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The fifth argument tells the adapter whether this row sits beyond adapter position 0.
        ProgramAdapter newAdapter = new ProgramAdapter(startTime, endTime, highlightedProgramTime, isYesterday, getAdapterPosition() > 0, timeFormatter);
        newAdapter.setOnProgramClickedListener(newChannelsAdapter::onProgramClicked);

        getBinding().recyclerViewPrograms.setAdapter(newAdapter);

        // Aligns a new or rebound row with the time the other rows already show. With no recorded
        // time, the row stays at its start.
        if (newChannelsAdapter.getTimeAtLeftEdge() != null) {
            scrollTo(newChannelsAdapter.getTimeAtLeftEdge());
        }

        // tracking of user-scrolling
        itemView.setOnTouchListener((view, event) -> handleTouch(view, event));

        // Cleared first because this method can run again on the same holder. Otherwise listeners
        // would pile up and one user scroll would be relayed several times.
        getBinding().recyclerViewPrograms.clearOnScrollListeners();
        getBinding().recyclerViewPrograms.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any non-idle state, dragging or settling, counts as scrolling. This is the flag
                // the constructor's intercept listener checks.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    newChannelsAdapter.setSomeoneIsScrolling(false);
                } else {
                    newChannelsAdapter.setSomeoneIsScrolling(true);
                }
            }
        });

        getBinding().recyclerViewPrograms.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                updatePaddingInFirstItem();
                newChannelsAdapter.getAutomaticScrollingInProgress();

                // Only user scrolls are relayed. Movement flagged as automatic or vertical stops
                // here, which keeps rows moved by the relay from relaying again.
                if (!newChannelsAdapter.getAutomaticScrollingInProgress()
                        && !newChannelsAdapter.getVerticalScrollingInProgress()) {
                    // Passes this row's position so the parent can move the other rows by the same
                    // delta.
                    newChannelsAdapter.scrollBy(dx, dy, getAdapterPosition());
                    newChannelsAdapter.notifyScrollListeners(dx, dy);

                    // this happened due to user-scrolling, so find out where we are in time

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    // Recomputes the left-edge time from the first visible program. Its view's x
                    // is zero, or negative by however far it has slid off the left.
                    int iMinPA = layoutManager.findFirstVisibleItemPosition();
                    if (iMinPA != RecyclerView.NO_POSITION) {
                        float currentOffset = layoutManager.findViewByPosition(iMinPA).getX();
                        ProgramAdapter.FooBar item = ((ProgramAdapter) recyclerView.getAdapter()).getItem(iMinPA);
                        if (item != null && item.getBegin() != null) {
                            // Holds seconds, since plusSeconds consumes it. With x = -150 and 5 px
                            // per minute, 60*150/5 = 1800, so a program that began at 20:00 puts
                            // 20:30 at the edge.
                            float minutesFromThen = -(60f * currentOffset) / recyclerView.getResources().getInteger(R.integer.px_width_per_minute);
                            ZonedDateTime curEdgeTime = item.getBegin().plusSeconds(Math.round(minutesFromThen));
                            DateTimeFormatter.ISO_DATE_TIME.format(curEdgeTime);

                            // Round-trip check: converting the time back should give the same
                            // index and offset. Any difference is only logged.
                            IndexAndOffset curCalcPos = calculateIndexAndOffsetFor(curEdgeTime);
                            if (curCalcPos.index != iMinPA) {
                                Timber.w("index: actual = %d, calculated = %d", iMinPA, curCalcPos.index);
                            }
                            if (curCalcPos.offset != currentOffset) {
                                Timber.w("offset: actual = %f, calculated = %d", currentOffset, curCalcPos.offset);
                            }

                            // Stores the pixel part the rounded time can't express, the actual x
                            // minus the recomputed offset, and scrollTo adds it back. With x =
                            // -150 and a recomputed -148, the correction is -2.
                            newChannelsAdapter.setTimeAtLeftEdge(curEdgeTime, (int) currentOffset - curCalcPos.offset);
                        }
                    }
                }

            }
        });
    }

    /**
     * Keeps the title and time of the leftmost program readable while its cell is partly
     * off-screen, and resets cells that are no longer leftmost.
     */
    private void updatePaddingInFirstItem() {
        RecyclerView recyclerView = getBinding().recyclerViewPrograms;

        final LinearLayoutManager layoutManager = (LinearLayoutManager) getBinding().recyclerViewPrograms.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        ProgramAdapter.ViewHolder viewHolder =
                (ProgramAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);

        if (viewHolder != null) {
            int programCellWidth = viewHolder.itemView.getWidth();
            int maxTextViewWidth = Math.max(viewHolder.getTitle().getMeasuredWidth(), viewHolder.getTime().getMeasuredWidth());
            // The room the text has to slide within the cell. With padding p, a 400 px cell whose
            // widest text is 150 px allows 250 - p.
            int maxTranslationX = programCellWidth - (maxTextViewWidth + ProgramAdapter.DEFAULT_PADDING_LEFT);

            // If that room doesn't exceed the default padding, the text stays where it is.
            if (maxTranslationX > ProgramAdapter.DEFAULT_PADDING_LEFT) {
                // The cell's left edge is negative when clipped, so the shift follows the hidden
                // part. A left of -100 gives 100 + p, capped so the text never runs past the
                // cell's right end.
                int translationX = -viewHolder.itemView.getLeft() + ProgramAdapter.DEFAULT_PADDING_LEFT;

                translationX = Math.min(translationX, maxTranslationX);

                viewHolder.getTitle().setTranslationX(translationX);
                viewHolder.getTime().setTranslationX(translationX);
            }

            // Cells from the old leftmost index up to, but not including, the new one go back to
            // the default padding. Walking toward the new index covers both scroll directions, and
            // -1 means nothing was shifted before.
            if (previousFirstIndex != -1) {
                if (previousFirstIndex < firstVisibleItemPosition) {
                    for (int i = previousFirstIndex; i < firstVisibleItemPosition; i++) {
                        viewHolder = (ProgramAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                        if (viewHolder != null) {
                            viewHolder.getTitle().setTranslationX(ProgramAdapter.DEFAULT_PADDING_LEFT);
                            viewHolder.getTime().setTranslationX(ProgramAdapter.DEFAULT_PADDING_LEFT);
                        }
                    }
                } else if (previousFirstIndex > firstVisibleItemPosition) {
                    for (int i = previousFirstIndex; i > firstVisibleItemPosition; i--) {
                        viewHolder = (ProgramAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                        if (viewHolder != null) {
                            viewHolder.getTitle().setTranslationX(ProgramAdapter.DEFAULT_PADDING_LEFT);
                            viewHolder.getTime().setTranslationX(ProgramAdapter.DEFAULT_PADDING_LEFT);
                        }
                    }
                }
            }

            // Updated only when a holder was found, so a missing first holder keeps the old index
            // for the next reset.
            previousFirstIndex = firstVisibleItemPosition;
        }
    }

    /**
     * Halts any fling or smooth scroll in this row only.
     */
    public void stopScroll() {
        getBinding().recyclerViewPrograms.stopScroll();
    }

    @Override
    public void updatePrograms(List<Program> programs) {
        // Requires setupRecyclerView to have installed a ProgramAdapter first. Without one, this
        // call fails.
        ProgramAdapter programAdapter = (ProgramAdapter) getBinding().recyclerViewPrograms.getAdapter();
        programAdapter.updateProgramData(programs);
        // New data can change which index holds a given time, so the row is realigned to the
        // shared left-edge time.
        if (newChannelsAdapter.getTimeAtLeftEdge() != null) {
            scrollTo(newChannelsAdapter.getTimeAtLeftEdge());
        }

        getBinding().recyclerViewPrograms.post(this::updatePaddingInFirstItem);
    }

    /**
     * Adapter position that was leftmost at the last padding update. It stays -1 until an update
     * finds a holder.
     */
    private int previousFirstIndex = -1;

    /**
     * Result of calculateIndexAndOffsetFor. Index -1 means unresolved, and offset is the negative
     * pixel distance passed to scrollToPositionWithOffset.
     */
    private static class IndexAndOffset {
        final int index;
        final int offset;

        IndexAndOffset(int index, int offset) {
            this.index = index;
            this.offset = offset;
        }
    }
}
