/*
 * The empty/error view's root is a single ComposeView, so bind performs no child lookups and only
 * casts the view it is given.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ViewEmptyErrorBinding implements ViewBinding {
    @NonNull
    private final ComposeView rootView;

    private ViewEmptyErrorBinding(@NonNull ComposeView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEmptyErrorBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when the view is not a ComposeView.
        return new ViewEmptyErrorBinding((ComposeView) rootView);
    }
}
