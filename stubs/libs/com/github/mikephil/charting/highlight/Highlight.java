// Stand-in for MPAndroidChart's Highlight (not served by any registry): what a marker is shown for; the placeholder chart makes none.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
