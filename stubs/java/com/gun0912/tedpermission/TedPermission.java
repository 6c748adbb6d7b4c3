// Stand-in for TedPermission 2.x (not served): checks the permissions and asks the system for the missing ones.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {
    private TedPermission() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];
        private CharSequence deniedMessage;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setDeniedMessage(int stringRes) {
            return setDeniedMessage(context.getString(stringRes));
        }

        public Builder setDeniedMessage(CharSequence deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        /**
         * Grants at once when every permission is held. Otherwise, from an activity, the system
         * dialog asks for the missing ones and the answer goes to the listener; without an
         * activity the missing ones are reported denied.
         */
        public void check() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                if (listener != null) {
                    listener.onPermissionGranted();
                }
                return;
            }
            Activity activity = findActivity(context);
            // With no activity behind the context, the missing permissions are reported denied at
            // once, where TedPermission starts its own activity from any context to ask for them.
            if (activity == null || activity.isFinishing()) {
                denied(missing);
                return;
            }
            // The system dialog is driven by a headless fragment added to the caller's activity,
            // not by a separate activity as in TedPermission.
            RequestFragment fragment = new RequestFragment();
            fragment.builder = this;
            fragment.missing = missing.toArray(new String[0]);
            FragmentManager manager = activity.getFragmentManager();
            manager.beginTransaction().add(fragment, "TedPermission").commitAllowingStateLoss();
        }

        void denied(List<String> deniedPermissions) {
            if (deniedMessage != null && deniedMessage.length() > 0) {
                // The denied message shows as a toast, where TedPermission shows it in a dialog
                // that can open the app's settings.
                Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show();
            }
            if (listener != null) {
                listener.onPermissionDenied(deniedPermissions);
            }
        }

        void answered(String[] asked, int[] results) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                }
            }
            if (denied.isEmpty()) {
                if (listener != null) {
                    listener.onPermissionGranted();
                }
            } else {
                denied(denied);
            }
        }

        private static Activity findActivity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }

    /** Headless fragment that asks for the permissions and hands the answer back to its builder. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x7ed;
        Builder builder;
        String[] missing;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (builder == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || builder == null) {
                return;
            }
            Builder answered = builder;
            builder = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            answered.answered(missing, grantResults);
        }
    }
}
