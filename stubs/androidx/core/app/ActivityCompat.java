// Replacement for androidx.core (not served by Maven Central): hands on to the framework's own call.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Unlike androidx, which answers the request itself below API 23, this stub always calls
        // the framework method.
        activity.requestPermissions(permissions, requestCode);
    }
}
