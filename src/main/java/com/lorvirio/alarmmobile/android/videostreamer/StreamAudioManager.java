/*
 * Manages the device audio setup for a two-way stream, using the platform AudioManager and an
 * AudioServiceProvider. setFullDuplex switches the AudioManager to communication mode and picks a
 * route: Bluetooth SCO when Bluetooth audio is active, otherwise the speakerphone unless a wired
 * headset is plugged in. It then points the volume keys at the voice-call stream. resetAudio
 * reverses this, but only while the mode is still communication. Once
 * unregisterAudioServiceProvider clears the provider, every method that needs it becomes a no-op,
 * and several methods also skip when the provider is finishing.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import android.content.Context;
import android.media.AudioManager;

import com.lorvirio.alarmmobile.android.videostreamer.extensions.AudioManagerExtensionsKt;

public class StreamAudioManager
{

	private AudioServiceProvider mAudioServiceProvider;
	private AudioManager mAudioManager;
	
	public StreamAudioManager(AudioServiceProvider audioServiceProvider) 
	{
		mAudioServiceProvider = audioServiceProvider;
		
		// The provider must not be null here because getSystemService is called on it directly; if
		// the result is null, every later method that checks mAudioManager does nothing.
		mAudioManager = (AudioManager)audioServiceProvider.getSystemService(Context.AUDIO_SERVICE);
	}

	public void setVolumeControlStream(int streamType)
	{


		// Skips once the provider has been unregistered or is finishing.
		if(mAudioServiceProvider != null && mAudioServiceProvider.isFinishing() == false)
		{

			if(AlarmVideoLogger.isDebug())
			{
				AlarmVideoLogger.d("setting volume control stream: " + streamType);
			}

			mAudioServiceProvider.setVolumeControlStream(streamType);
		}
	}
	
	public void setSpeakerphoneOn(boolean setSpeakerphoneOn)
	{	
		
		// The speakerphone is changed only when shouldUseSpeakerphone finds no SCO or wired
		// headset route, so both turning it on and turning it off are ignored while a headset is
		// in use.
		if(isNotNull(mAudioServiceProvider, mAudioManager) && shouldUseSpeakerphone() == true)
		{
			if(AlarmVideoLogger.isDebug())
			{
				AlarmVideoLogger.d("setting speaker on: " + setSpeakerphoneOn);
			}			
			mAudioManager.setSpeakerphoneOn(setSpeakerphoneOn);
		}
	}

	public boolean shouldUseSpeakerphone()
	{
		// True only when the manager exists, Bluetooth SCO is off and no wired headset is
		// detected.
		return (mAudioManager != null && !mAudioManager.isBluetoothScoOn() && !AudioManagerExtensionsKt.isWiredHeadsetOnExt(mAudioManager));
	}

	public void setAudioMode(int audioMode)
	{
		
		if(isNotNull(mAudioServiceProvider, mAudioManager) && mAudioServiceProvider.isFinishing() == false)
		{
			if(AlarmVideoLogger.isDebug())
			{
				AlarmVideoLogger.d("setting audio mode: " + audioMode);			
			}
			
			mAudioManager.setMode(audioMode);
		}
	}
	
	public void resetAudio()
	{	
		// Runs only while the mode is MODE_IN_COMMUNICATION, as set by setFullDuplex; a second
		// call does nothing because the first one has already set MODE_NORMAL.
		if(isNotNull(mAudioServiceProvider, mAudioManager) && mAudioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION)
		{		
			if(AlarmVideoLogger.isDebug())
			{
				AlarmVideoLogger.d("Resetting Audio settings");			
			}
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
			
			// Mirrors the routing in setFullDuplex: SCO is stopped if it is on, otherwise the
			// speakerphone is turned off unless a wired headset is in.
			if(mAudioManager.isBluetoothScoOn())
			{
				mAudioManager.stopBluetoothSco();
				mAudioManager.setBluetoothScoOn(false);
			}
			else if(!AudioManagerExtensionsKt.isWiredHeadsetOnExt(mAudioManager))
			{
				mAudioManager.setSpeakerphoneOn(false);
			}
			// Volume keys go back to controlling the music stream.
			mAudioServiceProvider.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}
	
	public void setFullDuplex()
	{	
		if(mAudioManager != null)
		{		
			// Communication mode is set before the route is chosen below.
			setAudioMode(AudioManager.MODE_IN_COMMUNICATION);

			// A2DP or SCO being on is treated as a Bluetooth headset, so audio goes over SCO;
			// otherwise the speakerphone is used unless a wired headset is plugged in.
			if(mAudioManager.isBluetoothA2dpOn() || mAudioManager.isBluetoothScoOn())
			{
				mAudioManager.startBluetoothSco();
				mAudioManager.setBluetoothScoOn(true);
			}
			else if(!AudioManagerExtensionsKt.isWiredHeadsetOnExt(mAudioManager))
			{
				setSpeakerphoneOn(true);
			}
			setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
		}
	}
	
	public void requestAudioFocus(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener, final int streamType, final int durationHint)
	{
		
		if(isNotNull(mAudioServiceProvider, mAudioManager) && mAudioServiceProvider.isFinishing() == false)
		{		
			if(AlarmVideoLogger.isDebug())
			{
				AlarmVideoLogger.d("requesting audio focus");
			}		
			
			mAudioManager.requestAudioFocus(onAudioFocusChangeListener, streamType, durationHint);
		}

	}
	
	public void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener)
	{		
		if(isNotNull(mAudioServiceProvider, mAudioManager))
		{

			if(AlarmVideoLogger.isDebug())
			{
				AlarmVideoLogger.d("abandoning audio focus");
			}
			mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
		}

	}
	
	/**
	 * Only the provider is cleared; mAudioManager stays, so shouldUseSpeakerphone still works
	 * after this.
	 */
	public void unregisterAudioServiceProvider()
	{
		mAudioServiceProvider = null;
	}
	
	/**
	 * Returns false at the first null argument; with no arguments it returns true.
	 */
	private boolean isNotNull(final Object ... objects)
	{
		
		boolean notNull = true;

        for (Object currObject : objects)
        {
            if (null == currObject)
            {
                notNull = false;
                break;
            }
        }

		return notNull;
	}
}
