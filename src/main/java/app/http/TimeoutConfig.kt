package app.http

import java.util.concurrent.TimeUnit

/**
 * A timeout of [amount] [unit]s.
 */
class TimeoutConfig(val amount: Long, val unit: TimeUnit) {
    companion object {
        /** 30 seconds, expressed in [unit]. */
        fun fromUnit(unit: TimeUnit) = TimeoutConfig(unit.convert(30, TimeUnit.SECONDS), unit)
    }
}
