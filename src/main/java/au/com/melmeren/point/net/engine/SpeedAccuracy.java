/*
 * Serializable pair of a speed and an accuracy estimate; LocationHistory fills it with speed in
 * metres per second and accuracy -1 when a fix lacks accuracy.
 */
package au.com.melmeren.point.net.engine;

import java.io.Serializable;

final class SpeedAccuracy implements Serializable {

    public SpeedAccuracy(float newSpeed, float newAccuracy) {
        setSpeed(newSpeed);
        setAccuracy(newAccuracy);
    }

    private float speed;
    private float accuracy;

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float newSpeed) {
        speed = newSpeed;
    }

    public void setAccuracy(float newAccuracy) {
        accuracy = newAccuracy;
    }
}
