/*
 * Turns accelerometer readings into shake events. The constructor registers this instance as a
 * listener at game rate. onSensorChanged takes a sample only when more than 100 ms have passed
 * since the last one, estimates speed from the change in the summed axis values, and counts
 * samples faster than the threshold. Five fast samples, with no gap over 500 ms between them, emit
 * one item on the subject returned by getShakeSubject, and emissions are spaced more than 1000 ms
 * apart. stop() unregisters the listener and drops the sensor manager, so calling it again does
 * nothing.
 */
package com.ibm.healthpass.common.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Detects when the user has shaken the device. Emits on the shakeSubject.
 */
public final class ShakeDetector implements SensorEventListener {

//  Configuration constants
    private static final int MOTION_THRESHOLD = 700;
    private static final int MOTION_THRESHOLD_CAPTURE = 100;
    private static final long INTERVAL_SHAKE = 1000;
    private static final long MOTION_SHAKE_DELAY_INCREASE = 500;
    private static final long MOTION_TIME_DIVIDE = 10000;
//  Nº of motions before detecting a shake
    private static final long SHAKE_THRESHOLD = 5;

    /**
     * PublishSubject only passes on shakes that happen after a subscriber attaches; earlier shakes
     * are not replayed.
     */
    private final PublishSubject<Object> shakeSubject;
    private SensorManager sensorManager;

    /**
     * These start at -1 and lastSampleTime starts at 0, so the first sample divides by roughly the
     * whole epoch time in milliseconds. That speed is near zero and never counts as a motion.
     */
    private float lastX = -1.0f, lastY = -1.0f, lastZ = -1.0f;
    private long lastShakeTime;
    private int shakeCount;
    private long lastMotionTime;
    private long lastSampleTime;

    public ShakeDetector(Context mContext) {
        shakeSubject = PublishSubject.create();
        // Starts listening to the accelerometer; stop() ends it
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * @return the shakes detected, one item each
     */
    public final Observable<Object> getShakeSubject() {
        return shakeSubject;
    }

    /**
     * Stops the shake detector from listening to sensor updates.
     */
    public final void stop() {
        if (sensorManager != null) {
            // Stop receiving sensor updates
            sensorManager.unregisterListener(this);
            // Registration happens only in the constructor, so once stopped this detector cannot
            // be restarted; a new instance is needed.
            sensorManager = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not used
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        if (sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        long now = System.currentTimeMillis();

        // A fast motion more than 500 ms after the previous one starts the count again, so the
        // five motions must come in one quick run.
        if ((now - lastMotionTime) > MOTION_SHAKE_DELAY_INCREASE) {
            shakeCount = 0;
        }

        if ((now - lastSampleTime) > MOTION_THRESHOLD_CAPTURE) {

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // Speed is the summed change divided by elapsed ms, times 10000. For example, a sum
            // change of 8.4 over 120 ms gives 8.4/120*10000 = 700, which is not above 700. A
            // change of 9.0 gives 750, which counts.
            float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / (now - lastSampleTime) * MOTION_TIME_DIVIDE;
            if (speed > MOTION_THRESHOLD) {

                shakeCount += 1;
                if (shakeCount >= SHAKE_THRESHOLD) {
                    // Inside the 1000 ms spacing the count is not reset and keeps growing, so the
                    // first fast motion after the spacing ends emits at once.
                    if (now - lastShakeTime > INTERVAL_SHAKE) {
                        lastShakeTime = now;
                        shakeCount = 0;
                        shakeSubject.onNext(new Object());
                    }
                }
                lastMotionTime = now;

            }
            // The time and values update on every taken sample, fast or not, so each speed
            // compares two consecutive samples that are more than 100 ms apart.
            lastSampleTime = now;
            lastX = event.values[0];
            lastY = event.values[1];
            lastZ = event.values[2];


        }

    }
}
