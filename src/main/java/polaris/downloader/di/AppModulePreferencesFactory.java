/*
 * Dagger factory that returns the module's "settings" preferences on each get and throws
 * NullPointerException with Dagger's message if the module yields null. DaggerAppComponent feeds
 * it into the settings factory, so it is called when the shared settings object is first built.
 */
package polaris.downloader.di;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AppModulePreferencesFactory implements Factory<SharedPreferences> {

  private final AppModule module;

  public AppModulePreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    SharedPreferences preferences = module.providePreferences();
    Preconditions.checkNotNull(preferences,
        "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }

}
