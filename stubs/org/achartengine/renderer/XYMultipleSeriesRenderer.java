// Stand-in for AChartEngine's chart look, which no registry serves. It keeps what the plain
// drawing of GraphicalView uses (colours, margins, label size, y label padding, point size); zoom,
// click, scroll, legend and title settings are accepted and have no effect.
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<>();
    private boolean applyBackgroundColor;
    private int backgroundColor = Color.BLACK;
    private int marginsColor = Color.TRANSPARENT;
    private int axesColor = Color.LTGRAY;
    private int labelsColor = Color.LTGRAY;
    private int xLabelsColor = Color.LTGRAY;
    private int yLabelsColor = Color.LTGRAY;
    private float labelsTextSize = 10;
    private float yLabelsPadding;
    private float pointSize = 3;
    private int[] margins = {20, 30, 10, 20};

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public void setLabelsColor(int color) {
        // AChartEngine changes only the general labels colour here; this stub also recolours the x
        // and y labels.
        labelsColor = color;
        xLabelsColor = color;
        yLabelsColor = color;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public void setYLabelsColor(int scale, int color) {
        // The scale is ignored, so there is one y label colour for the whole chart, where
        // AChartEngine keeps one per scale.
        yLabelsColor = color;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    /**
     * Ignored here; AChartEngine moves x labels by this padding, while this stub always places
     * them one text size below the axis.
     */
    public void setXLabelsPadding(float padding) {
    }

    public void setYLabelsPadding(float padding) {
        yLabelsPadding = padding;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setChartTitleTextSize(float size) {
    }

    public void setLegendTextSize(float size) {
    }

    public void setShowLegend(boolean show) {
    }

    public void setInScroll(boolean inScroll) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setClickEnabled(boolean enabled) {
    }

    public void setSelectableBuffer(int buffer) {
    }

    /**
     * Draws the dataset as a line chart: margins, the plot background, the left and bottom axes,
     * five y labels, an x label per point of the first series, and every series as a line with
     * its points (and values when asked). The y range is the data's, widened by one when flat.
     */
    public void draw(Canvas canvas, int width, int height, XYMultipleSeriesDataset dataset) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(marginsColor);
        canvas.drawRect(0, 0, width, height, paint);
        RectF plot = new RectF(margins[1], margins[0], width - margins[3], height - margins[2]);
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }
        if (applyBackgroundColor) {
            paint.setColor(backgroundColor);
            canvas.drawRect(plot, paint);
        }
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (XYSeries series : dataset.series()) {
            for (double[] p : series.points()) {
                minX = Math.min(minX, p[0]);
                maxX = Math.max(maxX, p[0]);
                minY = Math.min(minY, p[1]);
                maxY = Math.max(maxY, p[1]);
            }
        }
        paint.setColor(axesColor);
        paint.setStrokeWidth(1);
        canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        if (minX > maxX) {
            return;
        }
        if (maxX == minX) {
            maxX = minX + 1;
        }
        if (maxY == minY) {
            minY -= 1;
            maxY += 1;
        }
        paint.setTextSize(labelsTextSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(yLabelsColor);
        for (int i = 0; i <= 4; i++) {
            double value = minY + (maxY - minY) * i / 4;
            float y = plot.bottom - plot.height() * i / 4;
            // Labels are rounded to whole numbers, where AChartEngine prints fractional values
            // with their decimals.
            canvas.drawText(String.valueOf(Math.round(value)), plot.left - Math.min(yLabelsPadding, plot.left / 2), y, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(xLabelsColor);
        if (!dataset.series().isEmpty()) {
            for (double[] p : dataset.series().get(0).points()) {
                float x = (float) (plot.left + (p[0] - minX) / (maxX - minX) * plot.width());
                canvas.drawText(String.valueOf(Math.round(p[0])), x, Math.min(height - 2, plot.bottom + labelsTextSize), paint);
            }
        }
        for (int s = 0; s < dataset.series().size(); s++) {
            XYSeriesRenderer look = s < seriesRenderers.size() ? seriesRenderers.get(s) : new XYSeriesRenderer();
            paint.setColor(look.color);
            paint.setStrokeWidth(2);
            float lastX = 0, lastY = 0;
            List<double[]> points = dataset.series().get(s).points();
            for (int i = 0; i < points.size(); i++) {
                float x = (float) (plot.left + (points.get(i)[0] - minX) / (maxX - minX) * plot.width());
                float y = (float) (plot.bottom - (points.get(i)[1] - minY) / (maxY - minY) * plot.height());
                if (i > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                paint.setStyle(look.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawCircle(x, y, pointSize, paint);
                if (look.displayChartValues) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawText(String.valueOf(Math.round(points.get(i)[1])), x, y - pointSize - 2, paint);
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}
