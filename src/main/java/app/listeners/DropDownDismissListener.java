package app.listeners;

import android.widget.PopupWindow;

import carbon.widget.DropDown;

public final class DropDownDismissListener implements PopupWindow.OnDismissListener {
    public final DropDown dropDown;

    public DropDownDismissListener(DropDown dropDown) {
        this.dropDown = dropDown;
    }

    @Override
    public final void onDismiss() {
        // Clears the isShowingPopup flag whenever the popup closes, however it was dismissed.
        dropDown.isShowingPopup = false;
    }
}
