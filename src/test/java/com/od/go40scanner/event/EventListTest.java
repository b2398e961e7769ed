package com.od.go40scanner.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.od.go40scanner.AppTest;
import com.od.go40scanner.GoApplication;
import com.od.go40scanner.R;
import com.od.go40scanner.event.booth.Booth;

import org.junit.Test;

public class EventListTest extends AppTest {

    static void refresh(EventListActivity events) {
        ((Toolbar) events.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView().performClick();
    }

    @Test
    public void showsTheMerchantsEventsAndSyncsThemFromTheMenu() throws Exception {
        EventListActivity events = openEventList();
        String shown = screen(events);
        assertTrue(shown, shown.contains("Karnival Expo\nHall A, KLCC\nJan 15, 2027 at 10:00 AM\nJan 17, 2027 at 6:00 PM"));
        assertTrue(shown.contains("Food Fair"));
        assertTrue(!shown.contains("Book Week"));
        TextView name = (TextView) ((NavigationView) events.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.name);
        assertEquals("Aina Rahman", name.getText().toString());

        // The server drops the merchant's booth at Karnival Expo and renames the other one.
        JsonArray booths = server.data.getAsJsonArray("booths");
        booths.remove(0);
        booths.get(0).getAsJsonObject().addProperty("name", "Booth B8");
        refresh(events);
        idleUntil(() -> !screen(events).contains("Karnival Expo"));
        assertNull(Event.getEventById("e-1", GoApplication.realm));
        assertEquals("Booth B8", Booth.getBooth(GoApplication.realm, "e-2", "m-1").getName());
        assertNull(Booth.getBooth(GoApplication.realm, "e-1", "m-1"));
        assertTrue(screen(events).contains("Food Fair"));

        booths.remove(0);
        refresh(events);
        idleUntil(() -> screen(events).contains("No events available."));
        assertEquals(0, Event.getAllEvents(GoApplication.realm).size());

        server.stop();
        refresh(events);
        idleUntil(() -> screen(events).contains("Server unreachable. Try again later."));
    }
}
