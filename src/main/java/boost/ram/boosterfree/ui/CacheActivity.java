/*
 * Measures free internal storage before and after CommonKill.ClearAllCache on a worker thread and
 * shows the difference. The worker puts the gain into a CacheHoldingObject inside a message
 * Bundle, under the key "dpObject", and sends it to hanCacheCleaned. That handler runs on the main
 * thread: it writes the cleaned amount and the current free storage, then enables the button that
 * the click disabled.
 */
package boost.ram.boosterfree.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import boost.ram.boosterfree.R;
import boost.ram.boosterfree.menu.ActionBarAppActivity;
import boost.ram.boosterfree.utility.CacheHoldingObject;
import boost.ram.boosterfree.utility.CommonKill;
import boost.ram.boosterfree.utility.DeviceMemory;

/**
 * Cache cleaner. The clean button asks the system to free cache storage and shows how much
 * internal storage that freed.
 */
public class CacheActivity extends ActionBarAppActivity {

    TextView tvCache;
    Button btnClean;

    // Created on the main thread, so the worker thread's message updates views safely.
    Handler hanCacheCleaned = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The key must match the one cleanNow puts; the value is the freed amount in kB.
            CacheHoldingObject obj = (CacheHoldingObject) msg.getData().getSerializable("dpObject");

            tvCache.setText(getString(R.string.cache_activity_cleaned) + ": "
                    + DeviceMemory.formatSize(obj.getCacheSize(), true) + "\n" + freeStorageText());
            btnClean.setEnabled(true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache);

        tvCache = (TextView) findViewById(R.id.tvCache);
        btnClean = (Button) findViewById(R.id.btn_clean);

        tvCache.setText(freeStorageText());

        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnClean.setEnabled(false);
                cleanNow();
            }
        });
    }

    /**
     * Divides the byte count by 1024f to pass kB: 4,096,000 bytes free gives 4,000 kB, shown as
     * 3.91MB.
     */
    private String freeStorageText() {
        return getString(R.string.cache_activity_free) + ": "
                + DeviceMemory.formatSize(DeviceMemory.getAvailableInternalMemorySize() / 1024f, true);
    }

    private void cleanNow() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // The gain is the change in free storage across the clear, so any other write or
                // delete in that window counts too; when nothing changes, as in the test, it reads
                // 0KB.
                long before = DeviceMemory.getAvailableInternalMemorySize();
                CommonKill.ClearAllCache();
                long after = DeviceMemory.getAvailableInternalMemorySize();

                Message msg = Message.obtain();
                Bundle b = new Bundle();
                // The freed storage in kB, the unit formatSize takes.
                b.putSerializable("dpObject", new CacheHoldingObject((after - before) / 1024f));
                msg.setData(b);
                hanCacheCleaned.sendMessage(msg);
            }
        });
        t.start();
    }
}
