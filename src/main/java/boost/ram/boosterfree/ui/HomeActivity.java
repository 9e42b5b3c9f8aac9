/*
 * Shows free RAM as text and on a radial gauge, runs a boost that kills background processes and
 * animates the gauge up to the new figure, and handles ads and an exit rating dialog. Free memory
 * comes from Utility.GetMemory in kB. Total memory is read once, on first run, from /proc/meminfo
 * and stored through SharDatabase. Refresh posts handlerForLoadingData to the main thread, which
 * creates hanUpdatelist, and boostNow's worker thread needs that handler before it sends progress
 * messages. A Timer started in onResume and stopped in onPause recalculates the display every
 * second after a ten-second delay.
 */
package boost.ram.boosterfree.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import boost.ram.boosterfree.R;
import boost.ram.boosterfree.database.SharDatabase;
import boost.ram.boosterfree.menu.ActionBarAppActivity;
import boost.ram.boosterfree.utility.CommonKill;
import boost.ram.boosterfree.utility.DeviceMemory;
import boost.ram.boosterfree.utility.RunScript;
import boost.ram.boosterfree.utility.StrUtil;
import boost.ram.boosterfree.utility.Utility;
import boost.ram.boosterfree.wheel.RadialProgressWidget;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends ActionBarAppActivity {

    /**
     * Banner ad; loaded only when ads are not removed, and hidden by hideAds when they are.
     */
    private AdView adView;
    /**
     * Created only in processADMOB, so it stays null when ads are removed; showAds checks the same
     * flag before touching it.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Built anew on each AlertOnExit call.
     */
    Dialog altDialogRate;

    TextView tvRam = null;
    RadialProgressWidget rpCenterPercentage = null;

    Button btnBoost;
    Button btnRateOk, btnRateCancel;

    /**
     * Main-thread handler that worker threads and the timer post to; startTimer replaces it on
     * every resume.
     */
    Handler handler = null;
    /**
     * Null until handlerForLoadingData runs on the main thread; boostNow's worker sends gauge
     * progress messages to it.
     */
    Handler hanUpdatelist = null;
    /**
     * Free-RAM percentage before a boost; the worker thread sets intAfterMemory, and
     * handlerForEndBoosting compares the two.
     */
    int intPreviousMemory = 0;
    int intAfterMemory = 0;

    private MyTimerTask myTask = null;
    private Timer myTimer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // finish() does not return, so the rest of onCreate still runs on this path.
        if(getIntent().getBooleanExtra("EXIT", false)){
            finish();
        }

        // Must be opened before any SharDatabase read below.
        SharDatabase.openDataBase(this);

        if (!SharDatabase.isAdRemoved()) {
            processADMOB();
        }

        // The total is read only once; later launches reuse the stored value.
        if (SharDatabase.getFirstRun() == false) {
            // first time create the database
            SharDatabase.createDataBase();

            // Get total memory
            String cmd = "cat /proc/meminfo";
            String[] result = RunScript.runIt(cmd).split("\n");
            // A first line such as "MemTotal:  3891234 kB" splits on runs of whitespace into
            // "MemTotal:", "3891234", "kB", so index 1 is the total in kB.
            String[] tmpStr = result[0].split("[\\s]+");
            int totalmemory = StrUtil.parseInt(tmpStr[1]);

            // Stored as a string and parsed again by calculateRAM and getRAMPercentage.
            SharDatabase.SetTotalMemory(String.valueOf(totalmemory));

            SharDatabase.setFirstRun(true);
        }

        handler = new Handler();
        tvRam = (TextView) findViewById(R.id.tvRam);
        rpCenterPercentage = (RadialProgressWidget) findViewById(R.id.radial_view);

        btnBoost = (Button) findViewById(R.id.btn_boost);

        btnBoost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until handlerForEndBoosting re-enables it, so two boosts cannot
                // run at once.
                btnBoost.setEnabled(false);
                boostNow();
            }
        });

        Refresh();
    }

    public void Refresh() {
        try {
            // The thread only posts, so handlerForLoadingData runs on the main thread and
            // hanUpdatelist is bound to the main looper.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.post(handlerForLoadingData);
                }
            });
            t.start();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with stopTimer in onPause, so ticks run only while the activity is in the
        // foreground.
        startTimer();

        hideAds();
    }

    @Override
    public void onPause() {
        super.onPause();

        stopTimer();
    }

    private void calculateRAM() {
        try {
            float ramFreeSpaceFloat = Utility.GetMemory();
            float ramTotalSpaceFloat = StrUtil.parseInt(SharDatabase.GetTotalMemory());

            // Both values are in kB. For example, with 1048576 free and 4194304 total, 104857600 /
            // 4194304 gives 25.
            int intRamPercentage = (int) (((int) (100 * ramFreeSpaceFloat)) / ramTotalSpaceFloat);
            // The shown figure is one above getRAMPercentage's result for the same reading, so 25
            // is displayed as 26.
            intRamPercentage = intRamPercentage + 1;

            String ramFreeSpaceString = DeviceMemory.formatSize(ramFreeSpaceFloat, false);
            String ramTotalSpaceString = DeviceMemory.formatSize(ramTotalSpaceFloat, false);


            tvRam.setText(getString(R.string.home_activity_free) + ": " + ramFreeSpaceString + " / " + ramTotalSpaceString);
            rpCenterPercentage.setCurrentValue(intRamPercentage);

            rpCenterPercentage.setSecondaryText(getString(R.string.home_activity_free));
        } catch (Exception ex) {

        }
    }

    /**
     * Same formula as calculateRAM but without the +1 and without a catch, so parse or service
     * failures reach the caller.
     */
    private int getRAMPercentage() {

        float ramFreeSpaceFloat = Utility.GetMemory();
        float ramTotalSpaceFloat = StrUtil.parseInt(SharDatabase.GetTotalMemory());

        int intRamPercentage = (int) (((int) (100 * ramFreeSpaceFloat)) / ramTotalSpaceFloat);

        return intRamPercentage;

    }

    private void boostNow() {

        // Taken on the main thread before the worker starts, so it reflects memory before any
        // process is killed.
        intPreviousMemory = getRAMPercentage();

        rpCenterPercentage.setSecondaryText(getString(R.string.home_activity_boosting));
        rpCenterPercentage.invalidate();

        try {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Kill Apps
                    CommonKill.GetRunningProcessesAndKill();
                    // Four passes over the running processes; each pass's kill count is ignored.
                    CommonKill.GetRunningProcessesAndKill();
                    CommonKill.GetRunningProcessesAndKill();
                    CommonKill.GetRunningProcessesAndKill();
                    System.gc();

                    intAfterMemory = getRAMPercentage();

                    // Update progress bar

                    for (int i = 0; i <= intAfterMemory; i++) {
                        final Message msg = Message.obtain();
                        Bundle b = new Bundle();
                        b.putSerializable("dpObject", i);
                        msg.setData(b);
                        // Sent from the worker thread but handled on the main thread, where the
                        // gauge can be updated.
                        hanUpdatelist.sendMessage(msg);

                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                        }
                    }

                    // Posted after the last progress message, so the final toast follows the
                    // animation.
                    handler.post(handlerForEndBoosting);
                }
            });
            t.start();
        } catch (Exception ex) {
        }
    }

    public void startCleaner(View v) {
        Intent cacheIntent = new Intent(this, CacheActivity.class);
        startActivity(cacheIntent);
    }

    public void startBatteryBooster(View v) {
        Intent batteryIntent = new Intent(this, BatteryActivity.class);
        startActivity(batteryIntent);
    }

    private Runnable handlerForLoadingData = new Runnable() {

        @Override
        public void run() {
            // A no-argument Handler binds to the calling thread's looper, which is the main one
            // because this runnable is posted to the main handler.
            hanUpdatelist = new Handler() {

                //Binding data for UI
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    Serializable obj = msg.getData().getSerializable("dpObject");
                    // The value was put in as a boxed Integer, so its string form parses back to
                    // the same int.
                    int intRamPercentage = Integer.parseInt(obj.toString());

                    rpCenterPercentage.setCurrentValue(intRamPercentage);
                    rpCenterPercentage.invalidate();
                }
            };

            calculateRAM();
        }
    };

    private Runnable handlerForEndBoosting = new Runnable() {

        @Override
        public void run() {

            calculateRAM();
            rpCenterPercentage.invalidate();

            // For example, 20 before and 35 after gives 15, shown as a gain of 15%. A zero or
            // negative difference shows the "already good" message instead.
            int intMemoryDifference = intAfterMemory - intPreviousMemory;

            if(intMemoryDifference > 0){
            Toast.makeText(HomeActivity.this, getString(R.string.home_activity_memoryboost)+": " + String.valueOf(intMemoryDifference)+"%", Toast.LENGTH_LONG).show();
            }
            else{
                Toast.makeText(HomeActivity.this, getString(R.string.home_activity_memoryisalreadygood), Toast.LENGTH_SHORT).show();
            }

            Utility.vibratePhone();

            btnBoost.setEnabled(true);

            // Counts this boost toward the interstitial schedule in showAds.
            showAds();
        }
    };

    private void startTimer() {
        // Posts from the timer go to this handler.
        handler = new Handler();

        myTask = new MyTimerTask();

        myTimer = new Timer();
        // First tick after 10000 ms, then every 1000 ms.
        myTimer.schedule(myTask, 10000, 1000);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so both references are cleared and startTimer
     * builds new ones.
     */
    private void stopTimer() {
        try {
            if (myTimer != null) {
                myTimer.cancel();
                myTimer.purge();
                myTimer = null;
            }

            if (myTask != null) {
                myTask.cancel();
                myTask = null;
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Runs on the Timer's own thread, so the UI work is posted to the main handler.
     */
    class MyTimerTask extends TimerTask {

        public void run() {

            handler.post(new Runnable() {
                public void run() {

                    calculateRAM();
                    rpCenterPercentage.invalidate();

                    hideAds();
                }
            });
        }
    }

    /**
     * Rating prompt shown on back press until the rate button has been used.
     */
    public void AlertOnExit() {

        altDialogRate = new Dialog(HomeActivity.this, R.style.FullHeightDialog);
        altDialogRate.setContentView(R.layout.ui_rateus);
        altDialogRate.setCancelable(true);

        btnRateOk = (Button) altDialogRate.findViewById(R.id.btn_alertrate_ok);
        btnRateCancel = (Button) altDialogRate.findViewById(R.id.btn_alertrate_cancel);

        btnRateOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // rateApp records the click, so later back presses finish at once; this button
                // keeps the activity open.
                Utility.rateApp(HomeActivity.this);
                altDialogRate.dismiss();
            }
        });

        btnRateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                altDialogRate.dismiss();
                finish();
            }
        });
        altDialogRate.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it either shows the rating dialog or finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!SharDatabase.getRateButtonClick())
                AlertOnExit();
            else
                finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the popup menu anchored on the settings image.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            View myView = findViewById(R.id.imgHomeScreenSettings);
            openPopUpMenu(myView);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    //region Ad Integration

    private void processADMOB() {
        //Interstitial ADs
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.homeactivity_interstitial_ad_unit_id));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads a fresh interstitial after each one is closed, so the next showAds call
                // can find one loaded.
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();

        //Normal ADs
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Number of completed boosts while ads are enabled.
     */
    private int adDisplayCount = 0;

    private void showAds() {
        if (!SharDatabase.isAdRemoved()) {
            adDisplayCount++;
            // Shows on the 3rd, 6th, 9th boost and so on, and only if an interstitial has finished
            // loading; otherwise that turn is skipped.
            if (adDisplayCount % 3 == 0 && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    private void hideAds() {
        // Only hides the banner; nothing here makes it visible again.
        if (SharDatabase.isAdRemoved()) {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }
    }

    //endregion
}
