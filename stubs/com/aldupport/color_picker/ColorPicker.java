// Working replacement for the aldupport colour picker, written from its callers: a horizontal hue
// strip (touch picks the hue at the touched x) with optional brightness and saturation bars.
package com.aldupport.color_picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

public class ColorPicker extends View {

    private final Paint paint = new Paint(), markPaint = new Paint();
    // hue, saturation, value
    private final float[] hsv = {0f, 1f, 1f};
    private boolean brightnessEnabled = true, saturationEnabled = true, settingBars;
    private ColorPickerHorizontalSeekBar brightnessBar, saturationBar;
    private OnColorChangeListener listener;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener l) {
        listener = l;
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        updateBars();
        invalidate();
        if (listener != null) {
            listener.onColorChange(color, true);
        }
    }

    public void setBrightnessSeekBarEnabled(boolean enabled) {
        brightnessEnabled = enabled;
        updateBars();
    }

    public void setSaturationSekBarEnabled(boolean enabled) {
        saturationEnabled = enabled;
        updateBars();
    }

    public void setBrightnessSeekBar(ColorPickerHorizontalSeekBar bar) {
        brightnessBar = bar;
        hookBar(bar, 2);
    }

    public void setSaturationSeekBar(ColorPickerHorizontalSeekBar bar) {
        saturationBar = bar;
        hookBar(bar, 1);
    }

    private void hookBar(SeekBar bar, final int part) {
        bar.setMax(100);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                if (!settingBars) {
                    hsv[part] = progress / 100f;
                    changed();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
            }
        });
        updateBars();
    }

    private void updateBars() {
        settingBars = true;
        if (brightnessBar != null) {
            brightnessBar.setVisibility(brightnessEnabled ? VISIBLE : GONE);
            brightnessBar.setProgress(Math.round(hsv[2] * 100));
        }
        if (saturationBar != null) {
            saturationBar.setVisibility(saturationEnabled ? VISIBLE : GONE);
            saturationBar.setProgress(Math.round(hsv[1] * 100));
        }
        settingBars = false;
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            // A hidden bar cannot be moved, so its part counts as full.
            listener.onColorChange(Color.HSVToColor(new float[]{hsv[0],
                    saturationEnabled ? hsv[1] : 1f, brightnessEnabled ? hsv[2] : 1f}), false);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        paint.setShader(new LinearGradient(0, 0, w, 0, new int[]{Color.RED, Color.YELLOW, Color.GREEN,
                Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        float x = hsv[0] / 360f * getWidth();
        canvas.drawRect(x - 2, 0, x + 2, getHeight(), markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int a = e.getActionMasked();
        if (getWidth() > 0 && (a == MotionEvent.ACTION_DOWN || a == MotionEvent.ACTION_MOVE)) {
            float x = Math.max(0, Math.min(e.getX(), getWidth() - 1));
            hsv[0] = x / getWidth() * 360f;
            changed();
        }
        return true;
    }
}
