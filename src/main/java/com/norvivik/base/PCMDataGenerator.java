/*
 * Synthesises raw PCM tone data in which each sample is the sum of sine waves at the given
 * frequencies, scaled to the sample width. Samples are stored as signed 8-bit values or as
 * little-endian 16-bit values. gen writes one sample per time step. genWithInterval weights each
 * frequency, copies each sample into a second channel and appends a silent gap.
 */
package com.norvivik.base;

class PCMDataGenerator {
	public static byte[] gen(double freqArr[], int channelCount, int samplingRate, int sampleBit,
			int timeMillisecond) {
		// The product is formed in int before the division; for example, 16000 Hz for 100 ms gives
		// 1600 samples.
		int arrLength = samplingRate * timeMillisecond / 1000;
		int sampleByte = sampleBit / 8;
		
		byte[] sound = new byte[arrLength * sampleByte];
		
		// Splits the full scale evenly across the tones: 16-bit with two frequencies gives 32768 /
		// 2 - 1 = 16383, and the sum of two sines stays within ±2 × 16383.
		double maxCoeff = Math.pow(2, sampleBit - 1) / freqArr.length -1;
		
		for (int cnt = 0 ; cnt < arrLength ; ++cnt) {
			double sinnal = 0.0;
			
			for (double freq : freqArr) {
				sinnal += Math.sin(cnt * (freq * Math.PI * 2.0) / samplingRate);
			}
			
			if (1 == sampleByte) {
				// byte
				sound[cnt] = (byte)(sinnal * maxCoeff);
			} else {
				// short
				short t = (short)(sinnal * maxCoeff);
				// Little-endian order: the low byte comes first, then the high byte from the
				// shift.
				sound[2*cnt] = (byte)(t & 0xFF);
				sound[2*cnt+1] = (byte)((t >> 8) & 0xFF);
			}
		}
		
		return sound;
	}
	
	public static byte[] genWithInterval(final double[] freqArr, final int channelCount, int samplingRate,
			int sampleBit, int timeMillisecond, int spaceTimeMillisecond) {
		
		int arrLength = samplingRate * timeMillisecond / 1000;
		int spaceArrLength = samplingRate * spaceTimeMillisecond / 1000;
		
		int sampleByte = sampleBit / 8;
		
		// A frame is sampleByte × channelCount bytes: 16-bit stereo at 16000 Hz with a 100 ms tone
		// and a 50 ms gap gives (1600 + 800) × 2 × 2 = 9600 bytes.
		byte[] sound = new byte[(arrLength + spaceArrLength) * sampleByte * channelCount];
		
		// The integer quotient freqArr.length / freqArr.length is 1 for any non-empty array, so
		// 16-bit gives 32767.
		double maxCoeff = Math.pow(2, sampleBit-1)/(freqArr.length/freqArr.length) -1;
		
		// 生成波形
		for (int cnt = 0 ; cnt < arrLength ; cnt++) {
			double sinnal = 0.0;
			
			for (double freq : freqArr) {
				double value = Math.sin(cnt * (Math.PI * freq * 2.0) / samplingRate);
				
				// Tones below 19000 Hz are scaled to 10% and higher ones to 90%.
				if (freq < 19000) {
					value *= 0.1;
				} else {
					value *= 0.9;
				}
				
				sinnal += value;
			}
			
			if (1 == sampleByte) {
				// 8bit
				sound[cnt * channelCount] = (byte)((byte)(sinnal * maxCoeff) & 0xFF);
				
				if (channelCount > 1) {
					sound[cnt * channelCount + 1] = sound[cnt * channelCount];
				}
			} else {
				// 16bit
				short t = (short)(sinnal * maxCoeff);
				sound[cnt * 2 * channelCount] = (byte)(t & 0xFF);
				sound[cnt * 2 * channelCount + 1] = (byte)((t >> 8) & 0xFF);
				
				// Only the first two channels of a frame are written; any further channels keep
				// the zero the new array starts with.
				if (channelCount > 1) {
					sound[cnt * 2 * channelCount + 2] = (byte)(t & 0xFF);
					sound[cnt * 2 * channelCount + 3] = (byte)((t >> 8) & 0xFF);
				}
			}
		}
		
		// 静音
		for (int cnt = 0 ; cnt < spaceArrLength ; cnt++) {
			if (1 == sampleByte) {
				// 8bit
				sound[(arrLength + cnt) * channelCount] = 0x0;
				
				if (channelCount > 1) {
					sound[(arrLength + cnt) * channelCount + 1] = 0x0;
				}
			} else {
				// 16bit
				sound[(arrLength + cnt) * 2 * channelCount] = 0x0;
				sound[(arrLength + cnt) * 2 * channelCount + 1] = 0x0;
				
				if (channelCount > 1) {
					sound[(arrLength + cnt) * 2 * channelCount + 2] = 0x0;
					sound[(arrLength + cnt) * 2 * channelCount + 3] = 0x0;
				}
			}
		}
		
		return sound;
	}
	

}
