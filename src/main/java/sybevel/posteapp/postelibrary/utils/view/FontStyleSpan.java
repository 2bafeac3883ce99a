/*
 * TypefaceSpan that applies a given Typeface object both when text is measured and when it is
 * drawn, so measured widths match the rendered text.
 */
package sybevel.posteapp.postelibrary.utils.view;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
public class FontStyleSpan extends TypefaceSpan {
	private final Typeface typeface;
	public FontStyleSpan(String family, Typeface type) {
		super(family);
		typeface = type;
	}

	@Override
	public void updateDrawState(TextPaint textPaint) {
		applyTypefaceStyle(textPaint, typeface);
	}

	@Override
	public void updateMeasureState(TextPaint textPaint) {
		applyTypefaceStyle(textPaint, typeface);
	}

	private static void applyTypefaceStyle(Paint fontPaint, Typeface typeface) {
		Typeface old = fontPaint.getTypeface();
		int oldStyle = old == null ? 0 : old.getStyle();
		// Style bits the old paint had but the new typeface lacks are simulated. Old BOLD_ITALIC
		// (3) with new BOLD (1) gives fake = 3 & ~1 = 2, so only the italic skew is added. The
		// typeface must be non-null, because getStyle is called on it.
		int fake = oldStyle & ~typeface.getStyle();
		if ((fake & Typeface.BOLD) != 0) {
			fontPaint.setFakeBoldText(true);
		}
		if ((fake & Typeface.ITALIC) != 0) {
			fontPaint.setTextSkewX(-0.25f);
		}
		fontPaint.setTypeface(typeface);
	}
}
