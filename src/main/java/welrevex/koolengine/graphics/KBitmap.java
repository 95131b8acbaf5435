package welrevex.koolengine.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Class deals with storing bitmaps.
 */
public class KBitmap {

    Canvas _canvas;
    Context _context;
    Bitmap base;
    int _source;
    int hAlign = 1, vAlign = 1;
    int alpha = 255;

    /**
     * Constructor for creating KBitmap instances.
     * @param source Source of base bitmap file.
     * @param realWidth Real width of object. Scales bitmap.
     * @param realHeight Real height of object. Scales bitmap.
     * @param context Context of entire program.
     * @param canvas Current canvas of whole program.
     */
    public KBitmap(int source, int realWidth, int realHeight, Context context, Canvas canvas) {
        _context = context;
        _canvas = canvas;
        _source = source;

        base = BitmapFactory.decodeResource(_context.getResources(), source);
        base = Bitmap.createScaledBitmap(base, realWidth, realHeight, false);
    }

    /**
     * Constructor for creating KBitmap instances.
     * @param source Source of base bitmap file.
     * @param context Context of entire program.
     * @param canvas Current canvas of whole program.
     */
    public KBitmap(int source, Context context, Canvas canvas) {
        _context = context;
        _canvas = canvas;
        _source = source;

        base = BitmapFactory.decodeResource(_context.getResources(), _source);
        base = Bitmap.createBitmap(base);
    }

    /**
     * Draws (prints out; types out) bitmap on correct position. Called when Graphics.drawKBitmap() is called now.
     * @param x Horizontal position (coordinate) of draw.
     * @param y Vertical position (coordinate) of draw.
     */
    void draw(int x, int y) {
        int xMod = 0, yMod = 0;

        if (hAlign == 2) {
            xMod = base.getWidth() / 2;
        } else if (hAlign == 3) {
            xMod = base.getWidth();
        }

        if (vAlign == 2) {
            yMod = base.getHeight() / 2;
        } else if (vAlign == 3) {
            yMod = base.getHeight();
        }

        Paint tempPaint = new Paint();
        tempPaint.setAlpha(alpha);

        _canvas.drawBitmap(base, x - xMod, y - yMod, tempPaint);
    }

    /**
     * Scale base image.
     * @param newWidth New horizontal size on bitmap.
     * @param newHeight New vertical size of bitmap.
     */
    public void scale(int newWidth, int newHeight) {
        base = Bitmap.createScaledBitmap(base, newWidth, newHeight, false);
    }

    /**
     * Clip base image.
     * @param x Horizontal position (coordinate) from where clipping starts.
     * @param y Vertical position (coordinate) from where clipping starts.
     * @param width Width of clip.
     * @param height Height of clip.
     */
    public void clip(int x, int y, int width, int height) {
        base = Bitmap.createBitmap(base, x, y, width, height);
    }

    /**
     * Rotate base image.
     * @param degrees Degrees of clockwise rotation.
     */
    public void rotate(int degrees) {
        Matrix mat = new Matrix();
        mat.postRotate(degrees);
        base = Bitmap.createBitmap(base, 0, 0, base.getWidth(), base.getHeight(), mat, false);
    }

    /**
     * Flip base bitmap.
     * @param mode Can be: "horizontally", "vertically", "both"
     */
    public void flip(String mode) {
        Matrix mat;

        if (mode.equals("horizontally")) {
            mat = new Matrix();
            mat.preScale(-1, 1);
            base = Bitmap.createBitmap(base, 0, 0, base.getWidth(), base.getHeight(), mat, false);
        }

        if (mode.equals("vertically")) {
            mat = new Matrix();
            mat.preScale(1, -1);
            base = Bitmap.createBitmap(base, 0, 0, base.getWidth(), base.getHeight(), mat, false);
        }

        if (mode.equals("both")) {
            mat = new Matrix();
            mat.preScale(-1, -1);
            base = Bitmap.createBitmap(base, 0, 0, base.getWidth(), base.getHeight(), mat, false);
        }
    }

    /**
     * Resets Bitmap.
     */
    public void reset() {
        base = BitmapFactory.decodeResource(_context.getResources(), _source);
        base = Bitmap.createBitmap(base);
    }

    /**
     * Align draw on the canvas. Default: top - left. Each parameter can be any of:
     * "left", "hcenter", "right", "top", "vcenter", "bottom"; the second one is applied last.
     * @param firstAlign First alignment.
     * @param secondAlign Second alignment.
     */
    public void setAlign(String firstAlign, String secondAlign) {
        if (firstAlign.equals("left")) {
            hAlign = 1;
        }

        if (firstAlign.equals("hcenter")) {
            hAlign = 2;
        }

        if (firstAlign.equals("right")) {
            hAlign = 3;
        }

        if (firstAlign.equals("top")) {
            vAlign = 1;
        }

        if (firstAlign.equals("vcenter")) {
            vAlign = 2;
        }

        if (firstAlign.equals("bottom")) {
            vAlign = 3;
        }

        if (secondAlign.equals("left")) {
            hAlign = 1;
        }

        if (secondAlign.equals("hcenter")) {
            hAlign = 2;
        }

        if (secondAlign.equals("right")) {
            hAlign = 3;
        }

        if (secondAlign.equals("top")) {
            vAlign = 1;
        }

        if (secondAlign.equals("vcenter")) {
            vAlign = 2;
        }

        if (secondAlign.equals("bottom")) {
            vAlign = 3;
        }
    }

    /**
     * Align draw on the canvas. Default: top - left. (For single parameter).
     * @param align Alignment can be: "left", "hcenter", "right", "top", "vcenter", "bottom",
     */
    public void setAlign(String align) {
        if (align.equals("left")) {
            hAlign = 1;
        }

        if (align.equals("hcenter")) {
            hAlign = 2;
        }

        if (align.equals("right")) {
            hAlign = 3;
        }

        if (align.equals("top")) {
            vAlign = 1;
        }

        if (align.equals("vcenter")) {
            vAlign = 2;
        }

        if (align.equals("bottom")) {
            vAlign = 3;
        }
    }

    /**
     * Sets whole bitmap alpha (transparency) value.
     * @param alpha Alpha (transparency) of bitmap.
     */
    public void setAlpha(int alpha) {
        if (alpha >= 0 && alpha <= 255) {
            this.alpha = alpha;
        }
    }

    /**
     * Returns width of base image in pixels.
     * @return Width of base image in pixels.
     */
    public int getWidth() {
        return base.getWidth();
    }

    /**
     * Returns height of base image in pixels.
     * @return Height of base image in pixels.
     */
    public int getHeight() {
        return base.getHeight();
    }

}
