/*
 * Exposes one flag telling whether layout runs right to left.
 */
package styleconfig

interface RtlProvider {
    val isRtl: Boolean
}
