/*
 * Holds the icon, title, subtitle, end label and rating bar of a rating row together with the
 * RatingViewModel they show; RatingBindingImpl assigns the views from its bindings array and reads
 * mViewModel when it rebinds.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.RatingViewModel;

import carbon.widget.ImageView;
import carbon.widget.TextView;

public abstract class RatingBindingBase extends ViewDataBinding {

    /**
     * Set by RatingBindingImpl.setVariable; it may be null, in which case the views get null texts
     * and a rating of 0.
     */
    public RatingViewModel mViewModel;

    public final ImageView iconImage;

    public final TextView labelEnd;

    public final AppCompatRatingBar ratingBar;

    public final TextView subtitle;

    public final TextView title;

    public RatingBindingBase(DataBindingComponent bindingComponent, View root, ImageView iconImage,
                             TextView labelEnd, AppCompatRatingBar ratingBar,
                             TextView subtitle, TextView title) {
        super(bindingComponent, root, 0);
        this.iconImage = iconImage;
        this.labelEnd = labelEnd;
        this.ratingBar = ratingBar;
        this.subtitle = subtitle;
        this.title = title;
    }
}
