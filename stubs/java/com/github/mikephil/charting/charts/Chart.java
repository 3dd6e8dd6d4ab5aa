// Stand-in for the MPAndroidChart library (2.x API, com.github.mikephil.charting): the base of
// the chart views: data, legend, description, highlight on tap and the gesture callbacks.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected final float density;
    protected final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected ChartGesture lastGesture = ChartGesture.NONE;
    private Highlight[] highlighted;
    private final Legend legend = new Legend();
    /**
     * An empty description here means none is drawn until one is set, unlike the library, whose
     * charts start with a default description text at the bottom right.
     */
    private String description = "";
    private final RectF extraOffsets = new RectF();
    private boolean highlightPerTap = true;
    private OnChartGestureListener gestureListener;
    private final GestureDetector gestureDetector;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        valuePaint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                lastGesture = ChartGesture.SINGLE_TAP;
                if (gestureListener != null) {
                    gestureListener.onChartSingleTapped(e);
                }
                if (highlightPerTap && mData != null) {
                    int index = indexAt(e.getX(), e.getY());
                    highlightValues(index < 0 || isHighlighted(index) ? null : new Highlight[]{new Highlight(index)});
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                lastGesture = ChartGesture.DOUBLE_TAP;
                if (gestureListener != null) {
                    gestureListener.onChartDoubleTapped(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                lastGesture = ChartGesture.LONG_PRESS;
                if (gestureListener != null) {
                    gestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastGesture = ChartGesture.FLING;
                if (gestureListener != null) {
                    gestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
    }

    public void setData(T data) {
        mData = data;
        highlighted = null;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /** Drawn at the bottom right; empty draws none. */
    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /** Room kept free around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets.set(left, top, right, bottom);
        invalidate();
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    /** Highlights the values at the given x indexes; null clears. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    // No animation here: the chart is drawn complete at once.
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastGesture = ChartGesture.NONE;
            if (gestureListener != null) {
                gestureListener.onChartGestureStart(e, lastGesture);
            }
        }
        onDrag(e);
        gestureDetector.onTouchEvent(e);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gestureListener != null) {
            gestureListener.onChartGestureEnd(e, lastGesture);
        }
        return true;
    }

    /** Every touch event, for charts that follow a drag. */
    protected void onDrag(MotionEvent e) {
    }

    /** The x index of the value drawn at (x, y), or -1. */
    protected abstract int indexAt(float x, float y);

    /** The legend's colours and labels; a null colour draws the label alone. */
    protected abstract void legendEntries(List<Integer> colors, List<String> labels);

    protected abstract void drawData(Canvas c, RectF area);

    protected boolean isHighlighted(int xIndex) {
        // Only the first Highlight in the array counts in this stub, unlike the library, which
        // highlights every value passed to highlightValues.
        return highlighted != null && highlighted.length > 0 && highlighted[0].getXIndex() == xIndex;
    }

    protected String formatValue(float value) {
        ValueFormatter formatter = mData.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value) : new DecimalFormat("###,###,##0.0").format(value);
    }

    @Override
    protected void onDraw(Canvas c) {
        if (mData == null) {
            valuePaint.setColor(Color.rgb(247, 189, 51));
            valuePaint.setTextSize(12f * density);
            c.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, valuePaint);
            return;
        }
        RectF area = new RectF(getPaddingLeft() + extraOffsets.left * density,
                getPaddingTop() + extraOffsets.top * density,
                getWidth() - getPaddingRight() - extraOffsets.right * density,
                getHeight() - getPaddingBottom() - extraOffsets.bottom * density);
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        legendEntries(colors, labels);
        legend.draw(c, area, colors, labels, density);
        drawData(c, area);
        if (!description.isEmpty()) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(9f * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(description, getWidth() - getPaddingRight() - 10 * density,
                    getHeight() - getPaddingBottom() - 10 * density, paint);
        }
    }
}
