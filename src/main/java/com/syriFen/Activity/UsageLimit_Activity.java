/*
 * Lets the user set a usage limit in minutes, stores it under "use_limit" through PrefrenceMaster,
 * and starts or stops MyService. The label shows the stored limit when the screen opens and the
 * new limit after each start. The chart button opens ChartActivity and then asks AdManager to show
 * an interstitial.
 */
package com.syriFen.Activity;

import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syriFen.R;
import com.syriFen.Utility.AdManager;
import com.syriFen.Utility.PrefrenceMaster;

public class UsageLimit_Activity extends AppCompatActivity {
    UsageStatsManager usageStatsManager;
    TextView startButton, stopButton, alertText;
    LinearLayout chartButton;
    /**
     * Replaced by the parsed input on each start; falls back to 25 when parsing fails.
     */
    int limitMinutes=20;
    EditText timeInput;

    PackageManager packageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_usagelimit);


        chartButton = findViewById(R.id.btn_chart);

        chartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UsageLimit_Activity.this, ChartActivity.class);
                startActivity(intent);
                AdManager.showAd(UsageLimit_Activity.this);
            }
        });

        packageManager = getPackageManager();
        usageStatsManager = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        alertText = findViewById(R.id.txt_alert_time_show);
        // Needs PrefrenceMaster.onCreate to have set its static preferences; yields 0 when no
        // limit was ever saved.
        int loadTime= PrefrenceMaster.loadInt("use_limit");
        alertText.setText("Alert You After Cross Time : "+loadTime+"m");
        setupButtons();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void setupButtons() {

        startButton =  findViewById(R.id.btn_start_service);
        stopButton =  findViewById(R.id.btn_stop_service);
        timeInput =  findViewById(R.id.edt_time_set);


        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MyService.class);
                stopService(intent);
                // Only the label changes; the saved limit stays, so reopening the screen shows it
                // again.
                alertText.setText("Use Limit = 0");

            }


        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field does nothing: nothing is saved and no service starts.
                if (!timeInput.getText().toString().equals("")){
                    try
                    {
                        limitMinutes = Integer.parseInt(timeInput.getText().toString());
                    }
                    catch(Exception e)
                    {
                        // parseInt fails on non-digits or on values beyond int range, e.g.
                        // "3000000000". The limit becomes 25 and the service still starts.
                        limitMinutes=25;
                        Toast.makeText(getApplicationContext(), "Please Select Smaller Time! (Ex.- 25)", Toast.LENGTH_SHORT).show();

                    }
                    Intent intent = new Intent(getApplicationContext(), MyService.class);
                    // Saved before the service starts, under the same key that onCreate reads
                    // back.
                    PrefrenceMaster.saveInt("use_limit",limitMinutes);

                    startService(intent);
                    timeInput.setText("");
                    alertText.setText("Alert You After Cross Time : "+limitMinutes+"m");
                }

            }


        });
    }


}
