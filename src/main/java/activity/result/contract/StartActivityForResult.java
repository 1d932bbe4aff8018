/*
 * Passes the caller's intent through unchanged and wraps the returned result code and data in an
 * ActivityResult, without looking at either.
 */
package activity.result.contract;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class StartActivityForResult extends ActivityResultContract<Intent, androidx.activity.result.ActivityResult> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Intent input) {
        return input;
    }

    @Override
    public androidx.activity.result.ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
        return new androidx.activity.result.ActivityResult(resultCode, intent);
    }
}
