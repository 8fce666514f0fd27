/*
 * Plays one sound at a time through a single shared MediaPlayer and stops any previous sound
 * before starting the next. A sound is named by a raw resource id, given as an int or a numeric
 * string, or by a path or URL. Every play overload ends in innerPlayer, with an optional start
 * delay and a callback run when playback ends or fails. playMultipleMusicUrls chains sounds by
 * starting each one from the previous one's callback, and isReleased keeps stopAll from releasing
 * a player twice.
 */
package com.torvolin.milliomos.util;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.torvolin.milliomos.R;

import java.util.ArrayList;

public class SoundPlayer {

    private MediaPlayer mediaPlayer;
    /**
     * True when no live player is held: set when the instance is created and after each release,
     * cleared once a new player is set up.
     */
    private Boolean isReleased;

    private static SoundPlayer instance;

    public static SoundPlayer getInstance() {
        if(instance == null) {
            instance = new SoundPlayer();
            instance.isReleased = true;
        }

        return instance;
    }



    public void playHelpSound(Activity activity) {
        this.play(R.raw.help, activity);
    }

    public void playWrongSound(Activity activity) {
        this.play(R.raw.wrong, activity);
    }

    public void playEndSound(Activity activity) {
        this.play(R.raw.endtime, activity);
    }

    public void playBeforeSound(Activity activity) {
        this.play(R.raw.before, activity);
    }

    public void playCorrectFirstSound(Activity activity) {
        this.play(R.raw.correct, activity);
    }

    public void playCorrectSecondSound(Activity activity) {
        this.play(R.raw.correct2, activity);
    }

    public void play(String name, Activity act) {
        play(name, act, true, null);
    }

    public void play(String name, Activity act, Boolean speech) {
        play(name, act, speech, null);
    }

    public void play(String name, Activity act, Boolean speech, SoundPlayerCallback callback) {
        innerPlayer(name, act, speech, 0, callback);
    }

    public void play(int name, Activity act) {
        play(name, act, true, null);
    }

    public void play(int name, Activity act, Boolean speech) {
        play(name, act, speech, null);
    }

    /**
     * The int id becomes a string here and is parsed back in innerPlayer.
     */
    public void play(int name, Activity act, Boolean speech, SoundPlayerCallback callback) {
        innerPlayer(String.valueOf(name), act, speech, 0, callback);
    }

    public void playWithDelay(String name, Activity act, Boolean speech, int delayTime) {
        playWithDelay(name, act, speech, delayTime, null);
    }

    public void playWithDelay(String name, Activity act, Boolean speech, int delayTime, SoundPlayerCallback callback) {
        innerPlayer(name, act, speech, delayTime, callback);
    }

    public void playWithDelay(int name, Activity act, Boolean speech, int delayTime) {
        playWithDelay(name, act, speech, delayTime, null);
    }

    public void playWithDelay(int name, Activity act, Boolean speech, int delayTime, SoundPlayerCallback callback) {
        innerPlayer(String.valueOf(name), act, speech, delayTime, callback);
    }


    public void playMultipleMusicResIds(ArrayList<Integer> resIds, Activity act, Boolean speech, SoundPlayerCallback callback) {
        ArrayList<String> resString = new ArrayList<>();

        for (Integer resId : resIds) {
            resString.add(String.valueOf(resId));
        }

        this.playMultipleMusicUrls(resString,act, speech, callback);
    }

    /**
     * Works on a copy, so the caller's list is not changed. Each finished sound removes the head
     * and recurses: for [a, b] it plays a, then b, then calls the callback once the list is empty.
     * An empty list calls the callback right away, so callback must not be null then.
     */
    public void playMultipleMusicUrls(ArrayList<String> resIds, Activity act, Boolean speech, SoundPlayerCallback callback) {
        if (resIds.size() == 0) {
            callback.playerFinished();
        } else {
            ArrayList<String> resIdsCopy = new ArrayList<>(resIds);

            innerPlayer(resIdsCopy.get(0), act, speech, 0, new SoundPlayerMultipleCallback(resIdsCopy, act, speech, callback) {
                @Override
                public void playerFinished() {
                    this.musicResIds.remove(0);

                    playMultipleMusicUrls(musicResIds,  act, speech, callback);
                }
            });
        }
    }

