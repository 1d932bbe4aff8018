// Stand-in for Carbon's recycler adapter base (not served here; the code names it
// recycler.BaseItemAdapter): a RecyclerView adapter over a list of items whose rows report taps to
// one item listener.
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemAdapter<VH extends RecyclerView.ViewHolder, I> extends RecyclerView.Adapter<VH> {
    public carbon.widget.RecyclerView.OnItemClickedListener<I> onItemClickedListener;

    public abstract I getItem(int position);

    /** A tap on the row view at that position. */
    public void fireItemClicked(View view, int position) {
        if (onItemClickedListener != null) {
            onItemClickedListener.onItemClicked(getItem(position), position);
        }
    }
}
