/*
 * Runs the game loop on its own thread: each pass renders once and calls update only on every
 * other pass, then sleeps out the rest of a 16 ms frame. When a pass overruns, it makes up lost
 * frames by toggling and updating without rendering, at most 15 times.
 */
package welrevex.codenamefin.System;

import welrevex.codenamefin.Core;

public class GameThread extends Thread {
    // Frames per second
    private static final int MAX_FPS = 60;

    // Desired frame time
    private static final int FRAME_PERIOD = 1000 / MAX_FPS;

    // Max possible frame skips
    private static final int MAX_FRAME_SKIPS = 15;

    /**
     * Volatile so that clean called from another thread stops the loop.
     */
    volatile boolean running = false;
    boolean update = true;

    long beginTime;
    long timeDiff;
    int sleepTime;
    int framesSkipped;
    long lastTime;
    private Core _Core;

    public GameThread(Core _Core) {
        this._Core = _Core;
    }

    /**
     * Must run before start, or run sees running false and exits at once.
     */
    public void init() {
        running = true;
    }

    public void clean() {
        running = false;
    }

    @Override
    public void run() {
        sleepTime = 0;
        while(running) {
            lastTime = System.nanoTime();
            beginTime = System.currentTimeMillis();
            framesSkipped = 0;

            if(update) {
                _Core.update();
                update = false;
            } else {
                update = true;
            }

            _Core.render();

            this.timeDiff = System.currentTimeMillis() - beginTime;
            // FRAME_PERIOD is 1000 / 60 = 16 in integer math.
            this.sleepTime = (int)(FRAME_PERIOD - timeDiff);

            if(sleepTime > 0) {
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {}
            }

            // For example, a 40 ms pass gives sleepTime -24, then -8, then 8, so two catch-up
            // steps occur, and only one of them calls update.
            while(sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
                if(update) {
                    _Core.update();
                    update = false;
                } else {
                    update = true;
                }
                this.sleepTime += FRAME_PERIOD;
                framesSkipped++;
            }
        }
    }
}
