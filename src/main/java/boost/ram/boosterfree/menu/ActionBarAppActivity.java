/*
 * Gives each screen that extends it a settings popup. openPopUpMenu inflates the popup menu on the
 * given view, sends the more-apps item to Utility.moreApps and turns the exit item into a
 * HomeActivity launch that carries an EXIT extra.
 */
package boost.ram.boosterfree.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import boost.ram.boosterfree.R;
import boost.ram.boosterfree.ui.HomeActivity;
import boost.ram.boosterfree.utility.Utility;

/**
 * Base of the app's screens. It holds the settings popup menu.
 */
public class ActionBarAppActivity extends Activity {

    /**
     * Also the android:onClick of the settings image.
     */
    public void openPopUpMenu(View anchor) {
        PopupMenu popup = new PopupMenu(this, anchor);
        popup.getMenuInflater().inflate(R.menu.menu_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_more_apps) {
                    Utility.moreApps(ActionBarAppActivity.this);
                    return true;
                } else if (item.getItemId() == R.id.menu_exit) {
                    // HomeActivity's onCreate reads EXIT and finishes, closing the app.
                    Intent intent = new Intent(ActionBarAppActivity.this, HomeActivity.class);
                    // CLEAR_TOP finishes the screens that sit above an existing HomeActivity in
                    // the task, so none of them stays open behind the exit.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("EXIT", true);
                    startActivity(intent);
                    return true;
                }
                // Any other item is not handled here, so the popup's default handling takes over.
                return false;
            }
        });
        popup.show();
    }
}
