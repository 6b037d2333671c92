// Working replacement for the aldupport colour picker's listener: fromCode is true for setColor.
package com.aldupport.color_picker;

public interface OnColorChangeListener {
    void onColorChange(int color, boolean fromCode);
}
