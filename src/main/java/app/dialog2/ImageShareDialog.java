/*
 * Shows a full-screen pager of gallery images with two corner buttons, and offers a background
 * task that downloads an image and hands it to a share chooser. The constructor copies the given
 * list, binds it to an ImagesAdapter starting at page 0 and wires the corner layouts to listeners
 * that receive this dialog. It then shows itself, so the dialog is visible once constructed.
 * ShareImageTask is an inner class: its background step writes the decoded image into the outer
 * bitmap field, and its completion step on the main thread reads that same field.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.tortalix.app.R;

import ui.ViewClickGuard;

import app.listeners.SwitchClickListener;

import app.ui.adapter.ActionClickListener;

import databinding.ImagesBinding;

import model.GalleryImage;

import androidx.viewbinding.ViewBindings;

import pager.ImagesAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class ImageShareDialog extends Dialog
{
    public ImagesBinding binding;
    public static final int START_PAGE = 0;
    public Bitmap bitmap;
    public Context context;
    public ArrayList<GalleryImage> images;

    public ImageShareDialog(Context context, List<GalleryImage> list)
    {
        super(context, android.R.style.Theme_Black_NoTitleBar);

        // Starts empty so images is non-null even when construction throws; it is replaced by a
        // copy of the list once the views are found.
        this.images = new ArrayList<GalleryImage>();

        this.context = context;

        View view = getLayoutInflater().inflate(R.layout.dialog_my_images, null, false);

        // Each required child is looked up in turn; the first missing id ends up in the exception.
        int missingId = R.id.pager;
        ViewPager pager = (ViewPager) ViewBindings.findChildViewById(view, R.id.pager);
        if (pager != null)
        {
            missingId = R.id.topLeft;
            LinearLayout topLeft = (LinearLayout) ViewBindings.findChildViewById(view, R.id.topLeft);
            if (topLeft != null)
            {
                missingId = R.id.topRight;
                LinearLayout topRight = (LinearLayout) ViewBindings.findChildViewById(view, R.id.topRight);
                if (topRight != null)
                {
                    this.binding = new ImagesBinding((LinearLayout) view, pager, topLeft, topRight);
                    setContentView(binding.getRoot());

                    // The copy keeps later changes to the caller's list away from the adapter; a
                    // null list throws NullPointerException here.
                    this.images = new ArrayList<GalleryImage>(list);
                    final ImagesAdapter myImagesAdapter = new ImagesAdapter(this.context, this.images);
                    binding.pager.setAdapter(myImagesAdapter);
                    binding.pager.setCurrentItem(START_PAGE);

                    new ViewClickGuard(binding.topLeft);
                    binding.topLeft.setOnClickListener(new SwitchClickListener(this, 4));

                    new ViewClickGuard(binding.topRight);
                    binding.topRight.setOnClickListener(new ActionClickListener(this, 2));

                    show();
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static void dismissDialog(ImageShareDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void show() {super.show();}

    @Override
    public final void dismiss() {super.dismiss();}

    public final class ShareImageTask extends AsyncTask<String, String, Boolean>
    {
        @Override
        public final Boolean doInBackground(String[] paths)
        {
            // Only paths[0] is used. Any exception, such as a malformed URL, a failed connection
            // or an empty array, yields false. decodeStream returns null for undecodable data, so
            // true only means the stream was read.
            Boolean result = false;
            try
            {
                final URL url = new URL(paths[0]);
                try (InputStream in = url.openConnection().getInputStream()) {
                    ImageShareDialog.this.bitmap = BitmapFactory.decodeStream(in);
                }
                result = true;
            }
            catch (final Exception e)
            {
                result = false;
            }
            return result;
        }

        @Override
        public final void onPostExecute(Boolean downloaded)
        {
            // A failed download, or data that decoded to no image, leaves nothing to share.
            super.onPostExecute(downloaded);
            if (!downloaded || ImageShareDialog.this.bitmap == null) {
                return;
            }

            final Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            Uri bmpUri = null;

            final Bitmap bmp = ImageShareDialog.this.bitmap;
            final Context ctx = ImageShareDialog.this.context;
            File file;
            try {
                // Each share writes a new file in the app-specific external pictures directory,
                // named with the current milliseconds, e.g. share_image_1234.png. PNG is lossless,
                // so the quality value 90 has no effect.
                file = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
                final FileOutputStream out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                // The authority is the package name plus ".provider"; getUriForFile throws
                // IllegalArgumentException if no FileProvider covers this file under that
                // authority, and that is not caught here.
                bmpUri = FileProvider.getUriForFile(ImageShareDialog.this.context, ImageShareDialog.this.context.getPackageName() + ".provider", file);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // If writing the file failed, bmpUri is still null and the chooser is started with a
            // null stream extra.
            intent.putExtra("android.intent.extra.STREAM", bmpUri);
            try {
                ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.s_share)));
            } catch (ActivityNotFoundException e) {
                // When no activity can take the chooser intent, a short toast is shown instead of
                // the exception escaping.
                Toast.makeText(ctx, ctx.getString(R.string.s_please_wait), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
