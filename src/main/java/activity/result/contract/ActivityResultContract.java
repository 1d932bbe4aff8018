package activity.result.contract;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Describes how to build an {@link Intent} from an input and how to turn the returned
 * result code and data into an output.
 *
 * <p>Implementations in this package:
 *
 * <ul>
 * <li>{@link StartActivityForResult} passes an arbitrary Intent through and wraps the result.
 * <li>{@link RequestMultiplePermissions} requests permissions and maps each one to whether it
 * was granted.
 * </ul>
 *
 * @param <I> Type of the input required to create an intent.
 * @param <O> Type of the parsed result.
 */
public abstract class ActivityResultContract<I, O> {

    /**
     * Create an intent for the given input.
     *
     * @param context Context to be used to create intent.
     * @param input   Input data of type {@code I}.
     * @return An intent to start an Activity.
     */
    @SuppressWarnings("unused")
    @NonNull
    public abstract Intent createIntent(@NonNull Context context, I input);

    /**
     * Convert a result code and its data to {@code O}.
     *
     * @param resultCode The result code returned by the started activity.
     * @param intent     An {@link Intent} containing the result data or <code>null</code>.
     * @return Parsed output of type {@code O}.
     */
    @Nullable
    public abstract O parseResult(int resultCode, @Nullable Intent intent);

    /**
     * A synchronous resolution of the result.
     *
     * <p/>For example, {@link RequestMultiplePermissions} overrides this function to check if the
     * permissions have already been granted.
     *
     * @param context Context to be used to check the input.
     * @param input   Input data of type {@code I}.
     * @return An instance of {@link SynchronousResult} if a result is available right away,
     * or {@code null} otherwise. The base implementation always returns {@code null}.
     */
    @Nullable
    @SuppressWarnings({"unused", "RedundantSuppression", "SameReturnValue"})
    public SynchronousResult<O> createSynchronousResult(@NonNull Context context, I input) {
        // A null result means the caller must launch the intent and wait for parseResult.
        return null;
    }

    /**
     * A simple wrapper used to signal a result has been returned synchronously.
     *
     * @param <T> Type of the result.
     */
    @SuppressWarnings("unused")
    public static final class SynchronousResult<T> {

        /**
         * This may itself be null. A SynchronousResult holding null still counts as an immediate
         * answer, unlike the method returning null.
         */
        public final T value;

        /**
         * Construct a new instance holding the given value.
         *
         * @param value the value to be returned as the result.
         */
        public SynchronousResult(T value) {
            // The value is stored as given and is never replaced afterwards.
            this.value = value;
        }
    }

}
