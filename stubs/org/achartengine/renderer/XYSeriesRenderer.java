// Stand-in for AChartEngine's look of one series, which no registry serves.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/**
 * Point style and value spacing are ignored here; AChartEngine keeps both.
 */
public class XYSeriesRenderer {
    int color = Color.BLUE;
    boolean fillPoints;
    boolean displayChartValues;

    public void setColor(int color) {
        this.color = color;
    }

    public void setPointStyle(PointStyle style) {
    }

    public void setFillPoints(boolean fill) {
        this.fillPoints = fill;
    }

    public void setDisplayChartValues(boolean display) {
        this.displayChartValues = display;
    }

    public void setDisplayChartValuesDistance(int distance) {
    }
}
