/*
 * Bridge object exposed to page script in the WebView. Script calls toggle the host activity's ads
 * and online-banner flag according to its LechuState, read or set its sound flag, return to the
 * main menu, and play short sound assets through a SoundPool. Bridge methods run on a WebView
 * thread rather than the UI thread, so every call that touches views is posted with runOnUiThread.
 * Sounds are loaded on demand into soundPoolMap, keyed by name, and played at the current
 * music-stream volume.
 */
package com.solmevo.lechuza;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.webkit.JavascriptInterface;

import java.io.IOException;
import java.util.HashMap;

public class LechuJsInterface {
    SoundPool soundPool;
    /**
     * Maps a sound key to the id that SoundPool returned; an entry is added only after load
     * succeeds.
     */
    HashMap<String, Integer> soundPoolMap;
    AudioManager audioManager;

    public LechuActivity mContext;

    /** Instantiate the interface and set the context */
    public LechuJsInterface(LechuActivity c) {
        mContext = c;
        // At most four sounds play at once, on the music stream, so they follow the media volume.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<String, Integer>();
        audioManager = (AudioManager)c.getSystemService(Activity.AUDIO_SERVICE);
    }

    @JavascriptInterface
    public void openModal() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mContext.state == LechuState.PlayOnline
                || mContext.state == LechuState.PlayAlone) {
                    mContext.hideAds();
                    mContext.showOnlineBanner = false;
                }
            }
        });

    }

    @JavascriptInterface
    public void closeModal() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mContext.state == LechuState.PlayOnline) {
                    mContext.showAds();
                    mContext.showOnlineBanner = true;
                }
            }
        });

    }

    @JavascriptInterface
    public void setIsPlaying(final boolean val) {
        Boolean.valueOf(val).toString();
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // false means play stopped, and ads return only in online play; true hides them in
                // online or solo play, matching openModal.
                if( !val ) {
                    if(mContext.state == LechuState.PlayOnline) {
                        mContext.showAds();
                        mContext.showOnlineBanner = true;
                    }
                } else {
                    if(mContext.state == LechuState.PlayOnline
                    || mContext.state == LechuState.PlayAlone) {
                        mContext.hideAds();
                        mContext.showOnlineBanner = false;
                    }
                }

            }
        });

    }


    @JavascriptInterface
    public void setAudioStatus(final boolean val) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContext.internalSound = val;
                mContext.changeSoundButton();
            }
        });
    }

    @JavascriptInterface
    public boolean getAudioStatus() {
        // Read directly without posting to the UI thread, so it returns the value as of the last
        // completed setAudioStatus run.
        return mContext.internalSound;
    }

    @JavascriptInterface
    public void goToMainMenu() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContext.goToMainMenu();
            }
        });
    }

    /**
     * Not annotated, so script cannot call it. Callers must ensure the key is in soundPoolMap,
     * since a missing key unboxes null and throws.
     */
    public void playLoadedSound(String key) {
        float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scales playback to the stream's current level; for example, level 6 of a maximum of 15
        // plays at 0.4 on both channels.
        float volume = actualVolume / maxVolume;

        int soundId = soundPoolMap.get(key);
        // Priority 1; loop 0 plays the sound once, and rate 1f is normal speed.
        soundPool.play(soundId, volume, volume, 1, 0, 1f);
    }

    @JavascriptInterface
    public int preloadSound(String key) {
        int soundId = 0;

        if( !soundPoolMap.containsKey(key) ) {
            try {
                // A key such as click maps to the asset snd/click.ogg.
                AssetFileDescriptor assetFileDescriptor  = mContext.getAssets().openFd("snd/" +  key + ".ogg");
                soundId = soundPool.load(assetFileDescriptor, 1);
                assetFileDescriptor.close();
                soundPoolMap.put(key, soundId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Returns the new id only when this call loads the key; for a key already loaded, or when
        // the asset cannot be opened, it returns 0.
        return soundId;
    }

    @JavascriptInterface
    public void playSound(String key) {
        if( !soundPoolMap.containsKey(key) ) {
            preloadSound(key);
        }

        // Rechecked because preloadSound adds nothing to the map when the asset is missing, so an
        // unknown key is silently skipped.
        if ( soundPoolMap.containsKey(key) ) {
            playLoadedSound(key);
        }
    }
}
