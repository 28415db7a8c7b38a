/*
 * Shared building blocks for the app's screens, all laid out in code. HostActivity puts an
 * optional back button in a vertical column that carries the container id and adds its fragments
 * there. AppFragment stacks the views a subclass returns above one button, and SimpleBottomSheet
 * shows only a cancel button. Each of these buttons carries a ClickDispatcher given the owning
 * screen and a numeric type, which the tests use to find and press it. The dialog helpers wrap
 * AlertDialog.Builder for fragments.
 */
package base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.listeners.ClickDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.soo.app.R
import com.soo.app.main.MainViewModel

/**
 * Fragment factories are called in the given order, so their views follow the back button in that
 * order; a null backType leaves the back button out.
 */
open class HostActivity(private val backType: Int?, private vararg val fragments: () -> Fragment) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = column(listOfNotNull(backType?.let { button(android.R.string.cancel, ClickDispatcher(this, it)) }))
        // The id lets the fragment transaction below use this column as its container.
        container.id = R.id.container
        setContentView(container)
        // Only on a first launch: after recreation the fragment manager restores the fragments
        // itself, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply { fragments.forEach { add(R.id.container, it()) } }.commit()
        }
    }
}

/**
 * text is the string resource for the bottom button and type the number handed to its
 * ClickDispatcher.
 */
abstract class AppFragment(private val text: Int, private val type: Int) : Fragment() {
    /**
     * Scoped to the host activity, so every fragment in one activity shares the same MainViewModel
     * instance.
     */
    val viewModel: MainViewModel by activityViewModels()

    /**
     * Empty by default, which gives a screen holding just the button.
     */
    open fun views(context: Context) = listOf<View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        requireContext().column(views(requireContext()) + requireContext().button(text, ClickDispatcher(this, type)))
}

/**
 * closeType defaults to 3; subclasses pass their own so each sheet's cancel button can be told
 * apart.
 */
open class SimpleBottomSheet(private val closeType: Int = 3) : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        requireContext().button(android.R.string.cancel, ClickDispatcher(this, closeType))
}

fun Context.column(views: List<View>) = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    views.forEach(::addView)
}

fun Context.button(text: Int, listener: View.OnClickListener) = Button(this).apply {
    setText(text)
    setOnClickListener(listener)
}

/**
 * The positive button falls back to the platform OK text; with a null message or negativeText,
 * AlertDialog shows no message or no negative button.
 */
fun Fragment.showAlertDialog(title: String, message: String? = null, positiveText: String? = null,
    negativeText: String? = null, onPositive: () -> Unit = {}) {
    AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText ?: getString(android.R.string.ok)) { _, _ -> onPositive() }
        .setNegativeButton(negativeText, null)
        .show()
}

/**
 * Same dialog with every text required, onConfirm on the positive button and no negative button.
 */
fun Fragment.showConfirmDialog(title: String, message: String, confirmText: String, onConfirm: () -> Unit) =
    showAlertDialog(title, message, confirmText, onPositive = onConfirm)
