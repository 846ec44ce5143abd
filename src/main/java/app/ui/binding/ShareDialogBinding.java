/*
 * Inflates or wraps the dialog layout and holds typed references to its four required child views,
 * so callers reach them without repeated lookups. inflate builds the view tree unattached,
 * optionally adds it to the parent, then passes it to bind. bind looks up each child by ID in a
 * fixed order and builds the binding only if all are found. getRoot returns the root view given to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.baltimorehotyogaandwellnes.R;

public final class ShareDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout iconographyLayout;

    @NonNull
    public final ImageButton shareButton;

    @NonNull
    public final ImageView titleIconView;

    @NonNull
    public final TextView titleView;

    private ShareDialogBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout iconographyLayout,
                               @NonNull ImageButton shareButton, @NonNull ImageView titleIconView,
                               @NonNull TextView titleView) {
        this.rootView = rootView;
        this.iconographyLayout = iconographyLayout;
        this.shareButton = shareButton;
        this.titleIconView = titleIconView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout root itself rather than the
        // parent, which bind needs; attaching is done separately below.
        View root = inflater.inflate(R.layout.dialog_layout, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so a true attachToParent requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareDialogBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on failure it holds the first missing view's ID.
        // For example, if shareButton is absent, the exception names that resource and the later
        // views are not searched.
        int id = R.id.iconographyLayout;
        FrameLayout iconographyLayout = ViewBindings.findChildViewById(rootView, id);
        if (iconographyLayout != null) {
            id = R.id.shareButton;
            ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton != null) {
                id = R.id.titleIconView;
                ImageView titleIconView = ViewBindings.findChildViewById(rootView, id);
                if (titleIconView != null) {
                    id = R.id.titleView;
                    TextView titleView = ViewBindings.findChildViewById(rootView, id);
                    if (titleView != null) {
                        // The cast requires the root to be a RelativeLayout; any other root type
                        // throws ClassCastException.
                        return new ShareDialogBinding((RelativeLayout) rootView, iconographyLayout, shareButton, titleIconView, titleView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
