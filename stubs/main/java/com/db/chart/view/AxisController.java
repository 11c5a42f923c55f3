// Stand-in for WilliamChart 1.x's AxisController: only where the labels of an axis go.
package com.db.chart.view;

public abstract class AxisController {

    public enum LabelPosition {
        OUTSIDE
    }
}
