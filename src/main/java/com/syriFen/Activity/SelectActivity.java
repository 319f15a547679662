/*
 * Menu screen with three tappable layouts: today's usage, the daily usage chart and the usage
 * limit screen. The activity itself is the click listener for all three. Each tap starts its
 * screen and then asks AdManager to show an ad.
 */
package com.syriFen.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.syriFen.R;
import com.syriFen.Utility.AdManager;

public class SelectActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout todayUsageLayout, dailyUsageLayout, setLimitLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_select);

        todayUsageLayout = findViewById(R.id.ly_todayusage);
        dailyUsageLayout = findViewById(R.id.ly_dailyusage);
        setLimitLayout = findViewById(R.id.ly_setlimit);
        todayUsageLayout.setOnClickListener(this);
        dailyUsageLayout.setOnClickListener(this);
        setLimitLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields set in onCreate; any other view falls
        // through and does nothing.
        if (v == todayUsageLayout) {
            startActivity(new Intent(SelectActivity.this, TodayUsageActivity.class));
            AdManager.showAd(SelectActivity.this);
        } else if (v == dailyUsageLayout) {
            startActivity(new Intent(SelectActivity.this, ChartActivity.class));
            AdManager.showAd(SelectActivity.this);
        } else if (v == setLimitLayout) {
            startActivity(new Intent(SelectActivity.this, UsageLimit_Activity.class));
            AdManager.showAd(SelectActivity.this);
        }
    }
}
