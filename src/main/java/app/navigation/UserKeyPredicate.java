package app.navigation;

import app.model.City;

import java.util.function.Predicate;

public final class UserKeyPredicate implements Predicate<City> {
    public final String expectedKey;

    @Override // java.util.function.Predicate
    public final boolean test(City obj) {
        String key = expectedKey;
        City city = (City) obj;
        // Matches cities whose key equals expectedKey. A City with a null name throws
        // NullPointerException.
        return city.name.equals(key);
    }

    public UserKeyPredicate(String key) {
        this.expectedKey = key;
    }
}
