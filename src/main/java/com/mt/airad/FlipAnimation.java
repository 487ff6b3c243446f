/*
 * Rotates a view between two angles around the x, y or z axis using a Camera created in
 * initialize. Each frame interpolates the angle. At 76 degrees or more in either direction it
 * snaps to ±90 so the view is edge-on. Otherwise it moves the camera along z by depth, rotates,
 * and moves it back. The resulting matrix is then shifted so the rotation pivots at (depth,
 * offsetY).
 */
package com.mt.airad;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D flip animation rotating around the given axis, with a camera translation
 * for depth.
 */
class FlipAnimation extends Animation {

	private Configuration config;
	private String axis;
	/**
	 * Serves as both the camera z offset and the pivot x. It is -10 for x, half the display height
	 * (landscape) or width (portrait) for y, and 0 for z or any other orientation.
	 */
	private float depth = 0;
	private float offsetY = 0;
	private float fromDegrees;
	private float toDegrees;

	private Camera camera;

	protected FlipAnimation(Activity ctx, String axis, float fromDegrees,
			float toDegrees) {
		this.axis = axis;
		if (axis.equalsIgnoreCase("x")) {
			this.depth = -10;
			this.offsetY = 0;
		}
		else if (axis.equalsIgnoreCase("y")) {
			config = ctx.getResources().getConfiguration();
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Example: a landscape display 800 px tall gives depth 400.
				depth = ctx.getWindowManager().getDefaultDisplay().getHeight() / 2;
			}
			else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
				depth = ctx.getWindowManager().getDefaultDisplay().getWidth() / 2;
			}
			else if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
			}
			else if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
			}
			this.offsetY = 0;
		}
		else if (axis.equalsIgnoreCase("z")) {
			this.depth = 0;
			this.offsetY = 0;
		}
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = this.fromDegrees;
		// Example: from 0 to 90 at interpolatedTime 0.5 gives 45, which takes the translated path;
		// at 0.9 it gives 81 and snaps to 90.
		float degrees = fromDegrees
				+ ((toDegrees - fromDegrees) * interpolatedTime);
		final float centerX = this.depth;
		final float centerY = this.offsetY;
		final Camera camera = this.camera;
		final Matrix matrix = t.getMatrix();

		if (degrees <= -76.0f) {
			degrees = -90.0f;
			camera.save();
			if (this.axis.equalsIgnoreCase("x"))
				camera.rotateX(degrees);
			else if (this.axis.equalsIgnoreCase("y"))
				camera.rotateY(degrees);
			else if (this.axis.equalsIgnoreCase("z"))
				camera.rotateZ(degrees);

			camera.getMatrix(matrix);
			camera.restore();
		}
		else if (degrees >= 76.0f) {
			degrees = 90.0f;
			camera.save();
			if (this.axis.equalsIgnoreCase("x"))
				camera.rotateX(degrees);
			else if (this.axis.equalsIgnoreCase("y"))
				camera.rotateY(degrees);
			else if (this.axis.equalsIgnoreCase("z"))
				camera.rotateZ(degrees);

			camera.getMatrix(matrix);
			camera.restore();
		}
		else {
			camera.save();
			camera.translate(0.0f, 0.0f, centerX);
			if (this.axis.equalsIgnoreCase("x"))
				camera.rotateX(degrees);
			else if (this.axis.equalsIgnoreCase("y"))
				camera.rotateY(degrees);
			else if (this.axis.equalsIgnoreCase("z"))
				camera.rotateZ(degrees);

			camera.translate(0.0f, 0.0f, -centerX);
			camera.getMatrix(matrix);
			camera.restore();
		}

		// Makes (depth, offsetY) the pivot: the point moves to the origin before the rotation and
		// back after it.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera exists only after initialize, which the animation framework calls before the
		// first frame is transformed.
		camera = new Camera();
	}
}
