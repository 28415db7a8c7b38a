/*
 * Pairs a RecyclerView row with its arrow image and nested modifier list, grouped in
 * ModifierGroupBinding.
 */
package product

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class ModifierGroupBinding(val imgArrow: ImageView, val recyclerModifiers: RecyclerView)

class ModifierGroupViewHolder(view: View, val binding: ModifierGroupBinding) : RecyclerView.ViewHolder(view)
