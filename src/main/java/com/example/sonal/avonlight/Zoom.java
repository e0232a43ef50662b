/*
 * Pinch gestures go to a ScaleGestureDetector. Its callback multiplies the current zoom, clamps
 * the result and applies the step to the image matrix around the fingers' focus point.
 */
package com.example.sonal.avonlight;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

// An ImageView that the user can pinch-zoom, from 1x up to the factor given to setMaxZoom
public class Zoom extends ImageView {
	private float maxZoom = 1f;
	private float zoom = 1f;
	private Matrix matrix = new Matrix();
	private ScaleGestureDetector detector;

	public Zoom(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// The zoom is clamped to [1, maxZoom]. For example, zoom 2 with factor 1.5 and
				// maxZoom 2.5 gives next 2.5, and the matrix is scaled by 2.5/2 = 1.25 so that the
				// total matches next. With the default maxZoom of 1, nothing zooms.
				float next = Math.max(1f, Math.min(maxZoom, zoom * d.getScaleFactor()));
				matrix.postScale(next / zoom, next / zoom, d.getFocusX(), d.getFocusY());
				zoom = next;
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return true;
	}
}
