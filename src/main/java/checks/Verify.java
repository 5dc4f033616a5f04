package checks;

import kotlin.jvm.internal.Intrinsics;

/** The null checks of Kotlin's Intrinsics under the names the Java helpers call. */
public final class Verify {
   public static void parameterNotNull(Object value, String name) {
      Intrinsics.checkNotNullParameter(value, name);
   }

   public static void argumentNotNull(Object value, String name) {
      Intrinsics.checkNotNullParameter(value, name);
   }

   public static void valueNotNull(Object value, String expression) {
      Intrinsics.checkNotNullExpressionValue(value, expression);
   }
}
