package com.od.go40scanner.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.od.go40scanner.AppTest;
import com.od.go40scanner.R;
import com.od.go40scanner.Utils.AppConstants;
import com.od.go40scanner.event.EventListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FreeGiftsTest extends AppTest {

    @Test
    public void listsTheVisitorsGiftsAndRedeemsOne() throws Exception {
        EventListActivity events = openEventList();
        Intent intent = new Intent(events, NewsActivity.class)
                .putExtra(NewsActivity.EXTRA_VISITOR_ID, "siti@visitor.test").putExtra(AppConstants.KEY_EVENT_ID, "e-1");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        RecyclerView list = list(news, R.id.news_rcv);
        idleUntil(() -> list.getChildCount() == 2);
        String shown = screen(news);
        // v-1: this event, for all visitors, assigned to this merchant; v-4: for all merchants
        assertTrue(shown, shown.contains("Tote bag\nRM 10\nRedeem\nVIP lounge pass\nRM 50\nRedeem"));

        list.getChildAt(0).findViewById(R.id.redeem).performClick();
        idleUntil(() -> dialogText().contains("Gift Redeemed"));
        JsonObject voucher = record(AppConstants.VoucherListId, "v-1");
        JsonObject redemption = voucher.getAsJsonArray("redeemedBy").get(0).getAsJsonObject();
        assertEquals("siti@visitor.test|merchant@go40.test|e-1|Booth A1", redemption.get("visitorID").getAsString()
                + "|" + redemption.get("merchantID").getAsString() + "|" + redemption.get(AppConstants.KEY_EVENT_ID)
                .getAsString() + "|" + redemption.get("boothName").getAsString());

        server.data.add(AppConstants.VoucherListId, new com.google.gson.JsonArray());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> screen(news).contains("No free gift available."));
        assertEquals(0, list.getChildCount());
    }
}
