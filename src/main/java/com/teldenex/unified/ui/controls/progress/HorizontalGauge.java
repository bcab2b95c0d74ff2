/*
 * Draws a horizontal gauge. A rounded bar is filled to percentage2, a second rounded bar filled to
 * percentage1 is drawn over it, and a background rectangle runs from the end of the first bar to
 * the right edge, with a label placed by the second bar's end. Attributes are read once at
 * construction. onSizeChanged lays out the rectangles and label baseline, and onDraw scales their
 * right edges on every draw.
 */
package com.teldenex.unified.ui.controls.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.teldenex.unified.R;
import com.teldenex.unified.utils.StringUtils;

public class HorizontalGauge extends View {

    int backgroundColor;
    int progressColor;
    int secondColor;
    int textColor;
    int inverseTextColor;
    String text = "";

    /**
     * Values run from 0 to 100. The setters enforce this range, but XML values are taken as given.
     */
    float percentage1 = 30;
    float percentage2 = 30;

    /**
     * With the default stroke width of 0 on the background paint, this inset is 0.
     */
    int strokeInset;

    Paint backgroundPaint = new Paint();
    Paint progressPaint = new Paint();
    Paint secondPaint = new Paint();
    Paint inverseTextPaint = new Paint();
    Paint textPaint = new Paint();

    Rect progressBounds = new Rect();
    Rect secondBounds = new Rect();
    Rect textBounds = new Rect();

    int textSize = 15;
    int textWidth = 0;
    /**
     * Set from textSize's field default of 15 before XML is read, so the padding default stays 15
     * even when XML sets a larger text size.
     */
    int textPadding = textSize;

    public HorizontalGauge(Context context) {
        // Without attributes, only colours and anti-aliasing are set. The text stays empty and the
        // text paints keep their default size.
        super(context);
        initPaints();
    }

