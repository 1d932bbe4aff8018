/*
 * Abstract binding base that holds the view references and the model shared by the dialog
 * bindings. Each constructor fills the fields from views its subclass maps, and passes
 * ViewDataBinding the count of observed fields: one for the title layout, and two where a header
 * include takes the actionButton slot.
 */
package app.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import carbon.widget.LinearLayout;

import model.DialogModel;

import me.grantland.widget.AutofitTextView;

public abstract class DialogBaseBinding extends ViewDataBinding {

    public final Object actionButton;

    public final View iconView;

    public final RelativeLayout root;

    public final View successView;

    public DialogModel model;

    public DialogBaseBinding(Object _bindingComponent, View _root, ImageView iconImg, carbon.widget.Button actionButton, AutofitTextView titleText, RelativeLayout root, ImageView successImg) {
        super(_bindingComponent, _root, 1);
        this.iconView = iconImg;
        this.actionButton = actionButton;
        this.titleView = titleText;
        this.root = root;
        this.successView = successImg;
    }

    public Object titleView;

    /**
     * Leaves titleView unassigned; the options binding later stores its callback there.
     */
    public DialogBaseBinding(Object _bindingComponent, View _root, Button iconBtn, LinearLayout successImg, RelativeLayout root, DialogHeaderBinding2 closeButton) {
        super(_bindingComponent, _root, 2);
        this.iconView = iconBtn;
        this.successView = successImg;
        this.root = root;
        this.actionButton = closeButton;
    }
}
