/*
 * Draws the current frame of an AnimatedGifDrawable inside text and advances the animation on a
 * Handler timer. Each step of frameStep advances the drawable and reschedules itself after the new
 * frame's duration. draw marks the span as drawn and restarts a stopped loop. getSize sizes the
 * line to the frame's bounds, so the image sits on the baseline.
 */
package com.eldatec.rykueryeqrg.gift.gif;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

/**
 * 让gif 动起来的关键
 */
public class AnimatedImageSpan extends DynamicDrawableSpan {

		private Drawable drawable;

		/** 换帧只在被画着时继续：上次换帧后没再画过（文字或界面已丢弃、不在屏上）就停下，再画时重新开始 */
		private Handler handler;
		private Runnable frameStep;
		private boolean drawn;
		private boolean stopped;

		public AnimatedImageSpan(Drawable d) {
				// The parameter type is Drawable, but every other method casts it to
				// AnimatedGifDrawable.
				drawable = d;

				// The no-argument Handler binds to the creating thread's Looper, so the span must
				// be created on a thread that has one.
				handler = new Handler();
				handler.post(frameStep = new Runnable() {

						@Override
						public void run() {

								if (!drawn) {
										stopped = true;
										return;
								}
								drawn = false;
								((AnimatedGifDrawable) drawable).nextFrame();

								// The delay is read after nextFrame, so it is the duration of the
								// frame now being shown.
								handler.postDelayed(this, ((AnimatedGifDrawable) drawable).getCurrentFrameDuration());

						}
				});
		}

		@Override
		public Drawable getDrawable() {
				return ((AnimatedGifDrawable) drawable).getCurrentFrame();
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

				Drawable d = getDrawable();
				Rect rect = d.getBounds();

				if (fm != null) {
						// A negative ascent is the height above the baseline; a 40 px tall frame
						// gives ascent -40 and descent 0.
						fm.ascent = -rect.bottom;
						fm.descent = 0;

						fm.top = fm.ascent;
						fm.bottom = 0;
				}

				return rect.right;
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
				Paint paint) {
				drawn = true;
				if (stopped) {
						stopped = false;
						handler.post(frameStep);
				}
				Drawable d = getDrawable();
				canvas.save();

				// For example, with a line bottom of 100 and a 40 px frame, the frame is drawn
				// from y 60; baseline alignment then lifts it by the font descent.
				int transY = bottom-d.getBounds().bottom; //保持底部对齐

				if (mVerticalAlignment == ALIGN_BASELINE) {
						transY -= paint.getFontMetricsInt().descent;
				}

				canvas.translate(x, transY);
				d.draw(canvas);
				canvas.restore();

		}


}
