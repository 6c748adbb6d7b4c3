// Stand-in for Fast Android Networking's connection quality listener (not served).
package com.androidnetworking.interfaces;

import com.androidnetworking.common.ConnectionQuality;

public interface ConnectionQualityChangeListener {
    void onChange(ConnectionQuality currentConnectionQuality, int currentBandwidth);
}
