/*
 * Starts and stops the missed-call alarm through static state that both calls share: the player,
 * the running flag, the saved alarm volume and one main-looper handler. startAlarm first runs
 * stopAlarm, then reads each setting through PreferenceHelper for the current caller's mode. It
 * then picks one path: a looping sound played at once, a RepeatingAlarmRunnable or
 * RampUpAlarmRunnable posted on the handler, or vibration alone. It ends by posting the
 * notification's dismissal, and stopAlarm undoes all of it and clears the handler queue.
 */
package com.drarinor.missedcallalarm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

/**
 * Plays the alarm as the settings of the current caller's mode say: sound, volume, vibration and
 * the time after which it stops by itself.
 */
public final class AlarmControl {
    /**
     * Volatile because other threads read it, as StartApp does while polling for the alarm.
     */
    public static volatile boolean mIsAlarmStarted = false;
    /**
     * Non-null only once a player has started; while it is set, playAlarm just changes its volume.
     */
    static MediaPlayer mediaPlayer;
    static volatile boolean running = false;
    static boolean playedOnce = false;
    /**
     * The alarm stream volume before the alarm changed it, or -1 when there is nothing to restore.
     */
    static int savedVolume = -1;

    /**
     * Every posted alarm step and the dismissal share this handler, so
     * removeCallbacksAndMessages(null) in stopAlarm cancels them all.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static long vibrationPause;

    static void setMediaPlayer(MediaPlayer player) {
        mediaPlayer = player;
    }

    static void setRunning(boolean isRunning) {
        running = isRunning;
    }

    static void setSavedVolume(int volume) {
        savedVolume = volume;
    }

    /**
     * Starts the alarm with the settings of the current caller's mode. Alarm type 0 loops the alarm
     * sound, type 1 replays the notification sound every interval, type 2 plays no sound.
     */
    public static void startAlarm(Context context) {
        // Stopping first restores any volume saved by an earlier alarm before the current level is
        // saved again; otherwise the raised alarm volume would be kept as the one to restore.
        stopAlarm(context);
        mIsAlarmStarted = true;
        WakeLockHolder.acquireWakeLock(context);
        MissedCallUtils.showAlarmNotification(context, PendingIntent.getBroadcast(context, 0,
                new Intent(context, NotificationReceiver.class), 0));

        // PreferenceHelper.getLong replaces the defaults passed for alarm_type_option and
        // ch_vibration with the mode's own, so the 0 and 1 given here have no effect.
        int alarmType = (int) PreferenceHelper.getLong(context, "alarm_type_option", 0);
        boolean vibrate = PreferenceHelper.getLong(context, "ch_vibration", 1) == 1;
        boolean gradual = PreferenceHelper.getLong(context, "ch_is_gradual", 1) == 1;
        vibrationPause = alarmType == 0
                ? MissedCallUtils.getIntervalMillis((int) PreferenceHelper.getLong(context, "interval_vibration", 0))
                : MissedCallUtils.getIntervalMillis((int) PreferenceHelper.getLong(context, "interval_vibration_no_sound", 11));

        if (alarmType == 0 || alarmType == 1) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            setSavedVolume(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
            long volume = PreferenceHelper.getLong(context, "seekbar_volume", 9);
            // The volume is the seekbar value plus one, in tenths of the stream maximum, with
            // integer division: the default 9 with a maximum of 7 gives 10 * 7 / 10 = 7, and 4
            // gives 5 * 7 / 10 = 3.
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM,
                    (int) ((volume + 1) * audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) / 10), 0);

            Uri uri = null;
            // A chosen sound is used only when alarm_sound_option is non-zero and a non-empty uri
            // string is stored; otherwise the default alarm or notification uri is picked by type.
            if (PreferenceHelper.getLong(context, "alarm_sound_option", 0) != 0) {
                String uriString = PreferenceHelper.getString(context, "alarm_sound_uri", "");
                if (uriString != null && !uriString.equals("")) {
                    uri = Uri.parse(uriString);
                }
            }
            if (uri == null) {
                uri = RingtoneManager.getDefaultUri(alarmType == 0
                        ? RingtoneManager.TYPE_ALARM : RingtoneManager.TYPE_NOTIFICATION);
            }