    /**
     * With sound turned off the callback runs at once, so chains still advance.
     */
    protected void innerPlayer(final String name, final Activity act, final Boolean speech, final int delayTime, final SoundPlayerCallback callback) {
        if (!Settings.getInstance().sound) {
            if(callback != null) {
                callback.playerFinished();
            }
            return;
        }

        int id = -1;

        try {
            try {
                // Names that parse as an int are resource ids. Any other name must end in a
                // segment containing a dot, such as x.mp3; otherwise nothing plays and the
                // callback is not called.
                id = Integer.parseInt(name);
            } catch (Exception e) {

                // Nem lesz integer tehat csak egy url lesz, de nem biztos hgy az hang lesz azaz csak a ".mp3" csak hogy jol mukodjon
                String[] urlPieces = name.split("/");
                String endUrl = urlPieces[urlPieces.length - 1];

                if(!endUrl.contains(".")) {
                    // Tehat hibakezeles, nem linkelt nem hang lejatszasa
                    Log.d("SoundPlayer", "Nem rendes hang, nem játszuk le: " + name );
                    return ;
                }

            }

            stopAll();

            // MediaPlayer.create returns a player already prepared from the resource, while a path
            // or URL gets a new player on the music stream that is prepared further down.
            if (id > 0) {
                mediaPlayer = MediaPlayer.create(act, id);
                isReleased = false;
                Log.d("SoundPlayer", "Play from resource:" + id );
            } else {
                // url hangot meg and streamkent kell betolteni majd
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(name);
            }



            mediaPlayer.setLooping(false);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer preparedPlayer) {
                    act.runOnUiThread( new Runnable() {
                        @Override
                        public void run() {

                            // Starts on the UI thread, after delayTime milliseconds when that
                            // value is positive.
                            if(delayTime > 0) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // a newer sound has released this player in the meantime
                                        if(preparedPlayer == mediaPlayer) {
                                            preparedPlayer.start();
                                        }
                                    }
                                }, delayTime);
                            } else {
                                preparedPlayer.start();
                            }

                        }
                    });
                }
            });
            // Releases the player as soon as it finishes and before the callback runs, so the
            // callback may start the next sound.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    isReleased = true;

                    if(callback != null) {
                        callback.playerFinished();
                    }
                }
            });

            // Only the path or URL player needs prepare, which blocks until the source is ready.
            if(id <= 0) {
                mediaPlayer.prepare();
                isReleased = false;
            }
        } catch (Exception e) {
            // Any failure, including a null player from create or a bad source, is printed and the
            // callback still runs.
            e.printStackTrace();
            if(callback != null) {
                callback.playerFinished();
            }
        }
    }

    /**
     * Stops and releases the current player if one is live, then clears it; an
     * IllegalStateException from a player in the wrong state is logged instead of thrown.
     */
    public void stopAll() {
        try {
            if(!isReleased) {
                if(mediaPlayer != null) {
                    if(mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    isReleased = true;
                    mediaPlayer = null;
                }
            }
        } catch (IllegalStateException e) {

            Log.d("SoundPlayer", "IllegalStateException a kilépés közben: " );
            e.printStackTrace();
        }

    }

    public abstract static class SoundPlayerCallback {
        public abstract void playerFinished();
    }

    /**
     * Carries the remaining list and the original arguments, so each step of a chain can start the
     * next sound.
     */
    public abstract static class SoundPlayerMultipleCallback extends SoundPlayerCallback {
        protected ArrayList<String> musicResIds;
        protected Activity act;
        protected Boolean speech;
        protected SoundPlayerCallback callback;

        SoundPlayerMultipleCallback(ArrayList<String> musicResIds, Activity act, Boolean speech, SoundPlayerCallback callback) {
            this.musicResIds = musicResIds;
            this.act = act;
            this.speech = speech;
            this.callback = callback;
        }
    }

}
