/*
 * Click listener whose type selects one of three actions, with owner and data cast to match each
 * branch. Type 0 forwards a dropdown row click to its adapter, type 1 opens the dialer for a
 * branch's phone, and any other type copies a promotion code to the clipboard and confirms with a
 * toast.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.ui.adapter.BranchAdapter;

import carbon.widget.DropDown;

import com.tortalix.app.R;

import app.dialog2.PromotionCodeDialog;

import model.Branch;

import recycler.BaseItemAdapter;

public final class MultiClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object data;

    public MultiClickListener(Object owner, Object obj, int type) {
        this.type = type;
        this.owner = owner;
        this.data = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                BaseItemAdapter adapter = (DropDown.ItemAdapter) owner;
                DropDown.ItemViewHolder viewHolder = (DropDown.ItemViewHolder) data;
                // The position is read when the click happens, so it follows any moves since
                // binding; an unbound holder reports -1.
                adapter.fireItemClicked(viewHolder.itemView, viewHolder.getAdapterPosition());
                return;
            case 1:
                BranchAdapter branchAdapter = (BranchAdapter) owner;
                Branch branch = (Branch) data;
                Uri uri = Uri.parse("tel:" + branch.phone);
                // ACTION_DIAL only opens the dialer with the number filled in, for example "tel:"
                // plus 555 gives tel:555; it does not place the call.
                Intent intent = new Intent("android.intent.action.DIAL", uri);
                branchAdapter.context.startActivity(intent);
                return;
            default:
                PromotionCodeDialog dialog = (PromotionCodeDialog) owner;
                CharSequence text = (String) data;
                ((ClipboardManager) dialog.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", text));
                Context context = dialog.context;
                Toast.makeText(context, context.getString(R.string.s_copied), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
