/*
 * Shows the splash layout and starts an animation on its image. It then posts SplashNavigator to
 * run 1200 ms later, which opens MainActivity and finishes this screen. Each time it is created,
 * it also resets the stored time preference to 0.
 */
package polaris.downloader.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import openchat.directchat.clicktochat.directmessage.R;

import polaris.downloader.PoApplication;

public final class SplashActivity extends BaseActivity {

  private ImageView splashImage;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // BaseActivity.onCreate applies the theme here, which must happen before setContentView
    // inflates the layout.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a3);
    // Portrait is requested on every API level except exactly 26 (O).
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    splashImage = findViewById(R.id.hb);
    // applyAnimation
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.a5);
    splashImage.startAnimation(animation);

    // SplashNavigator
    new Handler().postDelayed(new SplashNavigator(this), 1200);

    PoApplication.getInstance().userPreferences.setTime(0L);
  }

}
