package com.lanrevan.LanrevanUtils.Resources;

import com.lanrevan.LanrevanUtils.Resources.model.Event;
import com.lanrevan.LanrevanUtils.Resources.model.Resource;
import com.lanrevan.LanrevanUtils.Resources.model.ResourceProviderModel;

import io.sentry.android.core.s0_2;

import java.util.List;

import of.g_2;
import of.m_2;

import yf.k_2;
import yf.q_2;

/**
 * A Wrapper on top of Resources.
 */
public class NZResourceProvider {

  private static final String TAG = "NZ.NZResourceProvider";
  private static NZResourceProvider ourInstance;

  private NZResourceProvider() {
    // Runs once per singleton, so exactly one log subscriber is attached to the events stream.
    Resources.getInstance().eventsObservable().c(new EventLogSubscriber());
  }

  public static NZResourceProvider getInstance() {
    // The second null check inside the lock keeps two threads from both constructing it, which
    // would attach two log subscribers.
    if (ourInstance == null) {
      synchronized (Resources.class) {
        if (ourInstance == null) {
          ourInstance = new NZResourceProvider();
        }
      }
    }
    return ourInstance;
  }

  /**
   * This method returns all available resources of specified type.
   */
  public List<Resource> availableResourcesOfType(Resource.Type type) {
    return Resources.getInstance().availableResourcesOfType(type);
  }

  /**
   * Retrieve a resource by ID.
   */
  public m_2<Resource> fetchResource(Long resId, Resource.Type type) {
    return Resources.getInstance().fetchSingle(resId, type);
  }

  /**
   * Retrieve a resource by name.
   */
  public m_2<Resource> fetchResource(String resourceName, Resource.Type type) {
    return Resources.getInstance().fetchSingle(resourceName, type);
  }

  public Resource getResourceIfReady(String resourceName, Resource.Type type) {
    return Resources.getInstance().getResourceIfReady(resourceName, type);
  }

  /**
   * Emits the resource, model update and removal events of the resource with the given name.
   */
  public g_2<ResourceProviderModel> resourceObservable(String resourceName) {
    g_2<Event> events = Resources.getInstance().eventsObservable();
    // Keeps only the three event types whose resource name matches; any other type is dropped.
    return new k_2<>(events, (Event event) -> {
          Event.EventType eventType = event.getType();
          switch (eventType) {
            case RESOURCE:
              if (event.getResource().getName().equals(resourceName)) return true;
              break;
            case RESOURCEREMOVAL:
              if (event.getResourceRemovalModel().getResName().equals(resourceName)) return true;
              break;
            case RESOURCEMODELUPDATE:
              if (event.getResourceUpdateModel().getResource().getName().equals(resourceName))
                return true;
              break;
          }
          return false;
        })
        .i((Event event) -> {
          //we already filtered the resource name so not checking it for the second time
          switch (event.getType()) {
            case RESOURCE:
              // A removal carries the removal model instead of a resource, so its getResource() is
              // null.
              return g_2.k(
                  new ResourceProviderModel(Event.EventType.RESOURCE, event.getResource(), null));
            case RESOURCEMODELUPDATE:
              return g_2.k(new ResourceProviderModel(Event.EventType.RESOURCEMODELUPDATE,
                  event.getResourceUpdateModel().getResource(), null));
            case RESOURCEREMOVAL:
              return g_2.k(new ResourceProviderModel(Event.EventType.RESOURCEREMOVAL, null, event.getResourceRemovalModel()));
          }
          // The filter above passes only these three types, so this line is reached only if an
          // event's type changes after filtering.
          s0_2.b(TAG, "resourceObservable must never reach here! the event type must have been filtered before!");
          return g_2.k(null);
        }).m(ig.a_2.b);
  }

  /**
   * you will get the coldObservable and a hotObservable will be activated to watch changes on the resource
   */
  public g_2<ResourceProviderModel> resourceWithWatchEnabled(String resourceName, Resource.Type resourceType) {
    return new q_2<>(fetchResource(resourceName, resourceType).h(),
        (Resource resource) -> new ResourceProviderModel(Event.EventType.RESOURCE, resource, null))
        .f(resourceObservable(resourceName));
  }

}
