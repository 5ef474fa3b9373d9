// Stand-in for MPAndroidChart's Description: the chart description; the app only switches it off,
// and LineChart draws no description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    public Description() {
    }
}
