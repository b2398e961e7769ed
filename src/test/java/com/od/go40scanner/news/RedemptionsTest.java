/*
 * Walks the redemptions screen opened from the drawer. With the merchant's only redemption removed
 * from the server it shows the empty message. After that row is put back, a refresh lists it alone
 * and a tap opens its details. A refresh with the server stopped shows the unreachable message,
 * and logout from its menu deletes every stored user and returns to sign-in.
 */
package com.od.go40scanner.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.od.go40scanner.AppTest;
import com.od.go40scanner.GoApplication;
import com.od.go40scanner.R;
import com.od.go40scanner.Utils.AppConstants;
import com.od.go40scanner.event.EventListActivity;
import com.od.go40scanner.loginregistration.LoginRegistrationActivity;
import com.od.go40scanner.user.User;

import org.junit.Test;

public class RedemptionsTest extends AppTest {

    @Test
    public void drawerListsTheMerchantsRedemptionsWithRefreshDetailsAndLogout() throws Exception {
        JsonArray redemptions = server.data.getAsJsonArray(AppConstants.RedeemptionListId);
        // Sets the merchant's own redemption aside so the first load is empty. Another visitor's
        // row stays on the server and must never be listed.
        JsonElement own = redemptions.remove(0);
        EventListActivity events = openEventList();
        ((NavigationView) events.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_redemptions, 0);
        NewsActivity news = next(events, NewsActivity.class);
        idleUntil(() -> screen(news).contains("No redemption available."));

        redemptions.add(own);
        shadowOf(news).clickMenuItem(R.id.action_refresh);
        idleUntil(() -> list(news, R.id.news_rcv).getChildCount() > 0);
        String shown = screen(news);
        // A row shows the title, amount, visitor id and redemption time as stored, with no
        // reformatting.
        assertTrue(shown, shown.contains("Coffee voucher\nRM 5\nearly@visitor.test\n2026-12-01 10:15:00"));
        assertTrue(!shown.contains("someone@visitor.test") && !shown.contains("No redemption available."));
        assertEquals(1, list(news, R.id.news_rcv).getChildCount());

        list(news, R.id.news_rcv).getChildAt(0).performClick();
        NewsDetailsActivity details = next(news, NewsDetailsActivity.class);
        assertTrue(screen(details).contains("Coffee voucher\nv-2\nRM 5\nearly@visitor.test"));

        server.stop();
        shadowOf(news).clickMenuItem(R.id.action_refresh);
        idleUntil(() -> screen(news).contains("Server unreachable. Try again later."));

        shadowOf(news).clickMenuItem(R.id.action_logout);
        assertTrue(news.isFinishing());
        // This logout removes every User row, unlike the drawer logout on the event list, which
        // keeps the user flagged temp.
        assertEquals(0, GoApplication.realm.where(User.class).findAll().size());
        next(news, LoginRegistrationActivity.class);
    }
}
