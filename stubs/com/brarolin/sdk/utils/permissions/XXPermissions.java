/*
 * Stand-in for the permission library's XXPermissions, over the Activity runtime-permission API: with(context)
 * .permission(list).request(callback) asks for the missing permissions through a headless fragment that receives
 * onRequestPermissionsResult; isGranted checks them; startPermissionActivity opens the app's settings page.
 */
package com.brarolin.sdk.utils.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Context mContext;
    private List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(List<String> permissions) {
        mPermissions = new ArrayList<>(permissions);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> denied = getDenied(mContext, mPermissions);
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity == null) {
            throw new IllegalArgumentException("requesting permissions needs an Activity context");
        }
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("permissions", new ArrayList<>(mPermissions));
        fragment.setArguments(args);
        fragment.mCallback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        return getDenied(context, permissions).isEmpty();
    }

    /**
     * The permissions argument is ignored, so this stub always opens the app's details settings
     * page, whereas XXPermissions picks the settings page from the permissions given, such as a
     * special permission's own page.
     */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return denied;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Asks for the permissions once it is attached and hands the answer to the callback, then removes itself. */
    public static class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 0x5150;

        OnPermissionCallback mCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            List<String> permissions = getArguments().getStringArrayList("permissions");
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    // refused without the system being willing to ask again
                    if (!shouldShowRequestPermissionRationale(permissions[i])) never = true;
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (mCallback == null) return;
            if (!granted.isEmpty()) mCallback.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) mCallback.onDenied(denied, never);
        }
    }
}
