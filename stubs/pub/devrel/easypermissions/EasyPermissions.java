/*
 * Stand-in for the EasyPermissions library, which no registry serves: checks and requests runtime
 * permissions through the platform. The host is an Activity or a support Fragment,
 * whose onRequestPermissionsResult gets the answer; when the platform says a rationale is due, the
 * rationale is shown in a dialog first and the request follows its OK button.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class EasyPermissions {

    private EasyPermissions() {
    }

    /**
     * True when every one of perms is granted (always true before runtime permissions existed).
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for perms on behalf of host; throws IllegalArgumentException for any other kind of host.
     */
    public static void requestPermissions(final Object host, String rationale, final int requestCode,
                                          final String... perms) {
        Activity activity = activityOf(host);
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= shouldShowRationale(host, activity, perm);
        }
        if (!showRationale || rationale == null || rationale.isEmpty()) {
            request(host, activity, requestCode, perms);
            return;
        }
        final Activity dialogOwner = activity;
        // Cancel here only closes the dialog. The library also reports the perms as denied to a
        // host that implements its PermissionCallbacks.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(host, dialogOwner, requestCode, perms);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false)
                .show();
    }

    private static Activity activityOf(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        }
        if (host instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) host).getActivity();
        }
        throw new IllegalArgumentException("Host must be an Activity or a Fragment, not "
                + (host == null ? "null" : host.getClass().getName()));
    }

    private static boolean shouldShowRationale(Object host, Activity activity, String perm) {
        if (host instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) host).shouldShowRequestPermissionRationale(perm);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
    }

    private static void request(Object host, Activity activity, int requestCode, String[] perms) {
        if (host instanceof android.support.v4.app.Fragment) {
            ((android.support.v4.app.Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }
}
