package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.weldaza.baltimorehotyogaandwellnes.R

/** The views of `pos_services`: the toolbar, the header, the loading overlay (the list and its empty view are the parent's). */
class PosServicesBinding private constructor(private val rootView: View) : ViewBinding {

    class LoadingOverlayBinding(val loadingOverlay: View)

    class ToolbarLayoutBinding(val toolbar: Toolbar)

    val toolbarLayout = ToolbarLayoutBinding(rootView.findViewById(R.id.toolbar))

    val composeView: ComposeView = rootView.findViewById(R.id.compose_view)

    val loadingOverlay = LoadingOverlayBinding(rootView.findViewById(R.id.loading_overlay))

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = PosServicesBinding(inflater.inflate(R.layout.pos_services, null, false))
    }
}
