/*
 * Keeps one ongoing player notification with a small and a big custom layout whose buttons send
 * broadcasts back to this object. Construction builds the views, ten button PendingIntents, a
 * receiver with its filter and the Notification. show() posts it and registers the receiver once;
 * startForeground() makes the service foreground with it and adds a player listener;
 * cancelNotification() undoes both. updateInfo() and togglePlayback() lead to
 * refreshNotification(), which rebuilds the views from the saved title, author and cover, picks
 * the play or pause icon and reposts under the same id. Taps reach onAction(), which forwards them
 * to the PlaybackController from setListener(), opens the app or stops the service.
 */
package com.ixneren.player.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.player.manager.PlayerSuspendControllerManagerCenter;
import com.ixneren.player.service.PlayerService;
import com.ixneren.player.service.PlayerServiceHolder;
import com.sellaro.iaashow.R;
import com.cysanor.player.player.AdLoadCallback;
import com.cysanor.player.player.AudioPlayer;
import com.cysanor.player.player.PlayerManagerCenter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.reflect.Method;

/**
 * Implements NotificationActionHandler so the receiver built with this instance in
 * buildNotification has a handler to pass action strings to onAction().
 */
public class PlayerNotification implements NotificationActionHandler{

    private static final String logTag = "d";
    /**
     * These action strings must stay distinct, since onAction switches on them; all but
     * openPlayerAction are added to the filter in buildNotification. A new button needs a
     * constant, a filter entry, a PendingIntent and a case.
     */
    public static final String openPlayerAction = "player_notification_open_player";
    public static final String controlPlayerAction = "player_notification_control_player";
    public static final String addFifteenAction = "player_notification_add_fifteen";
    public static final String lessFifteenAction = "player_notification_less_fifteen";
    public static final String nextAction = "player_notification_next";
    public static final String previousAction = "player_notification_previous";
    public static final String groupAction = "player_notification_group";
    public static final String smallGroupAction = "player_notification_small_group";
    public static final String smallControlAction = "player_notification_small_control_player";
    public static final String smallNextAction = "player_notification_small_next";
    public static final String smallCloseAction = "player_notification_small_close";

    /**
     * Channel id used on API 26 and above; every build of the notification goes on this one
     * channel.
     */
    private static final String channelId = "player";
    /**
     * notify, startForeground and cancel all use this one id, so each repost replaces the shown
     * notification instead of adding another.
     */
    private static final int notificationId = 10001;

    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance to
     * another thread.
     */
    private static volatile PlayerNotification instance;

    private NotificationManager notificationManager;

    /**
     * Both views are replaced with new objects on every refresh; the Notification built last holds
     * exactly these objects.
     */
    private RemoteViews smallRemoteViews;
    private RemoteViews bigRemoteViews;

    private Notification notification;

    /**
     * Comes from the first getInstance call; the context passed to any later call is ignored once
     * the instance exists.
     */
    private Context context;

    private String currentId;

    /**
     * Last title, author and cover, kept so resetRemoteViews can put them back on freshly built
     * views. They start null, and nulls are skipped there.
     */
    private String currentTitle;
    private String currentAuthor;
    private Bitmap currentCover;

    /**
     * The pair that show() registers; resetRemoteViews puts these back after each rebuild so
     * cancelNotification unregisters the same object that was registered.
     */
    private PlayerNotificationReceiver receiver;
    private IntentFilter intentFilter;

    /**
     * Guards against registering again; show() sets it and cancelNotification clears it in a
     * finally block whether or not unregistering succeeded.
     */
    private boolean registered = false;

    /**
     * Null until setListener is called; while null, the play, seek, next and previous taps do
     * nothing.
     */
    private PlaybackController listener;

    /**
     * Created during field initialization, before the constructor body runs. startForeground adds
     * it to PlayerManagerCenter and cancelNotification removes it.
     */
    private AdLoadCallback playerListener = new NotificationPlayerListener(this);

