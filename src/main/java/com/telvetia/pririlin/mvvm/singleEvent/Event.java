package com.telvetia.pririlin.mvvm.singleEvent;

/**
 * Wraps a value that is to be handled once.
 */
public class Event<T> {
    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    /**
     * The content on the first call, null afterwards.
     */
    public T getContentIfNotHandled() {
        // Only the first caller gets the content, so a second observer of the same Event gets
        // null.
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
