// Working replacement for the aldupport colour picker's bar: a plain SeekBar that ColorPicker drives.
package com.aldupport.color_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ColorPickerHorizontalSeekBar extends SeekBar {

    public ColorPickerHorizontalSeekBar(Context context) {
        super(context);
    }

    public ColorPickerHorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
