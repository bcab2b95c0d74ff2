// Stand-in for MPAndroidChart's Legend (not served by any registry): the chart's legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
