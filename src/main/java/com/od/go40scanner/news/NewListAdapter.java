/*
 * A Realm-backed list with two fixed modes chosen by visitorId: Voucher rows with a Redeem button,
 * or VoucherRedeemmedBy rows that open their details when tapped. The RealmResults passed in must
 * hold the type that matches the mode, or the casts in onBindViewHolder throw ClassCastException.
 * Taps are not handled here but passed to parentNotifier with the row's id.
 */
package com.od.go40scanner.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.od.go40scanner.R;
import com.od.go40scanner.vouchers.Voucher;
import com.od.go40scanner.vouchers.VoucherRedeemmedBy;

import io.realm.RealmObject;
import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

/**
 * With a visitor id the rows are vouchers with a Redeem button; without one they are the
 * merchant's redemptions, and a tap opens the details.
 */
public class NewListAdapter extends RealmRecyclerViewAdapter<RealmObject, NewListAdapter.ViewHolder> {

    private final NewsListAdapterInterface parentNotifier;
    private final String visitorId;

    @SuppressWarnings("unchecked")
    public NewListAdapter(Context context, NewsListAdapterInterface parentNotifier, RealmResults data, String visitorId) {
        // true turns on auto-update, so the list redraws when the results change in Realm.
        super(context, data, true);
        this.parentNotifier = parentNotifier;
        this.visitorId = visitorId;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView amount;
        final TextView detail;
        final View redeem;

        ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            amount = (TextView) view.findViewById(R.id.amount);
            detail = (TextView) view.findViewById(R.id.detail);
            redeem = view.findViewById(R.id.redeem);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null visitorId and an empty one both select the redemption mode.
        if (visitorId != null && !visitorId.isEmpty()) {
            final Voucher voucher = (Voucher) getItem(position);
            holder.title.setText(voucher.getTitle());
            holder.amount.setText(voucher.getAmount());
            holder.detail.setVisibility(View.GONE);
            // visitorId is final, so one adapter never mixes modes, and a recycled holder always
            // gets the same visibility again.
            holder.redeem.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, so a recycled button always acts on the
            // voucher now shown.
            holder.redeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    parentNotifier.redeemVoucher(voucher.getId(), visitorId);
                }
            });
        } else {
            final VoucherRedeemmedBy redemption = (VoucherRedeemmedBy) getItem(position);
            holder.title.setText(redemption.getTitle());
            holder.amount.setText(redemption.getAmount());
            // Two lines: the visitor id, then the redemption date.
            holder.detail.setText(redemption.getVisitorID() + "\n" + redemption.getRedemptionDate());
            holder.redeem.setVisibility(View.GONE);
            // The whole row is the tap target here. In voucher mode only the Redeem button reacts.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    parentNotifier.gotoDetailActivity(redemption.getId(), view);
                }
            });
        }
    }
}
