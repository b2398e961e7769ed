/*
 * Looks up the redemption by id in the default Realm and fills the title, voucher code, amount and
 * visitor-and-date views.
 */
package com.od.go40scanner.news;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.od.go40scanner.R;
import com.od.go40scanner.vouchers.VoucherRedeemmedBy;

import io.realm.Realm;

/**
 * Shows the redemption whose id comes in the extra "detail:_id".
 */
public class NewsDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        // getStringExtra gives null when the extra is missing, and that null is used as the id in
        // the query.
        VoucherRedeemmedBy redemption = Realm.getDefaultInstance().where(VoucherRedeemmedBy.class)
                .equalTo("id", getIntent().getStringExtra("detail:_id")).findFirst();
        // When no row matches, the views keep what the layout gives them.
        if (redemption != null) {
            ((TextView) findViewById(R.id.title)).setText(redemption.getTitle());
            ((TextView) findViewById(R.id.voucher_code)).setText(redemption.getVoucherCode());
            ((TextView) findViewById(R.id.amount)).setText(redemption.getAmount());
            ((TextView) findViewById(R.id.detail)).setText(redemption.getVisitorID() + "\n" + redemption.getRedemptionDate());
        }
    }
}
