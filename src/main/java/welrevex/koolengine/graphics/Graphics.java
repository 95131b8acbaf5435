package welrevex.koolengine.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Graphics {

    Canvas _canvas;
    Context _context;

    public Graphics(Context context, Canvas canvas) {
        _context = context;
        _canvas = canvas;
    }

    /**
     * Draw previosly created KBitmap instance.
     */
    public void drawKBitmap(KBitmap kBitmap, int x, int y) {
        kBitmap.draw(x, y);
    }

    /**
     * Type on the canvas using instance of KFont.
     */
    public void type(KFont kFont, String string, int x, int y, String align) {
        kFont.type(string, x, y, align);
    }

    /**
     * Fill whole canvas with desired ARGB colour.
     * @param alpha Alpha fading of canvas.
     * @param red Red shade of canvas.
     * @param green Green shade of canvas.
     * @param blue Blue shade of canvas.
     */
    public void fillScreen(int alpha, int red, int green, int blue) {
        _canvas.drawARGB(alpha, red, green, blue);
    }

    /**
     * Draw text on the canvas.
     * @param text Text to draw.
     * @param x Horizontal position (coordinate) of text.
     * @param y Vertical position (coordinate) of text.
     * @param alpha Alpha (transparency) of text.
     * @param red Red color of text.
     * @param green Green color of text.
     * @param blue Blue color of text.
     * @param size Size of text.
     * @param align Align of text. Can be: "left", "center", "right".
     */
    public void drawText(String text, int x, int y,
                         int alpha, int red, int green, int blue,
                         int size, String align) {
        Paint tempPaint = new Paint();

        if (align.equals("left")) {
            tempPaint.setTextSize(tempPaint.getTextSize() * size);
            tempPaint.setARGB(alpha, red, green, blue);
            _canvas.drawText(text, x, y, tempPaint);
        }

        if (align.equals("center")) {
            tempPaint.setTextSize(tempPaint.getTextSize() * size);
            tempPaint.setARGB(alpha, red, green, blue);
            _canvas.drawText(text, x - (tempPaint.measureText(text) / 2), y, tempPaint);
        }

        if (align.equals("right")) {
            tempPaint.setTextSize(tempPaint.getTextSize() * size);
            tempPaint.setARGB(alpha, red, green, blue);
            _canvas.drawText(text, x - tempPaint.measureText(text), y, tempPaint);
        }
    }

    /**
     * Draw rectangle on the canvas.
     * @param startX Horizontal position (coordinate) of first point.
     * @param startY Vertical position (coordinate) of first point.
     * @param stopX Horizontal position (coordinate) of second point.
     * @param stopY Vertical position (coordinate) of second point.
     * @param alpha Alpha (transparency) of rectangle.
     * @param red Red color of rectangle.
     * @param green Green color of rectangle.
     * @param blue Blue color of rectangle.
     * @param mode Mode of filling rectangle shape. Filling mode can be: "filled",
     *             "stroked".
     */
    public void drawRect(int startX, int startY,
                         int stopX, int stopY,
                         int alpha,
                         int red, int green, int blue,
                         String mode) {
        Paint tempPaint = new Paint();
        Rect tempRect = new Rect(startX, startY, stopX, stopY);
        tempPaint.setARGB(alpha, red, green, blue);

        if (mode.equals("filled")) {
            tempPaint.setStyle(Paint.Style.FILL);
        }

        if (mode.equals("stroked")) {
            tempPaint.setStyle(Paint.Style.STROKE);
        }

        _canvas.drawRect(tempRect, tempPaint);
    }

    /**
     * Draw line on the canvas.
     * @param startX Horizontal position (coordinate) of first point.
     * @param startY Vertical position (coordinate) of first point.
     * @param stopX Horizontal position (coordinate) of second point.
     * @param stopY Vertical position (coordinate) of second point.
     * @param alpha Alpha (transparency) of line.
     * @param red Red color of line.
     * @param green Green color of line.
     * @param blue Blue color of line.
     */
    public void drawLine(int startX, int startY,
                         int stopX, int stopY,
                         int alpha,
                         int red, int green, int blue) {
        Paint tempPaint = new Paint();
        tempPaint.setARGB(alpha, red, green, blue);
        _canvas.drawLine(startX, startY, stopX, stopY, tempPaint);
    }

    /**
     * Draw circle (or circle base elements of graphics)
     * @param startX Horizontal position (coordinate) of circle center.
     * @param startY Vertical position (coordinate) of circle center.
     * @param radius Radius of circle.
     * @param alpha Alpha (transparency) of surface.
     * @param red Red color of surface value.
     * @param green Green color of surface value.
     * @param blue Blue color of surface value.
     * @param mode Mode of circle filling. Can be: "filled", "stroked".
     */
    public void drawCircle(int startX, int startY,
                           int radius,
                           int alpha,
                           int red, int green, int blue,
                           String mode) {
        Paint tempPaint = new Paint();
        tempPaint.setARGB(alpha, red, green, blue);

        if (mode.equals("filled")) {
            tempPaint.setStyle(Paint.Style.FILL);
        }

        if (mode.equals("stroked")) {
            tempPaint.setStyle(Paint.Style.STROKE);
        }

        _canvas.drawCircle(startX, startY, radius, tempPaint);
    }

}
