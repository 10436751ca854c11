/*
 * Paces the render loop and the snake's steps. markStart and markEnd bracket a frame, and limit
 * turns that time into a sleep while tuning frameRate between 10 and 60. progress grows by speed /
 * frameRate each frame, so speed is in steps per second. GameState moves once progress reaches 1,
 * then calls finishStep.
 */
package app.game2;

public class FrameLimiter {
    private long lastStart;
    private long lastEnd;
    private int frameTime;
    private int frameRate;
    private float progress;
    private float speed;
    private final int targetFps = 60;

    public FrameLimiter() {
        resetTimer();
    }
    
    private void slowDown() {
        if (frameRate > 10) {
            frameRate--;
        }
    }
    
    private int sleepTime() {
        return (int)(1000.0f / frameRate - (lastEnd - lastStart));
    }

    public void markEnd() {
        lastEnd = System.currentTimeMillis();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Example at 60 fps with 5 ms of work: 16.67 - 5 gives 11 ms, unchanged. With 10 ms of work it
     * gives 6, so frameRate drops and the sleep is 8.
     */
    public int limit() {
        frameTime = sleepTime();

        if (frameTime > 12 && frameRate < targetFps) {
            frameRate++;
        } else if (frameTime < 8) {
            slowDown();
            return 8;
        }

        return frameTime;
    }

    public float getSpeed() {
        return speed;
    }

    public void advanceProgress() {
        progress += speed / frameRate;

        // Capping keeps at most one step pending after a slow frame.
        if (progress >= 2.0f) {
            progress = 1.0f;
        }
    }

    public void resetTimer() {
        speed = 4.0f;
        frameRate = targetFps;
        progress = 1.0f;
    }

    public void finishStep() {
        progress -= 1.0f;
    }

    /**
     * Eats fruit from GameState with value = 10 - seconds since spawn, clamped to 1; value 8
     * lowers speed by 1.33, never below 4.
     */
    public void slowSpeed(int value) {
        if (value < 1) value = 1;

        speed -= ((float) value) / 6.0f;
        if (speed < 4) speed = 4;
    }

    public void speedUp() {
        speed += 0.15f;
        if (speed > 10.0f) {
            speed = 10.0f;
        }
    }

    public void markStart() {
        lastStart = System.currentTimeMillis();
    }
}
