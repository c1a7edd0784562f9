package com.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Stand-in for the shake library, on the phone's accelerometer: every reading goes to
 * onAccelerationChanged, and a reading whose acceleration exceeds gravity goes to onShakeDetected
 * with its size in m/s².
 */
public class ShakeManager {

	private static SensorManager sensorManager;
	private static ShakeListener listener;

	private static final SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0], y = event.values[1], z = event.values[2];
			listener.onAccelerationChanged(x, y, z);
			float acc = (float) Math.sqrt(x * x + y * y + z * z);
			if (acc > SensorManager.GRAVITY_EARTH) {
				listener.onShakeDetected(acc);
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public static boolean isSupported(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
	}

	public static void startListening(ShakeListener shakeListener) {
		listener = shakeListener;
		sensorManager.registerListener(sensorListener,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	public static void stopListening() {
		sensorManager.unregisterListener(sensorListener);
		listener = null;
	}

	public static boolean isListening() {
		return listener != null;
	}
}
