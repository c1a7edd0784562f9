package com.melsavia.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import phone.MediaStoreProvider;

/**
 * Starts the app as the launcher does, on the media-store stand-in with stubs/songs.tsv: "Across
 * the Fields" and "Blue Harbour" by Anna Vale on Open Skies, "City Lights" by Ben Ortiz on Night
 * Drive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final File SONGS = new File("stubs/songs.tsv");

    @Before
    public void resetApp() {
        GlobalClass.reloadSongs = true;
        GlobalClass.isServiceActive = false;
        PlayerController.mediaPlayer = null;
        MyService.playing = false;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        tasks.clear();
    }

    public static MainActivity start(File songs) throws Exception {
        MediaStoreProvider.install(songs);
        return startPlayer();
    }

    /** The player screen last started, to drive its lifecycle. */
    public static ActivityController<MainActivity> player;

    public static MainActivity startPlayer() {
        player = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return player.get();
    }

    static final List<Runnable> tasks = new ArrayList<Runnable>();

    /** From now on, each AsyncTask waits for runTasks, which runs it on a thread of its own. */
    public static void deferTasks() {
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    /**
     * Runs the waiting tasks' background steps off the UI thread, then lets later tasks run at once
     * again. The tasks' results wait for idle.
     */
    public static void runTasks() throws Throwable {
        Throwable[] failure = {null};
        while (!tasks.isEmpty()) {
            Thread worker = new Thread(tasks.remove(0));
            worker.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
            worker.start();
            worker.join();
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static GlobalClass app() {
        return (GlobalClass) RuntimeEnvironment.getApplication();
    }

    /** Clicks the view that carries the tag, as the layouts wire them to onClick. */
    public static void tap(Activity activity, int tag) {
        activity.getWindow().getDecorView().findViewWithTag(String.valueOf(tag)).performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    public static ActivityController<? extends Activity> open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        idle();
        return next;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        return (T) open(from).get();
    }

    /** The list or grid, laid out so that its rows can be tapped. */
    public static <T extends AbsListView> T list(Activity activity, int id) {
        T list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    public static String row(AbsListView list, int position, int textId) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    /** Tells the system's activity manager that MyService runs, as it does once started. */
    public static void serviceRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app(), MyService.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? Collections.singletonList(info) : Collections.<ActivityManager.RunningServiceInfo>emptyList());
    }

    /** The notification that MyService shows, or null. */
    public static Notification notification() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    /** The drawable resource that an image button shows. */
    public static int icon(Activity activity, int id) {
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
