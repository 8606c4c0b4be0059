/*
 * Decodes a GIF stream with GifDecoder once, at construction, and adds each frame to this
 * AnimationDrawable as a BitmapDrawable with its delay in milliseconds. It keeps its own frame
 * index instead of relying on AnimationDrawable's playback. Callers advance that index with
 * nextFrame, then read getCurrentFrame and getCurrentFrameDuration, and the optional FrameListener
 * is told after each advance. The drawable's bounds come from the first frame.
 */
package com.eldatec.rykueryeqrg.gift.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 动画gif 的Drawable
 */
public class AnimatedGifDrawable extends AnimationDrawable {

		/**当前帧的下标*/
		private int frameIndex = 0;

		private FrameListener listener;

		public AnimatedGifDrawable(InputStream is, FrameListener frameListener) {

				this.listener = frameListener;
				GifDecoder decoder = new GifDecoder();
				// read consumes and closes the stream.
				decoder.read(is);

				for (int i = 0; i < decoder.getFrameCount(); i++) {
						Bitmap bitmap = decoder.getFrame(i);
						BitmapDrawable drawable = new BitmapDrawable(bitmap);
						drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
						this.addFrame(drawable, decoder.getDelay(i));

						if (i == 0) {
								this.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
						}
				}
		}

		public void nextFrame() {
				// Wraps to the first frame; with 3 frames, index 2 becomes 0.
				frameIndex = (frameIndex + 1) % getNumberOfFrames();

				if (listener != null) {
						listener.onFrameChanged();
				}
		}

		/**
		 * 获取当前帧的延迟时间
		 */
		public int getCurrentFrameDuration() {
				return getDuration(frameIndex);
		}

		/**
		 * 获取当前帧的Drawable 对像
		 */
		public Drawable getCurrentFrame() {
				return this.getFrame(frameIndex);
		}

		public interface FrameListener {
				void onFrameChanged();
		}
}
