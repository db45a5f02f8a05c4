/*
 * Process-wide singleton that forwards volume and mute reads and writes, and the registration of
 * change callbacks, to the vsapi audio service object fetched through VSServiceManager when the
 * singleton is built.
 */
package com.pelrotro.vsapicompat;

import android.content.Context;
import android.os.Handler;

import com.pelrotro.vsapi.VSServiceManager;

public class VSAudioManager {
    /**
     * volatile makes a fully constructed instance visible to other threads in the double-checked
     * lock of getInstance.
     */
    private static volatile VSAudioManager sVsAudioManager = null;
    com.pelrotro.vsapi.VSAudioManager audioManager;

    /**
     * Calling this again replaces the wrapped service with one fetched through the given context.
     */
    public void setVsService(Context context) {
        audioManager = (com.pelrotro.vsapi.VSAudioManager)VSServiceManager.getService(context, com.pelrotro.vsapi.VSContext.VS_AUDIO_SERVICE);
    }

    /**
     * Only the first caller's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static VSAudioManager getInstance(Context context) {
        if (sVsAudioManager == null) {
            synchronized (VSAudioManager.class) {
                if (sVsAudioManager == null) {
                    sVsAudioManager = new VSAudioManager(context);
                }
            }
        }
        return sVsAudioManager;
    }

    VSAudioManager(Context context) {
        setVsService(context);
    }

    public void setVolume(int volume){
        audioManager.setVolume(volume);
    }

    public int getVolume(){
        return audioManager.getVolume();
    }

    /**
     * The handler is passed through unchanged. Unregistering needs the same callback object that
     * was registered.
     */
    public void registerOnVolumeChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IVolumeChangedCallback callback){
        audioManager.registerOnVolumeChanged(handler, callback);
    }

    public void unregisterOnVolumeChanged(com.pelrotro.vsapi.VSStatusCallback.IVolumeChangedCallback callback){
        audioManager.unregisterOnVolumeChanged(callback);
    }

    public void setMute(boolean on){
        audioManager.setMute(on);
    }

    public boolean getMute(){
        return audioManager.getMute();
    }

    public void registerOnMuteChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IMuteChangedCallback callback){
        audioManager.registerOnMuteChanged(handler, callback);
    }

    public void unregisterOnMuteChanged(com.pelrotro.vsapi.VSStatusCallback.IMuteChangedCallback callback){
        audioManager.unregisterOnMuteChanged(callback);
    }
}
