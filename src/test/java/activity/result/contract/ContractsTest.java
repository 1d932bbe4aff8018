/*
 * Robolectric tests of two activity-result contracts. The permission contract must build a request
 * intent that carries the asked permissions, pair each grant code with its permission in order,
 * and answer synchronously only when every permission is already granted. The start-for-result
 * contract must pass its intent through unchanged and wrap the result code and data.
 */
package activity.result.contract;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ContractsTest {

    static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void permissionsRequestBuildsItsIntentAndPairsEachAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        RequestMultiplePermissions contract = new RequestMultiplePermissions();
        Intent request = contract.createIntent(app, ASKED);
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", request.getAction());
        assertArrayEquals(ASKED, request.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS"));

        // new Intent(request) copies the extras, so the answer still carries the permission list.
        // Grant code 0 (PERMISSION_GRANTED) maps to true for CAMERA and -1 (PERMISSION_DENIED)
        // maps to false for location.
        Intent answer = new Intent(request).putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[] {0, -1});
        Map<String, Boolean> expected = new LinkedHashMap<>();
        expected.put(Manifest.permission.CAMERA, true);
        expected.put(Manifest.permission.ACCESS_FINE_LOCATION, false);
        assertEquals(expected, contract.parseResult(Activity.RESULT_OK, answer));
        // A cancelled result gives an empty map even though the answer carries grant codes.
        assertTrue(contract.parseResult(Activity.RESULT_CANCELED, answer).isEmpty());

        assertNull(contract.createSynchronousResult(app, ASKED));  // not granted yet: must ask
        Shadows.shadowOf(app).grantPermissions(ASKED);
        // With both permissions granted, the synchronous result holds one entry per asked
        // permission, 2 here.
        assertEquals(2, contract.createSynchronousResult(app, ASKED).value.size());
        // Asking for no permissions is answered synchronously with an empty map.
        assertTrue(contract.createSynchronousResult(app, new String[0]).value.isEmpty());
    }

    @Test
    public void startForResultPassesTheIntentAndWrapsTheAnswer() {
        Intent open = new Intent("com.tortalix.app.PICK");
        StartActivityForResult contract = new StartActivityForResult();
        // assertSame requires the very same Intent object, not a copy.
        assertSame(open, contract.createIntent(RuntimeEnvironment.getApplication(), open));
        Intent data = new Intent().putExtra("code", "A1");
        ActivityResult result = contract.parseResult(Activity.RESULT_OK, data);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertSame(data, result.getData());
    }
}
