/*
 * Shows the view only when the flag is true; null or false sets it GONE.
 */
package adapters

import android.view.View

object VisibilityAdapter {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean?) {
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }
}
