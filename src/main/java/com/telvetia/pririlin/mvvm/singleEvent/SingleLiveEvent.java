package com.telvetia.pririlin.mvvm.singleEvent;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData that hands each new value to observers once, so a result is not delivered again when a
 * screen is recreated.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, t -> {
            // One flag serves all observers. After a value is set, only the first observer to run
            // receives it, and the rest are skipped.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        // Set before super.setValue, which notifies observers at once, so the wrapper in observe
        // sees the flag.
        pending.set(true);
        super.setValue(value);
    }
}
