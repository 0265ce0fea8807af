/*
 * Wraps SoundPool so sounds play only once they have finished loading, at the device's current
 * music volume. The load listener records each completed sound id, and play(int) silently skips
 * any id not yet recorded.
 */
package com.ixtevel;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashSet;
import java.util.Set;

public class SoundPoolHelper extends SoundPool {

		private Context mContext;
		private Set<Integer> mLoaded;

		public SoundPoolHelper(int maxStreams, Context context) {
		    this(maxStreams, AudioManager.STREAM_MUSIC, 0, context);
		}

		public SoundPoolHelper(int maxStreams, int streamType, int srcQuality, Context context) {
		    super(maxStreams, streamType, srcQuality);
		    mContext = context;
		    mLoaded = new HashSet<>();
		    setOnLoadCompleteListener(new OnLoadCompleteListener() {
		         @Override
		         public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
		           mLoaded.add(soundId);
		         }
		     });
		 }

		 public void play(int soundID){
		    AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		    float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		    float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		    // Volume is the music stream's current level as a share of its maximum, e.g. level 6
		    // of 15 gives 0.4 for both channels.
		    float volume = actualVolume / maxVolume;
		   // Is the sound loaded already?
		    if (mLoaded.contains(soundID))
		    {
		        // Priority 1, no looping, normal playback rate.
		        play(soundID, volume, volume, 1, 0, 1f);
		    }
		 }
		 
		}
