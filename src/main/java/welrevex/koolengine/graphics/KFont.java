package welrevex.koolengine.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Class deals with storing fonts.
 */
public class KFont {

    Canvas _canvas;

    Bitmap[] letterBase;
    char[] letterID;

    int _letterWidth;
    int _letterHeight;
    int _size;

    int _alpha = 255;

    /**
     * Constructor for creating KFont instances.
     * @param source Source of base bitmap file (its reading, process parsing to each letter base).
     * @param letters Letters in current KFont instance.
     * @param letter_W Width of single letter in pixels.
     * @param letter_H Height of single letter in pixels.
     * @param maxColumns How many letters are arranged in a row on source bitmap.
     * @param realSize Size of each single letter in percent of its size on the source bitmap.
     * @param context Context of whole program.
     * @param canvas Canvas of whole program.
     */
    public KFont(int source, char[] letters, int letter_W, int letter_H, int maxColumns, int realSize, Context context, Canvas canvas) {
        _canvas = canvas;

        _letterWidth = letter_W;
        _letterHeight = letter_H;
        _size = realSize;

        letterBase = new Bitmap[letters.length];
        letterID = new char[letters.length];

        int actualFrame_W = 0, actualFrame_H = 0;
        Bitmap tempBase;

        for (int i = 0; i < letters.length; i++) {
            letterID[i] = letters[i];

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inScaled = false;
            tempBase = BitmapFactory.decodeResource(context.getResources(), source, opts);

            tempBase = Bitmap.createBitmap(tempBase, actualFrame_W * letter_W, actualFrame_H * letter_H, letter_W, letter_H);
            letterBase[i] = Bitmap.createScaledBitmap(tempBase, letter_W * _size / 100, _size * letter_H / 100, false);

            actualFrame_W += 1;

            if (actualFrame_W > maxColumns - 1) {
                actualFrame_H += 1;
                actualFrame_W = 0;
            }
        }
    }

    /**
     * Constructor for creating KFont instances. Allows to scale width and height differently.
     * @param source Source of base bitmap file (its reading, process parsing to each letter base).
     * @param letters Letters in current KFont instance.
     * @param letter_W Width of single letter in pixels.
     * @param letter_H Height of single letter in pixels.
     * @param maxColumns How many letters are arranged in a row on source bitmap.
     * @param realWidth Real width of each single letter in pixels.
     * @param realHeight Real height of each single letter in pixels.
     * @param context Context of whole program.
     * @param canvas Canvas of whole program.
     */
    public KFont(int source, char[] letters, int letter_W, int letter_H, int maxColumns, int realWidth, int realHeight, Context context, Canvas canvas) {
        _canvas = canvas;

        _letterWidth = realWidth;
        _letterHeight = letter_H;
        _size = 100;

        letterBase = new Bitmap[letters.length];
        letterID = new char[letters.length];

        int actualFrame_W = 0, actualFrame_H = 0;
        Bitmap tempBase;

        for (int i = 0; i < letters.length; i++) {
            letterID[i] = letters[i];

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inScaled = false;
            tempBase = BitmapFactory.decodeResource(context.getResources(), source, opts);

            tempBase = Bitmap.createBitmap(tempBase, actualFrame_W * letter_W, actualFrame_H * letter_H, letter_W, letter_H);
            letterBase[i] = Bitmap.createScaledBitmap(tempBase, realWidth, realHeight, false);

            actualFrame_W += 1;

            if (actualFrame_W > maxColumns - 1) {
                actualFrame_H += 1;
                actualFrame_W = 0;
            }
        }
    }

    /**
     * Sets whole font (text) alpha (transparency) value.
     * @param alpha Alpha (transparency) of font (text).
     */
    public void setAlpha(int alpha) {
        if (alpha >= 0 && alpha <= 255) {
            _alpha = alpha;
        }
    }

    /**
     * Types out string (text) to the canvas. Characters missing from the font are skipped.
     * @param inText Text to print out on the canvas.
     * @param x Horizontal position (coordinate) from where text should be printed.
     * @param y Vertical position (coordinate) from where text should be printed.
     * @param mode Align - can be: "left", "right", "center".
     */
    void type(String inText, int x, int y, String mode) {
        Paint tempPaint = new Paint();
        tempPaint.setAlpha(_alpha);
        char tempChr[] = inText.toCharArray();

        if (mode.equals("left")) {

            for (int i = 0; i < tempChr.length; i++) {

                boolean skipSuchLetter = false;
                int j = 0;

                while (tempChr[i] != letterID[j]) {

                    j += 1;

                    if (j == letterID.length) {
                        skipSuchLetter = true;
                        break;
                    }
                }

                if (skipSuchLetter == false) {
                    _canvas.drawBitmap(letterBase[j], x + (i * (_letterWidth * _size / 100)), y, tempPaint);
                }
            }
        }

        if (mode.equals("center")) {

            int tempWholeStringW = 0;
            for (int i = 0; i < tempChr.length; i++) {
                tempWholeStringW += (_letterWidth * _size / 100);
            }

            for (int i = 0; i < tempChr.length; i++) {

                boolean skipSuchLetter = false;
                int j = 0;

                while (tempChr[i] != letterID[j]) {

                    j += 1;

                    if (j == letterID.length) {
                        skipSuchLetter = true;
                        break;
                    }
                }

                if (skipSuchLetter == false) {
                    _canvas.drawBitmap(letterBase[j], x - (tempWholeStringW / 2) + (i * (_letterWidth * _size / 100)), y, tempPaint);
                }
            }
        }

        if (mode.equals("right")) {

            int tempWholeStringW = 0;
            for (int i = 0; i < tempChr.length; i++) {
                tempWholeStringW += (_letterWidth * _size / 100);
            }

            for (int i = 0; i < tempChr.length; i++) {

                boolean skipSuchLetter = false;
                int j = 0;

                while (tempChr[i] != letterID[j]) {

                    j += 1;

                    if (j == letterID.length) {
                        skipSuchLetter = true;
                        break;
                    }
                }

                if (skipSuchLetter == false) {
                    _canvas.drawBitmap(letterBase[j], x - tempWholeStringW + (i * (_letterWidth * _size / 100)), y, tempPaint);
                }
            }
        }
    }

}
