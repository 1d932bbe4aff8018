/*
 * Binds a Country to a row that shows its dial code, flag image and name, and toggles whether the
 * dial code is visible. Each setter marks a bit in mDirtyFlags (1 for the country, 2 for
 * visibility) and requests a rebind. executeBindings then takes and clears the flags under the
 * lock and refreshes only the views those bits cover. The flag image is looked up by a resource
 * name built from the ISO code.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.tortalix.app.R;

import app.adapter.BindingAdapters;
import model.Country;
import app.adapters.TextBindingAdapters;

public final class CountryItemBinding extends AbstractCountryItemBinding {
    public final TextView nameView;
    /**
     * The initial -1 is replaced by invalidateAll at the end of the constructor.
     */
    public long mDirtyFlags = -1L;

    public CountryItemBinding(
            DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the four views into an array whose indexes the private constructor
        // casts by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private CountryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[3],
                (ImageView) bindings[1],
                (RelativeLayout) bindings[0]);
        this.dialCode.setTag(null);
        this.flagView.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.container.setTag(null);
        // Stores this binding on the root view under the dataBinding id so it can be found from
        // the view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Country country = this.country;
        boolean visibleBoolean = this.visible;
        // Mask 5 keeps the country bit 1 and the invalidate bit 4. For example, after setCountry
        // alone the flags are 1, so 5 & 1 = 1 and the country views refresh.
        long countryDirty = 5L & dirtyFlags;
        String dialCode = null;
        if (countryDirty != 0L) {
            String code = null;
            if (country != null) {
                code = country.dialCode;
            }
            dialCode = "+" + code;
        }
        // Mask 6 keeps the visibility bit 2 and the invalidate bit 4. After setVisible alone the
        // flags are 2, so 5 & 2 = 0 and only visibility is applied.
        long visibleDirty = dirtyFlags & 6L;
        String countryName = null;
        String isoCode = null;
        // Name and ISO code are read on every pass but used only when a country bit is set.
        if (country != null) {
            countryName = country.name;
            isoCode = country.isoCode;
        }
        if (countryDirty != 0L) {
            TextBindingAdapters.setText(this.dialCode, dialCode);
            ImageView imageView = this.flagView;
            Context context = imageView.getContext();
            // Looks up the flag image by name among the mipmap resources.
            int resId = context.getResources().getIdentifier("flag_" + isoCode, "mipmap", context.getPackageName());
            Drawable drawable = null;
            try {
                // getIdentifier returns 0 when no resource matches, and getDrawable then throws;
                // the catch logs the name and leaves the drawable null, which clears the image.
                drawable = context.getResources().getDrawable(resId);
            } catch (Exception exception) {
                Log.e("dialogPlus", "no drawable with name flag_" + isoCode);
            }
            imageView.setImageDrawable(drawable);
            TextBindingAdapters.setText(this.nameView, countryName);
        }
        if (visibleDirty != 0L) {
            // Visibility applies to the dial code view only, not to the flag or the name.
            BindingAdapters.setVisible(this.dialCode, visibleBoolean);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls inside both mask 5 and mask 6, so a full invalidate refreshes every view
            // on the next pass.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so no field change can mark anything dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids 14 and 48 are the same ids that setCountry and setVisible notify; any other
        // id returns false as unhandled.
        if (14 == variableId) {
            setCountry((Country) variable);
        } else if (48 == variableId) {
            setVisible((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setCountry(Country country) {
        this.country = country;
        synchronized (this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(48);
        requestRebind();
    }
}
