package com.selvolix.gamejs.ui.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.selvolix.gamejs.ui.Utils;

/**
 * <p>The stateful background the widgets draw: a vertical gradient for each
 * control state, the normal state's where a state has none of its own.</p>
 *
 * <p>A gradient definition lists its colour stops from top to bottom,
 * separated by commas, each "AARRGGBB position" with the position from 0
 * to 1, for example "FF9BB5D8 0.0,FF54739C 1.0".</p>
 */
public class UIDrawable extends Drawable {
    protected int mState = 0;

    /**
     * Gradients by control state. State 0's is the fallback, and with neither nothing is drawn.
     */
    private final StateMap<LinearGradientStops> mGradients = new StateMap<LinearGradientStops>();
    private final Paint mPaint = new Paint();

    private static class LinearGradientStops {
        int[] colors;
        float[] positions;
    }

    public UIDrawable( Drawable.Callback callback ) {
        setCallback( callback );
    }

    public void setControlState( int state ) {
        // No stateChanged call and no redraw when the state is unchanged.
        if ( state != mState ) {
            mState = state;
            stateChanged();
            invalidateSelf();
        }
    }

    public void stateChanged() {
    }

    public void setGradientDefinition( String gradientDefinition, int state ) throws Exception {
        String[] stops = gradientDefinition.split( "," );
        // LinearGradient needs at least two colours.
        if ( stops.length < 2 ) {
            throw new IllegalArgumentException( "A gradient needs two stops: " + gradientDefinition );
        }
        LinearGradientStops gradient = new LinearGradientStops();
        gradient.colors = new int[stops.length];
        gradient.positions = new float[stops.length];
        for ( int i = 0; i < stops.length; i++ ) {
            // Each stop is exactly a colour and a position, separated by whitespace. Positions are
            // not checked against 0 to 1.
            String[] stop = stops[i].trim().split( "\\s+" );
            if ( stop.length != 2 ) {
                throw new IllegalArgumentException( "Not a colour stop: " + stops[i] );
            }
            gradient.colors[i] = Utils.colorFromString( stop[0] );
            gradient.positions[i] = Float.parseFloat( stop[1] );
        }
        // Stored only after every stop has parsed, so a bad definition keeps the state's previous
        // gradient. Parse errors propagate as NumberFormatException.
        mGradients.put( state, gradient );
        invalidateSelf();
    }

    @Override
    public void draw( Canvas canvas ) {
        LinearGradientStops gradient = mGradients.getValueForState( mState );
        if ( gradient != null ) {
            Rect bounds = getBounds();
            // Built on each draw from the current bounds: vertical, with colours beyond the end
            // stops clamped.
            mPaint.setShader( new LinearGradient( 0, bounds.top, 0, bounds.bottom,
                    gradient.colors, gradient.positions, Shader.TileMode.CLAMP ) );
            canvas.drawRect( bounds, mPaint );
        }
    }

    @Override
    public void setAlpha( int alpha ) {
        mPaint.setAlpha( alpha );
        invalidateSelf();
    }

    @Override
    public void setColorFilter( ColorFilter cf ) {
        mPaint.setColorFilter( cf );
    }

    @Override
    public int getOpacity() {
        // Gradient colours can carry alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
