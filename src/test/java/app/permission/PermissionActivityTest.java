/*
 * Drives PermissionActivity's request flow under Robolectric and records each listener callback as
 * a word in heard, so the whole run of outcomes is checked with one string comparison. The
 * activity is expected to ask with request code 999. A grant gives onGranted, a denial while a
 * rationale should be shown gives onDenied, and a denial without a rationale gives
 * onPermanentlyDenied. A reply under another code adds nothing, and an empty reply counts as a
 * denial. A request for a permission already held reports onGranted straight away.
 */
package app.permission;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * Each callback appends its word plus a trailing space, so the expected strings list the
     * callbacks in the order they were heard.
     */
    private final StringBuilder heard = new StringBuilder();

    private final PermissionListener listener = new PermissionListener() {
        @Override public void onGranted() { heard.append("granted "); }
        @Override public void onDenied() { heard.append("denied "); }
        @Override public void onPermanentlyDenied() { heard.append("forever "); }
    };

    @Test
    public void listenerHearsGrantedDeniedAndDeniedForGood() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        String camera = Manifest.permission.CAMERA;

        activity.requestPermission(camera, listener);
        assertEquals(camera, Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Only results that come back under this request code belong to the request made above.
        assertEquals(999, Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(999, new String[] {camera}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The rationale flag is set on the shadow package manager before each denial, because that
        // flag alone separates onDenied from onPermanentlyDenied.
        Shadows.shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(camera, true);
        activity.onRequestPermissionsResult(999, new String[] {camera}, new int[] {PackageManager.PERMISSION_DENIED});
        Shadows.shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(camera, false);
        activity.onRequestPermissionsResult(999, new String[] {camera}, new int[] {PackageManager.PERMISSION_DENIED});
        // Code 7 is not the activity's request code, so this grant is ignored and adds nothing to
        // heard.
        activity.onRequestPermissionsResult(7, new String[] {camera}, new int[] {PackageManager.PERMISSION_GRANTED});
        // An interrupted request comes back with no results.
        activity.onRequestPermissionsResult(999, new String[0], new int[0]);
        // The fourth word, denied, comes from the empty reply: a request interrupted with no
        // results is reported as a denial.
        assertEquals("granted denied forever denied ", heard.toString());

        // With the permission granted at the application level, requestPermission is expected to
        // call onGranted at once, as the assertion straight after the call shows with no result
        // delivered.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(camera);
        activity.requestPermission(camera, listener);
        assertEquals("granted denied forever denied granted ", heard.toString());
    }
}
