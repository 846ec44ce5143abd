/*
 * Binds a next-visit card layout to a NextVisitViewModel. The constructor takes the views from the
 * inflated hierarchy, wires three click listeners and schedules a full bind. Each of fifteen
 * LiveData properties is observed under its own registration id. When one changes, onFieldChange
 * passes it to a handler that sets that id's bit in dirtyFlags, and setViewModel sets a separate
 * bit. executeBindings takes and clears those bits under the object lock, re-reads only the
 * LiveData whose masks are dirty, derives texts, icons and visibilities, and writes them to the
 * views. onClick forwards clicks to the view model's content, primary-action and cancel handlers.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import adapters.VisibilityAdapter;
import callback.ClickListenerAdapter;
import com.weldaza.baltimorehotyogaandwellnes.R;
import com.weldaza.fma.feature.home.presentation.StaffInfo;
import com.weldaza.fma.feature.home.presentation.VisitDetails;
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel;
import com.weldaza.fma.imaging.ImageLoader;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mindbodyonline.pickaspot.ui.coil.CoilSvgKtxKt;

/**
 * Implementing ClickActionListener lets each ClickListenerAdapter built in the constructor call
 * back into onClick with the id it was created with. The view fields used below (subtitleView,
 * cancelButton and so on) and the viewModel field come from the superclass.
 */
