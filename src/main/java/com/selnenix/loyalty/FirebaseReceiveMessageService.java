/*
 * Turns incoming push data messages into a system notification and stores refreshed device tokens.
 * A message is shown only when the notEnabled preference reads true. Tapping it opens MainActivity
 * when a customer is cached and SplashActivity otherwise. The body is URL-decoded from the data
 * payload while the title is used as sent, and every notification uses id 0 on the Default
 * channel, so each new one replaces the previous one.
 */
package com.selnenix.loyalty;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selnenix.Util.Constant;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.entity.Customer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FirebaseReceiveMessageService extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(RemoteMessage rp)
    {
        // Returns early, showing nothing, whenever the notEnabled preference reads false.
        if (!new GlobalSharedPreference(getApplicationContext()).getKeyBoolean("notEnabled")) return;
        Intent i;
        PendingIntent pendingIntent;
        Customer customer = Constant.customer;

        if (customer != null)
            i = new Intent(this, MainActivity.class);
        else
            i = new Intent(this, SplashActivity.class);

        // CLEAR_TOP brings an existing instance of the target activity forward and closes the
        // activities above it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent be used only once; from Android 12 a pending
        // intent must also say whether it is mutable.
        pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String body = null;
        try
        {
            // For example, "Hello%20there" decodes to "Hello there". A malformed escape throws
            // IllegalArgumentException, which leaves body null and the notification without text.
            body = URLDecoder.decode(rp.getData().get("body"), "UTF-8");
        }
        catch (UnsupportedEncodingException | IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Default").setSmallIcon(R.mipmap.ic_launcher).setContentTitle(rp.getData().get("title")).setSound(defaultSoundUri).setContentText(body).setAutoCancel(true).setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8 (API 26). Creating the Default channel
        // again on each message does not reset an existing one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(0,notificationBuilder.build());

        super.onMessageReceived(rp);
    }
    @Override
    public void onNewToken (String token)
    {
        // The token is only saved locally under PERF_DEVICE_TOKEN for later reading.
        new GlobalSharedPreference(getApplicationContext()).setKeyString(Constant.PERF_DEVICE_TOKEN,token);
    }

}
