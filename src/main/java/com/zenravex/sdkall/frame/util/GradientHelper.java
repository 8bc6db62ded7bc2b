/*
 * Creates top-to-bottom two-color rectangle drawables, optionally rounding chosen corners with
 * radius 12 and setting alpha.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class GradientHelper extends View{

	public GradientHelper(Context context) {
		super(context);
	}
	
	/** cornerType 1..7 selects which corners are rounded; alpha 0 keeps the default alpha. */
	public static GradientDrawable createGradientDrawable(int startColor,int endColor,int cornerType, int alpha) {
		// Each call builds a new drawable and also leaves it in the static drawable field, which
		// the next call overwrites.
		drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { startColor,endColor });
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setGradientRadius((float) (Math.sqrt(2.0D) * 60.0D));
		float radius = 12;
		if(cornerType==1){
			drawable = setCorners(drawable, radius, radius, 0, 0);
		}
		if(cornerType==2){
			drawable = setCorners(drawable, 0, 0, radius, radius);
		}
		if(cornerType==3){
			// For example, cornerType 3 rounds top-right and bottom-right (the right edge), while
			// 5 rounds the diagonal top-left and bottom-right; values outside 1..7 leave square
			// corners.
			drawable = setCorners(drawable, 0, radius, radius, 0);
		}
		if(cornerType==4){
			drawable = setCorners(drawable, radius, 0, 0, radius);
		}
		if(cornerType==5){
			drawable = setCorners(drawable, radius, 0, radius, 0);
		}
		if(cornerType==6){
			drawable = setCorners(drawable, 0, radius, 0, radius);
		}
		if(cornerType==7){
			drawable = setCorners(drawable, radius, radius, radius, radius);
		}
		if(alpha!=0){
			drawable.setAlpha(alpha);
		}
		return drawable;
	}
	
	static public GradientDrawable drawable;
	static GradientDrawable setCorners(GradientDrawable g,float tl,float tr,float br,float bl){
		// setCornerRadii takes an x and a y radius per corner in the order top-left, top-right,
		// bottom-right, bottom-left, hence each value appears twice.
		g.setCornerRadii(new float[] {  tl,tl,tr,tr,br,br,bl,bl});
		return g;
	}
}
