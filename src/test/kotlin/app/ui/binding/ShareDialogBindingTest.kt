/*
 * Checks that ShareDialogBinding inflates its layout into a parent and that its view fields point
 * at views inside that layout.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import org.robolectric.Robolectric
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareDialogBindingTest {

    @Test
    fun bindsTheFourViewsOfDialogLayout() {
        // Inflation needs a themed activity context, so the parent is built on a set-up activity.
        val parent = FrameLayout(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
        // Passing true attaches the root to the parent, which is what the first assertion checks.
        val binding = ShareDialogBinding.inflate(LayoutInflater.from(parent.context), parent, true)

        assertSame(binding.root, parent.getChildAt(0))
        // The icon must be the first child of the iconography layout, not merely somewhere in the
        // tree.
        assertSame(binding.titleIconView, binding.iconographyLayout.getChildAt(0))
        assertSame(binding.titleView, binding.root.findViewById(binding.titleView.id))
        assertSame(binding.shareButton, binding.root.findViewById(binding.shareButton.id))
    }
}
