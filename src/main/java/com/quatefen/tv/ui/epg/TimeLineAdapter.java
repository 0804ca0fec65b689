/*
 * Lays out a horizontal time ruler as a RecyclerView list: one fixed-width cell per quarter hour
 * between start and end, with a half-width filler cell at each end. getItemCount derives the cell
 * count from the range, and getItemViewType picks filler or quarter-hour by position.
 * onCreateViewHolder sizes each cell from px_width_per_minute, so a cell's width is proportional
 * to its minutes. getCenterTimeForItem and getItemForTime convert between positions and times with
 * the same 15-minute step.
 */
package com.quatefen.tv.ui.epg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatefen.time.duration.SafeDuration;
import com.quatefen.tv.R;
import com.quatefen.tv.appcore.timeformatter.TimeFormatter;

import org.threeten.bp.ZonedDateTime;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.ViewHolder> {

    private static final boolean SHOW_BACKGROUND_ON_EVEN_ITEMS = false;
    private static final int ITEM_TYPE_FILLER_EIGHTH_HOUR = 0;
    private static final int ITEM_TYPE_QUARTER_HOUR = 1;

    private final ZonedDateTime start;
    private final ZonedDateTime end;
    private final ZonedDateTime now;
    private final TimeFormatter timeFormatter;

    public TimeLineAdapter(ZonedDateTime start, ZonedDateTime end, ZonedDateTime now, TimeFormatter timeFormatter) {
        this.start = start;
        this.end = end;
        this.now = now;
        this.timeFormatter = timeFormatter;
    }

    /**
     * Counts only whole hours, since toHours truncates, and gives four cells per hour plus one.
     * For 18:00 to 21:00 that is 3 * 4 + 1 = 13 items, and for 18:00 to 18:40 it is a single
     * filler. An empty or reversed range gives 0.
     */
    private int getHoursCount() {
        if (!start.isBefore(end))
            return 0;

        long hours = SafeDuration.betweenZoned(start, end).toHours();

        return (int) hours * 4 + 1;
    }

    private void onBindViewHolderHour(ViewHolderHour viewHolder, int position) {
        final ZonedDateTime centerTime = getCenterTimeForItem(position);

        viewHolder.hour.setText(timeFormatter.time(centerTime));

        boolean isEven = position % 2 == 0;
        viewHolder.itemView.setBackgroundResource(R.color.background_window);

        viewHolder.nowLine.setVisibility(View.GONE);
    }

    /**
     * Position 0 maps to start itself and each later position adds 15 minutes, so position 1 is
     * labelled start plus 15 minutes.
     */
    public ZonedDateTime getCenterTimeForItem(int position) {
        return start.plusMinutes(position * 15L);
    }

    @Override
    public int getItemCount() {
        return getHoursCount();
    }

    /**
     * Times outside start..end return -1. Otherwise minutes are counted from 7.5 minutes before
     * start and divided by 15. So start maps to 0 (7 / 15), start plus 10 minutes maps to 1 (17 /
     * 15), and the end of a three-hour range maps to 12, the last filler.
     */
    public int getItemForTime(ZonedDateTime time) {
        if (time.isBefore(start) || time.isAfter(end))
            return -1;

        ZonedDateTime startHour = start.minusMinutes(7L).minusSeconds(30L);

        if (time.isBefore(startHour))
            return 0;

        return (int) SafeDuration.betweenZoned(startHour, time).toMinutes() / 15;
    }

    @Override
    public int getItemViewType(int position) {
        final int itemCount = getItemCount();

        // first and last items are half-width fillers, all others are quarter hours
        return (position == 0 || position == itemCount - 1) ? ITEM_TYPE_FILLER_EIGHTH_HOUR : ITEM_TYPE_QUARTER_HOUR;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE_FILLER_EIGHTH_HOUR:
                break;
            case ITEM_TYPE_QUARTER_HOUR:
                // The cast holds because onCreateViewHolder returns a ViewHolderHour for this view
                // type.
                onBindViewHolderHour((ViewHolderHour) viewHolder, position);
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_FILLER_EIGHTH_HOUR:
                View notAvailable = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline_not_available, parent, false);
                // Filler cells are half a quarter hour wide, matching the 7.5 minutes that
                // getItemForTime assigns to each end.
                int itemWidth = parent.getContext().getResources().getInteger(R.integer.px_width_per_minute) * 15;
                notAvailable.getLayoutParams().width = itemWidth / 2;

                return new ViewHolderNotAvailable(notAvailable);
            case ITEM_TYPE_QUARTER_HOUR:
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline_quarter_hour, parent, false);
                itemWidth = parent.getContext().getResources().getInteger(R.integer.px_width_per_minute) * 15;
                view.getLayoutParams().width = itemWidth;

                // With 4 px per minute the cell is 60 px wide and the three marks land at 10, 30
                // and 50 px, that is 2.5, 7.5 and 12.5 minutes in. halfHourWidth / 2 truncates
                // before multiplying, so odd widths shift the marks slightly.
                final int halfHourWidth = parent.getContext().getResources().getInteger(R.integer.px_width_per_minute) * 5;
                view.findViewById(R.id.left_short_line).setTranslationX(halfHourWidth / 2);
                view.findViewById(R.id.center_line).setTranslationX(halfHourWidth / 2 * 3);
                view.findViewById(R.id.right_short_line).setTranslationX(halfHourWidth / 2 * 5);

                return new ViewHolderHour(view);
        }
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class ViewHolderNotAvailable extends ViewHolder {
        public ViewHolderNotAvailable(View itemView) {
            super(itemView);
        }
    }

    public final class ViewHolderHour extends ViewHolder {

        private final TextView hour;
        private final View nowLine;

        public ViewHolderHour(View itemView) {
            super(itemView);
            hour = itemView.findViewById(R.id.hour);
            nowLine = itemView.findViewById(R.id.now_line);
        }
    }

}
