/*
 * Plays a short startup animation frame by frame on a transparent SurfaceView. startLoadRes,
 * called before the view exists, fills a static id list and starts a static LoadBitmapThread that
 * decodes those drawables in order and appends them to a shared static bitmap list. When the
 * surface is created, LoopThread repeatedly draws the head of that list into an off-screen RGB_565
 * buffer, copies it to the surface, removes it, and paces itself to about 40 ms per frame. The
 * loader appends and the drawer consumes from index 0, both locking on the bitmap list when
 * changing it. startLoadRes must have run before the surface is destroyed, since surfaceDestroyed
 * stops and joins loadBitmapThread.
 */
package com.jd.drone.start;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import base.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐帧播放启动动画
 */
public class MyFramesView extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder surfaceHolder;
	LoopThread thread;
	/**
	 * Counts frames drawn; LoopThread stops once it reaches the number of resource ids.
	 * surfaceCreated does not reset it, so the count carries over to a recreated surface.
	 */
	private int drawIndex = 0;// 绘制图片的索引

	private int width;
	private int height;
	Canvas bufferCanvas;// 缓冲画布
	Bitmap bufferBitmap;// 缓冲图像
	Point screenSize;// 屏幕尺寸
	/**
	 * Static, so one loader is shared by every instance; it is replaced on each startLoadRes call.
	 */
	public static LoadBitmapThread loadBitmapThread;

	/**
	 * Play order: the loader reads ids by index, first to last.
	 */
	private static List<Integer> bitmapsResource = new ArrayList<Integer>();// 资源缓存队列ID

	/**
	 * Frame queue: the loader appends at the end, the drawer removes index 0.
	 */
	private static List<Bitmap> bitmaps = new ArrayList<Bitmap>();// 图片缓存队列

	public MyFramesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MyFramesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyFramesView(Context context) {
		super(context);
		init();
	}

	/**
	 * Casts the context to Activity, so the view must be created with an Activity context or a
	 * ClassCastException is thrown. The buffer is sized to the full display in pixels.
	 */
	private void init() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenSize = new Point(dm.widthPixels, dm.heightPixels);
		// RGB_565 has no alpha channel, so the buffer is opaque; doDraw paints it white before
		// each frame.
		bufferBitmap = Bitmap.createBitmap(screenSize.x, screenSize.y, Bitmap.Config.RGB_565);
		bufferCanvas = new Canvas(bufferBitmap);// 为了防止闪烁直接在bufferBitmap里面画
		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);
		// Surface sits above the window with a translucent pixel format, so before the first frame
		// is posted what lies behind it shows through.
		this.setZOrderOnTop(true);
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		// Created but not started; surfaceCreated starts it.
		thread = new LoopThread(surfaceHolder, getContext());
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// Locked and posted once only to read the surface's canvas size.
		Canvas c = holder.lockCanvas();
		this.width = c.getWidth();
		this.height = c.getHeight();
		holder.unlockCanvasAndPost(c);

		// A Thread can be started only once, so after an earlier run a fresh LoopThread is needed
		// or start() would throw IllegalThreadStateException.
		if (thread.getState() != Thread.State.NEW) {
			thread = new LoopThread(surfaceHolder, getContext());
		}
		thread.isRunning = true;
		thread.start();
	}

	/**
	 * w and h are the target size used to pick a decode sample rate. Both lists are cleared first,
	 * so a repeat call restarts from the first frame. The 22 ids at 40 ms each give about 0.9 s of
	 * animation.
	 */
	public static void startLoadRes(int w, int h) {

		loadBitmapThread = new LoadBitmapThread(w, h);
		bitmapsResource.clear();
		bitmaps.clear();

		bitmapsResource.add(R.drawable.logo00000);
		bitmapsResource.add(R.drawable.logo00001);
		bitmapsResource.add(R.drawable.logo00002);
		bitmapsResource.add(R.drawable.logo00003);
		bitmapsResource.add(R.drawable.logo00004);
		bitmapsResource.add(R.drawable.logo00005);
		bitmapsResource.add(R.drawable.logo00006);
		bitmapsResource.add(R.drawable.logo00007);
		bitmapsResource.add(R.drawable.logo00008);
		bitmapsResource.add(R.drawable.logo00009);
		bitmapsResource.add(R.drawable.logo00010);
		bitmapsResource.add(R.drawable.logo00011);
		bitmapsResource.add(R.drawable.logo00012);
		bitmapsResource.add(R.drawable.logo00013);
		bitmapsResource.add(R.drawable.logo00014);
		bitmapsResource.add(R.drawable.logo00015);
		bitmapsResource.add(R.drawable.logo00016);
		bitmapsResource.add(R.drawable.logo00017);
		bitmapsResource.add(R.drawable.logo00018);
		bitmapsResource.add(R.drawable.logo00020);
		bitmapsResource.add(R.drawable.logo00022);
		bitmapsResource.add(R.drawable.logo00024);

		loadBitmapThread.isRunning = true;
		loadBitmapThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Flags are cleared before joining, so each loop exits at its next check; join blocks this
		// callback until both threads have returned, so no frame is drawn after the surface is
		// gone.
		thread.isRunning = false;
		loadBitmapThread.isRunning = false;
		try {
			thread.join();
			loadBitmapThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	class LoopThread extends Thread {
		boolean isRunning;
		SurfaceHolder surfaceHolder;
		Context context;

		public LoopThread(SurfaceHolder surfaceHolder, Context context) {
			this.surfaceHolder = surfaceHolder;
			this.context = context;
			this.isRunning = false;
		}

		public void run() {
			try {

				sleep(0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// While the queue is empty the loop only re-checks, so drawing starts as soon as the
			// loader appends a frame.
			while (this.isRunning) {

				// 有已加载的图片时才绘制
				if (bitmaps.size() != 0) {
					Canvas c = null;

					try {
						// Pacing: sleep 40 ms minus the draw time, e.g. a 15 ms draw sleeps 25 ms;
						// a draw of 40 ms or more does not sleep.
						long start = System.currentTimeMillis();
						c = this.surfaceHolder.lockCanvas();

						doDraw(c);
						long end = System.currentTimeMillis();
						/* 控帧：每帧约40ms */
						long ts = 40 - (end - start);

						if (ts > 0) {
							sleep(ts);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {

						// Released in finally so the canvas is posted even if doDraw throws;
						// lockCanvas can return null when the surface is not available.
						if (c != null) {
							this.surfaceHolder.unlockCanvasAndPost(c);
						}

						// Ends after as many frames as ids, e.g. 22 draws.
						if (drawIndex >= bitmapsResource.size()) {
							isRunning = false;
						}
					}
				}
			}
		}

		/* 绘制一帧 */
		public void doDraw(Canvas canvas) {
			// 清空
			bufferCanvas.drawColor(Color.WHITE);
			// A null source rect with the full buffer as destination stretches the frame to the
			// buffer regardless of aspect ratio.
			bufferCanvas.drawBitmap(bitmaps.get(0), null,
					new Rect(0, 0, bufferBitmap.getWidth(), bufferBitmap.getHeight()), null);
			canvas.drawBitmap(bufferBitmap, 0, 0, null);
			synchronized (bitmaps) {
				// The head frame is removed only after it was drawn, under the same lock the
				// loader uses to append.
				bitmaps.remove(0);
			}
			drawIndex++;
		}
	}

	/**
	 * Decodes ids one at a time; bitmapIndex is incremented before use, so get(bitmapIndex - 1)
	 * reads the current id, and the loop stops after the last one.
	 */
	static class LoadBitmapThread extends Thread {
		private int width;
		private int height;
		boolean isRunning = false;
		private int bitmapIndex = 0;
		private Bitmap cacheBitmap;

		public LoadBitmapThread(int w, int h) {
			width = w;
			height = h;
		}

		public void run() {

			while (isRunning) {

				bitmapIndex = bitmapIndex + 1;

				// Uses the application context's resources, so decoding needs no view or activity.
				cacheBitmap = readBitmapFromResource(BaseApplication.getBaseContext().getResources(),
						bitmapsResource.get(bitmapIndex - 1),width,height);
				synchronized (bitmaps) {
					// A failed decode is skipped, leaving that frame out of the queue.
					if(cacheBitmap != null) {
						bitmaps.add(cacheBitmap);
					}
				}

				if (bitmapIndex >= bitmapsResource.size()) {
					isRunning = false;
				}
			}
		}
	}

	// 读取图片
	public static Bitmap readBitmapFromResource(Resources res, int resourceId,int width,int height) {
		// Two-pass decode: the first pass only fills outWidth and outHeight without allocating
		// pixels, the second decodes with the chosen sample size. Example: 1080x1920 with a
		// 540x960 target takes the else branch, round(1080/540) = 2, giving half size; 1920x1080
		// with the same target gives round(1080/960) = 1, no reduction. The decoder treats
		// inSampleSize as a power of two, rounding other values down.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = null;
		int simpSize = 1;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeResource(res, resourceId, options);
		if (options.outHeight > height || options.outWidth > width) { // 原图大于目标时才缩放
			// Scales by the image's shorter side: height for landscape images, width otherwise.
			if (options.outWidth > options.outHeight) { // 按短边缩放
				simpSize = Math.round(options.outHeight/(float) height);
			} else {
				simpSize = Math.round(options.outWidth/(float) width);
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = simpSize;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapFactory.decodeResource(res, resourceId, options);
		return bitmap;
	}
}
