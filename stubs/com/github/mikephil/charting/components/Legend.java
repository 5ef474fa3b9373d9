// Stand-in for MPAndroidChart's Legend: when enabled, LineChart writes each data set's label in its
// colour under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
