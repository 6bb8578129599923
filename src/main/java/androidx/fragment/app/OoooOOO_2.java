/*
 * Defines an unchecked Android runtime exception that carries only a message.
 */
package androidx.fragment.app;

import android.util.AndroidRuntimeException;

public final class OoooOOO_2 extends AndroidRuntimeException {
    public OoooOOO_2(String message) {
        super(message);
    }
}
