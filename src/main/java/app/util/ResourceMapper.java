/*
 * Implements two single-method interfaces, reading a string from a Context and converting a
 * Resource, and hands each call to a library method.
 */
package app.util;

import android.content.Context;

import com.google.firebase.FirebaseCommonRegistrar;
import com.lanrevan.LanrevanUtils.Resources.NZResourceProvider;
import com.lanrevan.LanrevanUtils.Resources.model.Resource;

import mapping.Mapper;
import versions.VersionComponent;

public final class ResourceMapper implements VersionComponent.Extractor, Mapper {
   /**
    * Throws ClassCastException for any non-null value and returns quietly for null.
    */
   public static void requireNull(Object value) {
      if (value != null) {
         throw new ClassCastException();
      }
   }

   @Override
   public String extract(Context context) {
      return FirebaseCommonRegistrar.a(context);
   }

   @Override
   public Object apply(Object resource) {
      // Any argument that is not a Resource fails this cast with ClassCastException.
      return NZResourceProvider.a((Resource) resource);
   }
}
