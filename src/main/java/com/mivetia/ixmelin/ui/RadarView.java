/*
 * Custom view that draws a radar chart, with one axis per entry in data and titles matched by
 * index. onDraw draws five concentric polygons and the spokes in mainPaint, writes each title just
 * past its spoke, then fills and outlines the data polygon in valuePaint. Each setter only stores
 * its value and calls invalidate.
 */
package com.mivetia.ixmelin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 战绩雷达图：每个数据一条轴，均匀分布在圆周上（第一条朝上），
 * 画五层网格，数值按setMaxValue的最大值占半径的比例连成一块半透明区域，轴端写标题
 */
public class RadarView extends View {

    private static final int LAYERS = 5;

    private final Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Defaults to six empty axes; setData and setTitles replace the arrays without length checks,
     * so data decides how many axes appear and titles missing for an axis are skipped.
     */
    private String[] titles = {"", "", "", "", "", ""};
    private double[] data = {0, 0, 0, 0, 0, 0};
    private float maxValue = 100;
    private int valueAlpha = 127;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainPaint.setColor(Color.parseColor("#888888"));
        mainPaint.setStyle(Paint.Style.STROKE);
        valuePaint.setColor(Color.parseColor("#548ff2"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
        invalidate();
    }

    public void setData(double[] data) {
        this.data = data;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValuePaintColor(int color) {
        valuePaint.setColor(color);
        invalidate();
    }

    /** 数据区域填充的透明度 0-255 */
    public void setValuesetAlpha(int alpha) {
        valueAlpha = alpha;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = data.length;
        // Fewer than three points cannot form a polygon, so nothing is drawn.
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves two text heights of margin for the titles; for example, a 600x400 view with 36px
        // text gives radius 200 - 72 = 128, and a view too small for any radius draws nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f - textPaint.getTextSize() * 2;
        if (radius <= 0) {
            return;
        }
        // 网格和轴
        for (int layer = 1; layer <= LAYERS; layer++) {
            // Ring radii step evenly; with radius 128, the rings fall at 25.6, 51.2, 76.8, 102.4
            // and 128.
            float r = radius * layer / LAYERS;
            path.reset();
            for (int i = 0; i < count; i++) {
                float x = pointX(cx, r, i, count);
                float y = pointY(cy, r, i, count);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, mainPaint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, pointX(cx, radius, i, count), pointY(cy, radius, i, count), mainPaint);
            if (titles != null && i < titles.length && titles[i] != null) {
                // Titles sit one text size outside the rim, and subtracting half of ascent plus
                // descent centres each one vertically on that point.
                float tr = radius + textPaint.getTextSize();
                canvas.drawText(titles[i], pointX(cx, tr, i, count),
                        pointY(cy, tr, i, count) - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }
        // 数据区域
        path.reset();
        for (int i = 0; i < count; i++) {
            // Each value is clamped to 0..1 of maxValue, so 80 of 100 reaches 0.8 of the radius; a
            // maxValue of 0 or less puts every point at the centre.
            double percent = maxValue > 0 ? Math.max(0, Math.min(1, data[i] / maxValue)) : 0;
            float r = (float) (radius * percent);
            float x = pointX(cx, r, i, count);
            float y = pointY(cy, r, i, count);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        // setAlpha changes valuePaint's colour, so the original is saved first: the fill uses
        // valueAlpha, the outline forces the alpha byte to 0xFF, and the colour is then restored.
        int color = valuePaint.getColor();
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setAlpha(valueAlpha);
        canvas.drawPath(path, valuePaint);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setColor(color | 0xFF000000);
        canvas.drawPath(path, valuePaint);
        valuePaint.setColor(color);
    }

    private static float pointX(float cx, float r, int i, int count) {
        // The angle starts at -90 degrees so axis 0 points straight up (screen y grows downward),
        // then steps 360/count degrees clockwise, for example 60 degrees for six axes.
        return cx + (float) (r * Math.cos(Math.toRadians(-90 + 360.0 * i / count)));
    }

    private static float pointY(float cy, float r, int i, int count) {
        return cy + (float) (r * Math.sin(Math.toRadians(-90 + 360.0 * i / count)));
    }
}
