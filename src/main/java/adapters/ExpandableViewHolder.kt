/*
 * Pairs a RecyclerView row with its arrow image and content layout, kept together in
 * ExpandableBinding for direct access.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class ExpandableBinding(val imgArrow: ImageView, val content: LinearLayout)

class ExpandableViewHolder(view: View, val binding: ExpandableBinding) : RecyclerView.ViewHolder(view)
