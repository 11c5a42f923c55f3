// Stand-in for WilliamChart 1.x's DashAnimation: a set given to LineChartView.animateSet with it
// is drawn as a dashed line (the original moves the dashes along the line; this one stands
// still).
package com.db.chart.view.animation.style;

public class DashAnimation {
}
