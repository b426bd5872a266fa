package com.go.SLGSanGuo2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.garranix.xinjigame.R;

/**
 * The extra splash started by UnityPlayerActivity._startSplashActivity: shows the splash image
 * for a moment, then fades back to the game.
 */
public class SplashActivity extends Activity {
	private static final long SPLASH_TIME = 1500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_splash);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
		}, SPLASH_TIME);
	}
}
