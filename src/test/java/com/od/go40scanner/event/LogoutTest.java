/*
 * Logging out from the drawer closes the event list and leaves no current user. The user row is
 * kept with temp set, and the next launch stays on sign-in instead of forwarding.
 */
package com.od.go40scanner.event;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;

import com.od.go40scanner.AppTest;
import com.od.go40scanner.GoApplication;
import com.od.go40scanner.R;
import com.od.go40scanner.loginregistration.LoginRegistrationActivity;
import com.od.go40scanner.user.User;

import org.junit.Test;

public class LogoutTest extends AppTest {

    @Test
    public void drawerLogoutMarksTheUserTempAndLandsOnSignIn() throws Exception {
        EventListActivity events = openEventList();
        ((NavigationView) events.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertTrue(events.isFinishing());
        assertNull(User.getCurrentUser(GoApplication.realm));
        // The user row survives this logout flagged temp, unlike the news screen's logout, which
        // deletes every User row.
        assertTrue(GoApplication.realm.where(User.class).equalTo("temp", true).findFirst() != null);
        next(events, LoginRegistrationActivity.class);

        Activity again = launch();
        assertTrue(!again.isFinishing() && screen(again).contains("Merchant sign in"));
    }
}
