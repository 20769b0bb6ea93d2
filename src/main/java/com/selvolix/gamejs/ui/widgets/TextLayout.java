package com.selvolix.gamejs.ui.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

/**
 * One text broken into the lines that fit a rectangle, drawn there by gravity
 */
public class TextLayout {
    private final String mString;
    private final Rect mRect = new Rect();
    private final Paint mPaint = new Paint();
    private Typeface mTypeface;
    /**
     * -1 so the first ifSetParams with any real size reports a change.
     */
    private float mSize = -1;
    private final List<String> mLines = new ArrayList<String>();

    public TextLayout( String string ) {
        mString = string;
    }

    public String getString() {
        return mString;
    }

    /**
     * @return true when the rectangle, typeface or size differ from those the
     *         lines were made for
     */
    public boolean ifSetParams( Rect rect, Typeface typeface, float size ) {
        // Always stores the new values, so a second call with the same ones returns false even if
        // measure never ran.
        boolean changed = !rect.equals( mRect ) || typeface != mTypeface || size != mSize;
        mRect.set( rect );
        mTypeface = typeface;
        mSize = size;
        return changed;
    }

    /**
     * Breaks the text into lines no wider than the rectangle, at a space where
     * one is, and at each line break
     */
    public void measure( Rect rect ) {
        mPaint.setTypeface( mTypeface );
        mPaint.setTextSize( mSize );
        mLines.clear();
        // -1 keeps trailing empty strings, so a blank line or final newline still yields an empty
        // line.
        for ( String paragraph : mString.split( "\n", -1 ) ) {
            String rest = paragraph;
            do {
                // At least one character per line, so a zero width or a glyph wider than the
                // rectangle cannot loop forever.
                int n = Math.max( 1, mPaint.breakText( rest, true, rect.width(), null ) );
                if ( n < rest.length() ) {
                    // With room for four characters, "ab cd" gives breakText 4. The space at 2
                    // then makes the line "ab" and the rest "cd".
                    int space = rest.lastIndexOf( ' ', n );
                    // space > 0 avoids an empty line from a leading space. With no space, the word
                    // is cut at n.
                    if ( space > 0 ) {
                        n = space;
                    }
                }
                // An empty paragraph reaches here with n = 1; this clamps it to 0 and adds an
                // empty line.
                n = Math.min( n, rest.length() );
                mLines.add( rest.substring( 0, n ) );
                // Drops the space the break fell on, and any other leading or trailing spaces.
                rest = rest.substring( n ).trim();
            } while ( rest.length() > 0 );
        }
    }

    /**
     * Lines were broken with the typeface and size given to ifSetParams, so this paint should
     * match them or lines may overflow.
     */
    public void draw( Canvas canvas, int gravity, Paint paint ) {
        float lineHeight = paint.getFontSpacing();
        float height = lineHeight * mLines.size();
        float y;
        switch ( gravity & Gravity.VERTICAL_GRAVITY_MASK ) {
            case Gravity.TOP:
                y = mRect.top;
                break;
            case Gravity.BOTTOM:
                y = mRect.bottom - height;
                break;
            default:
                // Centres for CENTER_VERTICAL and for no vertical gravity. Text taller than the
                // rectangle spills over both edges.
                y = mRect.top + ( mRect.height() - height ) / 2;
                break;
        }
        // ascent is negative, so this moves from the text's top to the first baseline.
        y -= paint.ascent();
        for ( String line : mLines ) {
            float width = paint.measureText( line );
            float x;
            switch ( gravity & Gravity.HORIZONTAL_GRAVITY_MASK ) {
                case Gravity.LEFT:
                    x = mRect.left;
                    break;
                case Gravity.RIGHT:
                    x = mRect.right - width;
                    break;
                default:
                    x = mRect.left + ( mRect.width() - width ) / 2;
                    break;
            }
            canvas.drawText( line, x, y, paint );
            y += lineHeight;
        }
    }
}
