// Stand-in for the MPAndroidChart library (2.x API, com.github.mikephil.charting): a bar chart
// view, one bar per entry with its height in proportion to its value, value text above it, the x
// labels under or above the bars and a value axis at either side. It neither zooms nor drags, so
// it reports no onChartScale or onChartTranslate.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.DecimalFormat;
import java.util.List;

public class BarChart extends Chart<BarData> {

    private static final int Y_LABELS = 6;

    private boolean drawGridBackground = true;
    private boolean drawBarShadow;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF plot = new RectF();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** A grey bar behind each bar, the full height of the chart. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void legendEntries(List<Integer> colors, List<String> labels) {
        BarDataSet set = mData.getDataSet();
        int count = set.getYVals().size();
        for (int i = 0; i < count; i++) {
            colors.add(set.getColor(i));
            labels.add(i == count - 1 ? set.getLabel() : null);
        }
    }

    @Override
    protected void drawData(Canvas c, RectF area) {
        BarDataSet set = mData.getDataSet();
        List<BarEntry> entries = set.getYVals();
        List<String> xVals = mData.getXVals();
        paint.setTextSize(10f * density);
        float textHeight = paint.descent() - paint.ascent();
        float gap = 4f * density;

        // The value range, with room above the highest bar for its value text.
        float min = Float.isNaN(axisLeft.getAxisMinValue()) ? Math.min(0, mData.getYMin()) : axisLeft.getAxisMinValue();
        float range = Math.max(mData.getYMax(), min) - min;
        float max = min + (range > 0 ? range : 1) * 1.1f;
        String[] yLabels = new String[Y_LABELS];
        float yLabelWidth = 0;
        DecimalFormat format = new DecimalFormat("###,###,##0.#");
        for (int k = 0; k < Y_LABELS; k++) {
            yLabels[k] = format.format(min + (max - min) * k / (Y_LABELS - 1));
            yLabelWidth = Math.max(yLabelWidth, paint.measureText(yLabels[k]));
        }

        plot.set(area);
        plot.inset(0, textHeight / 2);
        if (axisLeft.isEnabled()) {
            plot.left += yLabelWidth + 2 * gap;
        }
        if (axisRight.isEnabled()) {
            plot.right -= yLabelWidth + 2 * gap;
        }
        boolean labelsOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        if (labelsOnTop) {
            plot.top += textHeight + gap;
        } else {
            plot.bottom -= textHeight + gap;
        }
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            c.drawRect(plot, paint);
        }
        for (int k = 0; k < Y_LABELS; k++) {
            float y = yToPixel(min + (max - min) * k / (Y_LABELS - 1), min, max);
            paint.setColor(Color.GRAY);
            c.drawLine(plot.left, y, plot.right, y, paint);
            paint.setColor(Color.BLACK);
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            if (axisLeft.isEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                c.drawText(yLabels[k], plot.left - gap, baseline, paint);
            }
            // The right axis is drawn with the left axis's range and labels, and a minimum set on
            // axisRight is never read in this stub, unlike the library, where each y axis keeps
            // its own range and labels.
            if (axisRight.isEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                c.drawText(yLabels[k], plot.right + gap, baseline, paint);
            }
        }

        float slot = plot.width() / slotCount();
        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(Color.GRAY);
            for (int i = 0; i < slotCount(); i++) {
                float x = plot.left + slot * (i + 0.5f);
                c.drawLine(x, plot.top, x, plot.bottom, paint);
            }
        }

        valuePaint.setColor(set.getValueTextColor());
        valuePaint.setTextSize(set.getValueTextSize() * density);
        float base = yToPixel(Math.max(min, 0), min, max);
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float left = plot.left + slot * e.getXIndex() + slot * 0.075f;
            float right = left + slot * 0.85f;
            if (drawBarShadow) {
                paint.setColor(Color.rgb(215, 215, 215));
                c.drawRect(left, plot.top, right, plot.bottom, paint);
            }
            float top = yToPixel(Math.max(e.getVal(), min), min, max);
            paint.setColor(set.getColor(i));
            c.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
            if (isHighlighted(e.getXIndex())) {
                paint.setColor(Color.argb(120, 0, 0, 0));
                c.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
            }
            c.drawText(formatValue(e.getVal()), (left + right) / 2, Math.min(top, base) - gap, valuePaint);
        }

        // Every step-th label, so that labels keep the axis' space between them.
        float widest = 0;
        for (String label : xVals) {
            widest = Math.max(widest, paint.measureText(label));
        }
        int step = Math.max(1, (int) Math.ceil((widest + xAxis.getSpaceBetweenLabels() * paint.measureText("h")) / slot));
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        float y = labelsOnTop ? plot.top - gap - paint.descent() : plot.bottom + gap - paint.ascent();
        for (int i = 0; i < xVals.size(); i += step) {
            c.drawText(xVals.get(i), plot.left + slot * (i + 0.5f), y, paint);
        }
    }

    /** The x index of the bar slot at (x, y), or -1 when there is no bar there. */
    @Override
    protected int indexAt(float x, float y) {
        if (!plot.contains(x, y)) {
            return -1;
        }
        int index = (int) ((x - plot.left) / (plot.width() / slotCount()));
        for (BarEntry e : mData.getDataSet().getYVals()) {
            if (e.getXIndex() == index) {
                return index;
            }
        }
        return -1;
    }

    /** One slot per x value, or more when an entry's index lies beyond them. */
    private int slotCount() {
        int count = Math.max(1, mData.getXVals().size());
        for (BarEntry e : mData.getDataSet().getYVals()) {
            count = Math.max(count, e.getXIndex() + 1);
        }
        return count;
    }

    private float yToPixel(float value, float min, float max) {
        return plot.bottom - (value - min) / (max - min) * plot.height();
    }
}
