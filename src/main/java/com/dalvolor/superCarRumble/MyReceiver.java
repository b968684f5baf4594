/*
 * Schedules and shows local reminder notifications for the game. add registers six wake-up alarms
 * with AlarmManager, each aimed back at this receiver and carrying an "id" extra. When an alarm
 * fires, onReceive uses that id to choose a line from text, builds a notification that opens
 * MainActivity, and posts it under the same id. cancelAll removes posted notifications and cancels
 * the alarms by rebuilding matching PendingIntents through makePendingIntent. This works only
 * while both sides use request codes 1 to 6 with the same component and action.
 */
package com.dalvolor.superCarRumble;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Indexed by the "id" extra. add sends (i-1)/2, so alarms 1 and 2 show entry 0, alarms 3 and 4
     * show entry 1, and alarms 5 and 6 show entry 2.
     */
    public static String[] text = {
            "Do not forget to take daily bonus!",
            "Hi buddy, how about a drift race?",
            "Come on! Do not leave us!"
    };

    /**
     * Parsed with Color.parseColor to tint notifications on Lollipop and later.
     */
    String ColorStr = "#53c95b";
    /**
     * Returns the epoch milliseconds of the start of the current day in the default time zone,
     * found by zeroing the time fields. add counts every trigger time from this value.
     */
    static long todayZero() {
        Calendar curDate = Calendar.getInstance();
        Date today = new Date();
        curDate.setTime(today);
        curDate.set(Calendar.HOUR_OF_DAY, 0);
        curDate.set(Calendar.MINUTE, 0);
        curDate.set(Calendar.SECOND, 0);
        curDate.set(Calendar.MILLISECOND, 0);
        return curDate.getTime().getTime();
    }

    /**
     * Day offsets per alarm. add reads only indices 1 to 6, so its alarms fall 1, 2, 3, 4, 7 and
     * 14 days after today.
     */
    static int [] days =
            {0, 1, 2, 3, 4, 7, 14};
    /**
     * On Android O and later this must match the id passed to both createNotificationChannel and
     * the Builder, or the notification has no channel to post to.
     */
    static String channelID = "RobotCrash_id";
    static String channelName = "RobotCrash";


    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification must name an existing channel, so the channel is ensured
        // before building.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            createNotificationChannel(manager);
            NotificationCompat.Builder compat = new NotificationCompat.Builder(context, channelID);
            compat.setAutoCancel(true);
            Intent notificationIntent = new Intent(context, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of
            // stacking a new copy.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent;
            // Android S and later require an explicit mutability flag on PendingIntents.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // A missing extra gives 0. An out-of-range id falls back to text[0] but is still
            // used as the notification id.
            int id = intent.getIntExtra("id", 0);
            String title = context.getResources().getString(R.string.app_name);
            String message = text[0];
            if(id>=0 && id<text.length)
            {
                message = text[id];
            }

            compat.setSmallIcon(R.mipmap.app_icon_mipmap)
                    .setLargeIcon(getBitmapFromDrawable(context.getResources().getDrawable(R.mipmap.app_icon)))
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setColor(Color.parseColor(ColorStr));
            Notification notification = compat.build();
            // Notifying with an id that is already showing replaces that notification. Because
            // two alarms share each id, the second can replace the first.
            manager.notify(id, notification);
            Log.i("Notification", "onReceive" + message);
        }
        else {
            NotificationCompat.Builder compat = new NotificationCompat.Builder(context);
            compat.setAutoCancel(true);
            Intent notificationIntent = new Intent(context, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            int id = intent.getIntExtra("id", 0);
            String title = context.getResources().getString(R.string.app_name);
            String message = text[0];
            if(id>=0 && id<text.length)
            {
                message = text[id];
            }
            // Below Lollipop the plain app_icon serves as the small icon, and no large icon or
            // colour is set.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                compat.setSmallIcon(R.mipmap.app_icon_mipmap)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon))
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setColor(Color.parseColor(ColorStr));
                Notification notification = compat.build();
                manager.notify(id, notification);
            }
            else {
                compat.setSmallIcon(R.mipmap.app_icon)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(message);
                Notification notification = compat.build();
                manager.notify(id, notification);
            }
            Log.i("Notification", "onReceive" + message);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An existing channel is looked up and reused. A new one is created only when none
            // exists with this id.
            NotificationChannel channel = manager.getNotificationChannel(channelID);
            if (channel == null) {
                channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }
        }
    }
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        // The bitmap matches the drawable's intrinsic size, and the drawable is stretched over the
        // whole canvas.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void cancelAll(Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Uses request codes 1 to 6, the same as add, so each rebuilt PendingIntent refers to
            // a scheduled alarm.
            for (int i = 1; i <= 6; i++) {
                alarmManager.cancel(makePendingIntent(context, i));
                Log.i("Notification", "cancel notify id=" + i);
            }
        }
        catch (Exception ex)
        {
            // Failures are only printed. If an exception is thrown partway through, the remaining
            // alarms stay scheduled.
            ex.printStackTrace();
        }
    }

    /**
     * PendingIntent matching ignores extras, so the "id" value here does not need to equal the one
     * set in add. Only the request code, component and action have to match.
     */
    public static PendingIntent makePendingIntent(Context context, int i) {
        PendingIntent pendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, i, new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName()).putExtra("id", i), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, i, new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName()).putExtra("id", i), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    public static void add(Context context){
        try {
            Random rand = new Random();
            long todayZero = todayZero() ;
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Worked example: for i=1 with days[1]=1 and nextInt returning 3, the count is
            // 240+190+3=433 tenths of an hour, times 360000 ms, which is 43.3 hours. That lands at
            // 19:18 tomorrow. The random part adds 0 to 54 minutes in 6-minute steps.
            for (int i = 1; i <=6; i++) {
                // Counted in tenths of an hour: days[i] days ahead, at 19:00 plus up to 54 minutes
                long triggerTime = todayZero + (240*days[i] + 190 + rand.nextInt(10)) * 60 * 60 * 100;
                Intent intent = new Intent(context, MyReceiver.class).setAction(MainActivity.class.getName());
                // Maps alarms 1 to 6 to message indices 0, 0, 1, 1, 2, 2.
                intent.putExtra("id", (i-1)/2);
                intent.putExtra("unityClass", "com.dalvolor.superCarRumble.MainActivity");
                intent.putExtra("Type", "type");
                // FLAG_INCLUDE_STOPPED_PACKAGES, available from API 12, lets the broadcast reach
                // the app even while it is in the stopped state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                }
                PendingIntent pendingIntent;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // A distinct request code per alarm keeps six separate PendingIntents. With
                    // FLAG_UPDATE_CURRENT, calling add again updates each one, and set replaces
                    // its alarm instead of adding another.
                    pendingIntent = PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                manager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                Log.i("Notification", "send notify id=" + i + "  Notification Time : " + new Date( triggerTime));
            }
        }
        catch (Exception e){
            // The whole loop shares one try block, so an exception stops scheduling the alarms
            // after the failing one.
            e.printStackTrace();
        }

    }
}
