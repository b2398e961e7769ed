/*
 * Holds the views of one event card, found once by newInstance when the row is created so that
 * each bind reuses them instead of searching the layout again. The adapter creates rows through
 * newInstance and fills the text, image and click views on every bind.
 */
package com.od.go40scanner.event;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.od.go40scanner.R;

public class EventListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Root view of the row; the adapter stores the event id on it as a tag and sets the row click
     * listener on it.
     */
    View parent = null;

    public final TextView nameView;
    public final TextView eventLocation;
    public final TextView eventStartTime;
    public final TextView eventEndTime;
    public final SimpleDraweeView imageView;

    public final CardView cardView;

    public EventListViewHolder(View view, TextView nameView, TextView eventLocation,
                               TextView startTimeView, TextView endTimeView, SimpleDraweeView imageView, CardView cardView) {
        super(view);
        this.parent = view;
        this.nameView = nameView;
        this.eventLocation = eventLocation;
        this.eventStartTime = startTimeView;
        this.eventEndTime = endTimeView;
        this.imageView = imageView;
        this.cardView = cardView;
    }

    /**
     * Each lookup is cast to its expected type, so the row layout must hold these ids with
     * matching view types or the cast throws; an id missing from the layout leaves its field null.
     */
    public static EventListViewHolder newInstance(View view) {
        TextView nameView = (TextView) view.findViewById(R.id.medicinename);
        TextView eventLocation = (TextView) view.findViewById(R.id.eventlocation);
        TextView startTimeView = (TextView) view.findViewById(R.id.eventstarttime);
        TextView endTimeView = (TextView) view.findViewById(R.id.eventendtime);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.medicineimage);

        CardView cardView = (CardView) view.findViewById(R.id.cardview);

        return new EventListViewHolder(view, nameView, eventLocation, startTimeView, endTimeView, imageView, cardView);
    }
}
