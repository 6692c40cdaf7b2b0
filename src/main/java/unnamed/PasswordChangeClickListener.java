/*
 * Starts ChangePassword from the settings screen, which stays open beneath it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selnenix.loyalty.AppSettingsActivity;
import com.selnenix.loyalty.ChangePassword;

/**
 * Opens the change-password screen.
 */
public class PasswordChangeClickListener implements View.OnClickListener {
    public final AppSettingsActivity activity;

    public PasswordChangeClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ChangePassword.class));
    }
}
