// Stand-in for MPAndroidChart's legend (not served).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
