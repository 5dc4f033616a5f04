/*
 * Tracks, for each input, which validation types have not yet passed. isValid turns true once
 * nothing is pending. The constructor groups the config items by input. applyResult removes a type
 * when its check passes, puts it back when it fails, and updates the input's markers. validateAll
 * runs every check once right away. validateAllAsync instead runs each check whenever its input
 * reports a change.
 */
package app.validation

import validators.ValidationType

class Validator(val config: ValidatorConfig) {

    /**
     * Inputs are keys by equality, so several items with the same input share one list of pending
     * types.
     */
    private val validatorsByInput = HashMap<ValidationTarget, ArrayList<ValidationType<Any?>>>()
    private val validatedInputs = ArrayList<ValidationTarget>()

    init {
        config.items?.forEach { item ->
            if (validatorsByInput[item.input] == null) {
                @Suppress("UNCHECKED_CAST")
                validatorsByInput[item.input] = arrayListOf(
                    item.validationType as ValidationType<Any?>
                )
            } else {
                @Suppress("UNCHECKED_CAST")
                validatorsByInput[item.input]?.add(
                    item.validationType as ValidationType<Any?>
                )
            }
        }
    }

    /**
     * Sums the pending types of each input not in validatedInputs. For example, A with [X, Y] and
     * B with [] gives 2, which is not valid. Once X and Y pass, the sum is 0 and the validator is
     * valid.
     */
    val isValid: Boolean get() =
        validatorsByInput
            .map { (input, validations) ->
                if (input !in validatedInputs) {
                    validations.size
                } else {
                    0
                }
            }
            .sum() == 0

    fun applyResult(
        isValid: Boolean,
        item: ValidatorItem<Any?>,
        showErrorMessage: Boolean,
        validationResult: ((isValid: Boolean) -> Unit)?
    ) {
        // Inputs in validatedInputs are skipped entirely, whatever the result.
        if (item.input in validatedInputs) return
        if (isValid) {
            if (validatorsByInput.containsKey(item.input)) {
                // The loop removes every entry equal to this type, so a type listed twice for one
                // input clears in one pass.
                validatorsByInput[item.input]?.iterator()?.apply {
                    while (hasNext()) {
                        if (next() == item.validationType) {
                            remove()
                        }
                    }
                }
                // The mark and the callback fire only when the input's last pending type clears.
                // The callback gets the overall validity, not just this input's result.
                if (validatorsByInput[item.input].isNullOrEmpty()) {
                    validationResult?.invoke(this.isValid)
                    if (showErrorMessage) {
                        item.input.markValid()
                    }
                }
            }
        } else {
            // A failure reports false at once, whatever the state of the other inputs.
            validationResult?.invoke(false)
            val errorMessage = item.errorMessage
            if (showErrorMessage) {
                item.input.setValidationError(errorMessage)
            }
            // Re-adding the failed type when it is not already pending keeps the input counted as
            // invalid until that check passes again.
            if (validatorsByInput[item.input]?.contains(item.validationType) == false) {
                // re-add the failed validation
                @Suppress("UNCHECKED_CAST")
                validatorsByInput[item.input]?.add(
                    item.validationType as ValidationType<Any?>
                )
            }
        }
    }

    fun validateAll(): Boolean {
        config.items?.forEach { item ->
            item.input.observe {
                item.input.clearError()
            }
            // A null valueClosure counts as a pass, so that item's type is removed without running
            // the check.
            val valueClosure = item.valueClosure
            applyResult(
                if (valueClosure == null) true else item.validationType.validate(valueClosure()),
                item,
                showErrorMessage = true,
                validationResult = null
            )
        }
        return isValid
    }

    /**
     * Nothing is checked during this call. Each check runs, and the callback may fire, only when
     * observe invokes its block.
     */
    fun validateAllAsync(validationResult: (isValid: Boolean) -> Unit) {
        config.items?.forEach { item ->
            item.input.observe {
                val valueClosure = item.valueClosure
                applyResult(
                    if (valueClosure == null) true else item.validationType.validate(valueClosure()),
                    item,
                    showErrorMessage = true
                ) { itemIsValid ->
                    if (itemIsValid) {
                        validationResult(isValid)
                    } else {
                        validationResult(false)
                    }
                }
            }
        }
    }

    class ValidatorConfig {
        /**
         * The constructor reads items once, so they must be set before the Validator is built.
         * Items added later are still run by validateAll, but a pass for them changes nothing, and
         * a failure is reported without being tracked.
         */
        var items: List<ValidatorItem<Any?>>? = null
    }
}
