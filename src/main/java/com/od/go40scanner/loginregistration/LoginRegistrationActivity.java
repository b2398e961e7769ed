/*
 * The sign-in screen. A stored current user skips the form and goes straight on. Otherwise the
 * button checks both fields and sends email and password as query values of the user list. The
 * first row of the returned array is taken as the matching user, and an empty array means the
 * login failed. That row is saved as the only User, then the event list opens and this activity
 * finishes, so Back does not return to it.
 */
package com.od.go40scanner.loginregistration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.od.go40scanner.GoApplication;
import com.od.go40scanner.R;
import com.od.go40scanner.Utils.Api;
import com.od.go40scanner.Utils.AppConstants;
import com.od.go40scanner.event.EventListActivity;
import com.od.go40scanner.user.User;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign-in screen, the launcher and the landing screen after logout. A stored signed-in user goes
 * straight on to the event list.
 */
public class LoginRegistrationActivity extends AppCompatActivity {

    private Realm realm;
    private EditText emailView;
    private EditText passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The response listener below writes through this same instance.
        realm = Realm.getDefaultInstance();
        if (User.getCurrentUser(realm) != null) {
            gotoEventList();
            // Returning here skips inflating the form, because gotoEventList has already finished
            // the activity.
            return;
        }
        setContentView(R.layout.activity_login_registration);
        emailView = (EditText) findViewById(R.id.email);
        passwordView = (EditText) findViewById(R.id.password);
        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    private void signIn() {
        // The email is trimmed but the password is not, so leading or trailing spaces in a
        // password are sent.
        String email = emailView.getText().toString().trim();
        String password = passwordView.getText().toString();
        // Each empty field shows its error and stops before any request is made.
        if (email.isEmpty()) {
            emailView.setError(getString(R.string.error_field_required));
            return;
        }
        if (password.isEmpty()) {
            passwordView.setError(getString(R.string.error_field_required));
            return;
        }
        String url = Api.urlUserList(email, password);
        Log.i(AppConstants.TAG, "signIn = " + email);

        JsonArrayRequest request = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // optJSONObject(0) is null both for an empty array and for a first element
                        // that is not an object, and both show the failure message. Any rows after
                        // the first are ignored.
                        final JSONObject json = response.optJSONObject(0);
                        if (json == null) {
                            Toast.makeText(LoginRegistrationActivity.this, R.string.login_failed, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The one current user: any user left from before is removed.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                User user = new User();
                                // optString gives "" for a missing key, so a row without an id is
                                // stored with "" as its primary key.
                                user.setId(json.optString(AppConstants.ID));
                                user.setName(json.optString(AppConstants.NAME));
                                user.setEmail(json.optString(AppConstants.EMAIL));
                                user.setUserType(json.optString(AppConstants.USER_TYPE));
                                // This clears every earlier User, including ones marked temp at
                                // logout. The new user's temp is false by default, so
                                // getCurrentUser finds only this one.
                                realm.delete(User.class);
                                realm.copyToRealmOrUpdate(user);
                            }
                        });
                        gotoEventList();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, an HTTP error status included, shows the same
                        // unreachable message.
                        Toast.makeText(LoginRegistrationActivity.this, R.string.login_server_unreachable, Toast.LENGTH_LONG).show();
                    }
                });
        GoApplication.getInstance().addToRequestQueue(request);
    }

    private void gotoEventList() {
        startActivity(new Intent(this, EventListActivity.class));
        finish();
    }
}
