/*
 * Turns each accelerometer reading into a count of earth gravities. Whenever the length of that
 * three-axis vector passes the threshold, it calls shakeDetected on each added listener in the
 * order they were added. The owner must forward its own onResume and onPause here, since
 * registration happens only in onResume and removal only in onPause.
 */
package com.solmevo.lechuza;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

/**
 * Listens to the accelerometer while resumed and tells every added listener when the device is
 * shaken hard.
 */
public class ShakeDetectActivity implements SensorEventListener {
    /** Acceleration, in units of earth's gravity, above which a reading counts as a shake. */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.5f;

    private final SensorManager sensorManager;
    private final ArrayList<ShakeDetectActivityListener> listeners = new ArrayList<ShakeDetectActivityListener>();

    public ShakeDetectActivity(Activity activity) {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
    }

    public void addListener(ShakeDetectActivityListener listener) {
        listeners.add(listener);
    }

    public void onResume() {
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    public void onPause() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;

        // Example: a reading of (30, 20, 10) m/s² gives about (3.06, 2.04, 1.02) g and a length
        // near 3.82, so listeners fire; a device at rest reads about 1 g. Every reading above 2.5
        // fires again.
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD_GRAVITY) {
            for (ShakeDetectActivityListener listener : listeners) {
                listener.shakeDetected();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
