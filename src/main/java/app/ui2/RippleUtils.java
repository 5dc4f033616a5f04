/*
 * Checks ripple color lists for older API levels and decides from a view state set whether a
 * ripple should be drawn.
 */
package app.ui2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

import android.util.Log;

public final class RippleUtils {
   // state_enabled, state_pressed
   public static final int[] ENABLED_PRESSED_STATE_SET = new int[]{16842910, 16842919};
   /**
    * Filled by the static block with the class's simple name, "RippleUtils".
    */
   public static final String TAG;

   public static ColorStateList sanitizeRippleDrawableColor(ColorStateList colors) {
      if (colors != null) {
         // Only API 27 and lower is checked, and the condition just logs a warning; the list is
         // returned unchanged either way.
         if (Build.VERSION.SDK_INT <= 27 && Color.alpha(colors.getDefaultColor()) == 0 && Color.alpha(colors.getColorForState(ENABLED_PRESSED_STATE_SET, 0)) != 0) {
            String tag = TAG;
            Log.w(tag, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
         }

         return colors;
      } else {
         // A null list becomes a single fully transparent color, so callers never receive null.
         return ColorStateList.valueOf(0);
      }
   }

   public static boolean shouldDrawRippleCompat(int[] stateSet) {
      int length = stateSet.length;
      boolean interactive = false;
      boolean enabled = false;

      for(int index = 0; index < length; ++index) {
         int state = stateSet[index];
         // state_enabled; then state_focused, state_pressed, state_hovered
         if (state == 16842910) {
            enabled = true;
         } else if (state == 16842908 || state == 16842919 || state == 16843623) {
            interactive = true;
         }
      }

      // Needs the enabled state plus at least one of the other three: {enabled, pressed} gives
      // true, {pressed} alone gives false, and an empty set gives false.
      return enabled && interactive;
   }

   static {
      String tag = RippleUtils.class.getSimpleName();
      TAG = tag;
   }
}
