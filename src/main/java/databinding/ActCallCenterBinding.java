/*
 * Gives typed access to the call center screen's views. The constructor only stores the views it
 * is given, with no lookup or null check. getRoot hands back the outer LinearLayout for the caller
 * to use as content.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of act_call_center: the call info panel, the message list and the compose row.
 */
public final class ActCallCenterBinding implements ViewBinding {
    /**
     * Outermost view of the layout, returned by getRoot.
     */
    public final LinearLayout root;
    public final EditText etMessage;
    public final ImageView imgSend;
    public final LinearLayout layCall;
    public final LinearLayout llMain;
    public final RecyclerView rv;
    public final LinearLayout topLeft;
    public final AppCompatTextView tvCallNumber;
    public final TextView tvDesc;

    public ActCallCenterBinding(LinearLayout root, EditText etMessage, ImageView imgSend, LinearLayout layCall,
                                LinearLayout llMain, RecyclerView rv, LinearLayout topLeft,
                                AppCompatTextView tvCallNumber, TextView tvDesc) {
        // Each argument is stored unchanged, so a null passed in stays null in its field.
        this.root = root;
        this.etMessage = etMessage;
        this.imgSend = imgSend;
        this.layCall = layCall;
        this.llMain = llMain;
        this.rv = rv;
        this.topLeft = topLeft;
        this.tvCallNumber = tvCallNumber;
        this.tvDesc = tvDesc;
    }

    @Override
    public View getRoot() {
        // Returns the stored root rather than looking it up again.
        return root;
    }
}
