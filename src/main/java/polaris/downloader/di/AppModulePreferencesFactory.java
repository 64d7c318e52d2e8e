package polaris.downloader.di;

import android.content.SharedPreferences;

import com.hbb20.l_2;

import dagger.internal.Factory;

public final class AppModulePreferencesFactory implements Factory<SharedPreferences> {

  private final AppModule module;

  public AppModulePreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // Each get calls the module again; caching happens only where DaggerAppComponent wraps a
    // factory in DoubleCheck.
    SharedPreferences preferences = module.providePreferences();
    l_2.a(preferences,
        "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }

}
