/*
 * Plays the fade animation resource on a view; reset() rewinds the freshly loaded animation so it
 * starts from its first frame.
 */
package org.pelrolor.clock.free.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.pelrolor.clock.free.R;

public class Anim {

	// Animate Views
	public static void animate(Context context, View view) {

		Animation animationFade = AnimationUtils.loadAnimation(context, R.anim.fade);
		animationFade.reset();

		view.startAnimation(animationFade);

	}

}
