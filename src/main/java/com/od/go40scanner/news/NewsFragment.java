/*
 * Lists either the free gifts a merchant can hand to one visitor or the redemptions that merchant
 * has already made, choosing the mode by whether a visitor id was passed. Arguments are read in
 * onCreate, and the Realm, current user, list and progress dialog are set up in onActivityCreated.
 * Each onResume shows the dialog and refreshes from the server. The list is bound once to live
 * Realm results, so fetches only rewrite Realm rows and use their callbacks to decide whether the
 * error layout shows. Redeeming runs a chain of server calls: redeem, then refresh redemptions and
 * record the redeem under one generated id, then offer a reload of vouchers.
 */
package com.od.go40scanner.news;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.od.go40scanner.R;
import com.od.go40scanner.Utils.Api;
import com.od.go40scanner.Utils.AppConstants;
import com.od.go40scanner.callbacks.FetchCallBack;
import com.od.go40scanner.callbacks.StatusCallBack;
import com.od.go40scanner.event.Event;
import com.od.go40scanner.event.booth.Booth;
import com.od.go40scanner.loginregistration.LoginRegistrationActivity;
import com.od.go40scanner.user.User;
import com.od.go40scanner.vouchers.Voucher;
import com.od.go40scanner.vouchers.VoucherRedeemmedBy;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Shows the free gifts for a visitor, or the current merchant's
 * redemptions when no visitor is given.
 * Use the {@link NewsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NewsFragment extends Fragment implements NewsListAdapterInterface {

    /**
     * Bundle keys under which newInstance stores the visitor id and the event id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Opened in onActivityCreated; every query, fetch and logout here uses this instance, so none
     * of them may run before that callback.
     */
    private Realm realm;
    private User user;
    private View rootView;
    /**
     * One dialog shared by every load and by the redeem chain; each callback dismisses it, so
     * overlapping requests share a single spinner.
     */
    private ProgressDialog progressDialog;

    /**
     * A null or empty visitorId switches the fragment into redemption mode; eventId limits
     * vouchers to one event and finds the event and booth when redeeming.
     */
    private String visitorId = null;
    private String eventId = null;

    public NewsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Visitor id; null or empty lists the merchant's redemptions.
     * @param param2 Event id.
     * @return A new instance of fragment NewsFragment.
     */
    public static NewsFragment newInstance(String param1, String param2) {
        // Passing values through the arguments Bundle lets them survive the system recreating the
        // fragment with its empty constructor.
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            visitorId = getArguments().getString(ARG_PARAM1);
            eventId = getArguments().getString(ARG_PARAM2);
        }
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // For example, newInstance(null, eventId) takes the redemption branch. This runs on every
        // resume, so coming back from the detail screen refetches the list.
        if (visitorId != null && !visitorId.isEmpty()) {
            showProgressDialog("Fetching free gifts...");
            fetchVouchers();
        } else {
            showProgressDialog("Fetching redemption...");
            fetchRedeemptions();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Realm and the user must be ready before initViews builds its queries, because the
        // current user's email filters both lists.
        realm = Realm.getDefaultInstance();
        user = User.getCurrentUser(realm);
        initViews();
    }

    private void initViews() {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.news_rcv);
        // The extra 300 pixels make the manager lay out rows beyond the visible area ahead of
        // scrolling.
        RecyclerView.LayoutManager layout = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerView.setLayoutManager(layout);

        RealmResults realmResults;
        NewListAdapter adapter;

        // The results are live, so the adapter follows fetches that rewrite Voucher or
        // VoucherRedeemmedBy rows and the fetch callbacks never touch the adapter.
        if (visitorId != null && !visitorId.isEmpty()) {
            // Matches vouchers of this event with isExpired "No" and assigned to "All Visitors",
            // that either list this merchant's email in assigneeMerchant or are assigned to "All
            // Merchants". The group keeps the or from swallowing the earlier conditions.
            RealmQuery<Voucher> query =
                    realm.where(Voucher.class)
                            .equalTo("event", eventId)
                            .equalTo("isExpired", "No")
                            .equalTo("voucherAssigned", "All Visitors")
                            .beginGroup()
                            .contains("assigneeMerchant", user.getEmail())
                            .or()
                            .equalTo("voucherAssignedMerchant", "All Merchants")
                            .endGroup();

            realmResults = query.findAll();

        } else {

            RealmQuery<VoucherRedeemmedBy> query =
                    realm.where(VoucherRedeemmedBy.class)
                            .equalTo("merchantID", User.getCurrentUser(realm).getEmail());

            realmResults = query.findAll();
        }

        Log.i(AppConstants.TAG, "size = " + realmResults.size());

        adapter = new NewListAdapter(getContext(), this, realmResults, visitorId);
        recyclerView.setAdapter(adapter);
        // Created last, so showProgressDialog works from onResume onward.
        progressDialog = new ProgressDialog(getActivity());
    }

    private void fetchVouchers() {
        Log.i(AppConstants.TAG, " vouchers = " + Api.urlVoucherList());
        Log.i(AppConstants.TAG, " vouchers visitor= " + visitorId);

        // Clearing every Voucher row first empties the live list until the response arrives, so
        // vouchers the server no longer returns are not kept.
        realm.beginTransaction();
        realm.delete(Voucher.class);
        realm.commitTransaction();

        // Must match the query in initViews, because the empty check in the callback counts this
        // query while the list shows the other one.
        RealmQuery<Voucher> query =
                realm.where(Voucher.class)
                        .equalTo("event", eventId)
                        .equalTo("isExpired", "No")
                        .equalTo("voucherAssigned", "All Visitors")
                        .beginGroup()
                        .contains("assigneeMerchant", user.getEmail())
                        .or()
                        .equalTo("voucherAssignedMerchant", "All Merchants")
                        .endGroup();

        Voucher.fetchVouchers(getActivity(), realm, Api.urlVoucherList(), query, new FetchCallBack() {
            @Override
            public void fetchDidSucceed(RealmResults results) {
                hideProgressDialog();
                Log.i(AppConstants.TAG, " voucher size=" + results.size());

                // Zero matches puts the message over the list; any match hides an error layout
                // left from an earlier failure.
                if (results.size() < 1) {
                    showHideErrorLayout("No free gift available.", true);
                } else {
                    showHideErrorLayout("", false);
                }
            }

            @Override
            public void fetchDidFail(Exception ex) {
                // On failure the progress dialog is hidden and the error layout tells why the
                // list is empty.
                Log.i(AppConstants.TAG, " voucher fetchDidFail=" + ex);
                hideProgressDialog();
                showHideErrorLayout(rootView.getResources().getString(R.string.medicine_error_server_unreachable), true);
            }
        });
    }

    private void fetchRedeemptions() {
        // Selects only redemptions recorded under the current user's email as merchantID; the same
        // email also builds the request URL.
        RealmQuery<VoucherRedeemmedBy> query =
                realm.where(VoucherRedeemmedBy.class)
                        .equalTo("merchantID", User.getCurrentUser(realm).getEmail());

        VoucherRedeemmedBy.fetchRedeemption(getActivity(), realm, Api.urlRedemptioList(User.getCurrentUser(realm).getEmail()), query, new FetchCallBack() {
            @Override
            public void fetchDidSucceed(RealmResults results) {
                hideProgressDialog();

                if (results.size() < 1) {
                    showHideErrorLayout("No redemption available.", true);
                } else {
                    showHideErrorLayout("", false);
                }
                Log.i(AppConstants.TAG, "fetchDidSucceed = " + results.size());
            }

            @Override
            public void fetchDidFail(Exception ex) {
                Log.i(AppConstants.TAG, "fetchDidFail = " + ex);
                hideProgressDialog();
                showHideErrorLayout(rootView.getResources().getString(R.string.medicine_error_server_unreachable), true);
            }
        });
    }

    @Override
    public void gotoDetailActivity(String id, View view) {
        // Hands the row id to NewsDetailsActivity under the extra key "detail:_id", which that
        // activity must read with the same key.
        Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
        intent.putExtra("detail:_id", id);
        getActivity().startActivity(intent);
    }

    @Override
    public void redeemVoucher(String voucherCode, String visitorIdDummy) {
        Log.i(AppConstants.TAG, "redeemVoucher 2= " + voucherCode);
        // The voucher is looked up by the code the adapter passes. The event and booth come from
        // this fragment's eventId and the current user's id. The visitor sent is this fragment's
        // own visitorId.
        final Voucher voucher = Voucher.getVoucherById(realm, voucherCode);
        final Event event = Event.getEventById(eventId, realm);
        final Booth booth = Booth.getBooth(realm, eventId, user.getId());

        showProgressDialog("Please wait...");

        // One id generated here ties the redeem request to the later updateVoucherRedeems call,
        // which sends the same value.
        final String regId = UUID.randomUUID().toString();

        // Without a booth for the event and current user, the booth id and name are sent empty.
        Voucher.redeemVoucher(regId, voucher, visitorId, "", event.getId(), event.getTitle(),
                booth != null ? booth.getId() : "", booth != null ? booth.getName() : "", new StatusCallBack() {
            @Override
            public void success(JSONObject json) {
                // Both follow-up calls start here and both dismiss the progress dialog. Only the
                // record call decides which redeem dialog appears.
                fetchRedeemptions();
                updateVoucherRedeems(regId, voucher);

            }

            @Override
            public void failure(String msg) {
                // A failed redeem skips both follow-up calls and only shows the failure dialog.
                hideProgressDialog();
                onFailureRedeemDialog();
            }
        });

    }

    /**
     * Second step of a redeem: it records the redeem under the id made in redeemVoucher, and its
     * answer chooses the success or failure dialog.
     */
    private void updateVoucherRedeems(String id, Voucher voucher) {
        Voucher.updateVoucherRedeems(id, visitorId, voucher, new StatusCallBack() {
            @Override
            public void success(JSONObject json) {
                hideProgressDialog();
                onSuccessRedeemDialog();
            }

            @Override
            public void failure(String msg) {
                hideProgressDialog();
                onFailureRedeemDialog();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_news, menu);

        // The first item of menu_news is tinted white with SRC_ATOP, which keeps its shape, and is
        // then hidden.
        MenuItem menuItem = menu.getItem(0);
        menuItem.getIcon().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);

        menuItem.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_logout:
                // Deletes every stored User row, then finishes the host activity so Back does not
                // return to it.
                realm.beginTransaction();
                realm.delete(User.class);
                realm.commitTransaction();

                Intent intent = new Intent(getActivity(), LoginRegistrationActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;

            case R.id.action_refresh:
                // Reloads redemptions whichever mode the fragment is in.
                refreshRedemptions();
                break;

        }

        // Returns true for every id, including ids not handled above, so the selection is never
        // passed on.
        return true;
    }


    public void refreshRedemptions() {
        // Uses the loading message from resources.
        showProgressDialog(R.string.article_loading_news);
        fetchRedeemptions();

    }


    /**
     * Both overloads set up the same spinner that can't be cancelled; this one takes a string
     * resource and the other a literal message.
     */
    private void showProgressDialog(int resId) {
        progressDialog.setMessage(getResources().getString(resId));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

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
     * The redeem answer may come after the user has left the screen; then no dialog is shown.
     */
    private void onSuccessRedeemDialog() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.ThemeDialogCustom);
        builder.setTitle(R.string.dialog_success_redeem_title);
        builder.setMessage(R.string.reg_success_redeemed_message);
        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Tapping OK clears and refetches vouchers, so the list reflects the server after
                // the redeem.
                showProgressDialog("Refreshing voucher list...");
                fetchVouchers();
            }
        });
        builder.show();
    }

    private void onFailureRedeemDialog() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.ThemeDialogCustom);
        builder.setTitle(R.string.dialog_fail_redeem_title);
        builder.setMessage(R.string.reg_fail_redeemed_message);
        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            // No action is needed, because the dialog closes by itself when the button is tapped.
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * The message is ignored when hiding, which is why callers pass an empty one with false.
     */
    private void showHideErrorLayout(String message, boolean show) {

        if (show) {
            rootView.findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
            TextView errorLable = (TextView) rootView.findViewById(R.id.label);
            errorLable.setText(message);

        } else {
            rootView.findViewById(R.id.layout_error).setVisibility(View.GONE);
        }
    }
}
