package callback

import android.view.View

/** A view's click listener that tells its binding which of the binding's listeners was clicked. */
class ClickListenerAdapter(private val listener: ClickActionListener, private val sourceId: Int) : View.OnClickListener {

    fun interface ClickActionListener {
        fun onClick(sourceId: Int, view: View)
    }

    override fun onClick(view: View) = listener.onClick(sourceId, view)
}
