/*
 * Defines an options type with no state, so the shared INSTANCE and any newly built object behave
 * the same under equals and hashCode.
 */
package app.signin;

import java.util.Arrays;

import common.ObjectUtils;

public final class NoOptions implements com.google.android.gms.common.api.a_2.c_2 {
   public static final NoOptions INSTANCE = new NoOptions();

   public NoOptions() {
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NoOptions)) {
         return false;
      } else {
         // Only constant nulls are compared, so the result never depends on either object's state.
         return ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null);
      }
   }

   @Override
   public int hashCode() {
      // The hashed array is constant, so every instance gets the same hash, which matches equals
      // treating all instances alike.
      return Arrays.hashCode((Object[])(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null}));
   }
}
