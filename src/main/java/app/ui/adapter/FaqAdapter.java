/*
 * Shows FAQ entries as an accordion. Each row has a question title and a card holding the answer,
 * rendered as HTML in a WebView. selected holds the one expanded position, or -1 for none.
 * SelectionClickListener with mode 1 toggles it and redraws the list, and onBindViewHolder shows
 * the card only for that position, so at most one answer is open.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PanelBinding;
import androidx.viewbinding.ViewBindings;

import com.tortalix.app.R;

import app.model.Faq;

import java.util.List;

public final class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {
    public List<Faq> items;
    /**
     * Position of the expanded row. -1 means every row is collapsed, because no position can equal
     * it.
     */
    public int selected;

    public FaqAdapter(List<Faq> items) {
        this.items = items;

        selected = -1;
    }

    public final class FaqViewHolder extends RecyclerView.ViewHolder {

        public PanelBinding binding;

        public FaqViewHolder(PanelBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Children are checked in the order card, tvTitle, web. missingId is moved ahead of each
        // lookup, so the exception names the first child that is absent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false);
        int missingId = R.id.card;
        CardView card = (CardView) ViewBindings.findChildViewById(view, R.id.card);
        if (card != null) {
            missingId = R.id.tvTitle;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
            if (tvTitle != null) {
                missingId = R.id.web;
                WebView web = (WebView) ViewBindings.findChildViewById(view, R.id.web);
                if (web != null) {
                    // The root of item_faq must be a LinearLayout for this cast to succeed.
                    LinearLayout layout = (LinearLayout) view;
                    PanelBinding binding = new PanelBinding(layout, card, tvTitle, web, 3);
                    return new FaqViewHolder(binding);
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(FaqViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Faq faq = items.get(position);

        // The WebView is set up again on every bind. Scripts, automatic window opening and media
        // playback without a tap are all allowed for the answer's HTML.
        holder.binding.web.setWebViewClient(new WebViewClient());
        holder.binding.web.getSettings().setJavaScriptEnabled(true);
        holder.binding.web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        holder.binding.web.getSettings().setPluginState(WebSettings.PluginState.ON);
        holder.binding.web.getSettings().setMediaPlaybackRequiresUserGesture(false);
        holder.binding.web.setWebChromeClient(new WebChromeClient());
        holder.binding.web.setBackgroundColor(Color.WHITE);
        // The answer string is loaded as an HTML document with UTF-8 encoding.
        holder.binding.web.loadDataWithBaseURL("", faq.answer, "text/html", "UTF-8", "");

        // Only the selected row's card is shown. GONE also removes the card from layout, so a
        // collapsed row takes only the title's height.
        holder.binding.card.setVisibility(selected == position ? View.VISIBLE : View.GONE);

        // Mode 1 picks the toggle branch of SelectionClickListener, and the listener captures this
        // row's position.
        holder.binding.getRoot().setOnClickListener(new SelectionClickListener(this, position, 1));

        holder.binding.tvTitle.setText(faq.question);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
