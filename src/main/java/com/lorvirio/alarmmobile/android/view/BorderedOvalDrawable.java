package com.lorvirio.alarmmobile.android.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;

/**
 * This class creates a circular shape drawable with a solid border and
 * a corresponding translucent fill color for use as a background
 */
public class BorderedOvalDrawable extends ShapeDrawable {
    private final Paint mmFillPaint;
    private final Paint mmStrokePaint;

    public BorderedOvalDrawable(int color) {
        super(new OvalShape());
        mmFillPaint = this.getPaint();
        // Fill uses the input's RGB at alpha 63 of 255, about 25% opacity; the input's own alpha
        // is dropped.
        mmFillPaint.setARGB(63, Color.red(color), Color.green(color), Color.blue(color));
        // Copied from the fill paint; setColor then restores the full input color, alpha included.
        mmStrokePaint = new Paint(mmFillPaint);
        mmStrokePaint.setColor(color);
        mmStrokePaint.setStyle(Paint.Style.STROKE);
        mmStrokePaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        // Fill is drawn first so the stroke stays on top. The paint argument is not used.
        shape.draw(canvas, mmFillPaint);
        shape.draw(canvas, mmStrokePaint);
    }

}
