package app.navigation;

import app.data.City;

import com.tortalix.app.views.fragment.FrgRegister;

import java.util.function.Predicate;

public final class UserKeyPredicate implements Predicate {
    public final String expectedKey;

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        String key = expectedKey;
        City city = (City) obj;
        int i = FrgRegister.INITIAL_STATE;
        // Matches cities whose key equals expectedKey. A City with a null key throws
        // NullPointerException.
        return city.key.equals(key);
    }

    public UserKeyPredicate(String key) {
        this.expectedKey = key;
    }
}
