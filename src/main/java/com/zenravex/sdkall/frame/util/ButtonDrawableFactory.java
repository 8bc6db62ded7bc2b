/*
 * Builds StateListDrawable button backgrounds from gradient drawables made by GradientHelper, with
 * one entry each for the pressed, selected and enabled states.
 */
package com.zenravex.sdkall.frame.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ButtonDrawableFactory {
	private static ButtonDrawableFactory instance = new ButtonDrawableFactory();

	private ButtonDrawableFactory() {
	}

	/**
	 * StateListDrawable uses the first entry whose states match, so pressed and selected must be
	 * added before enabled; otherwise an enabled button that is pressed would show the enabled
	 * gradient.
	 */
	public static Drawable createStateDrawable(int startColor,
			int endColor, int cornerType, int alpha) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		// pressed
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				GradientHelper.createGradientDrawable(startColor,endColor, cornerType, alpha));
		// selected
		stateListDrawable.addState(new int[] { android.R.attr.state_selected },
				GradientHelper.createGradientDrawable(startColor,endColor, cornerType, alpha));
		// enabled: gradient reversed
		stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
				GradientHelper.createGradientDrawable(endColor,startColor, cornerType, alpha));
		return stateListDrawable;
	}

	public static ButtonDrawableFactory getInstance() {
		return instance;
	}

	public Drawable createButtonDrawable(int pressedColor, int normalColor) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		// Each state passes the same color for both gradient ends, so each entry is a solid fill;
		// cornerType 7 rounds all four corners with radius 12.
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, GradientHelper.createGradientDrawable(pressedColor,pressedColor, 7, 0));
		stateListDrawable.addState(new int[] { android.R.attr.state_selected }, GradientHelper.createGradientDrawable(pressedColor,pressedColor, 7, 0));
		// A disabled, unpressed button matches none of the three entries, so no background is
		// drawn.
		stateListDrawable.addState(new int[] { android.R.attr.state_enabled }, GradientHelper.createGradientDrawable(normalColor,normalColor, 7, 0));
		return stateListDrawable;
	}
}
