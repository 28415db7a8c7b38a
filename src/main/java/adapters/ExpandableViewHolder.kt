package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.Binding

class ExpandableViewHolder(view: View, val binding: Binding) : RecyclerView.ViewHolder(view)
