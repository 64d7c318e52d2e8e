/*
 * Hand-built injector that wires the AppModule's providers into one memoized AppSettings and hands
 * it to the application, the main activity and the analytics tracker. The builder must be given
 * the module before build. build then creates the chain: preferences and context, then the context
 * holder, then settings. Each inject method writes straight into the target's field. Because the
 * settings provider is wrapped in DoubleCheck, every target receives the same instance.
 */
package polaris.downloader.di;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import polaris.downloader.PoApplication;
import polaris.downloader.activity.MainActivity;
import polaris.downloader.analytics.AnalyticsTracker;
import polaris.downloader.analytics.AnalyticsTrackerInjector;
import polaris.downloader.build.ContextHolderFactory;
import polaris.downloader.settings.AppSettings;
import polaris.downloader.settings.AppSettingsFactory;

public final class DaggerAppComponent implements AppComponent {
  private AppModulePreferencesFactory preferencesFactory;

  private AppModuleContextFactory contextFactory;

  private ContextHolderFactory contextHolderFactory;

  private Provider<AppSettings> settingsProvider;

  /**
   * Order matters: each factory takes the one built before it, so contextFactory must exist before
   * contextHolderFactory.
   */
  private DaggerAppComponent(AppComponentBuilder builder) {
    this.preferencesFactory = new AppModulePreferencesFactory(builder.module);
    this.contextFactory = new AppModuleContextFactory(builder.module);
    this.contextHolderFactory = new ContextHolderFactory(contextFactory);
    // DoubleCheck builds AppSettings on the first get, under a lock, and returns that same object
    // on every later call from any thread.
    this.settingsProvider = DoubleCheck.provider(new AppSettingsFactory(preferencesFactory,contextHolderFactory));

  }

  /**
   * The target object must already exist; its userPreferences field is overwritten with the shared
   * settings.
   */
  public void injectApplication(PoApplication app) {
    app.userPreferences = settingsProvider.get();
  }

  public void injectMainActivity(MainActivity activity) {
    activity.userPreferences = settingsProvider.get();
  }

  public void injectAnalytics(AnalyticsTracker tracker) {
    AnalyticsTrackerInjector.injectSettingsManager(tracker,settingsProvider.get());
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  public static final class AppComponentBuilder {
    private AppModule module;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder appModule(AppModule appModule) {
      // A null module throws NullPointerException at once rather than surfacing later in build.
      if (appModule != null) {
        this.module = appModule;
        return this;
      } else {
        throw new NullPointerException();
      }
    }

    public AppComponent build() {
      // Without appModule, build throws IllegalStateException naming
      // polaris.downloader.di.AppModule.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerAppComponent(this);
    }

  }

}
