// Stand-in for MPAndroidChart's IBarDataSet (not served by any registry): what BarData holds.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
