/*
 * Stores GateKeeper entries in nested concurrent maps keyed by two strings.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperStore {
    val gatekeepers: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> =
        ConcurrentHashMap()
}
