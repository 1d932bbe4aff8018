/*
 * Draws a code entry field as a row of underlines, one per expected character, with each typed
 * character placed above its own line. The constructor converts dp sizes to pixels and reads the
 * slot count from the android maxLength attribute. It installs a selection action mode callback
 * and a click listener through super, because this class's overrides of those setters either throw
 * or only store the value. onDraw recomputes slot widths from the current width and text on every
 * pass, using numOfChars, charSpacing and bottomOffset as they stand at that moment.
 */
package com.dialog.plus.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.tortalix.app.R;

import callbacks.SelectionActionModeCallback;

import app.listeners.ToolbarClickListener;

public class PinEntryEditText extends AppCompatEditText {
    public static final int DEFAULT_INDEX = 0;
    public float charSpacing;
    public float bottomOffset;
    public float baseLineWidth;
    public float focusedLineWidth;
    public float charWidth;

    /**
     * A float, so the width division in onDraw is done in floating point. It is set from maxLength
     * in the constructor or by setNumOfChars, and it decides how many underlines are drawn.
     */
    public float numOfChars;
    public Paint paint;
    public View.OnClickListener clickListener;
    public int[][] stateColorStates = {{android.R.attr.state_selected}, {android.R.attr.state_focused}, {-android.R.attr.state_focused}};
    /**
     * These start as colour resource ids. Outside edit mode the constructor replaces all three
     * with colour values resolved from the theme, and in edit mode they keep the resource ids.
     */
    public int[] stateColors = {R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary};

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        charSpacing = 12;
        numOfChars = 4;
        bottomOffset = 8;
        baseLineWidth = 1;
        focusedLineWidth = 2;
        // The sizes above are in dp, and multiplying by density converts them to pixels. For
        // example, a 2 dp focused line becomes 6 px at density 3.
        float density = context.getResources().getDisplayMetrics().density;
        baseLineWidth *= density;
        focusedLineWidth *= density;
        paint = new Paint(getPaint());
        paint.setStrokeWidth(baseLineWidth);

        if (!isInEditMode()) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.colorControlActivated, typedValue, true);
            int color = typedValue.data;
            stateColors[DEFAULT_INDEX] = color;
            context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
            color = typedValue.data;
            stateColors[1] = color;
            context.getTheme().resolveAttribute(R.attr.colorControlHighlight, typedValue, true);
            color = typedValue.data;
            stateColors[2] = color;
        }
        setBackgroundResource(R.color.dialog_white);

        charSpacing = charSpacing * density;
        bottomOffset = bottomOffset * density;
        // Reads maxLength straight from the XML attributes, with 4 as the fallback, and replaces
        // the default set above. A field declared with maxLength 6 draws six underlines.
        numOfChars = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);
        super.setCustomSelectionActionModeCallback(new SelectionActionModeCallback());
        super.setOnClickListener(new ToolbarClickListener(this, 4));
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    public void setNumOfChars(float numOfChars) {
        this.numOfChars = numOfChars;
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        // A negative spacing splits the width into 2n-1 equal parts, one line and one gap per
        // slot: 700 px with 4 slots gives 100 px lines and a 200 px step. Otherwise the spacing is
        // fixed: 400 px, 4 slots and 24 px spacing give lines of (400 - 72) / 4 = 82 px.
        if (charSpacing < 0)
            charWidth = availableWidth / (numOfChars * 2 - 1);
        else
            charWidth = (availableWidth - (charSpacing * (numOfChars - 1))) / numOfChars;

        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();

        Editable text = getText();
        int textLength = text.length();
        float[] textWidths = new float[textLength];
        getPaint().getTextWidths(getText(), 0, textLength, textWidths);

        for (int i = 0; i < numOfChars; i++) {
            // True only for the slot right after the last typed character. While the field is
            // focused, that slot's line is drawn in colorPrimary and the others in gray.
            boolean isChar = (i == textLength);

            if (isFocused()) {
                paint.setStrokeWidth(focusedLineWidth);
                paint.setColor(Color.GRAY);
                if (isChar)
                    paint.setColor(getResources().getColor(R.color.colorPrimary));
            } else {
                paint.setStrokeWidth(baseLineWidth);
                paint.setColor(getPaint().getColor());
            }

            canvas.drawLine(startX, bottom, startX + charWidth, bottom, paint);

            // The character is drawn bottomOffset pixels above its underline and shifted left by
            // half a glyph width to centre it over the slot.
            if (getText().length() > i) {
                float middle = startX + charWidth / 2 - textWidths[DEFAULT_INDEX] / 2;
                canvas.drawText(text, i, i + 1, middle, bottom - bottomOffset, getPaint());
            }
            if (charSpacing < 0)
                startX += charWidth * 2;
            else
                startX += charWidth + charSpacing;
        }
    }
}
