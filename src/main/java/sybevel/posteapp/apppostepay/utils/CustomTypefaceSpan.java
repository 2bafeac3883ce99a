/*
 * Applies a fixed Typeface to spanned text for both drawing and measuring, and fakes any bold or
 * italic that the paint's previous face had but the new face lacks.
 */
package sybevel.posteapp.apppostepay.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

   private final Typeface typeface;

   public CustomTypefaceSpan(String family, Typeface type) {
      super(family);
      typeface = type;
   }

   @Override
   public void updateDrawState(TextPaint ds) {
      applyTypeface(ds, typeface);
   }

   @Override
   public void updateMeasureState(TextPaint paint) {
      applyTypeface(paint, typeface);
   }

   private static void applyTypeface(Paint paint, Typeface typeface) {
      Typeface old = paint.getTypeface();
      int oldStyle = (old == null) ? 0 : old.getStyle();

      // These are the old style bits that the new face lacks: BOLD_ITALIC (3) over NORMAL (0)
      // gives 3, so both fakes apply.
      int fake = oldStyle & ~typeface.getStyle();
      if ((fake & Typeface.BOLD) != 0) {
         paint.setFakeBoldText(true);
      }

      if ((fake & Typeface.ITALIC) != 0) {
         paint.setTextSkewX(-0.25f); // 25% skew to the right
      }

      paint.setTypeface(typeface);
   }

}
