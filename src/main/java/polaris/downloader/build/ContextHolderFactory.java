/*
 * Dagger factory that builds a new ContextHolder on each get, pulling the Context from the
 * supplied provider every time. It keeps no instance between calls.
 */
package polaris.downloader.build;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHolderFactory implements Factory<ContextHolder> {

    private final Provider<Context> contextProvider;

    public ContextHolderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
}

    @Override
    public ContextHolder get() {
        return new ContextHolder(contextProvider.get());
    }

}
