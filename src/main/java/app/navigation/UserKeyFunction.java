package app.navigation;

import app.model.City;

import java.util.function.Function;

/**
 * Maps a City to its name. The class holds no state, so the one INSTANCE is shared; non-City input
 * throws ClassCastException.
 */
public final class UserKeyFunction implements Function<City, String> {
    public static final UserKeyFunction INSTANCE = new UserKeyFunction();

    @Override // java.util.function.Function
    public final String apply(City obj) {
        return ((City) obj).name;
    }
}
