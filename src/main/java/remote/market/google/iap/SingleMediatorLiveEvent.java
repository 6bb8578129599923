/*
 * Delivers each value set at most once. setValue raises a pending flag, and the wrapper added in
 * observe atomically clears it before forwarding. A value redelivered later, such as when LiveData
 * re-dispatches the latest value to an observer that becomes active again, finds the flag already
 * cleared and is dropped.
 */
package remote.market.google.iap;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live event that delivers each value set on it only once.
 */
public class SingleMediatorLiveEvent<T> extends MediatorLiveData<T> {
    private static final String TAG = "SingleMediatorLiveEvent";

    private final AtomicBoolean mPending = new AtomicBoolean(false);

    /**
     * Emits null as a bare signal; it still counts as pending, so it is delivered once.
     */
    public void call() {setValue(null);}

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            // Every wrapper shares one flag, so the first observer to run consumes the value and
            // the rest skip it.
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Forward a value only if it has not been consumed yet
        super.observe(owner, t -> {
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(@Nullable T t) {
        // The flag is raised before super.setValue dispatches, so the wrappers see it as true.
        mPending.set(true);
        super.setValue(t);
    }
}
