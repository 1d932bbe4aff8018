package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.tortalix.app.R;
import com.tortalix.app.util.ZoomableImageView;

/**
 * Shows a photo at full size on black, with pinch zoom; back closes it. Shown from
 * the constructor, so creating the dialog is enough to display it.
 */
public final class ImagePreviewDialog extends Dialog {
    public ZoomableImageView imageView;

    public ImagePreviewDialog(Context context, Bitmap bitmap) {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        getWindow().setBackgroundDrawableResource(R.color.black);

        imageView = new ZoomableImageView(context, null);
        imageView.setImageBitmap(bitmap);
        setContentView(imageView);

        setCancelable(true);
        show();
    }
}
