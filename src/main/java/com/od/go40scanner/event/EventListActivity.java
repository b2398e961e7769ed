/*
 * Shows the signed-in user's events from the local Realm store, refreshes that store from the
 * server, and runs a scan, attendance and gift-redemption flow for a tapped event. onCreate opens
 * Realm, loads the current user and binds the list to a live async query, so writes to Event
 * objects redraw the list. The first server fetch starts only when the toolbar intro animation,
 * started from onCreateOptionsMenu, ends. A row tap stores eventId and opens the QR scanner. Its
 * result marks attendance, and each later step (availability check, redemption, redeem update)
 * starts from the previous step's success callback, reading the shared eventId and visitorId
 * fields.
 */
package com.od.go40scanner.event;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.od.go40scanner.GoApplication;
import com.od.go40scanner.R;
import com.od.go40scanner.Utils.Api;
import com.od.go40scanner.Utils.AppConstants;
import com.od.go40scanner.Utils.JSONPayloadManager;
import com.od.go40scanner.Utils.Util;
import com.od.go40scanner.callbacks.StatusCallBack;
import com.od.go40scanner.event.booth.Booth;
import com.od.go40scanner.loginregistration.LoginRegistrationActivity;
import com.od.go40scanner.news.NewsActivity;
import com.od.go40scanner.qrcode.QRScanner;
import com.od.go40scanner.user.User;
import com.od.go40scanner.vouchers.Voucher;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListActivity extends AppCompatActivity implements
        EventListAdapterInterface, NavigationView.OnNavigationItemSelectedListener {

    /**
     * A result for this request code triggers a refetch of the event list whatever its result
     * code.
     */
    private static final int REQUEST_CODE_NFC = 1;
    Toolbar toolbar;
    TextView activityTitle;
    private MenuItem refreshMenuItem;
    private ProgressDialog progressDialog;
    /**
     * Length in milliseconds of each intro slide; the three views start 100 ms apart.
     */
    private static final int ANIM_DURATION_TOOLBAR = 300;
    EventListAdapter recyclerAdapter = null;
    private Realm realm;
    private User user;
    private String userType;
    /**
     * Id of the event last tapped in the list; attendance marking, the gift check and the
     * redemption all look the event up by it after the scanner returns.
     */
    private String eventId;
    /**
     * Set from the scanned e-mail in onActivityResult; the gift check and both redemption calls
     * identify the visitor by it.
     */
    private String visitorId;
    /**
     * Only a RESULT_OK result with this request code starts attendance marking.
     */
    private static final int REQUEST_CODE_QR = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the views are built, so a scanner result delivered to a recreated
        // activity still finds the tapped event.
        if (savedInstanceState != null) {
            eventId = savedInstanceState.getString(AppConstants.KEY_EVENT_ID);
        }

        setContentView(R.layout.activity_event_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        activityTitle = (TextView) findViewById(R.id.activity_title);
        toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);


        // initViews later builds an ActionBarDrawerToggle on this same toolbar, which installs its
        // own navigation click listener that opens and closes the drawer.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The Realm instance is kept for the activity's lifetime and used by every lookup and
        // transaction below.
        realm = Realm.getDefaultInstance();
        // User.getCurrentUser must return a user here; a null result fails on the next line and
        // again in initViews.
        user = User.getCurrentUser(realm);
        userType = user.getUserType();
        // One dialog instance is reused for every spinner message, so showProgressDialog only
        // changes its text before showing it.
        progressDialog = new ProgressDialog(this);

        // Must run after realm and user are set, since it fills the drawer header from user and
        // binds the list to a Realm query.
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(AppConstants.KEY_EVENT_ID, eventId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.dashboard, menu);

        // The item with id action_search acts as a refresh button: its custom action view
        // refetches the list on each tap.
        refreshMenuItem = menu.findItem(R.id.action_search);
        refreshMenuItem.setActionView(R.layout.menu_item_view);
        refreshMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchEventList();
            }
        });

        // Started here rather than in onCreate because it moves the refresh action view, which
        // exists only once the menu is inflated; its end also starts the first fetch.
        startIntroAnimation();

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    public void initViews() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        MenuItem nfcItem = navigationView.getMenu().findItem(R.id.nav_fail_nfc);
        // The drawer item with id nav_fail_nfc is always hidden on this screen.
        nfcItem.setVisible(false);
        View headerLayout = navigationView.inflateHeaderView(R.layout.nav_header_test);
        TextView type = (TextView) headerLayout.findViewById(R.id.type);
        type.setText(user.getUserType());
        TextView name = (TextView) headerLayout.findViewById(R.id.name);
        name.setText(user.getName());
        TextView email = (TextView) headerLayout.findViewById(R.id.email);
        email.setText(user.getEmail());

        // Until the first response arrives, the list stays hidden and the info area shows the
        // fetching message, even though populateEventList already binds the cached events.
        hideListView();
        showInfoMessage(ContextCompat.getColor(this, R.color.colorAccent), R.string.event_message_fetching_list, false);
        populateEventList();
    }


    private void fetchEventList() {
        String urlGetEvents = Api.urlFetchEvents();
        Log.i(AppConstants.TAG, "urlGetEvents =" + urlGetEvents);

        // POSTs the payload built by JSONPayloadManager. The response must hold a data object with
        // both an events array and a booths array; a missing one falls into the JSONException
        // branch.
        JsonObjectRequest eventRequest = new JsonObjectRequest(Request.Method.POST,
                urlGetEvents, JSONPayloadManager.getInstance().getFetchEventReqPayload(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {

                        Log.i(AppConstants.TAG, "urlGetEvents onResponse=" + response.toString());

                        // Every store change runs in one transaction. Because the JSONException is
                        // caught inside execute, the transaction still commits whatever ran before
                        // the failure.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                stopRefreshing();
                                try {
                                    Log.i(AppConstants.TAG, "urlGetEvents onResponse events=" + response.getJSONObject("data").getJSONArray("events"));
                                    makeAllEventsObsolete(realm);
                                    JSONArray eventJsonArray = response.getJSONObject("data").getJSONArray("events");
                                    if (eventJsonArray.length() > 0) {

                                        hideInfoMessage();
                                        showListView();

                                        for (int i = 0; i < eventJsonArray.length(); i++) {
                                            JSONObject jsonObject = eventJsonArray.getJSONObject(i);
                                            Event event = Event.getEventById(jsonObject.optString("id"), realm);
                                            if (event != null) {
                                                event.setObsolete(false);
                                            } else
                                                realm.createObjectFromJson(Event.class, jsonObject);
                                        }

                                    } else {
                                        hideListView();
                                        showInfoMessage(ContextCompat.getColor(EventListActivity.this, R.color.colorAccent), R.string.event_list_not_available, false);
                                    }
                                    JSONArray boothJsonArray = response.getJSONObject("data").getJSONArray("booths");
                                    // Booths are replaced wholesale: every stored booth is deleted
                                    // before the received ones are created.
                                    realm.delete(Booth.class);
                                    realm.createAllFromJson(Booth.class, boothJsonArray);
                                    Event.deleteAllObsoleteEvents(realm);

                                    Log.i(AppConstants.TAG, "urlGetEvents onResponse user id=" + user.getId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    hideListView();
                                    showInfoMessage(ContextCompat.getColor(EventListActivity.this, R.color.colorAccent), R.string.medicine_error_parsing, false);
                                }

                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, including the single 10 s timeout, hides the list and
                        // shows the unreachable message.
                        stopRefreshing();
                        hideListView();
                        showInfoMessage(ContextCompat.getColor(EventListActivity.this, R.color.colorAccent), R.string.medicine_error_server_unreachable, false);
                    }
                });

        // One attempt with a fixed 10000 ms (10 s) timeout: retry rethrows, so a timeout reaches
        // the error listener. The retry count of 5 is only what this policy reports to Volley.
        eventRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 10000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 5;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Add the request to the RequestQueue.
        GoApplication.getInstance().addToRequestQueue(eventRequest);
    }

    /**
     * Changes managed Realm objects, so it must run inside a write transaction; its only caller is
     * the fetch transaction.
     */
    private void makeAllEventsObsolete(Realm realm) {
        RealmResults<Event> events = Event.getAllEvents(realm);
        for (int i = 0; i < events.size(); i++) {
            events.get(i).setObsolete(true);
        }
    }

    private void populateEventList() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // Returns 300 pixels of extra layout space, so rows beyond the visible area are laid out
        // ahead of scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };

        recyclerView.setLayoutManager(layoutManager);

        // findAllAsync returns an empty collection until the query finishes, and the adapter is
        // built with autoUpdate, so rows appear and change with each Realm write without manual
        // notify calls.
        EventListAdapter recyclerAdapter = new EventListAdapter(this,
                realm.where(Event.class).findAllAsync(),
                user.getUserType());
        recyclerAdapter.setOnImageViewListener(this);
        recyclerView.setAdapter(recyclerAdapter);
    }

    private void startIntroAnimation() {
        // 56 dp is converted to pixels, and each view starts that far above its resting place and
        // slides down to zero.
        int actionbarSize = Util.dpToPx(56);
        toolbar.setTranslationY(-actionbarSize);
        activityTitle.setTranslationY(-actionbarSize);
        refreshMenuItem.getActionView().setTranslationY(-actionbarSize);

        // ViewPropertyAnimator starts on its own, so only the last chain needs start(). Delays are
        // 300, 400 and 500 ms, so the last slide ends at 500 + 300 = 800 ms.
        toolbar.animate()
                .translationY(0)
                .setDuration(ANIM_DURATION_TOOLBAR)
                .setStartDelay(300);

        activityTitle.animate()
                .translationY(0)
                .setDuration(ANIM_DURATION_TOOLBAR)
                .setStartDelay(300 + 100);

        refreshMenuItem.getActionView().animate()
                .translationY(0)
                .setDuration(ANIM_DURATION_TOOLBAR)
                .setStartDelay(300 + 200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The first server fetch happens here, once the refresh view has slid into
                        // place.
                        fetchEventList();
                    }
                })
                .start();
    }

    private void showListView() {
        findViewById(R.id.my_recycler_view).setVisibility(View.VISIBLE);
    }

    private void hideListView() {
        findViewById(R.id.my_recycler_view).setVisibility(View.GONE);
    }

    private void stopRefreshing() {

    }

    /**
     * The same errorlayout view shows both the fetching text and the error texts; text is a string
     * resource id.
     */
    private void showInfoMessage(int color, int text, boolean showImage) {
        View view = findViewById(R.id.errorlayout);
        view.setVisibility(View.VISIBLE);
        TextView messageTextView = (TextView) view.findViewById(R.id.label);
        messageTextView.setTextColor(color);
        messageTextView.setText(text);
    }

    private void hideInfoMessage() {
        View view = findViewById(R.id.errorlayout);
        view.setVisibility(View.GONE);
    }

    private void finishActivity() {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_NFC) {
            fetchEventList();
        } else if (requestCode == REQUEST_CODE_QR && resultCode == RESULT_OK) {
            showProgressDialog("Marking attendance...");
            String visitorName = data.getStringExtra("name");
            String email = data.getStringExtra("email");
            // The scanned e-mail doubles as the visitor id used by the gift and redemption calls.
            visitorId = email;
            // The event tapped before scanning must still be stored; if a refresh deleted it
            // meanwhile, event is null and the next call throws.
            Event event = Event.getEventById(eventId, realm);
            Booth booth = Booth.getBooth(realm, eventId, user.getId());
            // The booth is looked up by event and current user; without one, or without a booth
            // name, an empty booth name is sent.
            Attendance.markAttendance(event.getId(), event.getTitle(),
                    event.getOrganizer(), email, visitorName, booth != null && booth.getName() != null ? booth.getName() : "",
                    new StatusCallBack() {
                        @Override
                        public void success(JSONObject response) {
                            hideProgressDialog();
                            onSuccessAttendaceDialog();
                        }

                        @Override
                        public void failure(String response) {
                            // On failure only the spinner closes; no message is shown and the
                            // redeem dialog is not offered.
                            hideProgressDialog();
                        }
                    });
        }
    }

    @Override
    public void showImage(String imageURL) {

    }

    @Override
    public void gotoNFCOPActivity(String eventId, String boothId) {

    }

    @Override
    public void gotoAttendeeListActivity(String id) {

    }

    /**
     * The scanner result comes back later in onActivityResult, so the chosen event id has to be
     * kept in a field, and in the saved state in case this activity is recreated meanwhile.
     */
    @Override
    public void gotoAttendeeDetailActivity(String id) {
        eventId = id;
        Intent intent = new Intent(this, QRScanner.class);
        startActivityForResult(intent, REQUEST_CODE_QR);
    }

    private void gotoLandingActivity() {
        startActivity(new Intent(this, LoginRegistrationActivity.class));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Logout flags the current user as temporary in a transaction, closes this screen and
        // opens the login and registration screen.
        if (id == R.id.nav_logout) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    user.setTemp(true);
                    finish();
                    gotoLandingActivity();
                }
            });
        } else if (id == R.id.nav_redemptions) {
            startActivity(new Intent(this, NewsActivity.class));
        }

        // Reached for every item, including logout, so the drawer is always closed before
        // returning true.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The dialog cannot be cancelled by back or outside taps; each flow step closes it in both its
     * success and failure callbacks.
     */
    private void showProgressDialog(String message) {
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    private void hideProgressDialog() {
        progressDialog.dismiss();
    }

    /**
     * Dialog shown after the attendance has been marked
     */
    private void onSuccessAttendaceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EventListActivity.this, R.style.ThemeDialogCustom);
        builder.setTitle(R.string.dialog_attendance_marked_title);
        builder.setMessage(R.string.dialog_attendance_marked);

        // Choosing redeem starts the availability check under a spinner; cancel only closes the
        // dialog.
        builder.setPositiveButton(R.string.button_redeem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showProgressDialog("Checking availability...");
                checkGiftAvailability();
            }
        });
        builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    private void checkGiftAvailability() {
        String apiName = Api.urlCheckGiftAvailability();
        // The check is built from the tapped event, the scanner user's e-mail and the visitor's
        // e-mail.
        JSONObject payload = JSONPayloadManager.getInstance()
                .getCheckGiftAvailabilityReqPayload(eventId, user.getEmail(), visitorId);

        Voucher.checkGiftAvailability(apiName, payload, new StatusCallBack() {
            @Override
            public void success(JSONObject response) {
                hideProgressDialog();
                // A null response only closes the spinner, with no message.
                if (response != null) {
                    String status = response.optString("status");
                    String voucherId = null;
                    try {
                        // A response without a data object leaves voucherId null, and a success
                        // status still passes that null on to redeemVoucher.
                        voucherId = response.getJSONObject("data").optString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Status is compared case-insensitively, so "Success" proceeds too; any status
                    // other than success or error is ignored after the spinner closes.
                    if (status.equalsIgnoreCase("success")) {
                        showProgressDialog("Submitting request...");
                        redeemVoucher(voucherId);
                    } else if (status.equalsIgnoreCase("ERROR")) {
                        showInfoDialog("Unable to Redeem", response.optString("errorMessage"));
                    }
                }
            }

            @Override
            public void failure(String response) {
                hideProgressDialog();
                onFailureRedeemDialog();
            }
        });

    }

    /**
     * Like attendance marking, without a booth for the event and current user the redemption is
     * sent with an empty booth id and name.
     */
    private void redeemVoucher(String voucherId) {
        // The voucher is taken from the local store by the id the availability check returned.
        final Voucher voucher = Voucher.getVoucherById(realm, voucherId);
        Event event = Event.getEventById(eventId, realm);
        Booth booth = Booth.getBooth(realm, eventId, user.getId());
        // One random id is made per redemption and passed to both the redeem call and the redeem
        // update, so both refer to the same redemption.
        final String regId = UUID.randomUUID().toString();
        Voucher.redeemVoucher(regId, voucher, visitorId, "", event.getId(), event.getTitle(),
                booth != null ? booth.getId() : "", booth != null ? booth.getName() : "", new StatusCallBack() {
                    @Override
                    public void success(JSONObject response) {
                        // The spinner stays up across this second call and closes only in
                        // updateVoucherRedeems' callbacks.
                        updateVoucherRedeems(regId, voucher);
                    }

                    @Override
                    public void failure(String response) {
                        hideProgressDialog();
                        onFailureRedeemDialog();
                    }
                });
    }

    private void updateVoucherRedeems(String regId, final Voucher voucher) {
        // The last step of the redemption chain: its success is the only path that reports the
        // gift as redeemed.
        Voucher.updateVoucherRedeems(regId, visitorId, voucher, new StatusCallBack() {
            @Override
            public void success(JSONObject response) {
                hideProgressDialog();
                showInfoDialog("Gift Redeemed", "Gift has been redeemed successfully.");
            }

            @Override
            public void failure(String response) {
                hideProgressDialog();
                onFailureRedeemDialog();
            }
        });
    }

    /**
     * Shared failure dialog for the availability check, the redemption and the redeem update; OK
     * only closes it.
     */
    private void onFailureRedeemDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EventListActivity.this, R.style.ThemeDialogCustom);
        builder.setTitle(R.string.dialog_fail_redeem_title);
        builder.setMessage(R.string.reg_fail_redeemed_message);

        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Used both for the success message and for the server's error message when redemption is
     * refused.
     */
    private void showInfoDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EventListActivity.this, R.style.ThemeDialogCustom);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }
}
