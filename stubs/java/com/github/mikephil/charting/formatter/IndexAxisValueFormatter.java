// Stand-in for MPAndroidChart's IndexAxisValueFormatter (not served): the app's subclasses give each label.
package com.github.mikephil.charting.formatter;

/**
 * Labels stay plain numbers, while the library's version maps whole indices to its label array.
 */
public class IndexAxisValueFormatter extends ValueFormatter {
}
