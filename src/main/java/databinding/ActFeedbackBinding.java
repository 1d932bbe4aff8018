/*
 * Holds typed references to the feedback screen's views. The constructor stores each argument
 * unchanged, with no lookup or null check. getRoot returns the outer LinearLayout, not the
 * scrolling llMain.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of act_feedback: the rating list, the branch picker, the note, the photo and the
 * send button.
 */
public final class ActFeedbackBinding implements ViewBinding {
    /**
     * Outermost view of the layout, returned by getRoot.
     */
    public final LinearLayout root;
    public final AppCompatEditText etNote;
    public final ImageView imgPhoto;
    public final LinearLayout llDone;
    /**
     * A NestedScrollView despite the ll prefix, unlike llMain in the other bindings here.
     */
    public final NestedScrollView llMain;
    public final RecyclerView rv;
    public final LinearLayout topLeft;
    public final AppCompatTextView tvBranch;
    public final AppCompatTextView tvTitle;

    public ActFeedbackBinding(LinearLayout root, AppCompatEditText etNote, ImageView imgPhoto, LinearLayout llDone,
                             NestedScrollView llMain, RecyclerView rv, LinearLayout topLeft, AppCompatTextView tvBranch,
                             AppCompatTextView tvTitle) {
        // Only stores references, so the fields are only as valid as the views passed in.
        this.root = root;
        this.etNote = etNote;
        this.imgPhoto = imgPhoto;
        this.llDone = llDone;
        this.llMain = llMain;
        this.rv = rv;
        this.topLeft = topLeft;
        this.tvBranch = tvBranch;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        // Returns the stored root rather than looking it up again.
        return root;
    }
}
