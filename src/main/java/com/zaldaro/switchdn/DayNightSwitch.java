package com.zaldaro.switchdn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Day and night switch: by day the light sky with the sun and the clouds, by night the dark
 * background with the moon. A tap flips it and tells the listener; setIsNight does not.
 */
public class DayNightSwitch extends View {
    private boolean isNight;
    private DayNightSwitchListener listener;

    public DayNightSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            setIsNight(!isNight);
            if (listener != null) {
                listener.onSwitch(isNight);
            }
        });
    }

    public void setIsNight(boolean isNight) {
        this.isNight = isNight;
        invalidate();
    }

    public void setListener(DayNightSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (isNight) {
            draw(canvas, R.drawable.dark_background, 0, 0, width, height);
            draw(canvas, R.drawable.img_moon, width - height, 0, width, height);
        } else {
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.switch_light));
            draw(canvas, R.drawable.img_clouds, width / 2, height / 2, width, height);
            draw(canvas, R.drawable.img_sun, 0, 0, height, height);
        }
    }

    private void draw(Canvas canvas, int id, int left, int top, int right, int bottom) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), id);
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }
}
