/*
 * Writes the switch state straight into the activity's preferences on every change; nothing else
 * is updated here.
 */
package unnamed;

import android.widget.CompoundButton;

import com.selnenix.Util.Constant;
import com.selnenix.loyalty.AppSettingsActivity;

/**
 * Stores the notification switch under the key the push message service reads.
 */
public class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AppSettingsActivity activity;

    public NotificationSwitchListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.preferences.setKeyBoolean(Constant.PREF_NOTIFICATIONS_ENABLED, isChecked);
    }
}
