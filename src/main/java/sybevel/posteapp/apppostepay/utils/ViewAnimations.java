/*
 * Height and visibility animations for views. expand grows a view from almost nothing to its
 * natural height, collapse shrinks it to zero and hides it, and animate plays an animation
 * resource after making the view visible. expand and collapse rewrite the view's layout params on
 * every frame and request layout, so the view needs non-null layout params; expand also needs a
 * parent that has already been laid out.
 */
package sybevel.posteapp.apppostepay.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

public class ViewAnimations {

   /**
    * Animazione per mostrare una vista
    * @param view originale
    * @param duration dell'animazione
    * @param listener opzionale per la fine dell'animazione
    */
   public static void expand(final View view, int duration, Animation.AnimationListener listener) {
      // Measures at the parent's exact current width with no height limit, which gives the natural
      // height of the content at that width.
      view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      final int targetHeight = view.getMeasuredHeight();

      view.getLayoutParams().height = 1;
      view.setVisibility(View.VISIBLE);
      Animation animation = new Animation() {

         @Override
         protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Growth is linear: a target of 200 px at time 0.5 gives 100 px. The last frame
            // switches to WRAP_CONTENT so that later content changes can still resize the view.
            view.getLayoutParams().height = interpolatedTime == 1
                  ? ViewGroup.LayoutParams.WRAP_CONTENT
                  : (int) (targetHeight * interpolatedTime);
            view.requestLayout();
         }

         @Override
         public boolean willChangeBounds() {
            return true;
         }
      };

      animation.setDuration(duration);
      if (listener != null) {
         animation.setAnimationListener(listener);
      }

      view.startAnimation(animation);
   }

   /**
    * Animazione per nascondere una vista
    * @param view originale
    * @param duration dell'animazione
    */
   public static void collapse(final View view, int duration) {
      // Uses the last measured height, so the view should have been laid out at least once.
      final int initialHeight = view.getMeasuredHeight();

      Animation animation = new Animation()
      {

         @Override
         protected void applyTransformation(float interpolatedTime, Transformation t) {
            if(interpolatedTime == 1) {
               view.setVisibility(View.GONE);
            } else {
               // An initial 200 px at time 0.25 gives 200 - 50 = 150 px; the last frame hides the
               // view instead and leaves the height at its last computed value.
               view.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
               view.requestLayout();
            }
         }

         @Override
         public boolean willChangeBounds() {
            return true;
         }
      };

      // Imposta la durata in ms
      animation.setDuration(duration);
      animation.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationStart(Animation animation) {

         }

         @Override
         public void onAnimationEnd(Animation animation) {
            view.setVisibility(View.GONE);
         }

         @Override
         public void onAnimationRepeat(Animation animation) {

         }
      });
      view.startAnimation(animation);
   }

   /**
    * Loads an animation resource and starts it on a view, making the view visible first
    */
   public static void animate(Context context, View view, int animation, long duration, Animation.AnimationListener listeners) {
      Animation enter  = AnimationUtils.loadAnimation(context, animation);
      // The given listener replaces any listener on the loaded animation, and the duration
      // overrides the one from the resource.
      enter.setAnimationListener(listeners);
      enter.setDuration(duration);

      view.setVisibility(View.VISIBLE);
      view.startAnimation(enter);
   }

}