    /**
     * The unsynchronized check skips the lock once the instance exists; the second check inside
     * the lock stops two threads that both saw null from building two instances.
     */
    public static PlayerNotification getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayerNotification.class) {
                if (instance == null) {
                    instance = new PlayerNotification(context);
                }
            }
        }
        return instance;
    }

    /**
     * stopForeground(true) also removes the notification; the receiver stays registered and the
     * player listener stays added until cancelNotification runs.
     */
    public void removeForeground(PlayerService service) {
        service.stopForeground(true);
    }

    private PlayerNotification(Context context){
        this.context = context;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both layouts must exist before buildNotification, which attaches click intents to them.
        // Nothing is posted until show or startForeground.
        smallRemoteViews = new RemoteViews(this.context.getPackageName(), R.layout.player_notification_small_layout);
        bigRemoteViews = new RemoteViews(this.context.getPackageName(), R.layout.player_notification_big_layout);
        buildNotification();
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * 显示通知并注册广播接收器
     */
    public void show() {
        // Does nothing while no notification exists; posting again under the same id replaces the
        // shown one.
        if (notification != null) {
            NotificationManager notificationManager = this.notificationManager;
            notificationManager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
            if (!registered) {
                // From API 33 a receiver registered at run time says whether other apps may reach it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(receiver, intentFilter);
                }
            }
            // Stays true across repeated show() calls; only cancelNotification sets it back to
            // false.
            registered = true;
        }
    }

    // 通过反射收起通知栏
    public void collapseStatusBar() {
        // Looks the status bar service up by its string name; if the system returns none, there is
        // nothing to collapse.
        Object sbservice = context.getSystemService("statusbar");
        if (sbservice == null) {
            return;
        }
        try {
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Method showsb;
            // On API 16 and below the method is named collapse; later versions name it
            // collapsePanels.
            if (android.os.Build.VERSION.SDK_INT<= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                showsb = statusbarManager.getMethod("collapse");
            } else {
                showsb = statusbarManager.getMethod("collapsePanels");
            }
            showsb.setAccessible(true);
            showsb.invoke(sbservice);

        } catch (Exception ex) {

            // Any reflection or invoke failure is printed and ignored, so callers carry on as if
            // the shade had closed.
            ex.printStackTrace();
        }
    }

    /**
     * A null sound keeps posts and reposts on this channel silent. createNotificationChannel with
     * an id that already exists makes no second channel, so every rebuild reuses this one.
     */
    @TargetApi(26)
    private void createChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Builds the notification if none exists, then hands it to the service; addListener runs on
     * every call of this method.
     */
    public void startForeground(PlayerService service) {
        if (notification == null) {
            buildNotification();
        }
        if (notification != null) {
            service.startForeground(notificationId, notification);
            PlayerManagerCenter.getInstance().addListener(playerListener);
        }
    }

    /**
     * id, title and author are stored and set on both layouts at once; the cover is stored only
     * when Glide delivers the bitmap.
     */
    public void updateInfo(String id, String title, String author, String coverUrl) {
        this.currentId = id;
        currentTitle = title;
        currentAuthor = author;
        smallRemoteViews.setTextViewText(R.id.tv_player_notification_small_name, title);
        bigRemoteViews.setTextViewText(R.id.tv_player_notification_name, title);
        smallRemoteViews.setTextViewText(R.id.tv_player_notification_small_author, author);
        bigRemoteViews.setTextViewText(R.id.tv_player_notification_author, author);
        // Text set above (and kept for the views each refresh builds anew) only shows on the next
        // notify. The cover load triggers that repost; if the load fails, the new title and author
        // wait for the next refresh.
        Glide.with(context).asBitmap().load(coverUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // A cover that arrives while no notification exists is dropped and nothing is
                // reposted.
                if (notification != null) {
                    currentCover = resource;
                    refreshNotification();
                }
            }
        });
    }

    /**
     * Starting from new RemoteViews means the views carry only the current text, cover and icon,
     * not the setter calls from earlier refreshes.
     */
    private void resetRemoteViews() {
        PlayerNotificationReceiver currentReceiver = receiver;
        IntentFilter currentFilter = intentFilter;
        smallRemoteViews = new RemoteViews(context.getPackageName(), R.layout.player_notification_small_layout);
        bigRemoteViews = new RemoteViews(context.getPackageName(), R.layout.player_notification_big_layout);
        // buildNotification also makes a new receiver and filter; the saved ones are restored
        // right after because the registered receiver is the old object.
        buildNotification();
        receiver = currentReceiver;
        intentFilter = currentFilter;
        if (currentTitle != null) {
            smallRemoteViews.setTextViewText(R.id.tv_player_notification_small_name, currentTitle);
            bigRemoteViews.setTextViewText(R.id.tv_player_notification_name, currentTitle);
        }
        if (currentAuthor != null) {
            smallRemoteViews.setTextViewText(R.id.tv_player_notification_small_author, currentAuthor);
            bigRemoteViews.setTextViewText(R.id.tv_player_notification_author, currentAuthor);
        }
        if (currentCover != null) {
            // Only the big layout gets the cover; the small layout has none set here.
            bigRemoteViews.setImageViewBitmap(R.id.iv_player_notification_cover, currentCover);
        }
    }

    /**
     * Makes a receiver and filter, wires a broadcast PendingIntent to each button of both layouts,
     * then builds the Notification around the current views.
     */
    private void buildNotification() {
        receiver = new PlayerNotificationReceiver(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction(PlayerNotification.controlPlayerAction);
        intentFilter.addAction(PlayerNotification.addFifteenAction);
        intentFilter.addAction(PlayerNotification.lessFifteenAction);
        intentFilter.addAction(PlayerNotification.nextAction);
        intentFilter.addAction(PlayerNotification.previousAction);
        intentFilter.addAction(PlayerNotification.groupAction);
        intentFilter.addAction(PlayerNotification.smallGroupAction);
        intentFilter.addAction(PlayerNotification.smallControlAction);
        intentFilter.addAction(PlayerNotification.smallNextAction);
        intentFilter.addAction(PlayerNotification.smallCloseAction);

        Intent controlIntent = new Intent(PlayerNotification.controlPlayerAction);
        // Each button has its own action and request code (0 to 9). FLAG_CANCEL_CURRENT cancels
        // any earlier PendingIntent for the same code and intent, so after a rebuild only the
        // newest ones fire. FLAG_IMMUTABLE: from API 31 each PendingIntent says whether it is
        // mutable.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, controlIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent controlPendingIntent = PendingIntent.getBroadcast(context, 0, controlIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(controlPendingIntent, context, 0, controlIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Request codes 0 to 5 go on the big layout and 6 to 9 on the small one, each on a single
        // view id.
        bigRemoteViews.setOnClickPendingIntent(R.id.rl_player_notification_controller, controlPendingIntent);

        Intent afIntent = new Intent(PlayerNotification.addFifteenAction);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 1, afIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent afPendingIntent = PendingIntent.getBroadcast(context, 1, afIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(afPendingIntent, context, 1, afIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        bigRemoteViews.setOnClickPendingIntent(R.id.rl_player_notification_add_fifteen, afPendingIntent);

        Intent lfIntent = new Intent(PlayerNotification.lessFifteenAction);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 2, lfIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent lfPendingIntent = PendingIntent.getBroadcast(context, 2, lfIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(lfPendingIntent, context, 2, lfIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        bigRemoteViews.setOnClickPendingIntent(R.id.rl_player_notification_less_fifteen, lfPendingIntent);

        Intent nextIntent = new Intent(PlayerNotification.nextAction);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 3, nextIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, 3, nextIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(nextPendingIntent, context, 3, nextIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        bigRemoteViews.setOnClickPendingIntent(R.id.rl_player_notification_next, nextPendingIntent);

        Intent previousIntent = new Intent(PlayerNotification.previousAction);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 4, previousIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent previousPendingIntent = PendingIntent.getBroadcast(context, 4, previousIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(previousPendingIntent, context, 4, previousIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        bigRemoteViews.setOnClickPendingIntent(R.id.rl_player_notification_previous, previousPendingIntent);

        Intent groupIntent = new Intent(PlayerNotification.groupAction);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 5, groupIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent groupPendingIntent = PendingIntent.getBroadcast(context, 5, groupIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(groupPendingIntent, context, 5, groupIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // rl_player_notification sends groupAction, which onAction handles by opening the app.
        bigRemoteViews.setOnClickPendingIntent(R.id.rl_player_notification, groupPendingIntent);

        Intent smallGroupIntent = new Intent(PlayerNotification.smallGroupAction);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 6, smallGroupIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent smallGroupPendingIntent = PendingIntent.getBroadcast(context, 6, smallGroupIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(smallGroupPendingIntent, context, 6, smallGroupIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        smallRemoteViews.setOnClickPendingIntent(R.id.rl_player_notification_small, smallGroupPendingIntent);

        Intent smallControlIntent = new Intent(PlayerNotification.smallControlAction);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 7, smallControlIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent smallControlPendingIntent = PendingIntent.getBroadcast(context, 7, smallControlIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(smallControlPendingIntent, context, 7, smallControlIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_player_notification_small_controller, smallControlPendingIntent);

        Intent smallNextIntent = new Intent(PlayerNotification.smallNextAction);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 8, smallNextIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent smallNextPendingIntent = PendingIntent.getBroadcast(context, 8, smallNextIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(smallNextPendingIntent, context, 8, smallNextIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_player_notification_small_next, smallNextPendingIntent);

        Intent smallCloseIntent = new Intent(PlayerNotification.smallCloseAction);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 9, smallCloseIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent smallClosePendingIntent = PendingIntent.getBroadcast(context, 9, smallCloseIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(smallClosePendingIntent, context, 9, smallCloseIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_player_notification_small_close, smallClosePendingIntent);

        // API 26 and above need the channel to exist before building. Below that the builder gets
        // a null channel id and a posting time from setWhen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(PlayerNotification.channelId, "听书状态", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, PlayerNotification.channelId);
            notification = builder.setSmallIcon(R.mipmap.logo)
                    .setCustomContentView(smallRemoteViews)
                    .setCustomBigContentView(bigRemoteViews).build();
        }else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, null);
            notification = builder.setSmallIcon(R.mipmap.logo)
                    .setWhen(System.currentTimeMillis())
                    .setCustomContentView(smallRemoteViews)
                    .setCustomBigContentView(bigRemoteViews)
                    .build();
        }

        // Plain assignment replaces any flags the builder set and marks the notification as
        // ongoing.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
    }

    /**
     * Later taps go to whichever controller was set last.
     */
    public void setListener(PlaybackController listener) {
        this.listener = listener;
    }

    public void cancelNotification() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example when show was never called. The catch prints that, and finally clears
        // registered in every case.
        notificationManager.cancel(notificationId);
        try {
            PlayerManagerCenter.getInstance().removeListener(playerListener);
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            registered = false;
        }
    }

    private void openApp() {
        // The shade is collapsed first so the launched activity is not left behind it.
        collapseStatusBar();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is needed when context is not an Activity. RESET_TASK_IF_NEEDED brings an
        // existing task forward as the launcher would.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(launchIntent);
    }

    /**
     * With no listener nothing happens and the icon is not updated. The icon comes from a second
     * isPlaying read in refreshNotification, so it shows the state right after play or pause
     * returns.
     */
    private void togglePlayback() {
        if (listener != null) {
            boolean isPlaying = AudioPlayer.getInstance(context).isPlaying();
            if (isPlaying) {
                listener.pause();
            } else {
                listener.play();
            }
            refreshNotification();
        }
    }

    /**
     * Package-visible and final, so classes in this package can call it. Worked case: isPlaying
     * true puts the pause icons on both layouts; false puts the start icons.
     */
    final void refreshNotification() {
        if (notification == null) return;
        resetRemoteViews();
        boolean isPlaying = AudioPlayer.getInstance(context).isPlaying();
        if (isPlaying) {
            bigRemoteViews.setImageViewResource(R.id.iv_player_notification_controller, R.drawable.ic_notification_player_pause);
            smallRemoteViews.setImageViewResource(R.id.iv_player_notification_small_controller, R.drawable.ic_small_notification_player_pause);
        } else {
            bigRemoteViews.setImageViewResource(R.id.iv_player_notification_controller, R.drawable.ic_notification_player_start);
            smallRemoteViews.setImageViewResource(R.id.iv_player_notification_small_controller, R.drawable.ic_small_notification_player_start);
        }
        try {
            NotificationManager notificationManager = this.notificationManager;
            // A RuntimeException from notify is swallowed, so a failed repost leaves the earlier
            // notification as shown and the caller is not told.
            notificationManager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
        } catch (RuntimeException e) {

        }
    }

    /**
     * action must not be null, because a switch on a null String throws NullPointerException.
     * Strings with no case are ignored.
     */
    @Override
    public void onAction(String action) {

        switch (action) {
            // The big and small play buttons share togglePlayback, and nextAction and
            // smallNextAction both call listener.next().
            case PlayerNotification.controlPlayerAction:
                togglePlayback();
                break;

            case PlayerNotification.addFifteenAction:
                if (listener != null) {
                    listener.addFifteen();
                }
                break;

            case PlayerNotification.lessFifteenAction:
                if (listener != null) {
                    listener.lessFifteen();
                }
                break;

            case PlayerNotification.nextAction:
                if (listener != null) {
                    listener.next();
                }
                break;

            case PlayerNotification.previousAction:
                if (listener != null) {
                    listener.previous();
                }
                break;

            // The roots of the big and small layouts both open the app.
            case PlayerNotification.groupAction:
                openApp();
                break;

            case PlayerNotification.smallGroupAction:
                openApp();
                break;

            case PlayerNotification.smallControlAction:
                togglePlayback();
                break;

            case PlayerNotification.smallNextAction:
                if (listener != null) {
                    listener.next();
                }
                break;

            // Collapses the shade and hides the suspend view, then stops the service and clears
            // the holder. If the holder has no service, only the first two steps run.
            case PlayerNotification.smallCloseAction:
                collapseStatusBar();
                PlayerSuspendControllerManagerCenter.getInstance().closePlayerSuspendView();
                if(PlayerServiceHolder.getInstance().getService() != null){
                    PlayerServiceHolder.getInstance().getService().stop();
                    PlayerServiceHolder.getInstance().clear();
                }
                break;
        }
    }
}
