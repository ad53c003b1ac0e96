package app.text.spans;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class ColorSpan extends CharacterStyle {
    public int color = 0;

    /**
     * Expects a colour without the leading '#'; if parsing fails the colour stays 0 and the text
     * keeps its own colour.
     */
    public ColorSpan(String color) {
        try {
            this.color = Color.parseColor("#" + color);
        } catch (Exception e) {
            // just ignore color format errors
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (color != 0) ds.setColor(color);
    }
}
