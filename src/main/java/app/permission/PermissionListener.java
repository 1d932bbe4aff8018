/*
 * Three callbacks through which a permission request reports its outcome: granted, denied, or
 * permanently denied.
 */
package app.permission;

public interface PermissionListener {

    void onGranted();

    void onDenied();

    void onPermanentlyDenied();
}
