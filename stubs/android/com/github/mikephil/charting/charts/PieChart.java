/*
 * Stand-in for the chart library's PieChart (not served here): draws each slice in its colour with
 * its label and its value (its share of the whole when percent values are on), the hole, the data
 * set's label and the description.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

import java.util.List;

/**
 * Extends View here; the library's PieChart is a ViewGroup through its Chart base class.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private String description = "";

    /**
     * Only the layout-inflation constructor exists here; the library also offers (Context) and
     * (Context, AttributeSet, int).
     */
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 14 * getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - 2 * textSize;
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null || data.getDataSet() == null || radius <= 0) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(textSize);
            canvas.drawText("No chart data available.", cx, cy, paint);
            return;
        }
        List<Entry> entries = data.getDataSet().getEntries();
        float total = 0;
        for (Entry entry : entries) {
            total += entry.getVal();
        }
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float[] starts = new float[entries.size()];
        float[] sweeps = new float[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            starts[i] = i == 0 ? -90 : starts[i - 1] + sweeps[i - 1];
            sweeps[i] = total == 0 ? 0 : 360 * entries.get(i).getVal() / total;
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawArc(oval, starts[i], sweeps[i], true, paint);
        }
        if (drawHole) {
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
        }
        paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().density);
        paint.setColor(data.getValueTextColor());
        float textRadius = drawHole ? radius * (1 + holeRadius / 100) / 2 : radius / 2;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getVal();
            double middle = Math.toRadians(starts[i] + sweeps[i] / 2);
            float x = cx + (float) (textRadius * Math.cos(middle));
            float y = cy + (float) (textRadius * Math.sin(middle));
            float shown = usePercentValues && total != 0 ? value / total * 100 : value;
            String text = data.getValueFormatter() == null ? String.valueOf(shown) : data.getValueFormatter().getFormattedValue(shown);
            canvas.drawText(text, x, y, paint);
            canvas.drawText(data.getXVals().get(i), x, y + paint.getTextSize(), paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(data.getDataSet().getLabel(), textSize / 2, getHeight() - textSize / 2, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - textSize / 2, getHeight() - textSize / 2, paint);
    }
}
