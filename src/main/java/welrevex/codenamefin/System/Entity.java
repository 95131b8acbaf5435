/*
 * Base for placed objects: holds world x and y, set together by giveCoords, and requires a draw
 * method.
 */
package welrevex.codenamefin.System;

public abstract class Entity {

    float x, y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void giveCoords(float x, float y) {
        this.x = x;
        this.y = y;
    }
    public abstract void draw();
}
