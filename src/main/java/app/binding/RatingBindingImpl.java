/*
 * Binds a RatingViewModel to a row with an icon, title, subtitle, end label and rating bar.
 * setVariable stores the model and sets dirty bit 1, and executeBindings later copies all five
 * values into the views. The integer rating is converted to a float and written only when it
 * differs from the bar's current rating.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindingAdapters;
import app.model.RatingViewModel;

import carbon.widget.ImageView;
import carbon.widget.RelativeLayout;
import carbon.widget.TextView;

import com.tortalix.app.R;

public final class RatingBindingImpl extends RatingBindingBase {

    /**
     * The three markers are found by id into slots 6, 7 and 8 of the 9-slot array.
     */
    public static final SparseIntArray sViewsWithIds;

    // Views found by id, mapped to their index in the bindings array
    static {
        SparseIntArray viewIdSparseArray = new SparseIntArray();
        sViewsWithIds = viewIdSparseArray;
        viewIdSparseArray.put(R.id.carbon_marker, 6);
        sViewsWithIds.put(R.id.carbon_marker2, 7);
        sViewsWithIds.put(R.id.carbon_marker3, 8);
    }

    public long mDirtyFlags;

    public RatingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slots 0 to 5 hold the root layout, icon, title, rating bar, end label and subtitle, in
        // the order the next constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private RatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1],
                (TextView) bindings[4], (AppCompatRatingBar) bindings[3],
                (TextView) bindings[5], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.iconImage.setTag(null);
        this.labelEnd.setTag(null);
        this.ratingBar.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Drawable iconDrawable = null;
        String subtitleText = null;
        RatingViewModel viewModel = this.mViewModel;
        String titleText = null;
        String labelText = null;
        // Stays 0 for a null model, so the bar is then set to a rating of 0.
        int progress = 0;
        // Example: flags of 1 after setVariable give 1 & 3 = 1, so the model is read; flags of 0
        // leave every view as it is.
        if ((3L & dirtyFlags) != 0) {
            if (viewModel != null) {
                iconDrawable = viewModel.getIcon();
                subtitleText = viewModel.getSubtitle();
                titleText = viewModel.getTitle();
                labelText = viewModel.getLabel();
                progress = viewModel.getRating();
            }
        }
        if ((3L & dirtyFlags) != 0) {
            this.iconImage.setImageDrawable(iconDrawable);
            TextBindingAdapters.setText(this.labelEnd, labelText);
            RatingBar ratingBar = this.ratingBar;
            // The int from getRating widens to float, so 4 becomes 4.0f before the comparison
            // below.
            float rating = progress;
            // Only set the rating when it actually changed
            if (ratingBar.getRating() != rating) {
                ratingBar.setRating(rating);
            }
            TextBindingAdapters.setText(this.subtitle, subtitleText);
            TextBindingAdapters.setText(this.title, titleText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces a pending 1 with 2; both bits pass the mask 3, so the next pass still
            // rewrites all five views.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 13 is the id of the layout's bound variable
        if (13 == variableId) {
            this.mViewModel = (RatingViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(13);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