    public HorizontalGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public HorizontalGauge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HorizontalGauge, 0, 0);
        String font;
        try {
            backgroundColor = a.getColor(0, Color.GRAY);
            progressColor = a.getColor(2, Color.BLUE);
            secondColor = a.getColor(3, Color.RED);
            textColor = a.getColor(1, Color.BLACK);
            inverseTextColor = a.getColor(6, Color.WHITE);
            textSize = a.getDimensionPixelSize(10, textSize);
            text = a.getString(8);
            textPadding = a.getDimensionPixelSize(9, textPadding);
            percentage1 = a.getFloat(4, percentage1);
            percentage2 = a.getFloat(5, percentage2);
            font = a.getString(7);

            // A missing text attribute gives null. The empty string keeps measureText and
            // getTextBounds from receiving null.
            text = text == null ? "" : text;

        } finally {
            a.recycle();
        }


        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        secondPaint.setColor(secondColor);
        secondPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        inverseTextPaint.setColor(inverseTextColor);
        inverseTextPaint.setStyle(Paint.Style.FILL);
        inverseTextPaint.setTextSize(textSize);
        inverseTextPaint.setAntiAlias(true);

        if(font != null && font.length() > 0) {
            // The attribute is used as the full asset path and is not cached, unlike
            // TypeFaces.getTypeface, which adds the folder and extension itself.
            Typeface face = Typeface.createFromAsset(context.getAssets(), font);
            inverseTextPaint.setTypeface(face);
            textPaint.setTypeface(face);
        }

        // The cached width spares onDraw from measuring; setText refreshes it.
        textWidth = (int)textPaint.measureText(text);
    }

    private void initPaints() {
        backgroundPaint.setColor(Color.GRAY);
        backgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint.setColor(Color.BLUE);
        progressPaint.setStyle(Paint.Style.FILL);

        secondPaint.setColor(Color.RED);
        secondPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);

        inverseTextPaint.setColor(Color.WHITE);
        inverseTextPaint.setAntiAlias(true);
    }

    public void setText(String text) {
        this.text = text;
        // Only the width is refreshed. The vertical position in textBounds.top keeps its
        // onSizeChanged value.
        textWidth = (int)textPaint.measureText(this.text);
        invalidate();
    }

    public void setPercentage1(float percentage) {
        // Out-of-range values throw and keep the old value; valid ones trigger a redraw.
        if (percentage < 0 || percentage > 100) {
            throw new IllegalArgumentException("value is a percentage and should be between 0 and 100 found -> " + percentage);
        } else {
            this.percentage1 = percentage;
            invalidate();
        }
    }

    public void setPercentage2(float percentage) {
        if (percentage < 0 || percentage > 100) {
            throw new IllegalArgumentException("value is a percentage and should be between 0 and 100 found -> " + percentage);
        } else {
            this.percentage2 = percentage;
            invalidate();
        }
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        int minimum = super.getSuggestedMinimumHeight();
        // With defaults this gives 15 + 2 * 15 = 45 px: the text plus padding above and below.
        if (minimum <= 0) minimum = textSize + (textPadding * 2);
        return minimum;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        int minimum = super.getSuggestedMinimumHeight();
        // With defaults the fallback is 15 + 4 * 15 = 75 px.
        if (minimum <= 0) minimum = textSize + (textPadding * 4);
        return minimum;
    }

    @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Stroke widths below 2 are used whole (0 or 1 after truncation); wider strokes are
        // halved, e.g. 6 gives an inset of 3.
        super.onSizeChanged(w, h, oldw, oldh);

        // get the strokeInset based on strokeWidth
        strokeInset = (backgroundPaint.getStrokeWidth() < 2 ? (int) backgroundPaint.getStrokeWidth() : (int) backgroundPaint.getStrokeWidth() / 2);

        int xpad =  getPaddingTop() +
                    getPaddingBottom() +
                    getPaddingLeft() +
                    getPaddingRight();

        // Account for padding and strokeWidth; set up progressBounds rect

        progressBounds.left = getPaddingLeft() + strokeInset;
        progressBounds.top = getPaddingTop() + strokeInset;
        progressBounds.right = getWidth() - getPaddingRight() - strokeInset;
        progressBounds.bottom = getHeight() - getPaddingBottom() - strokeInset;

        // text bounds

        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        textBounds.left = getPaddingLeft() + strokeInset;

        if(isInEditMode()) {
            textBounds.top = progressBounds.centerY() + textBounds.bottom + strokeInset;
        } else {
            // The baseline sits half the text height below the bar's centre. For example, a 45 px
            // bar with no padding has centerY 22, and 11 px of text puts the baseline at 27.
            textBounds.top = progressBounds.centerY() + textBounds.height() / 2 + strokeInset;
        }

        // Account for padding and strokeWidth; set up secondBounds rect
        secondBounds.left = getPaddingLeft() + strokeInset;
        secondBounds.top = getPaddingTop() + strokeInset;
        secondBounds.right = getWidth() - getPaddingRight() - strokeInset;
        secondBounds.bottom = getHeight() - getPaddingBottom() - strokeInset;

        // text bounds
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        textBounds.left = getPaddingLeft() + strokeInset;

        if(isInEditMode()) {
            textBounds.top = secondBounds.centerY() + textBounds.bottom + strokeInset;
        } else {
            textBounds.top = secondBounds.centerY() + textBounds.height() / 2 + strokeInset;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The wanted size is padding plus the suggested minimum. resolveSizeAndState caps it under
        // AT_MOST and replaces it with the spec size under EXACTLY.
        int width = resolveSizeAndState( getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth(), widthMeasureSpec, 1);
        int height = resolveSizeAndState(getPaddingBottom() + getPaddingTop() + getSuggestedMinimumHeight(), heightMeasureSpec, 0);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // This scales from the full right edge each time, because the right edge is restored
        // before the background is drawn. For example, 200 at 30 percent becomes 60.
        secondBounds.right = (int) ((float)secondBounds.right * (percentage2/100));

        int rSecond = secondBounds.right;

        RectF r = new RectF(secondBounds);
        canvas.drawRoundRect(r, 16, 16, secondPaint);

        // scale from the full width so repeated draws do not shrink the bar
        progressBounds.right = (int) ((float)(getWidth() - getPaddingRight() - strokeInset) * (percentage1/100));

        // r1 is where the first fill ends, e.g. 200 at 90 percent gives 180. The label is placed
        // relative to it.
        int r1 = progressBounds.right;

        r = new RectF(progressBounds);
        canvas.drawRoundRect(r, 16, 16, progressPaint);

        // The saved left edge is restored after the background draw, so the next draw starts the
        // second fill at the padded left edge.
        int prevLeft = secondBounds.left;

        secondBounds.left = secondBounds.right;
        secondBounds.right = getWidth() - getPaddingRight() - strokeInset;

        // r2 is the padded right edge, so r2 - r1 is the room right of the first fill.
        int r2 = secondBounds.right;
        canvas.drawRect(secondBounds, backgroundPaint);
        secondBounds.left = prevLeft;

        if (!StringUtils.isNullOrEmpty(text)) {

            // If the label and a padding on each side fit, it is drawn after the fill in the
            // normal colour. Otherwise it ends one padding inside the fill in the inverse colour.
            // With textWidth 50 and padding 15, 80 px are needed: at r1 = 180 and r2 = 200 the
            // label starts at 115.
            if (r2 - r1 > textWidth + (textPadding * 2)) {
                textBounds.left = r1 + textPadding;
                canvas.drawText(text, textBounds.left, textBounds.top, textPaint);
            } else {
                textBounds.left = r1 - textWidth - textPadding;
                canvas.drawText(text, textBounds.left, textBounds.top, inverseTextPaint);
            }
        }

    }


}
