/*
 * Lets an observer of one-shot Event wrappers act on each value once. onChanged passes content to
 * the OnEventChanged listener only when getContentIfNotHandled yields non-null content. A null
 * event or a null listener does nothing.
 */
package com.telvetia.pririlin.mvvm.singleEvent;

import androidx.lifecycle.Observer;

public class EventObserver<T> implements Observer<Event<T>> {
    public OnEventChanged onEventChanged;

    public EventObserver(OnEventChanged onEventChanged) {
        this.onEventChanged = onEventChanged;
    }

    @Override
    public void onChanged(Event<T> event) {
        if (event != null && event.getContentIfNotHandled() != null) {
            if (onEventChanged != null) {
                onEventChanged.onUnhandledContent(event.getContentIfNotHandled());
            }
        }
    }

    interface OnEventChanged<T> {
        void onUnhandledContent(T t);
    }
}
