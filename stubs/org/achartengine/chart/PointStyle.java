// Stand-in for AChartEngine's point styles, which no registry serves.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
