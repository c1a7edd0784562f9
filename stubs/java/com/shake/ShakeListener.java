package com.shake;

/**
 * Stand-in for the shake library's callback: every accelerometer reading, and each shake with the
 * size of its acceleration.
 */
public interface ShakeListener {

	void onAccelerationChanged(float x, float y, float z);

	void onShakeDetected(float acc);
}
