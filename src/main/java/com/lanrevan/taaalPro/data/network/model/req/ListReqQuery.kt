/*
 * Paging window shared by list requests, starting at the first 20 items.
 */
package com.lanrevan.taaalPro.data.network.model.req

open class ListReqQuery {
    var skip = 0
    var take = 20
}
