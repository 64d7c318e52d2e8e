/*
 * Applies the user's saved color theme and language to every activity that extends this class.
 * Before onCreate runs, attachBaseContext wraps the context in the chosen locale, so strings such
 * as the task label resolve in that language. onCreate then reads the "theme" and "dark"
 * preferences to pick one of fourteen styles and a matching task-bar color. Activities started
 * through this class always get FLAG_ACTIVITY_NEW_TASK, and any exception from starting them is
 * printed and swallowed.
 */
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
    // The preference holds "0" to "6". Any other value matches no branch below, so setTheme is not
    // called and the manifest theme stays.
    String theme = PreferenceManager.getDefaultSharedPreferences(this).getString("theme", "0");
    // The "dark" flag picks between two sets of seven styles, one style for each theme value.
    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dark", false)) {
        if (theme.equals("1")) {
            setTheme(R.style.gp);
        }
        if (theme.equals("2")) {
            setTheme(R.style.ff);
        }
        if (theme.equals("3")) {
            setTheme(R.style.gn);
        }
        if (theme.equals("4")) {
            setTheme(R.style.eh);
        }
        if (theme.equals("5")) {
            setTheme(R.style.ej);
        }
        if (theme.equals("6")) {
            setTheme(R.style.ex);
        }
        if (theme.equals("0")) {
            setTheme(R.style.k);
        }
    } else {
        if (theme.equals("1")) {
            setTheme(R.style.go);
        }
        if (theme.equals("2")) {
            setTheme(R.style.fe);
        }
        if (theme.equals("3")) {
            setTheme(R.style.gm);
        }
        if (theme.equals("4")) {
            setTheme(R.style.eg);
        }
        if (theme.equals("5")) {
            setTheme(R.style.ei);
        }
        if (theme.equals("6")) {
            setTheme(R.style.ew);
        }
        if (theme.equals("0")) {
            setTheme(R.style.j);
        }
    }
    // The color starts as the R.color.ap resource and is replaced only for themes "1" to "6".
    // Theme "0" or an unknown value keeps the resource color; for example, light mode with theme
    // "4" gives #42A5F5.
    int taskColor = ContextCompat.getColor(this, R.color.ap);
    String taskTheme = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getString("theme", "0");
    // The test is negated, so the light colors come first here and the dark shades follow in the
    // else branch.
    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dark", false)) {
        if (taskTheme.equals("1")) {
            taskColor = Color.parseColor("#F44336");
        }
        if (taskTheme.equals("2")) {
            taskColor = Color.parseColor("#E91E63");
        }
        if (taskTheme.equals("3")) {
            taskColor = Color.parseColor("#AB47BC");
        }
        if (taskTheme.equals("4")) {
            taskColor = Color.parseColor("#42A5F5");
        }
        if (taskTheme.equals("5")) {
            taskColor = Color.parseColor("#8D6E63");
        }
        if (taskTheme.equals("6")) {
            taskColor = Color.parseColor("#9E9E9E");
        }
    } else {
        if (taskTheme.equals("1")) {
            taskColor = Color.parseColor("#B71C1C");
        }
        if (taskTheme.equals("2")) {
            taskColor = Color.parseColor("#AD1457");
        }
        if (taskTheme.equals("3")) {
            taskColor = Color.parseColor("#6A1B9A");
        }
        if (taskTheme.equals("4")) {
            taskColor = Color.parseColor("#1565C0");
        }
        if (taskTheme.equals("5")) {
            taskColor = Color.parseColor("#5D4037");
        }
        if (taskTheme.equals("6")) {
            taskColor = Color.parseColor("#616161");
        }
    }
    // Before API 28 the TaskDescription constructor needs a Bitmap, so the icon is decoded from
    // the drawable. From API 28 the constructor that takes a resource id is used instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        setTaskDescription(new ActivityManager.TaskDescription(
                getString(R.string.a5),
                BitmapFactory.decodeResource(getResources(), R.drawable.fh),
                taskColor));
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        setTaskDescription(new ActivityManager.TaskDescription(
                getString(R.string.a5),
                R.drawable.fh,
                taskColor));
    }
  }

  /**
   * Returns the same drawable that onCreate uses as the task icon.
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

  @Override
  public void startActivity(Intent intent) {
    // The flag is added to the caller's own Intent object. A failed start, such as an
    // ActivityNotFoundException, only prints a stack trace, so the caller gets no error.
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
    // Constants.LOCALES.
    super.attachBaseContext(LocaleUtils.wrap(base, Utils.getInstance(base).getLanguageIndex() == 0 ? LocaleUtils.getSystemLocale() : Constants.LOCALES.get(Utils.getInstance(base).getLanguageIndex())));
  }

  /**
   * On API 25 and below, the override configuration also gets the locale. It is chosen the same
   * way as in attachBaseContext: index 0 means the system locale, and any other index is looked up
   * in Constants.LOCALES.
   */
  @Override
  public void applyOverrideConfiguration(Configuration overrideConfiguration) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
      overrideConfiguration.setLocale(Utils.getInstance(this).getLanguageIndex() == 0 ? LocaleUtils.getSystemLocale() : Constants.LOCALES.get(Utils.getInstance(this).getLanguageIndex()));
    }
    super.applyOverrideConfiguration(overrideConfiguration);
  }

}
