/*
 * Draws one text out of a set kept per control state, with colour, typeface and shadow also chosen
 * per state and applied to a shared paint. Each state change picks the current text and updates
 * the paint, and each update invalidates only when something changed. Text layouts are measured
 * against a rect made from the bounds minus the insets. Draw remeasures the current layout when it
 * reports new parameters and then draws it with the gravity.
 */
package com.selvolix.gamejs.ui.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.selvolix.gamejs.ui.Utils;

import java.util.Map;
import java.util.Set;

/**
 * A drawable that renders per-state text with per-state color, font and
 * shadow.
 */
public class UITextDrawable extends UIContentDrawable {

    private static String TAG = UITextDrawable.class.getSimpleName();

    /**
     * Maps states to text layouts and holds the measuring rect that all of them share.
     */
    static class TextMap extends StateMap<TextLayout> implements Runnable {
        private Rect mMeasureRect = new Rect();
        private UITextDrawable mDrawable;

        private TextMap(UITextDrawable drawable) {
            mDrawable = drawable;
        }
        
        public void scheduleMeasurement() {
        }
        
        /**
         * Insets are ordered top, right, bottom, left: bounds 0,0,100,50 with insets 5,10,5,10
         * give 10,5,90,45, and fractions are truncated.
         */
        public void setRect(Rect r, float[] insets) {
            mMeasureRect.set(r);
            if (insets != null) {
                mMeasureRect.top += (int) insets[0];
                mMeasureRect.right -= (int) insets[1];
                mMeasureRect.bottom -= (int) insets[2];
                mMeasureRect.left += (int) insets[3];
            }
            scheduleMeasurement();
        }

        public void put(Integer state, String value) {
            // Each put wraps the string in a new layout, replacing that state's previous one.
            TextLayout newLayout = new TextLayout(value);
            super.put(state, newLayout);
        }

        @Override
        public synchronized void run() {
            StateMap<Typeface> faces = mDrawable.mTypefaces;
            float textSize = mDrawable.mContentPaint.getTextSize();

            Set<Map.Entry<Integer, TextLayout>> entries = entrySet();
            for (Map.Entry<Integer, TextLayout> e : entries) {
                TextLayout t = e.getValue();
                if (t.ifSetParams(mMeasureRect,
                                  faces.getValueForState(e.getKey()),
                                  textSize)) {
                    t.measure(mMeasureRect);
                }
            }
        }
    }

    private TextMap mTexts = new TextMap(this);
    private StateMap<Integer> mColors = new StateMap<Integer>();
    private StateMap<Typeface> mTypefaces = new StateMap<Typeface>();
    private StateMap<UIShadow> mShadows = new StateMap<UIShadow>();

    public UITextDrawable(Drawable.Callback callback) {
        super(callback);
        mContentPaint.setAntiAlias(true);
        mContentPaint.setSubpixelText(true);
        mContentPaint.setTypeface(Typeface.SANS_SERIF);
        // The size 16 is converted by pixelsForFontSize, as setFontSize does.
        mContentPaint.setTextSize(Utils.pixelsForFontSize(16.0f));
        
        fontChanged();
    }

    public UIShadow getShadowForState(int state) {
        return mShadows.getValueForState(state);
    }

    private void updateShadow() {
        // With no shadow for the state, the paint keeps the shadow it already has.
        UIShadow newVal = mShadows.getValueForState(mState);
        if (newVal != null) {
            newVal.applyToPaint(mContentPaint);
            invalidateSelf();
        }
    }
    
    public void setShadowForState(int state, UIShadow shadow) {
        mShadows.put(state, shadow);
        updateShadow();
    }

    private TextLayout mText;

    @Override
    public void stateChanged() {
        // Recomputes all four properties for mState.
        updateText();
        updateColor();
        updateFont();
        updateShadow();
    }

    @Override
    public void boundsWillChange(Rect newBounds) {
        // Uses the insets set at this moment.
        mTexts.setRect(newBounds, mInsets);
    }

    private void updateText() {
        TextLayout newText = mTexts.getValueForState(mState);
        // Compares by reference; put always makes a new layout, so setting equal text again still
        // redraws.
        if (newText != mText) {
            mText = newText;
            invalidateSelf();
        }
    }
    

    @Override
    public void setInsets(float top, float right, float bottom, float left) {
        super.setInsets(top, right, bottom, left);
        invalidateSelf();
    }

    private void updateColor() {
        Integer newVal = mColors.getValueForState(mState);
        // The Integer is unboxed for the compare; with no colour for the state, the paint keeps
        // its colour.
        if (newVal != null && newVal != mContentPaint.getColor()) {
            mContentPaint.setColor(newVal);
            invalidateSelf();
        }
    }

    private void updateFont() {
        Typeface newVal = mTypefaces.getValueForState(mState);
        // Typefaces compare with equals, and a change triggers remeasuring.
        if (newVal != null && !newVal.equals(mContentPaint.getTypeface())) {
            mContentPaint.setTypeface(newVal);
            fontChanged();
            invalidateSelf();
        }
    }

    public String getTextForState(int state) {
        TextLayout l = mTexts.getValueForState(state);
        return l == null ? null : l.getString();
    }

    public int getTextColorForState(int state) {
        Integer color = mColors.getValueForState(state);
        // no colour set: the paint's, which the text is drawn in
        return color == null ? mContentPaint.getColor() : color;
    }

    public void setTextForState(int state, String text) {
        mTexts.put(state, text);
        updateText();
    }

    public void setColorForState(int state, int color) {
        mColors.put(state, color);
        updateColor();
    }

    public void setFontForState(int state, Typeface font) {
        mTypefaces.put(state, font);
        updateFont();
    }

    private void fontChanged() {
        mTexts.scheduleMeasurement();
    }

    public float getFontSize() {
        return mContentPaint.getTextSize();
    }

    public void setFontSize(float size) {
        // The size is stored in pixels, so getFontSize returns the converted size, not the
        // argument.
        size = Utils.pixelsForFontSize(size);
        if (size != mContentPaint.getTextSize()) {
            mContentPaint.setTextSize(size);
            fontChanged();
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mText != null) {
            // Remeasures the current layout against the measuring rect with the paint's current
            // typeface and size before drawing.
            if (mText.ifSetParams(
                    mTexts.mMeasureRect, mContentPaint.getTypeface(),
                    mContentPaint.getTextSize())) {
                mText.measure(mTexts.mMeasureRect);
            }
            mText.draw(canvas, mGravity, mContentPaint);
        }
    }

}
