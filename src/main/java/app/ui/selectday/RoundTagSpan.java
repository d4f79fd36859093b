/*
 * Draws a span of text as a tag on a filled rounded rectangle, using the span's own background and
 * text colours instead of the paint's.
 */
package app.ui.selectday;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import app.login.listener.CoroutineUtils;

/**
 * 带圆角背景的文字
 */
public final class RoundTagSpan extends ReplacementSpan {
    public final int backgroundColor;
    public final int textColor;

    public RoundTagSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Saved so that the shared paint returns to its original colour for any text drawn after
        // this span.
        int color = paint.getColor();
        paint.setColor(this.backgroundColor);
        canvas.drawRoundRect(new RectF(x, (float) top, ((int) paint.measureText(text, start, end)) + 40 + x, (float) (bottom - 1)), CoroutineUtils.dpToPx(2.0f), CoroutineUtils.dpToPx(2.0f), paint);
        paint.setColor(this.textColor);
        canvas.drawText(text, start, end, x + 20, (float) (y - 3), paint);
        paint.setColor(color);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Reserves the text width plus 60 px, while draw fills only the width plus 40 and insets
        // the text by 20. For example, a 100-px label takes 160 px: its background spans x to
        // x+140, its text starts at x+20, and a 20-px gap follows the tag.
        return ((int) paint.measureText(text, start, end)) + 60;
    }

}
