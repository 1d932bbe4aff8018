/*
 * Builds a permission-request intent that carries the requested names, and turns the returned
 * names and grant codes back into a map from each name to whether it was granted. Before any
 * intent is needed, createSynchronousResult checks the permissions already held, so a request for
 * nothing, or for permissions all already granted, is answered at once. The same extra key carries
 * the names out in createIntent and is read back in parseResult, where they are paired by position
 * with the grant codes.
 */
package activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, String[] permissions) {
        Intent intent = (new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")).putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
        return intent;
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // A result other than OK, or no data, gives an empty map, and so does a missing names or
        // codes array below.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (grantResults != null && permissions != null) {
                ArrayList grantStates = new ArrayList(grantResults.length);
                for (int result : grantResults) {
                    // Any other code, such as denied (-1), maps to false.
                    grantStates.add(Boolean.valueOf(result == PackageManager.PERMISSION_GRANTED));
                }

                // Null names are dropped before pairing, so names and states are matched by
                // position in the filtered list.
                List names = ArraysKt.filterNotNull(permissions);
                Iterator nameIterator = names.iterator();
                Iterator stateIterator = grantStates.iterator();
                // The capacity is the smaller of the two list sizes, which is the most pairs the
                // loop below can add.
                ArrayList pairs = new ArrayList(Math.min(CollectionsKt.collectionSizeOrDefault(names, 10), CollectionsKt.collectionSizeOrDefault(grantStates, 10)));
                // Pairs each permission with its grant state, stopping at the shorter list
                while (nameIterator.hasNext() && stateIterator.hasNext()) {
                    Object name = nameIterator.next();
                    Object state = stateIterator.next();
                    pairs.add(new Pair(name, state));
                }
                // If a name appears twice, the later pair wins in the resulting map.
                return MapsKt.toMap(pairs);
            }
        }

        return MapsKt.emptyMap();
    }

    @Nullable
    @Override
    public SynchronousResult<Map<String, Boolean>> createSynchronousResult(@NonNull Context context, String[] input) {
        boolean granted = true;

        // Answers right away when nothing is requested or everything is already granted
        if (input.length != 0) {
            for (String permission : input) {
                // One permission not yet held is enough to stop checking and return null, so the
                // request has to go through the intent.
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }

            if (granted) {
                // The map is sized for input.length entries without rehashing, and any capacity
                // under 16 is raised to 16.
                int capacity = MapsKt.mapCapacity(input.length);
                Map<String, Boolean> result = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                for (int i = 0; i < input.length; i++) {
                    // Duplicate names in the input collapse into one key.
                    result.put(input[i], Boolean.TRUE);
                }
                return new SynchronousResult<>(result);
            }
            return null;
        }
        // An empty request is answered with an empty map without launching anything.
        return new SynchronousResult(MapsKt.emptyMap());
    }
}
