/*
 * Value object holding an item list and an index, whose equality depends only on the list contents
 * and the flag.
 */
package app.media;

import java.util.ArrayList;
import java.util.List;

public final class MediaSelection {

    public final ArrayList items;

    public final boolean flag = false;

    public final int index;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MediaSelection)) {
            return false;
        }
        MediaSelection mediaSelection = (MediaSelection) obj;
        // index is not compared, so two selections that differ only in index are equal.
        return this.items.equals(mediaSelection.items) && this.flag == mediaSelection.flag;
    }

    public MediaSelection(List list, int i) {
        // Copies the list, so later changes to the caller's list do not alter this selection.
        this.items = new ArrayList(list);
        this.index = i;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(this.flag).hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.items + " }";
    }
}
