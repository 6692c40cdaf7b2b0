/*
 * Covers the dashboard's unread badge, the inbox screen and the push-message service. The first
 * test adds a message on the server before signing in, then checks the count, the new/read/all
 * filters, the read mark sent on opening, and the reload after a delete. The second toggles the
 * notification switch and feeds the service hand-built messages, checking the notification, where
 * its tap leads, and the stored token.
 */
package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The inbox (count in the footer, filters, read, delete) and push messages. */
@RunWith(AppRunner.class)
public class InboxTest {
    static final String ANNA = "anna.smith@example.com";

    @Test
    public void inboxShowsCountsFiltersMarksReadAndDeletes() {
        // Phone.setUp returns the freshly started server, and the later signIn reuses it through
        // Phone.server(), so the added message is part of what the dashboard loads.
        Phone.setUp().store.addInboxMessage(1001, "Points received", "You received 20 points.");
        MainActivity main = Phone.signIn(ANNA, "Anna#2024");
        TextView badge = main.findViewById(R.id.noti_count);
        Phone.idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        // The badge count is kept for the new filter later: after one message is read, that filter
        // must list one fewer.
        int unread = Integer.parseInt(badge.getText().toString());
        assertTrue(unread >= 2);

        Global.getCardFromInclude(main.findViewById(R.id.inboxMenu)).performClick();
        InboxListActivity inbox = (InboxListActivity) Phone.next();
        // Clicking the filter while the list is still empty checks that it copes with no data; the
        // wait below then needs at least two messages.
        inbox.findViewById(R.id.show_new).performClick(); // before the list has arrived
        Phone.idleUntil(() -> inbox.allInboxes.size() >= 2);
        assertEquals(View.GONE, inbox.findViewById(R.id.noti_count).getVisibility());
        assertEquals("Points received", inbox.allInboxes.get(0).getSubject());

        // Builds the first row straight from the adapter, with no recycled view, so its buttons
        // can be clicked without the list laying out.
        View row = inbox.inboxAdapter.getView(0, null, inbox.listView);
        row.findViewById(R.id.view_layout).performClick();
        assertTrue(Phone.dialog().contains("You received 20 points."));
        long t = System.currentTimeMillis();
        Phone.idleUntil(() -> System.currentTimeMillis() > t + 500); // the read mark reaches the server
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        // Only once the server's reply is applied does the first message carry
        // Constant.STATUS_ACTIVE, and the read filter below then lists it.
        Phone.idleUntil(() -> inbox.allInboxes.get(0).getStatus() == Constant.STATUS_ACTIVE);
        inbox.findViewById(R.id.show_read).performClick();
        assertEquals("Points received", inbox.displayedInboxes.get(0).getSubject());
        inbox.findViewById(R.id.show_new).performClick();
        assertEquals(unread - 1, inbox.displayedInboxes.size());

        inbox.findViewById(R.id.show_all).performClick();
        // The wait below compares identity, not contents, so it ends when the screen replaces this
        // list object with a reloaded one.
        java.util.List<?> shown = inbox.allInboxes;
        int before = shown.size();
        inbox.inboxAdapter.getView(0, null, inbox.listView).findViewById(R.id.delete_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.idleUntil(() -> inbox.allInboxes != shown); // reloaded from the server
        assertEquals(before - 1, inbox.allInboxes.size());
        assertTrue(inbox.allInboxes.stream().noneMatch(m -> m.getSubject().equals("Points received")));
    }

    @Test
    public void aPushMessageShowsANotificationThatOpensTheDashboardUnlessSwitchedOff() throws Exception {
        MainActivity main = Phone.signIn(ANNA, "Anna#2024");
        Global.getCardFromInclude(main.findViewById(R.id.appSettings)).performClick();
        AppSettingsActivity settings = (AppSettingsActivity) Phone.next();
        FirebaseReceiveMessageService service = Robolectric.buildService(FirebaseReceiveMessageService.class).create().get();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        settings.findViewById(R.id.switch_notifcation).performClick(); // off
        service.onMessageReceived(message("Transfer paid", "Your+transfer+RT1+was+paid"));
        // Notification id 0 is checked here and below; with the switch off the service must post
        // nothing.
        assertNull(shadowOf(nm).getNotification(0));

        settings.findViewById(R.id.switch_notifcation).performClick(); // on
        service.onMessageReceived(message("Transfer paid", "Your+transfer+RT1+was+paid"));
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("Transfer paid", shadowOf(n).getContentTitle().toString());
        // The "+" signs of the body come out as spaces in the shown text.
        assertEquals("Your transfer RT1 was paid", shadowOf(n).getContentText().toString());
        n.contentIntent.send(); // tapped
        service.onMessageReceived(message("Offer", "Save 5% today")); // a "%" that starts no escape
        assertEquals("Offer", shadowOf(shadowOf(nm).getNotification(0)).getContentTitle().toString());
        // The tap's pending intent asked for the dashboard; Phone.next starts it now.
        assertEquals(MainActivity.class, Phone.next().getClass());

        service.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", new com.selnenix.Util.GlobalSharedPreference(settings).getKeyString(Constant.PERF_DEVICE_TOKEN));
    }

    /**
     * Builds a RemoteMessage whose data bundle carries only the title and body keys the service
     * reads.
     */
    static RemoteMessage message(String title, String body) {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("body", body);
        return new RemoteMessage(b);
    }
}
