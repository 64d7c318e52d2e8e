/*
 * Dagger factory that asks the AppModule for the application context on every get. If the module
 * returns null, it throws NullPointerException with Dagger's message. ContextHolderFactory takes
 * it as its Context provider.
 */
package polaris.downloader.di;

import android.content.Context;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AppModuleContextFactory implements Factory<Context> {

  private final AppModule module;

  public AppModuleContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    Context context = module.provideContext();
    Preconditions.checkNotNull((Object) context,
        "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }

}
