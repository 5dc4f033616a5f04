package numeric

/**
 * Float arithmetic of the colour helpers.
 */
object FloatOps {
    /** [base] plus [fraction] of the way from [from] to [to]; with base = from this is a lerp. */
    fun lerp(to: Float, from: Float, fraction: Float, base: Float): Float = base + fraction * (to - from)
}
