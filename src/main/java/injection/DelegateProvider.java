/*
 * Marker subtype of Provider that declares no methods of its own.
 */
package injection;

import javax.inject.Provider;

public interface DelegateProvider<T> extends Provider<T> {

}
