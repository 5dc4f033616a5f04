/*
 * Wraps the shared Resources instance behind a lazily created singleton and passes lookups and
 * fetches, by name or by id, on to it. Creating the singleton also attaches an event logger to the
 * Resources event stream. resourceObservable narrows that stream to a single resource name and
 * turns each matching event into a ResourceProviderModel. resourceWithWatchEnabled puts one fetch
 * of the resource in front of that stream, so a subscriber first gets the current resource and
 * then its later changes.
 */
package com.lanrevan.LanrevanUtils.Resources;

import com.lanrevan.LanrevanUtils.Resources.model.Event;
import com.lanrevan.LanrevanUtils.Resources.model.Resource;
import com.lanrevan.LanrevanUtils.Resources.model.ResourceProviderModel;
import com.lanrevan.LanrevanUtils.Resources.model.ResourceTypeCheckingException;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * A Wrapper on top of Resources.
 */
public class NZResourceProvider {

  private static final String TAG = "NZ.NZResourceProvider";
  /**
   * Volatile so that the unlocked first check in getInstance sees a fully constructed instance
   * published by another thread.
   */
  private static volatile NZResourceProvider ourInstance;

  private NZResourceProvider() {
    // Only getInstance calls this private constructor, so the logging subscriber is attached once
    // for the single instance.
    Resources.getInstance().eventsObservable().subscribe(new EventLogSubscriber());
  }

  public static NZResourceProvider getInstance() {
    if (ourInstance == null) {
      // Locks on the Resources class, not on this class. The second null check stops two threads
      // that both passed the first check from each building an instance.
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
  public Single<Resource> fetchResource(Long resId, Resource.Type type) {
    // Both fetchResource overloads delegate to fetchSingle: this one looks the resource up by id,
    // the next by name.
    return Resources.getInstance().fetchSingle(resId, type);
  }

  /**
   * Retrieve a resource by name.
   */
  public Single<Resource> fetchResource(String resourceName, Resource.Type type) {
    return Resources.getInstance().fetchSingle(resourceName, type);
  }

  /**
   * Answers at once without starting a fetch. NZResourceIcon treats a null result as not ready yet
   * and falls back to a placeholder or to a fetch.
   */
  public Resource getResourceIfReady(String resourceName, Resource.Type type) throws ResourceTypeCheckingException {
    return Resources.getInstance().getResourceIfReady(resourceName, type);
  }

  /**
   * Emits the resource, model update and removal events of the resource with the given name.
   */
  public Observable<ResourceProviderModel> resourceObservable(String resourceName) {
    Observable<Event> events = Resources.getInstance().eventsObservable();
    // Each event type keeps its name in a different model: the Resource, the removal model, or the
    // update model's Resource. Only an exact name match passes, and events of any other type are
    // dropped.
    return events.filter((Event event) -> {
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
        .flatMap((Event event) -> {
          //we already filtered the resource name so not checking it for the second time
          switch (event.getType()) {
            // Each passing event becomes one ResourceProviderModel. Resource and model-update
            // events carry a Resource. Removal events carry the removal model and a null Resource.
            case RESOURCE:
              return Observable.just(
                  new ResourceProviderModel(Event.EventType.RESOURCE, event.getResource(), null));
            case RESOURCEMODELUPDATE:
              return Observable.just(new ResourceProviderModel(Event.EventType.RESOURCEMODELUPDATE,
                  event.getResourceUpdateModel().getResource(), null));
            case RESOURCEREMOVAL:
              return Observable.just(new ResourceProviderModel(Event.EventType.RESOURCEREMOVAL, null, event.getResourceRemovalModel()));
          }
          Log.e(TAG, "resourceObservable must never reach here! the event type must have been filtered before!");
          return Observable.just(null);
        }).subscribeOn(Schedulers.io());
  }

  /**
   * you will get the coldObservable and a hotObservable will be activated to watch changes on the resource
   */
  public Observable<ResourceProviderModel> resourceWithWatchEnabled(String resourceName, Resource.Type resourceType) {
    // concatWith subscribes to the change stream only after the fetch succeeds. If the fetch
    // fails, the error ends the stream and no changes are delivered.
    return fetchResource(resourceName, resourceType).toObservable().map(
        (Resource resource) -> new ResourceProviderModel(Event.EventType.RESOURCE, resource, null))
        .concatWith(resourceObservable(resourceName));
  }

}
