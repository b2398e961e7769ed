/*
 * Checks the free-gift screen, opened with a visitor id and an event id. It lists only the
 * vouchers that apply to that visitor and event, and redeeming one records the visitor, merchant,
 * event and booth on the server. An emptied server list gives the empty message, and a stopped
 * server gives the unreachable one. At the end the screen resumes against a new server, redeems
 * with no local booth and is destroyed before the answer arrives.
 */
package com.od.go40scanner.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.od.go40scanner.AppTest;
import com.od.go40scanner.GoApplication;
import com.od.go40scanner.R;
import com.od.go40scanner.Utils.AppConstants;
import com.od.go40scanner.event.EventListActivity;
import com.od.go40scanner.event.booth.Booth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class FreeGiftsTest extends AppTest {

    @Test
    public void listsTheVisitorsGiftsAndRedeemsOne() throws Exception {
        EventListActivity events = openEventList();
        // deepCopy leaves the seed row v-4 as it is, while the copy becomes v-5, tied to this
        // event and to all visitors.
        JsonObject forAllMerchants = record(AppConstants.VoucherListId, "v-4").deepCopy();
        forAllMerchants.addProperty("id", "v-5");
        forAllMerchants.addProperty("title", "Lounge pass");
        forAllMerchants.addProperty("event", "e-1");
        forAllMerchants.addProperty("voucherAssigned", "All Visitors");
        server.data.getAsJsonArray(AppConstants.VoucherListId).add(forAllMerchants);
        Intent intent = new Intent(events, NewsActivity.class)
                .putExtra(NewsActivity.EXTRA_VISITOR_ID, "siti@visitor.test").putExtra(AppConstants.KEY_EVENT_ID, "e-1");
        ActivityController<NewsActivity> screen = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        NewsActivity news = screen.get();
        RecyclerView list = list(news, R.id.news_rcv);
        // Exactly two rows are expected; the assertion below names which vouchers they are.
        idleUntil(() -> list.getChildCount() == 2);
        String shown = screen(news);
        // v-1: this event, for all visitors, assigned to this merchant; v-5: for all merchants.
        // Not v-4: for all merchants too, but of another event and for VIP visitors.
        assertTrue(shown, shown.contains("Tote bag\nRM 10\nRedeem\nLounge pass\nRM 50\nRedeem"));
        assertFalse(shown, shown.contains("VIP"));

        list.getChildAt(0).findViewById(R.id.redeem).performClick();
        idleUntil(() -> dialogText().contains("Gift Redeemed"));
        JsonObject voucher = record(AppConstants.VoucherListId, "v-1");
        JsonObject redemption = voucher.getAsJsonArray("redeemedBy").get(0).getAsJsonObject();
        assertEquals("siti@visitor.test|merchant@go40.test|e-1|Booth A1", redemption.get("visitorID").getAsString()
                + "|" + redemption.get("merchantID").getAsString() + "|" + redemption.get(AppConstants.KEY_EVENT_ID)
                .getAsString() + "|" + redemption.get("boothName").getAsString());

        // Replacing the voucher table with an empty array makes the next fetch return no gifts.
        server.data.add(AppConstants.VoucherListId, new com.google.gson.JsonArray());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Closing the redeemed dialog reloads the list, which now finds nothing.
        idleUntil(() -> screen(news).contains("No free gift available."));
        assertEquals(0, list.getChildCount());

        server.stop();
        // Pausing and resuming fetches again, so the stopped server shows up as the unreachable
        // message.
        screen.pause().resume();
        idleUntil(() -> screen(news).contains("Server unreachable. Try again later."));

        // back online; the merchant has no booth here and leaves before the redeem is answered
        startServer();
        screen.pause().resume();
        idleUntil(() -> list.getChildCount() == 1);
        GoApplication.realm.executeTransaction(realm -> realm.delete(Booth.class));
        list.getChildAt(0).findViewById(R.id.redeem).performClick();
        // The screen is destroyed straight after the click, so the redeem answer arrives with no
        // activity, yet the server still records it.
        screen.pause().stop().destroy();
        JsonArray redeemedBy = record(AppConstants.VoucherListId, "v-1").getAsJsonArray("redeemedBy");
        idleUntil(() -> redeemedBy.size() == 1);
        // With no local booth, the booth name is sent as an empty string.
        assertEquals("", redeemedBy.get(0).getAsJsonObject().get("boothName").getAsString());
        // Idles another half second of wall time so the late answer is delivered to the destroyed
        // screen while the test is still running.
        long answered = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > answered);
    }
}
