package app.navigation;

import app.data.City;

import java.util.function.Function;

/**
 * Maps a City to its key. The class holds no state, so the one INSTANCE is shared; non-City input
 * throws ClassCastException.
 */
public final class UserKeyFunction implements Function {
    public static final UserKeyFunction INSTANCE = new UserKeyFunction();

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((City) obj).key;
    }
}
