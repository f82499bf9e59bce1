/*
 * Stand-in for the chart library's BarChart (not served here): draws one bar per entry, in its
 * colour and to scale against the largest value, with its value above it and its label below it,
 * and grows the bars from the bottom when animated.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Extends View here; the library's charts are ViewGroups through their Chart base class.
 */
public class BarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private float phaseY = 1f;

    /**
     * Only the layout-inflation constructor exists here; the library also offers (Context) and
     * (Context, AttributeSet, int).
     */
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 12 * getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null || data.getDataSet() == null || data.getDataSet().getEntries().isEmpty()) {
            paint.setColor(Color.GRAY);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        List<BarEntry> entries = data.getDataSet().getEntries();
        float max = 0;
        for (BarEntry entry : entries) {
            max = Math.max(max, entry.getVal());
        }
        float slot = getWidth() / (float) entries.size();
        float bottom = getHeight() - 3 * textSize;
        float top = 2 * textSize;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getVal();
            float barTop = bottom - (max == 0 ? 0 : (bottom - top) * value / max * phaseY);
            float left = i * slot + slot * 0.1f;
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawRect(left, barTop, left + slot * 0.8f, bottom, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(value), left + slot * 0.4f, barTop - textSize / 3, paint);
            canvas.drawText(data.getXVals().get(i), left + slot * 0.4f, bottom + textSize, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(data.getDataSet().getLabel(), textSize / 2, getHeight() - textSize / 2, paint);
    }
}
