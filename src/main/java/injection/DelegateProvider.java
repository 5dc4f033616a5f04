package injection;

import inject.InstanceProvider;

/**
 * Marker type accepted by ScopedProvider; it adds no members to InstanceProvider.
 */
public interface DelegateProvider<T> extends InstanceProvider<T> {

}
