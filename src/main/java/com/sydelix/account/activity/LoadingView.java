package com.sydelix.account.activity;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.selvolix.gamejs.R;

public class LoadingView extends View {
	private Handler handler = new Handler();
	private Drawable kurukuru;

	public LoadingView(Activity activity) {
		super(activity);

		setVisibility(INVISIBLE);

		activity.addContentView(this, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		kurukuru = getContext().getResources().getDrawable(R.drawable.mbga_ralnevan_loading);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int screen_width = getWidth();
		int unit = screen_width / 80;
		int screen_height = getHeight();

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0x80000000);
		RectF rectf = new RectF(screen_width / 2 - unit * 5, screen_height / 2 - unit * 5,
								screen_width / 2 + unit * 5, screen_height / 2 + unit * 5);
		canvas.drawRoundRect(rectf, unit, unit, paint);

		int orien = (int)(System.currentTimeMillis() / 250) % 12;
		canvas.rotate(orien * 30, screen_width / 2, screen_height / 2);
		kurukuru.setBounds(	screen_width / 2 - unit * 3,
							screen_height / 2 - unit * 3,
							screen_width / 2 + unit * 3,
							screen_height / 2 + unit * 3);
		kurukuru.draw(canvas);
		postInvalidateDelayed(250);
	}

	public void show() {
		handler.post( new Runnable() {
			public void run () {
				setVisibility(VISIBLE);
			}
		});
	}

	public void dismiss() {
		handler.post( new Runnable() {
			public void run () {
				setVisibility(INVISIBLE);
			}
		});
	}
}
