/*
 * Holds twelve view references, each assigned once in the constructor, along with a nullable view
 * model. Concrete subclasses supply setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel;

/** The next-visit card's views and view model, as the data-binding processor declares them for {@link NextVisitBinding}. */
public abstract class ViewDataBindingBase extends ViewDataBinding {
    /**
     * A ConstraintLayout barrier, whose position follows the farthest edge of the views it
     * references.
     */
    @NonNull
    public final Barrier actionsBarrier;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView staffNameView;
    @NonNull
    public final MaterialButton primaryActionButton;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final CircularProgressIndicator actionProgressIndicator;
    @NonNull
    public final ImageView iconographyView;
    @NonNull
    public final TextView visitTitleView;
    @NonNull
    public final ImageView staffImageView;
    /**
     * A ComposeView, unlike the two CircularProgressIndicator fields, so its content is set
     * through Compose.
     */
    @NonNull
    public final ComposeView loadingIndicator;
    @NonNull
    public final TextView titleView;
    /**
     * Null until setViewModel assigns it. It is protected so that subclasses can read it when
     * binding.
     */
    @Nullable
    protected NextVisitViewModel viewModel;

    protected ViewDataBindingBase(DataBindingComponent component, View root, int localFieldCount, Barrier actionsBarrier,
                                  TextView subtitleView, TextView staffNameView, MaterialButton primaryActionButton,
                                  CircularProgressIndicator progressIndicator, Button cancelButton,
                                  CircularProgressIndicator actionProgressIndicator, ImageView iconographyView,
                                  TextView visitTitleView, ImageView staffImageView, ComposeView loadingIndicator,
                                  TextView titleView) {
        // localFieldCount tells ViewDataBinding how many observable fields it must track for this
        // binding.
        super(component, root, localFieldCount);
        this.actionsBarrier = actionsBarrier;
        this.subtitleView = subtitleView;
        this.staffNameView = staffNameView;
        this.primaryActionButton = primaryActionButton;
        this.progressIndicator = progressIndicator;
        this.cancelButton = cancelButton;
        this.actionProgressIndicator = actionProgressIndicator;
        this.iconographyView = iconographyView;
        this.visitTitleView = visitTitleView;
        this.staffImageView = staffImageView;
        this.loadingIndicator = loadingIndicator;
        this.titleView = titleView;
    }

    /**
     * Accepts null, so the card can be bound with no model.
     */
    public abstract void setViewModel(@Nullable NextVisitViewModel viewModel);
}
