/*
 * Covers the sign-in screen. Empty fields are refused on the device with no request sent, and
 * wrong credentials give a toast and store no user. Correct credentials store the merchant in
 * Realm and open the event list, and a later launch forwards straight past sign-in. A second case
 * stops the server before submitting, which gives the unreachable message.
 */
package com.od.go40scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.od.go40scanner.event.EventListActivity;
import com.od.go40scanner.loginregistration.LoginRegistrationActivity;
import com.od.go40scanner.user.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    @Test
    public void launcherSignsInTheMerchantAndASignedInUserSkipsIt() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof LoginRegistrationActivity);
        assertTrue(screen(login).contains("Merchant sign in"));

        signInWith(login, "merchant@go40.test", "");
        assertEquals("This field is required", String.valueOf(((EditText) login.findViewById(R.id.password)).getError()));
        signInWith(login, "", "secret");
        assertNotNull(((EditText) login.findViewById(R.id.email)).getError());
        // The empty request log shows that both field checks run before any network call.
        assertTrue(server.requests.isEmpty());

        signInWith(login, "merchant@go40.test", "wrong");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());
        // A failed sign-in must leave no current user in Realm.
        assertNull(User.getCurrentUser(GoApplication.realm));

        signInWith(login, "merchant@go40.test", "secret");
        EventListActivity events = next(login, EventListActivity.class);
        // The sign-in screen finishes once the event list starts.
        assertTrue(login.isFinishing());
        User user = User.getCurrentUser(GoApplication.realm);
        assertEquals("m-1", user.getId());
        assertEquals("Merchant", user.getUserType());
        idleUntil(() -> screen(events).contains("Karnival Expo"));

        Activity again = launch();
        // With a stored user, the launcher finishes at once and forwards to the event list.
        assertTrue(again.isFinishing());
        assertEquals(EventListActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsAMessage() throws Exception {
        Activity login = launch();
        server.stop();
        signInWith(login, "merchant@go40.test", "secret");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unable to reach the server", ShadowToast.getTextOfLatestToast());
    }
}
