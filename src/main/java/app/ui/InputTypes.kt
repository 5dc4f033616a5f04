package app.ui

import android.text.InputType

/**
 * The input types FormInputLayout applies; any other InputType value leaves the field as it is.
 */
object InputTypes {
    const val NUMBER = InputType.TYPE_CLASS_NUMBER
    const val PHONE = InputType.TYPE_CLASS_PHONE
}
