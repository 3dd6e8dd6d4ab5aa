// Stand-in for the MPAndroidChart library (2.x API, com.github.mikephil.charting): the legend, a
// coloured square and a label for each entry, right of the chart or below it.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

public class Legend {

    /**
     * The library's enum has more positions, BELOW_CHART_LEFT among them, and that one is its
     * default; this stub knows only these two and starts at BELOW_CHART_CENTER.
     */
    public enum LegendPosition {
        RIGHT_OF_CHART, BELOW_CHART_CENTER
    }

    // Sizes in dp.
    private LegendPosition position = LegendPosition.BELOW_CHART_CENTER;
    private float formSize = 8f;
    private float formToTextSpace = 5f;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;
    private float yOffset = 5f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setFormToTextSpace(float space) {
        formToTextSpace = space;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }

    /**
     * Draws the entries (a null colour: label only) in a strip taken from area, which shrinks by
     * that strip.
     */
    public void draw(Canvas c, RectF area, List<Integer> colors, List<String> labels, float density) {
        paint.setTextSize(10f * density);
        float form = formSize * density;
        float textHeight = paint.descent() - paint.ascent();
        float lineHeight = Math.max(form, textHeight);
        float[] widths = new float[labels.size()];
        float maxWidth = 0;
        float totalWidth = 0;
        for (int i = 0; i < labels.size(); i++) {
            widths[i] = (colors.get(i) == null ? 0 : form + formToTextSpace * density)
                    + paint.measureText(labels.get(i) == null ? "" : labels.get(i));
            maxWidth = Math.max(maxWidth, widths[i]);
            totalWidth += widths[i] + (i > 0 ? xEntrySpace * density : 0);
        }
        float x;
        float y;
        if (position == LegendPosition.RIGHT_OF_CHART) {
            float step = lineHeight + yEntrySpace * density;
            area.right -= maxWidth + 2 * xEntrySpace * density;
            x = area.right + xEntrySpace * density;
            y = area.centerY() - step * labels.size() / 2 + yOffset * density;
            for (int i = 0; i < labels.size(); i++) {
                drawEntry(c, x, y, lineHeight, form, formToTextSpace * density, colors.get(i), labels.get(i));
                y += step;
            }
        } else {
            area.bottom -= lineHeight + 2 * yOffset * density;
            x = area.centerX() - totalWidth / 2;
            y = area.bottom + yOffset * density;
            for (int i = 0; i < labels.size(); i++) {
                drawEntry(c, x, y, lineHeight, form, formToTextSpace * density, colors.get(i), labels.get(i));
                x += widths[i] + xEntrySpace * density;
            }
        }
    }

    private void drawEntry(Canvas c, float x, float top, float lineHeight, float form, float gap, Integer color,
                           String label) {
        float centerY = top + lineHeight / 2;
        if (color != null) {
            paint.setColor(color);
            c.drawRect(x, centerY - form / 2, x + form, centerY + form / 2, paint);
            x += form + gap;
        }
        if (label != null) {
            paint.setColor(Color.BLACK);
            c.drawText(label, x, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
