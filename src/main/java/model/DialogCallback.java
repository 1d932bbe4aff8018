package model;

/**
 * Told which option of a multi-option dialog (multi_options_dialog) was tapped.
 */
public interface DialogCallback {
    void onOptionSelected(int index, String text);
}
