/*
 * Supplies AppSettings to Dagger: each get() pulls a SharedPreferences and a ContextHolder from
 * the two providers and builds a new AppSettings, keeping no instance itself.
 */
package polaris.downloader.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

import polaris.downloader.build.ContextHolder;

public final class AppSettingsFactory implements Factory<AppSettings> {
    private final Provider<ContextHolder> contextHolderProvider;

    @Override
    public AppSettings get() {

        // Two calls to get() return two distinct AppSettings objects.
        return new AppSettings(
                preferencesProvider.get(),
                contextHolderProvider.get());
    }

    public AppSettingsFactory(Provider<SharedPreferences> preferencesProvider,
                              Provider<ContextHolder> contextHolderProvider) {

        this.preferencesProvider = preferencesProvider;
        this.contextHolderProvider = contextHolderProvider;
    }

    private final Provider<SharedPreferences> preferencesProvider;

}
