/*
 * Bottom sheet with only a cancel button, close type 5.
 */
package sheets

import base.SimpleBottomSheet

class ChoiceBottomSheet : SimpleBottomSheet(5)
