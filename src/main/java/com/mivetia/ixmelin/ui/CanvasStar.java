/*
 * Draws six rows of shapes, with 3 to 8 sides and a different color per row: a regular polygon in
 * the left cell and a star in the right cell. onDraw moves the canvas only by relative translates
 * between cells. drawStar shifts the origin to the shape's center and rotates it, then undoes both
 * before it returns, so the next relative move in onDraw starts from the same place. drawStar
 * skips stars with fewer than 5 points, so the right cells of the first two rows stay empty.
 */
package com.mivetia.ixmelin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

public class CanvasStar extends View {

    public CanvasStar(Context context) {
        super(context);
    }

    public CanvasStar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanvasStar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制多边形和星形
        //初始化画笔
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Each cell is two radii wide. For a view 1200 px high, the radius is 100 and each cell,
        // and each row step, is 200 px.
        drawStar(canvas, paint, Color.RED, getHeight() / 12, 3, false);
        canvas.translate(getHeight() / 6, 0);
        drawStar(canvas, paint, Color.RED, getHeight() / 12, 3, true);

        // Undo the sideways shift, then move down one row, so the next row starts at the left edge
        // again.
        canvas.translate(-getHeight() /6,0);
        canvas.translate(0,getHeight() / 6);
        drawStar(canvas, paint, Color.YELLOW, getHeight() / 12, 4, false);
        canvas.translate(getHeight() /6,0);
        drawStar(canvas, paint, Color.YELLOW, getHeight() / 12, 4, true);

        canvas.translate(-getHeight() /6,0);
        canvas.translate(0,getHeight() / 6);
        drawStar(canvas, paint, Color.GREEN, getHeight() / 12, 5, false);
        canvas.translate(getHeight() /6,0);
        drawStar(canvas, paint, Color.GREEN, getHeight() / 12, 5, true);

        canvas.translate(-getHeight() /6,0);
        canvas.translate(0,getHeight() / 6);
       drawStar(canvas, paint, Color.CYAN, getHeight() / 12, 6, false);
        canvas.translate(getHeight() /6,0);
        drawStar(canvas, paint, Color.CYAN, getHeight() / 12, 6, true);


        canvas.translate(-getHeight() /6,0);
        canvas.translate(0,getHeight() / 6);
        drawStar(canvas, paint, Color.BLUE, getHeight() / 12, 7, false);
        canvas.translate(getHeight() /6,0);
        drawStar(canvas, paint, Color.BLUE, getHeight() / 12, 7, true);


        canvas.translate(-getHeight() /6,0);
        canvas.translate(0,getHeight() / 6);
        drawStar(canvas, paint, Color.BLACK, getHeight() / 12, 8, false);
        canvas.translate(getHeight() /6,0);
        drawStar(canvas, paint, Color.BLACK, getHeight() / 12, 8, true);

        canvas.translate(0,getHeight() / 6);

    }

    /**
     * 绘制正多边形
     *
     * @param canvas       画布
     * @param mPaint       画笔
     * @param color        颜色
     * @param canvasRadius 外接圆半径
     * @param polygonalNum 多边形边数
     * @param offset       是否绘制成交叉的
     */
    private void drawStar(Canvas canvas, Paint mPaint, @ColorInt int color, float canvasRadius, int polygonalNum, boolean offset) {
        //polygonalNum 正多边形数量
        //为超出自身坐标移动坐标系
        canvas.translate(canvasRadius, canvasRadius);
        // A polygon needs at least 3 sides. The translate is undone before returning so that the
        // caller's coordinate system is unchanged.
        if (!offset && polygonalNum < 3) {
            canvas.translate(-canvasRadius, -canvasRadius);
            return;
        }
        // A star needs at least 5 points, so the 3- and 4-sided star cells from onDraw draw
        // nothing.
        if (offset && polygonalNum < 5) {
            canvas.translate(-canvasRadius, -canvasRadius);
            return;
        }
        //依据最上方的顶点旋转画布的角度
        canvas.rotate(-90);
        // A null paint gets a fresh one. Otherwise the caller's paint is reused and changed in
        // place.
        Paint paint;
        if (null == mPaint) {
            paint = new Paint();
        } else {
            paint = mPaint;
            // reset() clears the caller's other settings; its flags are kept and the color is set below.
            int flags = paint.getFlags();
            paint.reset();
            paint.setFlags(flags);
        }
        //开始画图
        Path path = new Path();
        //计算出中间点的尺寸
        float innerLineLen;
        //正偶数多边形内径
        if (polygonalNum % 2 == 0) {
            // 360 / polygonalNum is integer division, so these angles are whole degrees. For 6
            // sides: 30 and 90−60 = 30, so cos30 − sin30·sin30/cos30 ≈ 0.866 − 0.289 = 0.577 of
            // the radius. For 5 sides (odd branch): 72/4 = 18 and 180−36−18 = 126, so sin18/sin126
            // ≈ 0.309/0.809 ≈ 0.382 of the radius.
            innerLineLen =
                    canvasRadius * (cos(360 / polygonalNum / 2) - sin(360 / polygonalNum / 2) * sin(90 - 360 / polygonalNum) / cos(90 - 360 / polygonalNum));
        } else {
            //正奇数多边形内径
            innerLineLen =
                    canvasRadius * sin(360 / polygonalNum / 4) / sin(180 - (360 / polygonalNum / 2) - 360 / polygonalNum / 4);
        }
        //开始画图
        for (int i = 0; i < polygonalNum; i++) {
            // Each pass adds vertex i on the circle. For a star it then adds the inner point half
            // a step later, so the outline alternates between outer and inner points.
            if (i == 0) {
                // Angles are in degrees. For 8 sides, vertices fall every
                // 45° and inner points at +22.5°. The −90° rotation puts vertex 0 at the top.
                path.moveTo(cos(360f / polygonalNum * i) * canvasRadius, sin(360f / polygonalNum * i) * canvasRadius);
            } else {
                path.lineTo(cos(360f / polygonalNum * i) * canvasRadius, sin(360f / polygonalNum * i) * canvasRadius);
            }
            //中间点在画交叉的时候用到
            if (offset) {
                path.lineTo(cos(360f / polygonalNum * i + 360f / polygonalNum / 2) * innerLineLen,
                        sin(360f / polygonalNum * i + 360f / polygonalNum / 2) * innerLineLen);
            }
        }
        // Closing joins the last point back to vertex 0, which finishes the final edge.
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
        //把坐标系恢复
        canvas.rotate(90);
        // The rotate and translate are undone in reverse order, which leaves the canvas where
        // onDraw expects it.
        canvas.translate(-canvasRadius, -canvasRadius);
    }

    /**
     * Takes degrees and converts them to radians for Math. For example, sin(90) gives 1.
     */
    float sin(float num) {
        return (float) Math.sin(num * Math.PI / 180);
    }

    float cos(float num) {
        return (float) Math.cos(num * Math.PI / 180);
    }

}
