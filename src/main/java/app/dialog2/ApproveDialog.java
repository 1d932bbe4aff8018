/*
 * Builds a full-screen confirmation dialog from the dialog_my_approve layout and fills in its
 * image, optional title, message and two button labels. The constructor inflates the layout and
 * checks that each required child exists. It then wraps them in an ApproveBinding, sets them as
 * content and populates them. It either finishes with a populated binding or throws
 * NullPointerException naming the first absent id, so binding is only non-null when construction
 * succeeded. Back presses and outside touches both cancel it.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortalix.app.R;

import ui.ViewClickGuard;

import databinding.ApproveBinding;

import androidx.viewbinding.ViewBindings;

public final class ApproveDialog extends Dialog
{
    public ApproveBinding binding;

    public ApproveDialog(Context context, String title, String message, String positiveText, String negativeText)
    {
        // Theme_Black_NoTitleBar gives a full-screen dialog without a title bar, and the window
        // background is then painted black.
        super(context, android.R.style.Theme_Black_NoTitleBar);
        getWindow().setBackgroundDrawableResource(R.color.black);

        // Inflated with a null parent and attachToRoot false, so the layout's root is used
        // directly as the content view; it must be a RelativeLayout or the cast below throws
        // ClassCastException.
        View view = getLayoutInflater().inflate(R.layout.dialog_my_approve, null, false);

        // Each required child is looked up in turn; the first missing id ends up in the exception.
        int missingId = R.id.content;
        TextView content = (TextView) ViewBindings.findChildViewById(view, R.id.content);
        if (content != null)
        {
            missingId = R.id.img;
            ImageView img = (ImageView) ViewBindings.findChildViewById(view, R.id.img);
            if (img != null)
            {
                missingId = R.id.negative;
                AppCompatTextView negative = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.negative);
                if (negative != null)
                {
                    missingId = R.id.positive;
                    AppCompatTextView positive = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.positive);
                    if (positive != null)
                    {
                        missingId = R.id.title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                        if (titleView != null)
                        {
                            missingId = R.id.view;
                            // The R.id.view child is only checked for presence and is not stored
                            // in the binding.
                            if (ViewBindings.findChildViewById(view, R.id.view) != null)
                            {
                                RelativeLayout root = (RelativeLayout) view;
                                binding = new ApproveBinding(root, content, img, negative, positive, titleView);

                                setContentView(root);
                                setCancelable(true);
                                setCanceledOnTouchOutside(true);

                                binding.img.setImageResource(R.drawable.ic_add_photo_main1);
                                // The title is set and made visible only when non-empty; an empty
                                // title leaves the layout's own visibility. A null title throws
                                // NullPointerException here, after the content view is already
                                // set.
                                if (!title.contentEquals("")) {binding.title.setText(title); binding.title.setVisibility(View.VISIBLE);}
                                binding.content.setText(message);

                                // Only labels are set on the two buttons; no click listener is
                                // attached in this constructor, so callers reach the buttons
                                // through the public binding.
                                new ViewClickGuard(binding.negative);
                                binding.negative.setText(negativeText);

                                new ViewClickGuard(binding.positive);
                                binding.positive.setText(positiveText);
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void show() {super.show();}

    @Override
    public final void dismiss() {super.dismiss();}
}
