/*
 * Bottom sheet showing only a cancel button with close type 18.
 */
package options

import base.SimpleBottomSheet

class OptionsBottomSheet : SimpleBottomSheet(18)
