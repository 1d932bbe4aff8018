/*
 * Computes per-item offsets for a three-column grid, splitting each inner gap between the two
 * neighbouring items by integer thirds.
 */
package app.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Chooses which edges get the full spacing; the sole constructor sets it to false.
     */
    public final boolean reversed;

    public GridSpacingDecoration() {
        reversed = false;
    }

    // Three-column grid with an 8px gap between items.
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        if (position >= 0) {
            int column = position % 3;
            if (this.reversed) {
                int spacing = 8;
                rect.left = spacing - ((column * spacing) / 3);
                rect.right = ((column + 1) * spacing) / 3;
                if (position < 3) {
                    rect.top = spacing;
                }
                rect.bottom = spacing;
                return;
            }
            int spacing = 8;
            // Column 0 gets left 0 and right 6, column 1 gets left 2 and right 3, and column 2
            // gets left 5 and right 0. Each pair of neighbours adds up to 8, and the outer edges
            // stay at 0.
            rect.left = (column * spacing) / 3;
            rect.right = spacing - (((column + 1) * spacing) / 3);
            if (position >= 3) {
                rect.top = spacing;
                return;
            }
            return;
        }
        // A view with no adapter position, such as one being removed, gets no offsets.
        rect.left = 0;
        rect.right = 0;
        rect.top = 0;
        rect.bottom = 0;
    }
}
