/*
 * Lists promotions. Each row shows a 1-based number, the title, the detail text and a code image
 * built from the promotion's qrData in the main2 color on white. Rows are bound by hand after each
 * required child view is checked. A tap passes the promotion to SwitchClickListener with code 3.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.PromotionBinding;
import barcode.CodeBitmapBuilder;
import app.listeners.SwitchClickListener;
import model.Promotion;

import com.tortalix.app.R;

import java.util.List;

public final class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder> {
    /**
     * Used to resolve the main2 color for the code image on each bind.
     */
    public AppCompatActivity context;
    public static Host itemListener;
    public List<Promotion> items;

    public PromotionAdapter(AppCompatActivity context, List<Promotion> items) {
        this.context = context;

        this.items = items;
    }

    public interface Host {
    }

    @Override
    public PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion, parent, false);
        // missingId is moved ahead of each lookup, so the exception names the first absent child
        // in the order img, tvCode, tvDetail, tvPos, tvTitle.
        int missingId = R.id.img;
        ImageView img = (ImageView) ViewBindings.findChildViewById(view, R.id.img);
        if (img != null) {
            missingId = R.id.tvCode;
            // tvCode is only checked for presence; the binding gets no reference to it.
            if (ViewBindings.findChildViewById(view, R.id.tvCode) != null) {
                missingId = R.id.tvDetail;
                AppCompatTextView tvDetail = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvDetail);
                if (tvDetail != null) {
                    missingId = R.id.tvPos;
                    AppCompatTextView tvPos = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPos);
                    if (tvPos != null) {
                        missingId = R.id.tvTitle;
                        AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                        if (tvTitle != null) {
                            // The root of item_promotion must be a LinearLayout for this cast to
                            // succeed.
                            LinearLayout layout = (LinearLayout) view;
                            PromotionBinding binding = new PromotionBinding(layout, img, tvDetail, tvPos, tvTitle);
                            return new PromotionViewHolder(binding);
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public final class PromotionViewHolder extends RecyclerView.ViewHolder {

        public PromotionBinding binding;

        public PromotionViewHolder(PromotionBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

    }

    @Override
    public void onBindViewHolder(PromotionViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Promotion promotion = items.get(position);

        // Adds one to the 0-based position, so the first row reads 1 and the tenth reads 10.
        holder.binding.tvPos.setText(new StringBuilder().append("").append(position+1).toString());
        holder.binding.tvTitle.setText(promotion.title);
        holder.binding.tvDetail.setText(promotion.detail);

        // QR code image of the promotion code
        CodeBitmapBuilder qrBuilder = new CodeBitmapBuilder(promotion.qrData);
        // The code image is rebuilt on every bind, with main2 resolved through the activity as the
        // foreground and white as the background.
        qrBuilder.color = context.getColor(R.color.main2);
        qrBuilder.backgroundColor = Color.WHITE;
        Bitmap qrImage = qrBuilder.build();

        holder.binding.img.setImageBitmap(qrImage);

        // The promotion and code 3 are handed to SwitchClickListener for the tap.
        holder.binding.getRoot().setOnClickListener(new SwitchClickListener(promotion,3));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
