package app.util;

/**
 * A check-box row's item: its label and whether it is checked.
 */
public class CheckableItem {
    private final String label;
    private final boolean checked;

    public CheckableItem(String label, boolean checked) {
        this.label = label;
        this.checked = checked;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }
}
