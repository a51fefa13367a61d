// Stand-in for AChartEngine's series of (x, y) points, which no registry serves.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final String title;
    private final List<double[]> points = new ArrayList<>();

    public XYSeries(String title) {
        this.title = title;
    }

    public void add(double x, double y) {
        points.add(new double[]{x, y});
    }

    /** The points in the order they were added, each as {x, y}. */
    public List<double[]> points() {
        return points;
    }
}
