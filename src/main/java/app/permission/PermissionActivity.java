/*
 * Base activity that checks one runtime permission, asks the system for it only when it is not yet
 * granted, and reports the outcome to a listener. requestPermission stores the listener in a
 * field. The system later calls onRequestPermissionsResult with the request code, and that method
 * reports to whichever listener the latest request stored. Both methods must use the same code,
 * 999; a result with any other code is ignored.
 */
package app.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedList;

public class PermissionActivity extends AppCompatActivity {
    public PermissionListener listener;
    public final void requestPermission(String permission, PermissionListener listener) {
        // The single permission is wrapped in an array, and only the entries not yet granted are
        // collected to be requested.
        String[] permissions = {permission};
        ArrayList<String> needPermissionses = new ArrayList<>();
        this.listener = listener;
        for (int index = 0; index < permissions.length; index++) {
            String requested = permissions[index];
            int status = ContextCompat.checkSelfPermission(this, requested);
            boolean permitted = status == PackageManager.PERMISSION_GRANTED;
            if (!permitted) needPermissionses.add(requested);
        }
        // When everything is already granted, onGranted runs at once, before this method returns,
        // and no system dialog is shown.
        if (needPermissionses.isEmpty()) {
            if (listener != null) listener.onGranted();
        } else {
            int REQUEST_CODE = 999;
            ActivityCompat.requestPermissions(this, needPermissionses.toArray(new String[needPermissionses.size()]), REQUEST_CODE);
        }
    }
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final int REQUEST_CODE = 999;
        switch (requestCode) {
            case REQUEST_CODE:
                boolean permitAll = grantResults.length > 0;
                LinkedList<String> deniedList = new LinkedList<>();
                // An empty grantResults (an interrupted request) counts as denied, so onDenied is called.
                for (int index = 0;index < grantResults.length;index++) {
                    int permitCode = grantResults[index];
                    String permission = permissions[index];
                    if (permitCode != PackageManager.PERMISSION_GRANTED) {
                        deniedList.add(permission);
                        permitAll = false;
                    }
                }
                // With no listener set, the result is dropped.
                if (listener != null) {
                    if (permitAll) {
                        listener.onGranted();
                    } else {
                        // The first denied permission for which
                        // shouldShowRequestPermissionRationale returns false makes the outcome
                        // permanent: onPermanentlyDenied runs and the return skips onDenied.
                        // Example: a user who picked "don't ask again" gets onPermanentlyDenied.
                        for (String permission : deniedList) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                                listener.onPermanentlyDenied();
                                return;
                            }
                        }
                        listener.onDenied();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
