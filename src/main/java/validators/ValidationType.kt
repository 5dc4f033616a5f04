package validators

/**
 * One check a Validator runs on an input's value.
 */
interface ValidationType<T> {
    fun validate(value: T): Boolean
}
