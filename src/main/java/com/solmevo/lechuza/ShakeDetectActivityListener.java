/*
 * Callback type; subclasses implement shakeDetected to react when a shake is detected.
 */
package com.solmevo.lechuza;

public abstract class ShakeDetectActivityListener {

    /**
     * Called when a shake is detected.
     */
    public abstract void shakeDetected();
}
