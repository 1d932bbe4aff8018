/*
 * Shows a promotion in a full-screen dialog: its detail text, the promo code and a QR image built
 * from the promotion's qrData. The constructor inflates dialog_my_promotion_code and checks each
 * required child, wrapping them in a PromoCodeBinding. It then fills them in and shows itself; a
 * missing child stops it with NullPointerException naming the id. The action button and the copy
 * row get listeners that receive this dialog, the copy row also the promo code; dismissDialog
 * closes it from outside.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortalix.app.R;

import ui.ViewClickGuard;

import app.listeners.MultiClickListener;

import app.ui.adapter.ActionClickListener;

import barcode.CodeBitmapBuilder;

import model.Promotion;

import layouts.PromoCodeBinding;

import androidx.viewbinding.ViewBindings;

public final class PromotionCodeDialog extends Dialog
{
    public Context context;
    public PromoCodeBinding binding;

    /**
     * promotion must be non-null, since its detail and qrData are read; promoCode is passed
     * unchanged to the code text and the copy listener.
     */
    public PromotionCodeDialog(final Context ctx, final Promotion promotion, final String promoCode)
    {
        super(ctx, android.R.style.Theme_Black_NoTitleBar);
        this.context = ctx;
        getWindow().setBackgroundDrawableResource(R.color.black);

        final View view = getLayoutInflater().inflate(R.layout.dialog_my_promotion_code, null, false);

        // Each required child is looked up in turn; the first missing id ends up in the exception.
        int missingId = R.id.button;
        AppCompatTextView button = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.button);
        if (button != null)
        {
            missingId = R.id.img;
            ImageView img = (ImageView) ViewBindings.findChildViewById(view, R.id.img);
            if (img != null)
            {
                missingId = R.id.llCopy;
                LinearLayout llCopy = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llCopy);
                if (llCopy != null)
                {
                    missingId = R.id.tvCode;
                    AppCompatTextView tvCode = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvCode);
                    if (tvCode != null)
                    {
                        missingId = R.id.tvDetail;
                        AppCompatTextView tvDetail = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvDetail);
                        if (tvDetail != null)
                        {
                            RelativeLayout root = (RelativeLayout) view;
                            // The inflated root must be a RelativeLayout for this cast to succeed.
                            this.binding = new PromoCodeBinding(root, button, img, llCopy, tvCode, tvDetail, 2);
                            setContentView(root);

                            // Back presses and outside touches both close the dialog.
                            setCancelable(true);
                            setCanceledOnTouchOutside(true);

                            new ViewClickGuard(binding.button);
                            binding.button.setOnClickListener(new ActionClickListener(this, 3));

                            ((AppCompatTextView)binding.tvDetail).setText(promotion.detail);
                            ((AppCompatTextView)binding.tvCode).setText(promoCode);

                            // The QR bitmap is built on the calling thread during construction, in
                            // the main2 colour on white; Context.getColor(int) needs API level 23
                            // or later.
                            final CodeBitmapBuilder qrBuilder = new CodeBitmapBuilder(promotion.qrData);
                            qrBuilder.color = this.context.getColor(R.color.main2);
                            qrBuilder.backgroundColor = Color.WHITE;
                            Bitmap qr = qrBuilder.build();
                            ((ImageView)binding.img).setImageBitmap(qr);

                            new ViewClickGuard(binding.llCopy);
                            // The copy row's listener receives the same promoCode string shown in
                            // tvCode.
                            binding.llCopy.setOnClickListener(new MultiClickListener(this, promoCode, 2));
                            show();
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static void dismissDialog(PromotionCodeDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void show() {super.show();}

    @Override
    public final void dismiss() {super.dismiss();}
}
