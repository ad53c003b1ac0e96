/*
 * Applies a complete set of text styling to the paint each time spanned text is drawn, with -1
 * marking a colour, background or size to be left as the paint already had it.
 */
package app.text.spans;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class TextStyleSpan extends CharacterStyle {
    public int color;
    public int backgroundColor;
    public int textSize;
    public boolean bold;
    public boolean italic;
    public boolean strikeThrough;
    public boolean underline;

    public TextStyleSpan(int color, int bgColor, int textSize, boolean bold, boolean italic, boolean strikeThrough, boolean underline) {
        this.color = color;
        this.backgroundColor = bgColor;
        this.textSize = textSize;
        this.bold = bold;
        this.italic = italic;
        this.strikeThrough = strikeThrough;
        this.underline = underline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (color != -1) {
            ds.setColor(color);
        }
        if (backgroundColor != -1) {
            ds.bgColor = backgroundColor;
        }
        // Unlike colours and size, the four flags are always written, so false clears any bold,
        // strike-through or underline set earlier.
        ds.setFakeBoldText(bold);
        ds.setStrikeThruText(strikeThrough);
        if (textSize != -1) {
            ds.setTextSize(textSize);
        }
        ds.setUnderlineText(underline);
        // Italic is simulated by skewing glyphs; -0.25 leans them right, and 0 resets any earlier
        // skew.
        ds.setTextSkewX(italic ? -0.25f : 0.0f);
        ds.setTextAlign(Paint.Align.LEFT);
    }
}
