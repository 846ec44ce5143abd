/*
 * inflate builds the book screen layout, and bind looks up its four required children by id. If a
 * child is missing, bind throws a NullPointerException that names the first id it could not find.
 * The layout's root must be a FrameLayout. The empty/error child is wrapped in its own
 * ViewEmptyErrorBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.weldaza.baltimorehotyogaandwellnes.R;

public final class FragmentBookBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewEmptyErrorBinding emptyViewContainer;

    @NonNull
    public final CircularProgressIndicator loadingIndicator;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 tabViewPager;

    private FragmentBookBinding(@NonNull FrameLayout rootView, @NonNull ViewEmptyErrorBinding emptyViewContainer,
                                @NonNull CircularProgressIndicator loadingIndicator, @NonNull TabLayout tabLayout,
                                @NonNull ViewPager2 tabViewPager) {
        this.rootView = rootView;
        this.emptyViewContainer = emptyViewContainer;
        this.loadingIndicator = loadingIndicator;
        this.tabLayout = tabLayout;
        this.tabViewPager = tabViewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, and then added only when asked. attachToParent true
        // therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so when a lookup fails it names that view. A
        // layout without tabLayout, for example, reports tabLayout's id.
        int id = R.id.emptyViewContainer;
        View emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
        if (emptyViewContainer != null) {
            id = R.id.loadingIndicator;
            CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator != null) {
                id = R.id.tabLayout;
                TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
                if (tabLayout != null) {
                    id = R.id.tabViewPager;
                    ViewPager2 tabViewPager = ViewBindings.findChildViewById(rootView, id);
                    if (tabViewPager != null) {
                        // This cast throws ClassCastException when the layout's root is not a
                        // FrameLayout.
                        return new FragmentBookBinding((FrameLayout) rootView, ViewEmptyErrorBinding.bind(emptyViewContainer),
                                loadingIndicator, tabLayout, tabViewPager);
                    }
                }
            }
        }
        // Reached when any lookup fails. getResourceName turns the numeric id into its readable
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
