// Stand-in for MPAndroidChart's DataSet (not served by any registry): the entries of one line or bar series and how they are drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet<T extends Entry> {

    protected final List<T> values;
    protected final String label;
    protected int[] colors;
    protected boolean drawValues = true;
    protected boolean drawIcons = true;

    public DataSet(List<T> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }
}
