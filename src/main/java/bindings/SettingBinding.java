package bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of act_notification_setting: the settings list and the title bar. kind is the
 * caller's layout number (1 for act_notification_setting).
 */
public final class SettingBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView rv;
    public final LinearLayout topLeft;
    public final AppCompatTextView tvTitle;
    public final int kind;

    public SettingBinding(LinearLayout root, RecyclerView rv, LinearLayout topLeft, AppCompatTextView tvTitle, int kind) {
        this.root = root;
        this.rv = rv;
        this.topLeft = topLeft;
        this.tvTitle = tvTitle;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
