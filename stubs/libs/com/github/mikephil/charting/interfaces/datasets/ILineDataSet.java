// Stand-in for MPAndroidChart's ILineDataSet (not served by any registry): what LineData holds.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
