package polaris.downloader.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import openchat.directchat.clicktochat.directmessage.R;

import polaris.downloader.Constants;
import polaris.downloader.utils.LocaleUtils;
import polaris.downloader.utils.Utils;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The "theme" value picks one of seven styles, "0" to "6"; any other value leaves the
    // activity's declared theme in place. Subclasses call setContentView only after this, so the
    // style is already set when views inflate.
    String s = PreferenceManager.getDefaultSharedPreferences(this).getString("theme", "0");
    // The "dark" flag chooses between two parallel style sets, with one entry per theme value in
    // each.
    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dark", false)) {
        if (s.equals("1")) {
            setTheme(R.style.gp);
        }
        if (s.equals("2")) {
            setTheme(R.style.ff);
        }
        if (s.equals("3")) {
            setTheme(R.style.gn);
        }
        if (s.equals("4")) {
            setTheme(R.style.eh);
        }
        if (s.equals("5")) {
            setTheme(R.style.ej);
        }
        if (s.equals("6")) {
            setTheme(R.style.ex);
        }
        if (s.equals("0")) {
            setTheme(R.style.k);
        }
    } else {
        if (s.equals("1")) {
            setTheme(R.style.go);
        }
        if (s.equals("2")) {
            setTheme(R.style.fe);
        }
        if (s.equals("3")) {
            setTheme(R.style.gm);
        }
        if (s.equals("4")) {
            setTheme(R.style.eg);
        }
        if (s.equals("5")) {
            setTheme(R.style.ei);
        }
        if (s.equals("6")) {
            setTheme(R.style.ew);
        }
        if (s.equals("0")) {
            setTheme(R.style.j);
        }
    }
    // This resource colour is kept for theme "0" and for any unrecognised value, because neither
    // branch below overrides it.
    int white = ContextCompat.getColor(this, R.color.ap);
    // Same "theme" key as above, read again to choose the task colour. It uses the same light/dark
    // split but the branches are in the opposite order.
    String s2 = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getString("theme", "0");
    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dark", false)) {
        if (s2.equals("1")) {
            white = Color.parseColor("#F44336");
        }
        if (s2.equals("2")) {
            white = Color.parseColor("#E91E63");
        }
        if (s2.equals("3")) {
            white = Color.parseColor("#AB47BC");
        }
        if (s2.equals("4")) {
            white = Color.parseColor("#42A5F5");
        }
        if (s2.equals("5")) {
            white = Color.parseColor("#8D6E63");
        }
        if (s2.equals("6")) {
            white = Color.parseColor("#9E9E9E");
        }
    } else {
        if (s2.equals("1")) {
            white = Color.parseColor("#B71C1C");
        }
        if (s2.equals("2")) {
            white = Color.parseColor("#AD1457");
        }
        if (s2.equals("3")) {
            white = Color.parseColor("#6A1B9A");
        }
        if (s2.equals("4")) {
            white = Color.parseColor("#1565C0");
        }
        if (s2.equals("5")) {
            white = Color.parseColor("#5D4037");
        }
        if (s2.equals("6")) {
            white = Color.parseColor("#616161");
        }
    }
    // Below API 28 the task description takes a decoded Bitmap.
    if (Build.VERSION.SDK_INT < 28) {
        setTaskDescription(new ActivityManager.TaskDescription(
                getString(R.string.a5),
                BitmapFactory.decodeResource(getResources(), R.drawable.fh),
                white));
    }
    // The constructor that takes a drawable resource id needs API 28 or higher.
    if (Build.VERSION.SDK_INT >= 28) {
        setTaskDescription(new ActivityManager.TaskDescription(
                getString(R.string.a5),
                R.drawable.fh,
                white));
    }
  }

  /**
   * Returns the same drawable used for the task description icon.
   */
  public int getIconRes() {
    return R.drawable.fh;
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * Adds FLAG_ACTIVITY_NEW_TASK to every intent, changing the caller's Intent object. Any
   * exception, such as a missing target activity, is only printed, so callers get no sign that the
   * launch failed.
   */
  @Override
  public void startActivity(Intent intent) {
    try {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      super.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void attachBaseContext(Context base) {
    // Language 0 means follow the system locale; any other value is used as a key into
    // Constants.locales.
    super.attachBaseContext(LocaleUtils.wrap(base, Utils.getInstance(base).getLanguageIndex() == 0 ? LocaleUtils.getSystemLocale() : Constants.LOCALES.get(Utils.getInstance(base).getLanguageIndex())));
  }

  @Override
  public void applyOverrideConfiguration(Configuration overrideConfiguration) {
    // Only on API 25 and below is the chosen locale also written into the override configuration.
    // Newer versions rely on the wrapped base context alone.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
      overrideConfiguration.setLocale(Utils.getInstance(this).getLanguageIndex() == 0 ? LocaleUtils.getSystemLocale() : Constants.LOCALES.get(Utils.getInstance(this).getLanguageIndex()));
    }
    super.applyOverrideConfiguration(overrideConfiguration);
  }

}
