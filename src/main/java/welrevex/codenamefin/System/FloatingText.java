/*
 * Rises and fades a piece of text at a fixed point: each update lowers alpha by 10 and grows the
 * vertical offset by a step derived from screen height, and visibility turns off once the offset
 * has grown by 20 steps.
 */
package welrevex.codenamefin.System;

import welrevex.codenamefin.Core;

public class FloatingText {
    Core _Core;

    String text;

    float x, y;
    int yOffset;
    int offsetValue;
    int alpha = 255;
    boolean visibility = true;

    public FloatingText(Core _core, String text, float x, float y) {
        this._Core = _core;
        this.x = x;
        this.y = y;
        this.text = text;

        yOffset = _Core.scale * 7;
        // Integer division: a height of 1000 gives a step of 2, and a height under 500 gives 0, so
        // the offset never reaches the threshold and the text stays visible.
        offsetValue = _Core.height / 500;
    }

    public void update() {
        alpha -= 10;
        // With a nonzero step this fires on the 20th update, when alpha has dropped to 55.
        if((yOffset += offsetValue) >= _Core.scale * 7 + offsetValue * 20) {
            visibility = false;
        }
    }

    public boolean isVisible() { return visibility; }

    public int getAlpha() {
        return alpha;
    }

    public int getOffset() {
        return yOffset;
    }

    public String getText() {
        return text;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
