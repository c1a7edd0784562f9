/*
 * Tests the extra screens reached from the player's menu: shake-to-skip with its threshold and its
 * settings screen, the sleep timer both with the player open and with music in the background, and
 * sending feedback. Each helper drives the real screens through taps. The tests then check what
 * the player, the alarm manager, the service or the started intents show.
 */
package com.melsavia.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ExtrasTest extends AppTest {

    /**
     * Sends one accelerometer reading with x as given, y at zero and z at standard gravity, so the
     * reading differs from a phone at rest only along x.
     */
    private static void shake(float x) {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, 0, SensorManager.GRAVITY_EARTH}).build());
        idle();
    }

    /**
     * The view tagged 15 opens the shake screen. Setting its views fires their listeners, which
     * store the values at once.
     */
    private static void setShake(MainActivity main, boolean on, int threshold) throws Exception {
        tap(main, 15);
        Activity screen = follow(main);
        ((CheckBox) screen.findViewById(R.id.shake_checkBox)).setChecked(on);
        ((SeekBar) screen.findViewById(R.id.threshold_seekBar)).setProgress(threshold);
    }

    @Test
    public void aShakeAboveTheThresholdSkipsToTheNextSongOnlyWithShakeOn() throws Exception {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the player starts, so it is present when the player
        // looks for it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainActivity main = start(SONGS);
        tap(main, 1);
        // Shake is off at first, so even a strong shake keeps the first song.
        shake(30);
        assertEquals("1/3", text(main, R.id.Indexes_textView));
        setShake(main, true, 20);
        // With the threshold at 20, a shake of 10 does nothing and a shake of 30 skips.
        shake(10);
        assertEquals("1/3", text(main, R.id.Indexes_textView));
        shake(30);
        assertEquals("2/3", text(main, R.id.Indexes_textView));
        assertTrue(PlayerController.mediaPlayer.isPlaying());
        // A shake straight after a skip is ignored. Once the clock moves 1600 ms, the same shake
        // skips again.
        shake(30);
        assertEquals("2/3", text(main, R.id.Indexes_textView));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        shake(30);
        assertEquals("3/3", text(main, R.id.Indexes_textView));
        // Turning shake off stops skipping, even above the threshold.
        setShake(main, false, 20);
        shake(30);
        assertEquals("3/3", text(main, R.id.Indexes_textView));
    }

    @Test
    public void theShakeScreenStoresBothSettings() throws Exception {
        // Both values must be stored, and shown again when the screen is opened anew.
        MainActivity main = start(SONGS);
        setShake(main, true, 25);
        PlaybackController settings = new PlaybackController(main);
        assertTrue(settings.isShakeEnabled());
        assertEquals(25, settings.getShakeThreshold());
        tap(main, 15);
        Activity again = follow(main);
        assertTrue(((CheckBox) again.findViewById(R.id.shake_checkBox)).isChecked());
        assertEquals(25, ((SeekBar) again.findViewById(R.id.threshold_seekBar)).getProgress());
    }

    /**
     * Opens the sleep timer from the menu, as the player pauses and resumes around it, and sets it
     * to the minutes given; returns its alarm.
     */
    private static ShadowAlarmManager.ScheduledAlarm setSleepTimer(MainActivity main, String minutes) throws Exception {
        tap(main, 16);
        player.pause();
        Activity sleep = follow(main);
        // A click with the field still empty must only show the prompt.
        sleep.findViewById(R.id.set_timer_button).performClick();
        assertEquals("Please enter the minutes", ShadowToast.getTextOfLatestToast());
        ((EditText) sleep.findViewById(R.id.minutes_editText)).setText(minutes);
        sleep.findViewById(R.id.set_timer_button).performClick();
        assertTrue(sleep.isFinishing());
        player.resume();
        idle();
        // This is the alarm that the sleep screen scheduled.
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    /** Fires the alarm as the system does when its time comes; returns the service start it must send. */
    private static Intent fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // Sending the alarm's PendingIntent reaches AlarmReciever, which must start the service.
        alarm.operation.send();
        idle();
        Intent start = shadowOf(app()).getNextStartedService();
        assertNotNull(start);
        return start;
    }

    @Test
    public void theSleepTimerStopsTheMusicOnThePlayerScreenAndItsButtonShowsPlay() throws Exception {
        MainActivity main = start(SONGS);
        tap(main, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = setSleepTimer(main, "5");
        // Some time passes between setting the alarm and reading it, and the division rounds down,
        // so a 5-minute timer may show 4.
        long minutesLeft = (alarm.triggerAtTime - System.currentTimeMillis()) / 60000;
        assertTrue(minutesLeft >= 4 && minutesLeft <= 5);
        // The service started by the alarm stops the music while the player is on screen, and the
        // player's button changes to play.
        Robolectric.buildService(MyService.class, fire(alarm)).create().startCommand(0, 1);
        assertFalse(PlayerController.mediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_play_hover_file, icon(main, R.id.btnPlay));
        tap(main, 1);
        assertTrue(PlayerController.mediaPlayer.isPlaying());
        assertEquals(R.drawable.btn_pause_hover_file, icon(main, R.id.btnPlay));
    }

    @Test
    public void theSleepTimerStopsTheMusicPlayingInTheBackground() throws Exception {
        MainActivity main = start(SONGS);
        tap(main, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = setSleepTimer(main, "1");
        // Pausing the player here hands the song to the service, which then shows its
        // notification.
        player.pause();
        ServiceController<MyService> service = Robolectric.buildService(MyService.class,
                shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        assertNotNull(notification());
        // The alarm's start is delivered to the running service as start 2. It must stop the music
        // and remove the notification.
        service.withIntent(fire(alarm)).startCommand(0, 2);
        assertFalse(PlayerController.mediaPlayer.isPlaying());
        assertNull(notification());
    }

    @Test
    public void feedbackIsSentWithItsText() throws Exception {
        MainActivity main = start(SONGS);
        tap(main, 17);
        Activity feedback = follow(main);
        // An empty message shows a prompt and keeps the screen open.
        feedback.findViewById(R.id.send_button).performClick();
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.feedback_editText)).setText("Lovely app");
        feedback.findViewById(R.id.send_button).performClick();
        // The started activity carries the send intent as EXTRA_INTENT, so the message arrives
        // wrapped as a chooser wraps it.
        Intent send = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Lovely app", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains("9music - Music Player"));
    }
}