            if (alarmType == 0 && gradual) {
                RepeatingAlarmRunnable repeating = new RepeatingAlarmRunnable(context,
                        AudioManager.STREAM_ALARM, uri, vibrate, true, handler);
                setRunning(true);
                handler.post(repeating);
            } else if (alarmType == 0) {
                playAlarm(context, AudioManager.STREAM_ALARM, 1f, uri, vibrate, true);
            } else {
                int interval = MissedCallUtils.getSnoozeDelayMillis(
                        (int) PreferenceHelper.getLong(context, "seekbar_interval", 9));
                // When gradual is on, type 1 starts at a tenth of full volume, otherwise at full,
                // with a non-looping player and the interval from seekbar_interval.
                RampUpAlarmRunnable rampUp = new RampUpAlarmRunnable(context, gradual ? 0.1f : 1f,
                        AudioManager.STREAM_ALARM, uri, vibrate, false, interval, handler);
                setRunning(true);
                handler.post(rampUp);
            }
        } else if (vibrate) {
            // Any type other than 0 or 1 reaches here, and it only vibrates, and only when
            // vibration is enabled.
            vibrate(context);
        }

        int dismissAfter = MissedCallUtils.getSnoozeDelayMillis(
                (int) PreferenceHelper.getLong(context, "seekbar_dismiss", 13));
        // The posted lambda holds the application context rather than the one passed in, which may
        // be an activity.
        final Context appContext = context.getApplicationContext();
        handler.postDelayed(() -> MissedCallUtils.dismissNotification(appContext), dismissAfter);
    }

    /**
     * Plays the sound once more at the given volume. A player that is already playing only takes
     * the new volume, so ramping a looping sound does not restart it.
     */
    static void playAlarm(Context context, int streamType, float volume, Uri ringtoneUri,
                          boolean vibrate, boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
            return;
        }
        try {
            MediaPlayer player = new MediaPlayer();
            player.setOnErrorListener(new KlaxonErrorListener(context));
            // VolumeRestoreListener is attached only when running is false, that is, outside a
            // sequence that startAlarm posted.
            if (!running) {
                player.setOnCompletionListener(new VolumeRestoreListener(context));
            }
            player.setDataSource(context, ringtoneUri);
            player.setAudioStreamType(streamType);
            player.setLooping(looping);
            player.setVolume(volume, volume);
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null,
                    streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            player.prepare();
            player.start();
            // The player is stored only after start succeeds, so a failure leaves mediaPlayer null
            // and the next call builds a new one.
            setMediaPlayer(player);
        } catch (Exception e) {
            // Errors are logged and swallowed, and the vibration below still starts.
            Log.e("AlarmControl", "playAlarm error:" + e.getMessage());
        }
        if (vibrate) {
            vibrate(context);
        }
    }

    private static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // vibrates for a second, then pauses for the set interval, repeating from the start
        vibrator.vibrate(new long[]{0, 1000, vibrationPause}, 0);
    }

    /**
     * Stops and releases the player, cancels vibration and pending steps, restores the volume and
     * releases the wake lock.
     */
    public static void stopAlarm(Context context) {
        // The running flag is cleared and the queue emptied first, so no posted step starts sound
        // again during teardown.
        setRunning(false);
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
            }
            setMediaPlayer(null);
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        }
        try {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
        } catch (Exception e) {
        }
        if (savedVolume >= 0) {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                    .setStreamVolume(AudioManager.STREAM_ALARM, savedVolume, 0);
            // Resetting to -1 keeps a second stop from restoring the level again.
            setSavedVolume(-1);
        }
        WakeLockHolder.releaseWakeLock();
        mIsAlarmStarted = false;
    }
}
