// Stand-in for the MPAndroidChart library (2.x API, com.github.mikephil.charting): a pie chart
// view, one slice per entry in proportion to its value, with value and label text, an optional
// hole with centre text, turned by dragging.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private CharSequence centerText;
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private float touchStartAngle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Show each value as its percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    // The pie stops turning when the finger lifts (no fling here), so there is no deceleration.
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
        invalidate();
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
        invalidate();
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
        invalidate();
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        // Unlike the library, which normalises the angle into 0 to 360 (so -30 becomes 330), this
        // stub can leave it negative (-30 % 360 stays -30).
        rotationAngle = angle % 360;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    @Override
    protected void legendEntries(List<Integer> colors, List<String> labels) {
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        for (int i = 0; i < entries.size(); i++) {
            colors.add(set.getColor(i));
            labels.add(label(entries.get(i)));
        }
        colors.add(null);
        labels.add(set.getLabel());
    }

    @Override
    protected void drawData(Canvas c, RectF area) {
        float shift = 12f * density;
        float radius = Math.min(area.width(), area.height()) / 2 - shift;
        if (radius <= 0) {
            return;
        }
        float cx = area.centerX();
        float cy = area.centerY();
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        float sum = mData.getYValueSum();
        float gap = (float) Math.toDegrees(set.getSliceSpace() * density / radius);

        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sweep(entries.get(i), sum);
            if (sweep > 0) {
                RectF oval = new RectF(circle);
                if (isHighlighted(entries.get(i).getXIndex())) {
                    double mid = Math.toRadians(angle + sweep / 2);
                    oval.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
                }
                paint.setColor(set.getColor(i));
                c.drawArc(oval, angle + gap / 2, Math.max(sweep - gap, 0), true, paint);
            }
            angle += sweep;
        }

        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            c.drawCircle(cx, cy, radius * transparentCircleRadius / 100, paint);
            paint.setColor(holeColor);
            c.drawCircle(cx, cy, radius * holeRadius / 100, paint);
        }

        valuePaint.setColor(set.getValueTextColor());
        valuePaint.setTextSize(set.getValueTextSize() * density);
        float textRadius = drawHole ? radius * (1 + holeRadius / 100) / 2 : radius * 0.7f;
        angle = rotationAngle;
        for (Entry e : entries) {
            float sweep = sweep(e, sum);
            if (sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2);
                float x = cx + (float) Math.cos(mid) * textRadius;
                float y = cy + (float) Math.sin(mid) * textRadius;
                c.drawText(formatValue(usePercentValues ? e.getVal() / sum * 100 : e.getVal()), x, y, valuePaint);
                // The slice labels are always drawn here, while the library can switch them off
                // with setDrawSliceText(false).
                String label = label(e);
                if (label != null) {
                    c.drawText(label, x, y + valuePaint.getTextSize(), valuePaint);
                }
            }
            angle += sweep;
        }

        if (drawHole && drawCenterText && centerText != null && centerText.length() > 0) {
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(12f * density);
            int width = Math.max(1, (int) (radius * holeRadius / 100 * 1.6f));
            StaticLayout layout = new StaticLayout(centerText, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            c.save();
            c.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(c);
            c.restore();
        }
    }

    /** The x index of the slice at (x, y), or -1 outside the pie or in its hole. */
    @Override
    protected int indexAt(float x, float y) {
        float radius = circle.width() / 2;
        double distance = Math.hypot(x - circle.centerX(), y - circle.centerY());
        if (radius <= 0 || distance > radius || (drawHole && distance < radius * holeRadius / 100)) {
            return -1;
        }
        float at = ((angleOf(x, y) - rotationAngle) % 360 + 360) % 360;
        float end = 0;
        for (Entry e : mData.getDataSet().getYVals()) {
            end += sweep(e, mData.getYValueSum());
            if (at < end) {
                return e.getXIndex();
            }
        }
        return -1;
    }

    @Override
    protected void onDrag(MotionEvent e) {
        if (!rotationEnabled || circle.isEmpty()) {
            return;
        }
        float angle = angleOf(e.getX(), e.getY());
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchStartAngle = angle - rotationAngle;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            lastGesture = ChartGesture.ROTATE;
            setRotationAngle(angle - touchStartAngle);
        }
    }

    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - circle.centerY(), x - circle.centerX()));
    }

    private static float sweep(Entry e, float sum) {
        return sum > 0 ? e.getVal() / sum * 360 : 0;
    }

    private String label(Entry e) {
        List<String> xVals = mData.getXVals();
        return e.getXIndex() >= 0 && e.getXIndex() < xVals.size() ? xVals.get(e.getXIndex()) : null;
    }
}
