/*
 * Shows HTML in a full-screen dialog driven by one string split on the literal "[-]": field 0 is
 * the HTML, field 1 the button label, field 2 the click action and field 4 the cancel mode.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tortalix.app.R;

import ui.ViewClickGuard;

public final class InfoDialog extends Dialog
{
    public TextView actionButton;
    public WebView webView;

    public InfoDialog(Context context, String text)
    {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        getWindow().setBackgroundDrawableResource(R.color.black);
        setContentView(R.layout.dialog_my_info);

        final String[] fields = text.split("\\[-\\]");
        // With five or more fields, "0" in field 4 makes the dialog uncancellable and any other
        // value fully cancellable; with fewer, back cancels but an outside touch does not.
        if (fields.length > 4)
        {
            if (!fields[4].contentEquals("0"))
            {
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
            else
            {
                setCancelable(false);
                setCanceledOnTouchOutside(false);
            }
        }
        else
        {
            setCancelable(true);
            setCanceledOnTouchOutside(false);
        }

        actionButton = findViewById(R.id.button);
        actionButton.setText(fields.length > 1 ? fields[1] : context.getString(R.string.s_close));

        new ViewClickGuard(actionButton);
        actionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                // Clicks dismiss only when field 2 is absent or equals "CLS"; e.g.
                // "<p>Hi</p>[-]OK[-]X" keeps the dialog open.
                if ((fields.length <= 1 || fields.length <= 2) || fields[2].contentEquals("CLS"))
                {
                    InfoDialog.this.dismiss();
                }
            }
        });

        webView = findViewById(R.id.webView1);
        webView.setBackgroundColor(Color.TRANSPARENT);
        String doc = "text/html";
        String encoding = "UTF-8";
        webView.loadDataWithBaseURL("", fields[0], doc,  encoding, "");
    }

    @Override
    public final void show() {super.show();}

    @Override
    public final void dismiss() {super.dismiss();}
}
