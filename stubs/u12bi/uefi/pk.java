/*
 * Stand-in for an outside app-protection SDK that is not served: the main screen hands it the
 * activity before anything else in onCreate. It does nothing here.
 */
package u12bi.uefi;

import android.app.Activity;

public final class pk {
    private pk() {
    }

    public static void process(Activity activity) {
    }
}
