/*
 * Exercises the event list. It shows only the events where the signed-in merchant has a booth,
 * with formatted start and end times, and the drawer header shows the merchant's name. A sync from
 * the toolbar removes the events and booths that the server no longer returns. Last, it points
 * Api.SERVER_URL at a socket that never answers, to check the timeout message.
 */
package com.od.go40scanner.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.od.go40scanner.AppTest;
import com.od.go40scanner.GoApplication;
import com.od.go40scanner.R;
import com.od.go40scanner.Utils.Api;
import com.od.go40scanner.event.booth.Booth;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

public class EventListTest extends AppTest {

    /**
     * A sync starts when the test clicks the action view of the toolbar's action_search item.
     */
    static void refresh(EventListActivity events) {
        ((Toolbar) events.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView().performClick();
    }

    @Test
    public void showsTheMerchantsEventsAndSyncsThemFromTheMenu() throws Exception {
        // Gives the first event a picture that the test server hosts, so row 0 gets an image
        // controller.
        server.data.getAsJsonArray("events").get(0).getAsJsonObject().addProperty("imageField", Api.SERVER_URL + "karnival.png");
        EventListActivity events = openEventList();
        String shown = screen(events);
        assertTrue(shown, shown.contains("Karnival Expo\nHall A, KLCC\nJan 15, 2027 at 10:00 AM\nJan 17, 2027 at 6:00 PM"));
        assertTrue(shown.contains("Food Fair"));
        // An event where the merchant has no booth is left out of the list.
        assertTrue(!shown.contains("Book Week"));
        TextView name = (TextView) ((NavigationView) events.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.name);
        assertEquals("Aina Rahman", name.getText().toString());

        // a row recycled for an event without a picture drops the picture it showed
        RecyclerView rows = list(events, R.id.my_recycler_view);
        EventListViewHolder row = (EventListViewHolder) rows.findViewHolderForAdapterPosition(0);
        assertTrue(row.imageView.hasController());
        // Binding position 1 into the row that shows position 0 acts like recycling. Binding 0
        // again afterwards restores the row for the later checks.
        rows.getAdapter().onBindViewHolder(row, 1);
        assertFalse(row.imageView.hasController());
        rows.getAdapter().onBindViewHolder(row, 0);

        // The server drops the merchant's booth at Karnival Expo and renames the other one.
        JsonArray booths = server.data.getAsJsonArray("booths");
        booths.remove(0);
        booths.get(0).getAsJsonObject().addProperty("name", "Booth B8");
        refresh(events);
        // Dropping the merchant's booth is enough to remove the event from Realm and from the
        // screen, and the other booth's new name is stored.
        idleUntil(() -> !screen(events).contains("Karnival Expo"));
        assertNull(Event.getEventById("e-1", GoApplication.realm));
        assertEquals("Booth B8", Booth.getBooth(GoApplication.realm, "e-2", "m-1").getName());
        assertNull(Booth.getBooth(GoApplication.realm, "e-1", "m-1"));
        assertTrue(screen(events).contains("Food Fair"));

        booths.remove(0);
        refresh(events);
        // With no booths left, the list shows its empty message and Realm holds no events.
        idleUntil(() -> screen(events).contains("No events available."));
        assertEquals(0, Event.getAllEvents(GoApplication.realm).size());

        // a server that never answers: the one attempt times out after 10 s
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Api.SERVER_URL = "http://localhost:" + silent.getLocalPort() + "/";
            refresh(events);
            idleUntil(() -> screen(events).contains("Server unreachable. Try again later."), 15000);
        }
    }
}
