/*
 * Supplies the application context and the "settings" shared preferences to the injector's
 * factories, both taken from the application passed at construction. Each provider asks the
 * application again on every call. Kotlin's null checks throw if the platform ever returns null.
 */
package polaris.downloader.di;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import polaris.downloader.PoApplication;
import polaris.downloader.build.BuildInfo;

public final class AppModule {
  private final PoApplication application;

  public AppModule(PoApplication poApplication, BuildInfo buildInfo) {
    Intrinsics.checkParameterIsNotNull(poApplication, "poApplication");
    Intrinsics.checkParameterIsNotNull(buildInfo, "buildInfo");
    this.application = poApplication;
  }

  public final Context provideContext() {
    Context applicationContext = this.application.getApplicationContext();
    Intrinsics.checkExpressionValueIsNotNull(applicationContext, "poApplication.applicationContext");
    return applicationContext;
  }

  /**
   * MODE_PRIVATE limits the file to this app's own user id.
   */
  public final SharedPreferences providePreferences() {
    // Every call opens the same private "settings" file.
    SharedPreferences sharedPreferences = this.application.getSharedPreferences("settings", Context.MODE_PRIVATE);
    Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "poApplication.getSharedPreferences(\"settings\", 0)");
    return sharedPreferences;
  }
}
