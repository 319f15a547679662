/*
 * Entry screen that starts the ad SDK and gates the rest of the app behind the usage-access
 * permission. Each tap on the start layout checks the usage-stats app op. When it is allowed, the
 * tap opens SelectActivity; otherwise a dialog's OK button sends the user to the system
 * usage-access settings with request code 1.
 */
package com.syriFen.Activity;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.syriFen.R;
import com.syriFen.Utility.AdManager;
import com.syriFen.config.AdConfig;

public class FirstActivity extends AppCompatActivity {

    LinearLayout startLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_first);
        startLayout = findViewById(R.id.ly_start);
        initUnityAds();
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on every tap, so once access is granted in settings the next tap goes
                // through without recreating this screen.
                if (hasUsageAccess()) {
                    Intent intent = new Intent(FirstActivity.this, SelectActivity.class);
                    startActivity(intent);
                } else {
                    final Dialog permissiondialog = new Dialog(FirstActivity.this);
                    permissiondialog.setContentView(R.layout.permissiondialogue);
                    permissiondialog.show();
                    permissiondialog.findViewById(R.id.card_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the system list of apps with usage access, then closes the
                            // dialog after the intent has been started.
                            startActivityForResult(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS), 1);
                            permissiondialog.dismiss();
                        }
                    });
                }


            }
        });

    }


    /**
     * Looks up this app's own uid and asks AppOpsManager for the usage-stats op. Only MODE_ALLOWED
     * counts, so MODE_DEFAULT or MODE_IGNORED give false. checkOpNoThrow returns a mode rather
     * than throwing, and the catch covers only the package lookup.
     */
    private boolean hasUsageAccess() {
        try {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getApplicationContext().getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) getApplicationContext().getSystemService(APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName);
            return (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void initUnityAds() {
        new AdManager(this);
        // Initializes Unity Ads with the placement id from AdConfig; every listener callback is
        // empty, so readiness, finish and errors are not acted on here.
        UnityAds.initialize(this, AdConfig.placementId, new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            }
        });
    }

}
