/*
 * Holds the scanner screen's views, which the caller has already inflated and found, and hands
 * them over. The constructor only stores them. getRoot gives back the LinearLayout root that the
 * caller attaches or shows.
 */
package activitybinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * View binding of act_scanner: the barcode view and the camera-switch, close and torch buttons.
 */
public final class ListBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView imgCamera;
    public final ImageView imgClose;
    public final ImageView imgFlash;
    public final DecoratedBarcodeView zxingBarcodeScanner;

    /**
     * Stores each reference as given, with no null checks, so each field is exactly what the
     * caller passed.
     */
    public ListBinding(LinearLayout root, ImageView imgCamera, ImageView imgClose, ImageView imgFlash,
                       DecoratedBarcodeView zxingBarcodeScanner) {
        this.root = root;
        this.imgCamera = imgCamera;
        this.imgClose = imgClose;
        this.imgFlash = imgFlash;
        this.zxingBarcodeScanner = zxingBarcodeScanner;
    }

    /**
     * Returns the same LinearLayout passed in as root, typed as a plain View as ViewBinding
     * requires.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
