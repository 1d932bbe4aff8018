package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortalix.app.R;

import java.util.List;

/**
 * Banner pages backed by a list of strings, one per page. mode only chooses between the two bind
 * paths in f, and both paths inflate item_main_banner.
 */
public final class BannerAdapter extends y2.a_2 {
    public List<String> items;
    public Context context;
    public final int mode;

    public BannerAdapter(Context context, List<String> items, int mode) {
        // f indexes items directly with position, so position must stay below items.size().
        super(items);

        this.mode = mode;
        this.context = context;
        this.items = items;
    }

    @Override
    public View i(ViewGroup parent) {
        switch (mode) {
            case 0:
                return LayoutInflater.from(context).inflate(R.layout.item_main_banner, parent, false);
            default:
                return LayoutInflater.from(context).inflate(R.layout.item_main_banner, parent, false);
        }
    }

    @Override
    public void f(View view, int position) {
        switch (mode) {
            case 0:
                ImageView img = (ImageView) view.findViewById(R.id.img);
                u3.a_2 request = w.d_2.t(context).r(items.get(position));
                ((i9.d_2) request.F(l3.k_2.c, new l3.h_2())).a(u3.f_2.H(new ob.b_2(androidx.activity.o_2.L(10)))).O(img);
                break;
            default:
                ImageView img2 = (ImageView) view.findViewById(R.id.img);
                u3.a_2 request2 = w.d_2.t(context).r(items.get(position));
                u3.a_2 transformed = request2.F(l3.k_2.a, new l3.p_2());
                transformed.H = true;
                ((i9.d_2) transformed).O(img2);
                break;
        }
    }

}
