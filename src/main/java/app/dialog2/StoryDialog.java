package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortalix.app.R;

import model.StoryItem;

import java.util.List;

/**
 * Shows the stories full screen, one at a time, starting at the tapped one: the story image with
 * its title on top. A tap moves to the next story; after the last one the dialog closes. Back also
 * closes it. The caller shows the dialog.
 */
public final class StoryDialog extends Dialog {
    public Context context;
    public List<StoryItem> items;
    public int position;
    public ImageView image;
    public TextView title;

    public StoryDialog(Context context, List<StoryItem> items, int position) {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        this.context = context;
        this.items = items;
        this.position = position;
        getWindow().setBackgroundDrawableResource(R.color.black);

        FrameLayout root = new FrameLayout(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        root.setOnClickListener(v -> showNext());
        setContentView(root);

        setCancelable(true);
        showStory();
    }

    public final void showStory() {
        StoryItem item = items.get(position);
        title.setText(item.title);
        Glide.with(context).load(item.image).into(image);
    }

    public final void showNext() {
        if (position + 1 < items.size()) {
            position++;
            showStory();
        } else {
            dismiss();
        }
    }
}
