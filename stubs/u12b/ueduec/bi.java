/*
 * Stand-in for an outside app-protection SDK that is not served: the main screen hands it the
 * activity when it is created. It does nothing here.
 */
package u12b.ueduec;

import android.app.Activity;

public final class bi {
    private bi() {
    }

    public static void b(Activity activity) {
    }
}
