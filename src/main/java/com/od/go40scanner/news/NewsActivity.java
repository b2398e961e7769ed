package com.od.go40scanner.news;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.od.go40scanner.R;
import com.od.go40scanner.Utils.AppConstants;

/**
 * Hosts NewsFragment: a visitor's free gifts at an event with the extras EXTRA_VISITOR_ID and
 * AppConstants.KEY_EVENT_ID, the merchant's redemptions without them.
 */
public class NewsActivity extends AppCompatActivity {

    public static final String EXTRA_VISITOR_ID = "visitorId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.news_container, NewsFragment.newInstance(getIntent().getStringExtra(EXTRA_VISITOR_ID),
                            getIntent().getStringExtra(AppConstants.KEY_EVENT_ID)))
                    .commit();
        }
    }
}
