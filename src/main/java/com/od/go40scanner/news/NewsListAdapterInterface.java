/*
 * Lets the list adapter ask its host to open details or redeem.
 */
package com.od.go40scanner.news;

import android.view.View;

public interface NewsListAdapterInterface {
    void gotoDetailActivity(String id, View view);

    void redeemVoucher(String id, String visitorId);
}
