/*
 * Draws a track with two round thumbs and maps between values and x positions through xOf and
 * valueAt, which work over the width left after one thumb radius on each side. setRangeValues must
 * be called first: it fixes the limits, resets both selections to them and stores the first value,
 * whose runtime class toT uses to box results. The setters and touch handling clamp so that min ≤
 * selectedMin ≤ selectedMax ≤ max holds.
 */
package sybevel.posteapp.apppostepay.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.florescu.android.util.PixelUtil;

/**
 * Range bar with two thumbs between the values given by setRangeValues. Dragging moves the
 * nearer thumb; a thumb never passes the other one. Values are whole numbers of the type T.
 */
public class PosteRangeSeekBar<T extends Number> extends View {

    private static final int THUMB_DP = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept only for its runtime class; while it is null, toT falls back to Integer.
     */
    private T absoluteMin;
    private long min;
    private long max = 100;
    private long selectedMin;
    private long selectedMax = 100;
    private boolean draggingMin;

    public PosteRangeSeekBar(Context context) {
        super(context);
    }

    public PosteRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRangeValues(T minValue, T maxValue) {
        absoluteMin = minValue;
        min = minValue.longValue();
        // A max below min is raised to min, which leaves an empty range where xOf puts both thumbs
        // at the left edge.
        max = Math.max(min, maxValue.longValue());
        selectedMin = min;
        selectedMax = max;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        selectedMin = Math.max(min, Math.min(value.longValue(), selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = Math.min(max, Math.max(value.longValue(), selectedMin));
        invalidate();
    }

    public T getSelectedMinValue() {
        return toT(selectedMin);
    }

    public T getSelectedMaxValue() {
        return toT(selectedMax);
    }

    @SuppressWarnings("unchecked")
    private T toT(long value) {
        if (absoluteMin instanceof Long) return (T) Long.valueOf(value);
        if (absoluteMin instanceof Double) return (T) Double.valueOf(value);
        if (absoluteMin instanceof Float) return (T) Float.valueOf(value);
        return (T) Integer.valueOf((int) value);
    }

    private float thumbRadius() {
        return PixelUtil.dpToPx(getContext(), THUMB_DP);
    }

    private float xOf(long value) {
        float r = thumbRadius();
        float width = getWidth() - 2 * r;
        // Example: width 300 px, r 30 px, range 0 to 100 and value 25 give 30 + 240 × 25 / 100 =
        // 90.
        return r + (max == min ? 0 : width * (value - min) / (float) (max - min));
    }

    private long valueAt(float x) {
        float r = thumbRadius();
        float width = Math.max(1f, getWidth() - 2 * r);
        // Touches left of the first thumb centre or right of the last one clamp to the limits, and
        // the rounding picks the nearest whole value.
        float ratio = Math.max(0f, Math.min(1f, (x - r) / width));
        return min + Math.round(ratio * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius() * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float r = thumbRadius();
        paint.setStrokeWidth(r / 3f);
        paint.setColor(0xFFB0B0B0);
        canvas.drawLine(r, cy, getWidth() - r, cy, paint);
        paint.setColor(0xFF003A8C);
        canvas.drawLine(xOf(selectedMin), cy, xOf(selectedMax), cy, paint);
        canvas.drawCircle(xOf(selectedMin), cy, r, paint);
        canvas.drawCircle(xOf(selectedMax), cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        long value = valueAt(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The test is strict, so on a tie, as when both thumbs sit at the same x, the max
            // thumb is taken.
            draggingMin = Math.abs(event.getX() - xOf(selectedMin)) < Math.abs(event.getX() - xOf(selectedMax));
            // Stops a scrolling parent from taking over the drag once it has started.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // draggingMin keeps its value from the last ACTION_DOWN, so move and up events go on
        // moving the same thumb.
        if (draggingMin) selectedMin = Math.min(value, selectedMax);
        else selectedMax = Math.max(value, selectedMin);
        invalidate();
        return true;
    }
}
