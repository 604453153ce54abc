/*
 * Thin wrappers that forward voice-talk start and stop to native methods, with both native
 * libraries loaded when the class is first initialized.
 */
package com.norvivik.base;

public class VoiceControllerJni 
{
	static 
	{ 
		System.loadLibrary("JNIHelper");
		System.loadLibrary("VoiceControllerJni"); 
	}
	private native boolean startVoiceTalkJniJNI(String mediaPeerID, int mediaPort, int audioCardIndex);
	public boolean startVoiceTalkJni(String mediaPeerID, int mediaPort, int audioCardIndex)
	{
		return startVoiceTalkJniJNI(mediaPeerID, mediaPort, audioCardIndex);
	}
	private native boolean stopVoiceTalkJniJNI();
	public boolean stopVoiceTalkJni()
	{
		return stopVoiceTalkJniJNI();
	}
}
