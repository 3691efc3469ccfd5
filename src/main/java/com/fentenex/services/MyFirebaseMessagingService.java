/*
 * Turns incoming push messages that carry a data payload into a system notification.
 * onMessageReceived logs the payload and passes any non-empty data map to sendNotification.
 * sendNotification reads the "title" and "text" keys and builds a notification that opens
 * SplashActivity when tapped. On Android 8.0 and later it also creates the channel, then posts the
 * notification under one fixed id.
 */
package com.fentenex.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fentenex.R;
import com.fentenex.activities.SplashActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /*
     * Method for catching notification data
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.e("onMessageReceived", "" + remoteMessage.getData());

        // A message whose data map is empty, such as one with only a notification part, shows
        // nothing here.
        if (remoteMessage.getData().size() > 0)
            sendNotification(remoteMessage.getData());
    }

    /*
     * Builds and shows a notification from the message data
     */
    private void sendNotification(Map<String, String> remoteMessage) {
        // Set notification icon
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);

        // The Type=Notification extra travels to SplashActivity, and CLEAR_TOP removes any
        // activities above an existing SplashActivity in the task.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("Type", "Notification");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the intent fire only once, and FLAG_IMMUTABLE is required when
        // targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // "channel_id" must match the channel created below, or Android 8.0 and later drops the
        // notification. A missing "title" or "text" key leaves that field null.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this
                , "channel_id")
                .setContentTitle(remoteMessage.get("title"))
                .setContentText(remoteMessage.get("text"))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setContentInfo(remoteMessage.get("title"))
                .setLargeIcon(icon)
                .setLights(Color.RED, 1000, 300)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.mipmap.ic_launcher);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Creating a channel whose id already exists updates only its name and description, so
        // repeating this on each message keeps the first importance, lights and vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("channel_id",
                    "channel_name", importance);
            final String CHANNEL_DESCRIPTION = "channel description";
            notificationChannel.setDescription(CHANNEL_DESCRIPTION);
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Android reads the pattern as a start delay followed by alternating vibrate and pause
            // durations in milliseconds.
            final long[] VIBRATION_PATTERN = {100, 200, 300, 400, 500};
            notificationChannel.setVibrationPattern(VIBRATION_PATTERN);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // With the fixed id 0, each new message replaces the notification still on screen.
        notificationManager.notify(0, notificationBuilder.build());
    }

}
