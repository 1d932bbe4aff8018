/*
 * Routes clicks from several screens through one listener. The constructor stores a target object
 * and an action code, and onClick casts the target to the type that code expects and acts on it.
 * Codes 0 to 6 do the following: select a city in a list dialog, open a product's detail screen,
 * share the image on the pager's current page, dismiss a promotion-code dialog, close a category
 * screen, close a feedback screen, or open the promotions screen. Any other code presses an image
 * picker's done button. Codes 0 and 1 read static fields of CityAdapter and ProductAdapter, so
 * those fields must be set before such a click.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActCategory;
import com.tortalix.app.views.activity.ActFeedback;
import com.tortalix.app.views.activity.ActMainNew;
import com.tortalix.app.views.activity.ActProduct;
import com.tortalix.app.views.activity.ActProductDetail;
import com.tortalix.app.views.activity.ActPromotion;

import app.dialog2.ImageShareDialog;
import app.dialog2.ListDialog;
import app.dialog2.PromotionCodeDialog;
import listeners.ActivityHolder;
import app.model.City;
import app.model.MenuItem2;
import app.ui.listeners.ProductCallbacks;

import gun0912.tedimagepicker.TedImagePickerActivity;
import gun0912.tedimagepicker.databinding.ActivityTedImagePickerBinding;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Its runtime type must match the type the action code expects, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;
    public final int action;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                City item = (City) target;

                CityAdapter.Host listener = CityAdapter.host;

                // CityAdapter.host must be an ActivityHolder whose target is the ListDialog that
                // shows the cities.
                ListDialog dialog = (ListDialog) ((ActivityHolder) listener).target;

                ListDialog.selectItem(dialog, item);
                break;
            case 1:
                MenuItem2 product = (MenuItem2) target;

                ProductAdapter.ProductCallback callback = ProductAdapter.callback;

                String productId = product.id, title = product.title;

                // ProductAdapter.callback must be a ProductCallbacks. The chosen id is stored on
                // the activity before the detail screen is started with the same id and title as
                // extras.
                ActProduct activity = ((ProductCallbacks) callback).product;

                activity.productId = productId;

                activity.startActivity(new Intent(activity.activity, ActProductDetail.class)
                        .putExtra("title", title)
                        .putExtra("productId", productId));
                break;
            case 2:
                ImageShareDialog imageDialog = (ImageShareDialog) target;
                // getCurrentItem is used as an index into images, so the pager's pages must line
                // up one-to-one with that list.
                String imageUrl = imageDialog.images.get(((ViewPager) imageDialog.binding.pager).getCurrentItem()).url;

                imageDialog.new ShareImageTask().execute(imageUrl);
                break;
            case 3:
                PromotionCodeDialog.dismissDialog((PromotionCodeDialog) target);
                break;
            case 4:
                ActCategory actCategory = (ActCategory) target;

                actCategory.finish();
                break;
            case 5:
                ActFeedback actFeedback = (ActFeedback) target;

                actFeedback.finish();
                break;
            case 6:
                ActMainNew actMain = (ActMainNew) target;

                actMain.startActivity(new Intent(actMain.activity, ActPromotion.class).putExtra("title", actMain.getString(R.string.s_promotions)));
                break;
            // Every code other than 0 to 6 lands here, so any other code needs a
            // TedImagePickerActivity as its target.
            default:
                TedImagePickerActivity pickerActivity = (TedImagePickerActivity) target;

                // The picker's done action, reached through its own done button.
                ((ActivityTedImagePickerBinding) DataBindingUtil.getBinding(((ViewGroup) pickerActivity.findViewById(android.R.id.content)).getChildAt(0))).viewDoneTop.getRoot().performClick();
                break;

        }
    }

}
