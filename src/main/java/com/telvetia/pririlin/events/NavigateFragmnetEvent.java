/*
 * Immutable event carrying only a string tag, fixed at construction.
 */
package com.telvetia.pririlin.events;

public class NavigateFragmnetEvent {
    public final String tag;

    public NavigateFragmnetEvent(String tag){
        this.tag = tag;
    }
}
