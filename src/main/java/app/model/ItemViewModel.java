package app.model;

/**
 * A menu item as the fab and item rows show it: its title, and whether it can be chosen (a
 * disabled one greys out the button and its label).
 */
public class ItemViewModel {
    public final CharSequence title;
    public final boolean enabled;

    public ItemViewModel(CharSequence title, boolean enabled) {
        this.title = title;
        this.enabled = enabled;
    }
}
