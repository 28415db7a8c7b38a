/*
 * A DialogFragment with nothing added; the raffles test expects it as a child of RafflesFragment.
 */
package popups

import androidx.fragment.app.DialogFragment

class InfoDialog : DialogFragment()
