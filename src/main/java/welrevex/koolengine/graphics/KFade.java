package welrevex.koolengine.graphics;

public class KFade {

    public int[] fadeData = new int[4];
    public boolean fading = false;
    int stateChooser = 0;
    public boolean _fadeTrigger;

    /**
     * Start making fade effect using given speed value (also delay value for trigger).
     * @param speed Speed of fading in and out.
     * @param delay Delay of fade trigger.
     */
    public void start(int speed, int delay) {
        fading = true;
        fadeData[0] = 0;
        fadeData[1] = speed;
        fadeData[2] = delay;
        fadeData[3] = 0;
    }

    /**
     * Check fading process. Fade effect will need this function when fading is active.
     */
    public synchronized void check() {
        if (fading) {
            _fadeTrigger = false;

            if (fadeData[3] == 0) {
                fadeData[0] += fadeData[1];
            }

            if (fadeData[0] > 255) {
                fadeData[0] = 255;
            }

            if (fadeData[0] == 255) {
                fadeData[3] = 1;
            }

            if (fadeData[3] == 1) {
                if (fadeData[2] > 0) {
                    fadeData[2] -= 1;
                }

                if (fadeData[2] == 0) {
                    _fadeTrigger = true;
                    fadeData[3] = 2;
                }
            }

            if (fadeData[3] == 2) {
                fadeData[0] -= fadeData[1];
            }

            if (fadeData[0] < 0) {
                fadeData[0] = 0;
            }

            if (fadeData[3] == 2) {
                if (fadeData[0] == 0) {
                    fading = false;
                }
            }
        }
    }

    /**
     * Use state chooser for activity changing, beginning game, etc.
     * @param choose Choose of state.
     */
    public void setStateChooser(int choose) {
        stateChooser = choose;
    }

    /**
     * Returns current state chooser.
     * @return Current state chooser of fade. Can be any integer value.
     */
    public int getStateChooser() {
        return stateChooser;
    }

    /**
     * Returns current alpha value for any picture.
     * @return Current alpha value for any object that is drawn in fade.
     */
    public synchronized int alpha() {
        return fadeData[0];
    }

    /**
     * Function to check if fading process is currently running.
     * @return True - fading in process. False - fading process stopped or not started.
     */
    public boolean isFading() {
        if (fading) {
            return true;
        }

        return false;
    }

    /**
     * Returns trigger value if activated.
     * @return True if the fade delay ran out during the last check.
     */
    public boolean trigger() {
        if (_fadeTrigger) {
            return true;
        }

        return false;
    }

}
