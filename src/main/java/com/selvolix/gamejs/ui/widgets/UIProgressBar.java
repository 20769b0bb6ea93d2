/*
 * Draws a horizontal bar from two gradient drawables, a secondary one behind a primary one. Each
 * is wrapped in a left-anchored clip so that only a fraction of its width shows. Values from 0 to
 * 1 become clip levels, control state changes are pushed into both gradients, and size changes
 * resize all four drawables to the full view.
 */
package com.selvolix.gamejs.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

public class UIProgressBar extends ViewWithState {
    /**
     * Top of the Drawable level range; a level of 10000 shows the full width.
     */
    protected static final float LEVEL_MAX = 10000.0f;

    protected UIDrawable mProgressDrawable;
    protected ClipDrawable mProgressClip;
    protected UIDrawable mSecondaryDrawable;
    protected ClipDrawable mSecondaryClip;

    public UIProgressBar(Context context) {
        super(context);

        mProgressDrawable = new UIDrawable(this);
        mSecondaryDrawable = new UIDrawable(this);

        mProgressClip = new ClipDrawable(mProgressDrawable, Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        mSecondaryClip = new ClipDrawable(mSecondaryDrawable, Gravity.LEFT,
                ClipDrawable.HORIZONTAL);

        setBackgroundDrawable(new UIDrawable(this));
        // The clips get this view as callback so that level changes invalidate and redraw the bar.
        mProgressClip.setCallback(this);
        mSecondaryClip.setCallback(this);
    }

    public void setValue(float value) {
        // The float is scaled and truncated: 0.5 gives level 5000, which shows the left half, and
        // 0.33333 gives 3333, so getValue can return slightly less than was set.
        mProgressClip.setLevel((int) (LEVEL_MAX * value));
    }

    public float getValue() {
        return mProgressClip.getLevel() / LEVEL_MAX;
    }

    public void setSecondaryValue(float value) {
        mSecondaryClip.setLevel((int) (LEVEL_MAX * value));
    }

    public float getSecondaryValue() {
        return mSecondaryClip.getLevel() / LEVEL_MAX;
    }

    public void setProgressGradient(String gradientDefinition, int state)
            throws Exception {
        mProgressDrawable.setGradientDefinition(gradientDefinition, state);
    }

    public void setSecondaryGradient(String gradientDefinition, int state)
            throws Exception {
        mSecondaryDrawable.setGradientDefinition(gradientDefinition, state);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting all five drawables lets their invalidations redraw this view.
        return who == mProgressDrawable || who == mSecondaryDrawable
                || who == mProgressClip || who == mSecondaryClip
                || who == getBackground();
    }

    @Override
    public void stateChanged() {
        super.stateChanged();
        // Transient state bits are merged with the stored state so that both gradients reflect
        // either.
        int applyState = mState | mTransientState;
        mProgressDrawable.setControlState(applyState);
        mSecondaryDrawable.setControlState(applyState);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mProgressDrawable.setBounds(0, 0, w, h);
        mProgressClip.setBounds(0, 0, w, h);
        mSecondaryDrawable.setBounds(0, 0, w, h);
        mSecondaryClip.setBounds(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The secondary fill goes first so that the primary fill is painted over it; the
        // background is drawn by the view before onDraw.
        mSecondaryClip.draw(canvas);
        mProgressClip.draw(canvas);
    }
}
