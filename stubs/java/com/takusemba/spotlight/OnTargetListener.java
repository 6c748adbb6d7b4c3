// Stand-in for Spotlight 2.x's target listener (not served).
package com.takusemba.spotlight;

public interface OnTargetListener {
    void onStarted();

    void onEnded();
}
