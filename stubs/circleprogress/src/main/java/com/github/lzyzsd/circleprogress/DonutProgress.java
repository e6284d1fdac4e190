// Stand-in for DonutProgress of the circleprogress library (com.github.lzyzsd.circleprogress); the
// only served version lacks setText(String). A ring filled to a percentage, with a text inside.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a grey ring, the part of it given by the progress (0 to 100) in colour, and the text in
 * the middle.
 */
public class DonutProgress extends View {

    private int progress = 0;
    private String text = "";

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View; the library's own XML attributes for colours and text size
     * are not read here.
     */
    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        ringPaint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);

        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        canvas.drawArc(oval, -90, progress * 360f / 100f, false, ringPaint);

        textPaint.setTextSize(size / 4f);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }
}
