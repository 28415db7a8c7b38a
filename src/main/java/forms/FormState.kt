/*
 * String resource ids of form errors; null means that field has no error.
 */
package forms

data class FormState(val passwordError: Int? = null, val confirmationError: Int? = null, val mismatchError: Int? = null)
