/*
 * Binds Event objects from a Realm collection to card rows, formatting start and end dates,
 * loading each event image with Fresco and passing row taps to the activity. Super gets autoUpdate
 * true, so Realm changes to the collection refresh the rows; the constructor also keeps its own
 * reference to that collection for binding and counting. setOnImageViewListener must be called
 * before any row is tapped, since the click handler calls parentNotifier directly.
 */
package com.od.go40scanner.event;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.od.go40scanner.R;
import com.od.go40scanner.Utils.Util;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

public class EventListAdapter extends RealmRecyclerViewAdapter<Event, RecyclerView.ViewHolder> {

    Context context;

    OrderedRealmCollection<Event> data;

    private EventListAdapterInterface parentNotifier;
    String userType;

    View view = null;


    public EventListAdapter(EventListActivity activity, OrderedRealmCollection<Event> data, String userType) {
        // The third argument turns on automatic updates, so rows change when the Realm collection
        // changes.
        super(activity, data, true);
        this.context = activity;
        this.data = data;
        this.userType = userType;
    }

    public void setOnImageViewListener(EventListActivity object) {
        this.parentNotifier = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        // attachToRoot is false because the RecyclerView adds the row itself.
        view = LayoutInflater.from(context).inflate(R.layout.adapter_event_list_item, parent, false);

        return EventListViewHolder.newInstance(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventListViewHolder viewHolder = (EventListViewHolder) holder;
        Event event = data.get(position);
        viewHolder.nameView.setText(event.getTitle());
        viewHolder.eventLocation.setText(event.getLocation());
        // If formatting throws, a field that has no text yet is hidden. A field set before the
        // exception stays visible: when only the end date fails, the start line is still shown.
        // A recycled row first drops the text and visibility of the event it showed before.
        viewHolder.eventStartTime.setText("");
        viewHolder.eventEndTime.setText("");
        viewHolder.eventStartTime.setVisibility(View.VISIBLE);
        viewHolder.eventEndTime.setVisibility(View.VISIBLE);
        try {
            viewHolder.eventStartTime.setText(Util.changeDateFormatPurchase(event.getStartDate()) + " at " + event.getStartTime());
            viewHolder.eventEndTime.setText(Util.changeDateFormatPurchase(event.getEndDate()) + " at " + event.getEndTime());
        } catch (Exception ex) {
            ex.printStackTrace();
            if (viewHolder.eventStartTime.getText().toString().isEmpty()) {
                viewHolder.eventStartTime.setVisibility(View.GONE);
            }

            if (viewHolder.eventEndTime.getText().toString().isEmpty()) {
                viewHolder.eventEndTime.setVisibility(View.GONE);
            }
        }

        if (event.getImageField() != null) {
            // Spaces are encoded before parsing, so "a b.jpg" becomes "a%20b.jpg"; no other
            // character is changed.
            final Uri uri = Uri.parse(event.getImageField().replaceAll(" ","%20"));
            viewHolder.imageView.setImageURI(uri);
            // The controller built here carries controllerListener and replaces the one
            // setImageURI set for the same uri.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(uri)
                    .build();
            viewHolder.imageView.setController(controller);
        } else {
            // A recycled row with no image for its new event loses the previous event's image.
            viewHolder.imageView.setController(null);
        }

        // The id is stored on the row and read back at click time, and it is set again on every
        // bind, so a recycled row always reports the event it now shows.
        viewHolder.parent.setTag(event.getId());
        viewHolder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parentNotifier.gotoAttendeeDetailActivity((String) view.getTag());
            }
        });
    }

    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

        }

        @Override
        public void onFailure(String id, Throwable throwable) {

        }
    };

    @Override
    public int getItemCount() {
        // A null collection counts as zero rows.
        return(data == null) ? 0 : data.size();
    }
}
