package com.quavizo.app.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of one activity. A request either reports to the Callback given at
 * construction (the activity hands its onRequestPermissionsResult on), or to a PermissionListener
 * through a headless fragment that receives the result itself.
 */
public class PermissionHelper {

    private static final String FRAGMENT_TAG = "PermissionHelper";
    /**
     * The only code the fragment passes on. Fragment results with any other code are ignored.
     */
    private static final int LISTENER_REQUEST_CODE = 4000;

    private final Activity activity;
    private Callback callback;
    private int requestCode;
    private PermissionListener lastListener;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionHelper(Activity activity, Callback callback, int requestCode) {
        this.activity = activity;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /** 1 when all are granted, 0 when some are, -1 when none is. */
    public int checkPermissions(String[] permissions) {
        // An empty array gives 0 granted of 0, so it counts as all granted and returns 1.
        int granted = permissions.length - getDenied(permissions).size();
        if (granted == permissions.length) {
            return 1;
        }
        // For example, 3 asked with 1 denied gives 2 granted, so 0.
        return granted == 0 ? -1 : 0;
    }

    /** The permissions not granted yet, or null when all are granted. */
    public List<String> getDeniedPermissions(String[] permissions) {
        List<String> denied = getDenied(permissions);
        // Callers must check for null, not for an empty list.
        return denied.isEmpty() ? null : denied;
    }

    private List<String> getDenied(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // checkSelfPermission needs API 23 or later.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Asks for the permissions; the activity passes the result to onRequestPermissionsResult. */
    public void requestPermissions(String[] permissions) {
        // With the one-argument constructor, requestCode is 0.
        activity.requestPermissions(permissions, requestCode);
    }

    public void onRequestPermissionsResult(int[] grantResults) {
        // With no Callback given, the result is dropped.
        if (callback == null) {
            return;
        }
        if (allGranted(grantResults)) {
            callback.onGranted(requestCode);
        } else {
            callback.onDenied(requestCode);
        }
    }

    /** Asks for the permissions and reports the answer to the listener. */
    public void requestPermissions(String[] permissions, PermissionListener listener) {
        // Only one listener is kept. A new request replaces it, and an answer still pending then
        // reaches the new listener.
        lastListener = listener;
        FragmentManager manager = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment before it asks. A fragment that is not attached
            // cannot request permissions.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        // A fragment found again after recreation gets the current helper, so answers reach this
        // activity.
        fragment.helper = this;
        fragment.requestPermissions(permissions, LISTENER_REQUEST_CODE);
    }

    private void onListenerResult(String[] permissions, int[] grantResults) {
        PermissionListener listener = lastListener;
        if (listener == null) {
            return;
        }
        if (allGranted(grantResults)) {
            listener.onGranted();
            return;
        }
        // A denial without a rationale to show means the system will not ask again.
        for (int i = 0; i < grantResults.length; i++) {
            // grantResults and permissions are paired by index.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permissions[i])) {
                listener.onDeniedForever();
                return;
            }
        }
        listener.onDenied();
    }

    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // An empty result, as on an interrupted request, counts as not granted.
        return grantResults.length > 0;
    }

    /** Opens this app's page of the system settings, where permissions can be turned on. */
    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Forgets the pending listener, so no answer reaches a screen that went away. */
    public void release() {
        // The fragment stays attached. Its answer now finds no listener and is dropped.
        lastListener = null;
    }

    public interface Callback {
        void onGranted(int requestCode);

        void onDenied(int requestCode);
    }

    public interface PermissionListener {
        void onGranted();

        void onDenied();

        void onDeniedForever();
    }

    /** Receives the answer of a listener request. */
    public static class ResultFragment extends Fragment {
        PermissionHelper helper;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == LISTENER_REQUEST_CODE && helper != null) {
                helper.onListenerResult(permissions, grantResults);
            }
        }
    }
}
