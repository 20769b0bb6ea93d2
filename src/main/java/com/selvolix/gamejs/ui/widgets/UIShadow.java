/*
 * Holds a shadow's colour, offset and blur, built from numbers or parsed from a definition string,
 * and applies them to a Paint as its shadow layer.
 */
package com.selvolix.gamejs.ui.widgets;

import android.graphics.Paint;

import com.selvolix.gamejs.ui.Utils;

public class UIShadow {
    
    /**
     * Default is opaque black in ARGB.
     */
    protected int color = 0xff000000;
    protected float offsetX = 0.0f;
    protected float offsetY = 0.0f;
    protected float blur = 0.0f;
    
    public UIShadow(int color, float offsetX, float offsetY, float blur) {
        this.color = color;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.blur = blur;
    }
    
    /**
     * Reads a colour token up to the first space, then the blur up to '{', then x and y separated
     * by ',' up to '}'. With colour token C, "C 2{3,4}" gives blur 2, offsetX 3 and offsetY -4.
     * The y is negated, so a positive y in the string moves the shadow up. A missing separator
     * makes indexOf return -1 and substring throw.
     */
    public UIShadow(String shadowDefinition) {
        int offset = 0;
        int i = shadowDefinition.indexOf(' ', offset);
        color = Utils.colorFromString(shadowDefinition.substring(offset, i));
        offset = i;
        i = shadowDefinition.indexOf('{', offset);
        blur = Float.parseFloat(shadowDefinition.substring(offset + 1, i));
        offset = i + 1;
        i = shadowDefinition.indexOf(',', offset);
        offsetX = Float.parseFloat(shadowDefinition.substring(offset, i));
        offset = i + 1;
        i = shadowDefinition.indexOf('}', offset);
        offsetY = -Float.parseFloat(shadowDefinition.substring(offset, i));
    }
    
    public int getColor() {
        return color;
    }
    public void setColor(int color) {
        this.color = color;
    }
    /**
     * Returns a new array holding x, then y.
     */
    public float[] getOffset() {
        return new float[] {offsetX, offsetY};
    }
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
    public float getBlur() {
        return blur;
    }
    public void setBlur(float blur) {
        this.blur = blur;
    }
    
    public void applyToPaint(Paint paint) {
        paint.setShadowLayer(blur, offsetX, offsetY, color);
    }
    
}
