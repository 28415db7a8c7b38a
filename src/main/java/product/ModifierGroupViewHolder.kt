package product

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.Binding

class ModifierGroupViewHolder(view: View, val binding: Binding) : RecyclerView.ViewHolder(view)
