package sybevel.posteapp.apppostepay.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

/**
 * Round check box drawn in code: an outlined circle (filled when drawBackground is set) with the
 * tick drawable shown while checked. Callers toggle it themselves from a click listener.
 */
public class TickCheckBox extends View {

    private final Drawable tick;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private boolean drawBackground;
    private int sizePx;
    private int checkOffset;

    public TickCheckBox(Context context, int tickResId) {
        super(context);
        tick = ContextCompat.getDrawable(context, tickResId);
        setSize(20);
        setClickable(true);
    }

    /** Size in dp of both sides. */
    public void setSize(int sizeDp) {
        sizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, getResources().getDisplayMetrics());
        requestLayout();
    }

    /** Inset in px of the tick inside the circle. */
    public void setCheckOffset(int offset) {
        checkOffset = offset;
        invalidate();
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    /** The animate flag fades the tick in; without it the change shows at once. */
    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        setSelected(checked);
        if (animate && checked) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        } else {
            setAlpha(1f);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(sizePx, widthMeasureSpec), resolveSize(sizePx, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStrokeWidth(Math.max(1f, r / 8f));
        paint.setColor(checked ? 0xFF003A8C : 0xFF8A8A8A);
        paint.setStyle(drawBackground && checked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - paint.getStrokeWidth(), paint);
        if (checked && tick != null) {
            tick.setBounds(checkOffset, checkOffset, getWidth() - checkOffset, getHeight() - checkOffset);
            tick.draw(canvas);
        }
    }
}
