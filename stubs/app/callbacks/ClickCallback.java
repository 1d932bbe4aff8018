// Stand-in for PrettyDialog's callback interface (library not served here), under the name the
// project's callbacks implement: called when the dialog's icon or one of its buttons is tapped.
package app.callbacks;

public interface ClickCallback {
    void onClick();
}
