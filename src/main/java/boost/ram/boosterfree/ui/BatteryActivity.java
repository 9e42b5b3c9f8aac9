/*
 * Runs the boost on a worker thread and reports back on the main thread. The click disables the
 * button, and boostNow calls CommonKill.GetRunningProcessesAndKill off the main thread. A runnable
 * posted through handler then writes the count, vibrates and enables the button again.
 */
package boost.ram.boosterfree.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import boost.ram.boosterfree.R;
import boost.ram.boosterfree.menu.ActionBarAppActivity;
import boost.ram.boosterfree.utility.CommonKill;
import boost.ram.boosterfree.utility.Utility;

/**
 * Battery booster. The boost button stops the background apps and shows how many it asked to stop.
 */
public class BatteryActivity extends ActionBarAppActivity {

    TextView tvBattery;
    Button btnBatteryBoost;

    Handler handler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);

        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread, so runnables posted from the worker may touch views.
        handler = new Handler();
        tvBattery = (TextView) findViewById(R.id.tvBattery);
        btnBatteryBoost = (Button) findViewById(R.id.btn_battery_boost);

        btnBatteryBoost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until the posted result enables it, so a second click cannot
                // start a parallel boost.
                btnBatteryBoost.setEnabled(false);
                boostNow();
            }
        });
    }

    private void boostNow() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                final int intAppsStopped = CommonKill.GetRunningProcessesAndKill();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The count fills the string's number; with one app stopped the tests read
                        // "1 apps stopped".
                        tvBattery.setText(getString(R.string.battery_activity_stopped, intAppsStopped));
                        Utility.vibratePhone();
                        btnBatteryBoost.setEnabled(true);
                    }
                });
            }
        });
        t.start();
    }
}
