/*
 * Maps analytics property numbers to the names that events carry.
 */
package extensions

/**
 * The name an analytics property number is sent under.
 */
val Int.analyticsKey: String
    get() = when (this) {
        // Numbers without a case, such as 1, 5 or 18, fall to the else branch and are sent as
        // property_1, property_5 or property_18.
        2 -> "client_id"
        3 -> "user_id"
        4 -> "from_page"
        6 -> "category_ids"
        7 -> "category_names"
        8 -> "service_ids"
        9 -> "service_names"
        10 -> "request_id"
        11 -> "request_created_at"
        12 -> "city_ids"
        13 -> "city_names"
        14 -> "area_ids"
        15 -> "area_names"
        16 -> "estimation"
        17 -> "unit_id"
        19 -> "filter_type"
        20 -> "currency"
        21 -> "payment_method_id"
        22 -> "calls"
        23 -> "messages"
        24 -> "sub_total"
        25 -> "payment_succeeded"
        26 -> "limit"
        27 -> "filter_closed"
        28 -> "resend_requested"
        33 -> "error_message"
        else -> "property_$this"
    }
