// Stand-in for the Fabric/Crashlytics analytics service (a service these machines lack), written from the app's calls:
// starts the given kits by logging their names; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static final String TAG = "Fabric";

    public static Fabric with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i(TAG, "Started " + kit.getClass().getSimpleName() + "; reports stay on this device");
        }
        return new Fabric();
    }
}
