/*
 * Base data binding for a country row that holds the dial code text, flag image and container
 * views along with the bound country and visibility values, which subclasses store and render.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import model.Country;

public abstract class AbstractCountryItemBinding extends ViewDataBinding {
    public final TextView dialCode;
    public final ImageView flagView;
    public Country country;
    public boolean visible;
    public final RelativeLayout container;

    public AbstractCountryItemBinding(Object bindingComponent, View root, TextView dialCode, ImageView flagView, RelativeLayout container) {
        // Zero observed local field slots, so this binding registers no observable objects.
        super(bindingComponent, root, 0);
        this.dialCode = dialCode;
        this.flagView = flagView;
        this.container = container;
    }

    public abstract void setCountry(Country country);
    public abstract void setVisible(boolean visible);

}
