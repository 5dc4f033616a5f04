/*
 * Allocates a float buffer sized to the product of the array's entries, e.g. [2, 3, 4] gives 24;
 * an empty array makes reduce throw.
 */
package app.math

class ProductBuffer(@JvmField var values: IntArray){
    @JvmField var product = ProductHelper.product(values)
    @JvmField var buffer =  FloatArray(product)

    companion object ProductHelper{
        fun product(values:IntArray):Int{
            return values.reduce { a, b -> a * b }
        }
    }
}
