package sybevel.posteapp.apppostepay.ui.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar of a credit or giga counter. setGreen tints the progress green instead of the
 * brand blue; a highlighted bar is drawn at full opacity, otherwise dimmed.
 */
public class ConnectProgressBar extends ProgressBar {

    public ConnectProgressBar(Context context) {
        this(context, null);
    }

    public ConnectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setGreen(false);
    }

    public void setGreen(boolean green) {
        setProgressTintList(ColorStateList.valueOf(green ? 0xFF2E7D32 : 0xFF003A8C));
    }

    public void setHighlighted(boolean highlighted) {
        setAlpha(highlighted ? 1f : 0.5f);
    }
}