public class NextVisitBinding extends ViewDataBindingBase implements ClickListenerAdapter.ClickActionListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @Nullable
    private final View.OnClickListener firstClickListener;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final View.OnClickListener secondClickListener;
    @Nullable
    private final View.OnClickListener thirdClickListener;

    /**
     * Bits 0x1 to 0x4000 each stand for one LiveData registration id (id n sets 1 << n), 0x8000
     * for a new view model and 0x10000 for a full rebind. The starting value -1 has every bit set
     * until the constructor's invalidateAll replaces it with 0x10000. Higher bits are never stored
     * here; executeBindings sets them only in its local copy.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout contentLayout;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.next_visit_title, 12);
        viewIds.put(R.id.next_visit_actions_barrier, 13);
    }

    public NextVisitBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // mapBindings fills a 14-slot array, with slots 12 and 13 placed through viewIds. The
        // private constructor then casts each slot to its view type, so slot order must match the
        // casts there.
        this(component, view, ViewDataBinding.mapBindings(component, view, 14, includedLayouts, viewIds));
    }

    private NextVisitBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 15 given to the superclass is the number of LiveData registration ids, 0 through 14,
        // that updateLiveDataRegistration and onFieldChange use below.
        super(component, view, 15, (Barrier) bindings[13], (TextView) bindings[5], (TextView) bindings[4],
                (MaterialButton) bindings[8], (CircularProgressIndicator) bindings[9], (Button) bindings[10],
                (CircularProgressIndicator) bindings[11], (ImageView) bindings[6], (TextView) bindings[7],
                (ImageView) bindings[2], (ComposeView) bindings[3], (TextView) bindings[12]);
        rootLayout = (LinearLayout) bindings[0];
        // The tags only served mapBindings in locating views, so each mapped view has its tag
        // cleared once it is held in a field.
        rootLayout.setTag(null);
        contentLayout = (RelativeLayout) bindings[1];
        contentLayout.setTag(null);
        subtitleView.setTag(null);
        staffNameView.setTag(null);
        primaryActionButton.setTag(null);
        progressIndicator.setTag(null);
        cancelButton.setTag(null);
        actionProgressIndicator.setTag(null);
        iconographyView.setTag(null);
        visitTitleView.setTag(null);
        staffImageView.setTag(null);
        loadingIndicator.setTag(null);
        setRootTag(view);
        // The ids 1, 2 and 3 must match the case labels in onClick, or clicks are silently
        // ignored.
        firstClickListener = new ClickListenerAdapter(this, 1);
        secondClickListener = new ClickListenerAdapter(this, 2);
        thirdClickListener = new ClickListenerAdapter(this, 3);
        // Requests a first bind with only the full-rebind bit set. If no view model is set yet,
        // every value falls back to null, false or 0, and the views are written with those.
        invalidateAll();
    }

    /**
     * Every onChange handler below follows this shape: for field id 0 it sets the bit equal to 1
     * shifted by its registration id (here id 11, bit 0x800) and returns true so a rebind follows.
     * Any other field id leaves the flags untouched and returns false.
     */
    private boolean onChangeCancelButtonVisible(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1000 sits in the loading mask 0x1B000. A change here rebuilds loadingIndicator's
     * visibility, and secondaryLoading is consulted again when loading is false.
     */
    private boolean onChangeLoading(MediatorLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x20 only drives progressIndicator's visibility.
     */
    private boolean onChangePrimaryProgressVisible(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 is part of both the cancel text mask 0x18001 and the cancel progress mask 0x18801. A
     * change therefore updates both the cancel button's text and actionProgressIndicator.
     */
    private boolean onChangeCancelling(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeActionIconRes(MediatorLiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeActionTextRes(MediatorLiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIconographyVisible(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeVisitTitleVisible(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeStaffImageVisible(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2000 appears only inside the loading mask 0x1B000. The loading indicator is rebuilt on
     * it, but the secondary value is read only when loading is false.
     */
    private boolean onChangeSecondaryLoading(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeVisitTitle(LiveData<VisitDetails.VisitTitle> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIconographyUrl(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * visitDate (0x400) and visitTime (0x100) share the subtitle mask 0x18500, so a change in
     * either rebuilds the whole subtitle string.
     */
    private boolean onChangeVisitDate(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeVisitTime(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 drives both the staff name text and the staff image load, since both come from one
     * StaffInfo value.
     */
    private boolean onChangeStaffInfo(LiveData<StaffInfo> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(final int n, final View view) {
        // Dispatches on the id each ClickListenerAdapter was built with. Unknown ids do nothing,
        // and a click while no view model is set is dropped.
        switch (n) {
            default: {
                return;
            }
            case 3: {
                final NextVisitViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onCancelClicked();
                }
                return;
            }
            case 2: {
                final NextVisitViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    viewModel2.onPrimaryActionClicked();
                }
                return;
            }
            case 1: {
                final NextVisitViewModel viewModel3 = this.viewModel;
                if (viewModel3 != null) {
                    viewModel3.onContentClicked();
                }
            }
        }
    }

    @Override
    public void setViewModel(@Nullable final NextVisitViewModel viewModel) {
        // Bit 0x8000 is in every binding mask. The next executeBindings therefore re-reads every
        // LiveData from this view model and moves each registration onto it.
        // notifyPropertyChanged(12) uses the same variable id that setVariable accepts.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8000L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long l;
        // Copies and clears the flags under the lock, so a change arriving mid-bind sets fresh
        // bits for the next pass instead of being lost. Everything below works on the local copy
        // l, which can also gain branch bits above 0x10000.
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final NextVisitViewModel viewModel = this.viewModel;
        boolean cancelButtonVisible;
        String cancelButtonText;
        Boolean staffImageVisible;
        String staffImageUrl;
        boolean cancelling;
        Integer actionIconRes;
        LiveData<Boolean> cancellingData;
        boolean visitTimeMissing;
        int actionTextRes;
        Boolean primaryProgressVisible;
        Boolean cancelButtonVisibleValue;
        boolean hasActionIcon;
        String visitDatePrefix;
        boolean loading;
        String staffName;
        Boolean iconographyVisible;
        boolean actionTextMissing;
        Boolean cancellingValue;
        Boolean visitTitleVisible;
        String visitTitleText;
        String visitTime;
        String iconographyUrl;
        // 0x1FFFF covers every stored bit. When none is set, every value keeps its default from
        // the else branch, and no view write below fires because each write is guarded by bits
        // from this range or by branch bits set only inside this block.
        if ((0x1FFFFL & l) != 0x0L) {
            // Mask 0x18001 combines the full-rebind bit 0x10000, the view-model bit 0x8000 and the
            // cancelling bit 0x1. Each block below uses the same pattern with its own low bit.
            final long cancellingDirty = l & 0x18001L;
            if (cancellingDirty != 0x0L) {
                if (viewModel != null) {
                    cancellingData = viewModel.getCancelling();
                } else {
                    cancellingData = null;
                }
                // Moves registration 0 onto the current LiveData, or onto none when it is null, so
                // later changes reach onChangeCancelling through onFieldChange.
                this.updateLiveDataRegistration(0, cancellingData);
                if (cancellingData != null) {
                    cancellingValue = cancellingData.getValue();
                } else {
                    cancellingValue = null;
                }
                // safeUnbox turns a null Boolean into false, so a missing value reads as not
                // cancelling.
                cancelling = ViewDataBinding.safeUnbox(cancellingValue);
                if (cancellingDirty != 0x0L) {
                    if (cancelling) {
                        l |= 0x400000L;
                    } else {
                        l |= 0x200000L;
                    }
                }
                // While cancelling, the button shows the empty_message string instead of the
                // cancel_button string.
                cancelButtonText = this.cancelButton.getResources()
                        .getString(cancelling ? R.string.empty_message : R.string.cancel_button);
            } else {
                cancelButtonText = null;
                cancellingData = null;
                cancellingValue = null;
                cancelling = false;
            }
            final long actionTextDirty = l & 0x18002L;
            if (actionTextDirty != 0x0L) {
                LiveData<Integer> actionTextData;
                if (viewModel != null) {
                    actionTextData = viewModel.getActionTextRes();
                } else {
                    actionTextData = null;
                }
                this.updateLiveDataRegistration(1, actionTextData);
                // safeUnbox maps a missing resource id to 0, and 0 is treated as having no text.
                actionTextRes = ViewDataBinding.safeUnbox(actionTextData != null ? actionTextData.getValue() : null);
                actionTextMissing = actionTextRes == 0;
                if (actionTextDirty != 0x0L) {
                    if (actionTextMissing) {
                        // 0x10000000 marks missing text, which later becomes "". 0x8000000 marks a
                        // real id, which is resolved with getString after this block.
                        l |= 0x10000000L;
                    } else {
                        l |= 0x8000000L;
                    }
                }
            } else {
                actionTextRes = 0;
                actionTextMissing = false;
            }
            final long actionIconDirty = l & 0x18004L;
            if (actionIconDirty != 0x0L) {
                LiveData<Integer> actionIconData;
                if (viewModel != null) {
                    actionIconData = viewModel.getActionIconRes();
                } else {
                    actionIconData = null;
                }
                this.updateLiveDataRegistration(2, actionIconData);
                if (actionIconData != null) {
                    actionIconRes = actionIconData.getValue();
                } else {
                    actionIconRes = null;
                }
                // A null resource id means no icon. Bit 0x40000 later triggers getDrawable, while
                // 0x20000 leaves the icon null.
                hasActionIcon = actionIconRes != null;
                if (actionIconDirty != 0x0L) {
                    if (hasActionIcon) {
                        l |= 0x40000L;
                    } else {
                        l |= 0x20000L;
                    }
                }
            } else {
                actionIconRes = null;
                hasActionIcon = false;
            }
            if ((l & 0x18008L) != 0x0L) {
                LiveData<StaffInfo> staffInfoData;
                if (viewModel != null) {
                    staffInfoData = viewModel.getStaffInfo();
                } else {
                    staffInfoData = null;
                }
                this.updateLiveDataRegistration(3, staffInfoData);
                StaffInfo staffInfo;
                if (staffInfoData != null) {
                    staffInfo = staffInfoData.getValue();
                } else {
                    staffInfo = null;
                }
                // A null StaffInfo clears both name and image URL, so the name view is emptied and
                // the image loader gets a null URL.
                if (staffInfo != null) {
                    staffImageUrl = staffInfo.getImageUrl();
                    staffName = staffInfo.getName();
                } else {
                    staffName = null;
                    staffImageUrl = null;
                }
            } else {
                staffName = null;
                staffImageUrl = null;
            }
            if ((l & 0x18010L) != 0x0L) {
                LiveData<String> iconographyUrlData;
                if (viewModel != null) {
                    iconographyUrlData = viewModel.getIconographyUrl();
                } else {
                    iconographyUrlData = null;
                }
                this.updateLiveDataRegistration(4, iconographyUrlData);
                if (iconographyUrlData != null) {
                    iconographyUrl = iconographyUrlData.getValue();
                } else {
                    iconographyUrl = null;
                }
            } else {
                iconographyUrl = null;
            }
            if ((l & 0x18020L) != 0x0L) {
                LiveData<Boolean> primaryProgressData;
                if (viewModel != null) {
                    primaryProgressData = viewModel.getPrimaryProgressVisible();
                } else {
                    primaryProgressData = null;
                }
                this.updateLiveDataRegistration(5, primaryProgressData);
                if (primaryProgressData != null) {
                    primaryProgressVisible = primaryProgressData.getValue();
                } else {
                    primaryProgressVisible = null;
                }
            } else {
                primaryProgressVisible = null;
            }
            if ((l & 0x18040L) != 0x0L) {
                LiveData<VisitDetails.VisitTitle> visitTitleData;
                if (viewModel != null) {
                    visitTitleData = viewModel.getVisitTitle();
                } else {
                    visitTitleData = null;
                }
                this.updateLiveDataRegistration(6, visitTitleData);
                VisitDetails.VisitTitle visitTitle;
                if (visitTitleData != null) {
                    visitTitle = visitTitleData.getValue();
                } else {
                    visitTitle = null;
                }
                if (visitTitle != null) {
                    // Turning the title into text needs a Context, taken here from the root view.
                    visitTitleText = visitTitle.getText(this.getRoot().getContext());
                } else {
                    visitTitleText = null;
                }
            } else {
                visitTitleText = null;
            }
            if ((l & 0x18080L) != 0x0L) {
                LiveData<Boolean> visitTitleVisibleData;
                if (viewModel != null) {
                    visitTitleVisibleData = viewModel.getVisitTitleVisible();
                } else {
                    visitTitleVisibleData = null;
                }
                this.updateLiveDataRegistration(7, visitTitleVisibleData);
                if (visitTitleVisibleData != null) {
                    visitTitleVisible = visitTitleVisibleData.getValue();
                } else {
                    visitTitleVisible = null;
                }
            } else {
                visitTitleVisible = null;
            }
            // Time and date are fetched and registered together (ids 8 and 10) because the
            // subtitle needs both whenever either changes.
            final long visitTimeDirty = l & 0x18500L;
            if (visitTimeDirty != 0x0L) {
                LiveData<String> visitTimeData;
                LiveData<String> visitDateData;
                if (viewModel != null) {
                    visitTimeData = viewModel.getVisitTime();
                    visitDateData = viewModel.getVisitDate();
                } else {
                    visitTimeData = null;
                    visitDateData = null;
                }
                this.updateLiveDataRegistration(8, visitTimeData);
                this.updateLiveDataRegistration(10, visitDateData);
                if (visitTimeData != null) {
                    visitTime = visitTimeData.getValue();
                } else {
                    visitTime = null;
                }
                final String visitDate = visitDateData != null ? visitDateData.getValue() : null;
                visitTimeMissing = visitTime == null;
                // Builds the date plus a middle-dot separator as the prefix; the time part is
                // appended further down. For example, date "D" and time "T" end up as "D · T".
                visitDatePrefix = visitDate + " \u00b7 ";
                if (visitTimeDirty != 0x0L) {
                    // 0x1000000 records that the time is missing, which leads to the
                    // enrollment_time_tbd text being used in its place.
                    l |= visitTimeMissing ? 0x1000000L : 0x800000L;
                }
            } else {
                visitTime = null;
                visitDatePrefix = null;
                visitTimeMissing = false;
            }
            if ((l & 0x18200L) != 0x0L) {
                LiveData<Boolean> staffImageVisibleData;
                if (viewModel != null) {
                    staffImageVisibleData = viewModel.getStaffImageVisible();
                } else {
                    staffImageVisibleData = null;
                }
                this.updateLiveDataRegistration(9, staffImageVisibleData);
                if (staffImageVisibleData != null) {
                    staffImageVisible = staffImageVisibleData.getValue();
                } else {
                    staffImageVisible = null;
                }
            } else {
                staffImageVisible = null;
            }
            final long cancelButtonDirty = l & 0x18801L;
            if (cancelButtonDirty != 0x0L) {
                LiveData<Boolean> cancelButtonVisibleData;
                if (viewModel != null) {
                    cancelButtonVisibleData = viewModel.getCancelButtonVisible();
                } else {
                    cancelButtonVisibleData = null;
                }
                this.updateLiveDataRegistration(11, cancelButtonVisibleData);
                if (cancelButtonVisibleData != null) {
                    cancelButtonVisibleValue = cancelButtonVisibleData.getValue();
                } else {
                    cancelButtonVisibleValue = null;
                }
                // The primitive is needed for the cancel progress rule, while the boxed value is
                // passed to the cancel button's visibility adapter.
                cancelButtonVisible = ViewDataBinding.safeUnbox(cancelButtonVisibleValue);
                if (cancelButtonDirty != 0x0L) {
                    if (cancelButtonVisible) {
                        // 0x100000 (visible) causes cancelling to be re-read after this block, so
                        // the cancel progress indicator sees its current value.
                        l |= 0x100000L;
                    } else {
                        l |= 0x80000L;
                    }
                }
            } else {
                cancelButtonVisibleValue = null;
                cancelButtonVisible = false;
            }
            // Besides loading's own bit 0x1000, the mask 0x1B000 also contains secondaryLoading's
            // bit 0x2000, because the indicator depends on both.
            final long loadingDirty = l & 0x1B000L;
            if (loadingDirty != 0x0L) {
                LiveData<Boolean> loadingData;
                if (viewModel != null) {
                    loadingData = viewModel.getLoading();
                } else {
                    loadingData = null;
                }
                this.updateLiveDataRegistration(12, loadingData);
                loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
                if (loadingDirty != 0x0L) {
                    if (loading) {
                        l |= 0x4000000L;
                    } else {
                        // 0x2000000 (not loading) is the only path that reads secondaryLoading
                        // below.
                        l |= 0x2000000L;
                    }
                }
            } else {
                loading = false;
            }
            // Mask 0x1C000 joins the iconographyVisible bit 0x4000 with the full-rebind and
            // view-model bits.
            if ((l & 0x1C000L) != 0x0L) {
                LiveData<Boolean> iconographyVisibleData;
                if (viewModel != null) {
                    iconographyVisibleData = viewModel.getIconographyVisible();
                } else {
                    iconographyVisibleData = null;
                }
                this.updateLiveDataRegistration(14, iconographyVisibleData);
                if (iconographyVisibleData != null) {
                    iconographyVisible = iconographyVisibleData.getValue();
                } else {
                    iconographyVisible = null;
                }
            } else {
                iconographyVisible = null;
            }
        } else {
            // Nothing is dirty, so every value takes a neutral default; none of them is written,
            // since every write mask misses.
            staffName = null;
            loading = false;
            primaryProgressVisible = null;
            cancelButtonVisibleValue = null;
            visitTitleVisible = null;
            iconographyUrl = null;
            visitDatePrefix = null;
            iconographyVisible = null;
            visitTitleText = null;
            visitTimeMissing = false;
            cancelButtonText = null;
            actionTextRes = 0;
            actionTextMissing = false;
            actionIconRes = null;
            hasActionIcon = false;
            visitTime = null;
            cancellingData = null;
            staffImageUrl = null;
            cancellingValue = null;
            cancelling = false;
            cancelButtonVisible = false;
            staffImageVisible = null;
        }
        // When the cancel button is visible, cancelling is read again, falling back to the data
        // found above if there is no view model. For example, if only bit 0x800 is dirty, the
        // cancelling block was skipped and left cancelling false; this re-read supplies the real
        // value for the progress rule.
        if ((l & 0x100000L) != 0x0L) {
            final LiveData<Boolean> cancellingLiveData = viewModel != null ? viewModel.getCancelling() : cancellingData;
            this.updateLiveDataRegistration(0, cancellingLiveData);
            cancelling = ViewDataBinding.safeUnbox(cancellingLiveData != null ? cancellingLiveData.getValue() : cancellingValue);
            if ((l & 0x18001L) != 0x0L) {
                if (cancelling) {
                    l |= 0x400000L;
                } else {
                    l |= 0x200000L;
                }
            }
        }
        Drawable actionIcon;
        if ((l & 0x40000L) != 0x0L) {
            // safeUnbox cannot see null here because bit 0x40000 is only set when actionIconRes
            // was non-null.
            actionIcon = this.getRoot().getContext().getDrawable(ViewDataBinding.safeUnbox(actionIconRes));
        } else {
            actionIcon = null;
        }
        // The resource id is resolved only for the real-id branch; a missing id keeps actionText
        // null until it is replaced by "" below.
        String actionText = (l & 0x8000000L) != 0x0L ? this.getRoot().getContext().getString(actionTextRes) : null;
        final long subtitleDirty = l & 0x18500L;
        String subtitle;
        if (subtitleDirty != 0x0L) {
            // With a missing time, the subtitle becomes the prefix followed by the
            // enrollment_time_tbd string, e.g. "D · " plus that text.
            if (visitTimeMissing) {
                visitTime = this.subtitleView.getResources().getString(R.string.enrollment_time_tbd);
            }
            subtitle = visitDatePrefix + visitTime;
        } else {
            subtitle = null;
        }
        boolean loadingVisible;
        // secondaryLoading is read and registered (id 13) only when loading was false; while
        // loading is true, registration 13 stays on whatever it last observed.
        if ((l & 0x2000000L) != 0x0L) {
            LiveData<Boolean> secondaryLoadingData;
            if (viewModel != null) {
                secondaryLoadingData = viewModel.getSecondaryLoading();
            } else {
                secondaryLoadingData = null;
            }
            this.updateLiveDataRegistration(13, secondaryLoadingData);
            loadingVisible = ViewDataBinding.safeUnbox(secondaryLoadingData != null ? secondaryLoadingData.getValue() : null);
        } else {
            loadingVisible = false;
        }
        final long actionIconDirty = l & 0x18004L;
        // The icon is only written when its mask is dirty; without an icon resource it is set to
        // null, which clears any earlier icon.
        final Drawable shownActionIcon = actionIconDirty != 0x0L ? (hasActionIcon ? actionIcon : null) : null;
        final long cancelProgressDirty = l & 0x18801L;
        // The cancel progress shows only when the cancel button is visible and cancelling is true.
        // Visible and not cancelling gives false, and hidden gives false whatever cancelling
        // holds.
        final boolean cancelProgressVisible = cancelProgressDirty != 0x0L ? (cancelButtonVisible ? cancelling : false) : false;
        final long loadingDirty = l & 0x1B000L;
        // The loading indicator shows when either loading or secondaryLoading is true. For
        // example, loading false and secondary true gives visible; loading true sets it directly
        // without reading secondary.
        if (loadingDirty != 0x0L) {
            if (loading) {
                loadingVisible = true;
            }
        } else {
            loadingVisible = false;
        }
        final long actionTextDirty = l & 0x18002L;
        if (actionTextDirty != 0x0L) {
            // An empty string clears the button text when the resource id is 0, rather than
            // leaving the old text in place.
            if (actionTextMissing) {
                actionText = "";
            }
        } else {
            actionText = null;
        }
        // Only a full rebind (bit 0x10000) attaches the click listeners. A new view model does not
        // re-attach them, since the listeners read this.viewModel at click time.
        if ((l & 0x10000L) != 0x0L) {
            this.contentLayout.setOnClickListener(this.firstClickListener);
            this.primaryActionButton.setOnClickListener(this.secondClickListener);
            this.cancelButton.setOnClickListener(this.thirdClickListener);
        }
        if (subtitleDirty != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        // Name and image are both updated from the same StaffInfo snapshot. ImageLoader.load
        // receives the URL along with the ic_staff_picture_default drawable.
        if ((l & 0x18008L) != 0x0L) {
            TextViewBindingAdapter.setText(this.staffNameView, staffName);
            ImageLoader.load(this.staffImageView, staffImageUrl, null, "circleCrop",
                    AppCompatResources.getDrawable(this.staffImageView.getContext(), R.drawable.ic_staff_picture_default), 48);
        }
        if (actionTextDirty != 0x0L) {
            TextViewBindingAdapter.setText(this.primaryActionButton, actionText);
        }
        if (actionIconDirty != 0x0L) {
            this.primaryActionButton.setIcon(shownActionIcon);
        }
        if ((l & 0x18020L) != 0x0L) {
            VisibilityAdapter.setVisible(this.progressIndicator, primaryProgressVisible);
        }
        // The cancel text depends only on cancelling, so it uses the mask with bit 0x1.
        if ((l & 0x18001L) != 0x0L) {
            TextViewBindingAdapter.setText(this.cancelButton, cancelButtonText);
        }
        // The cancel button's own visibility uses mask 0x18800, without the cancelling bit,
        // because cancelling does not affect it.
        if ((0x18800L & l) != 0x0L) {
            VisibilityAdapter.setVisible(this.cancelButton, cancelButtonVisibleValue);
        }
        if (cancelProgressDirty != 0x0L) {
            VisibilityAdapter.setVisible(this.actionProgressIndicator, cancelProgressVisible);
        }
        if ((0x1C000L & l) != 0x0L) {
            VisibilityAdapter.setVisible(this.iconographyView, iconographyVisible);
        }
        // The iconography URL is passed to loadSvg whenever it changes, separately from the
        // visibility set just above.
        if ((l & 0x18010L) != 0x0L) {
            CoilSvgKtxKt.loadSvg(this.iconographyView, iconographyUrl, null);
        }
        if ((0x18040L & l) != 0x0L) {
            TextViewBindingAdapter.setText(this.visitTitleView, visitTitleText);
        }
        if ((0x18080L & l) != 0x0L) {
            VisibilityAdapter.setVisible(this.visitTitleView, visitTitleVisible);
        }
        if ((l & 0x18200L) != 0x0L) {
            VisibilityAdapter.setVisible(this.staffImageView, staffImageVisible);
        }
        // The loading indicator is written for any change in loading or secondaryLoading, using
        // the combined value computed above.
        if (loadingDirty != 0x0L) {
            VisibilityAdapter.setVisible(this.loadingIndicator, loadingVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any stored bit, including the full-rebind bit left by invalidateAll, counts as
            // pending until executeBindings clears the flags.
            return this.dirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10000 is part of every binding mask, so this rebinds all views
            this.dirtyFlags = 65536L;
        }
        // The rebind is requested after the lock is released, so executeBindings can take the lock
        // itself.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Maps each registration id to its handler; the ids and casts must match the ids passed to
        // updateLiveDataRegistration in executeBindings. Unknown ids return false and mark
        // nothing.
        switch (n) {
            case 0:
                return onChangeCancelling((LiveData) o, n2);
            case 1:
                return onChangeActionTextRes((MediatorLiveData) o, n2);
            case 2:
                return onChangeActionIconRes((MediatorLiveData) o, n2);
            case 3:
                return onChangeStaffInfo((LiveData) o, n2);
            case 4:
                return onChangeIconographyUrl((LiveData) o, n2);
            case 5:
                return onChangePrimaryProgressVisible((LiveData) o, n2);
            case 6:
                return onChangeVisitTitle((LiveData) o, n2);
            case 7:
                return onChangeVisitTitleVisible((LiveData) o, n2);
            case 8:
                return onChangeVisitTime((LiveData) o, n2);
            case 9:
                return onChangeStaffImageVisible((LiveData) o, n2);
            case 10:
                return onChangeVisitDate((LiveData) o, n2);
            case 11:
                return onChangeCancelButtonVisible((LiveData) o, n2);
            case 12:
                return onChangeLoading((MediatorLiveData) o, n2);
            case 13:
                return onChangeSecondaryLoading((LiveData) o, n2);
            case 14:
                return onChangeIconographyVisible((LiveData) o, n2);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // 12 is the only variable id this binding handles; any other id returns false so the
        // caller knows it was not accepted.
        if (12 == n) {
            this.setViewModel((NextVisitViewModel) o);
            return true;
        }
        return false;
    }
}
