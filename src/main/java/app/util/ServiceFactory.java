/*
 * Builds a new ContextStore on every get from the stored context, the module's key and the
 * module's EventHub component.
 */
package app.util;

import android.content.Context;

import events.EventHub;
import inject.InstanceSource;
import store.ContextStore;

public final class ServiceFactory implements InstanceSource {
   public final Context context;
   public final AppInstance module;

   public ServiceFactory(AppInstance module, Context context) {
      this.module = module;
      this.context = context;
   }

   @Override
   public Object get() {
      AppInstance module = this.module;
      Context context = this.context;
      // The key and the hub are looked up on each call rather than at construction.
      return new ContextStore(context, module.getKey(), (EventHub) module.components.get(EventHub.class));
   }
}
