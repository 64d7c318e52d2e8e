/*
 * Empty marker type for the app's injector; callers cast it to DaggerAppComponent to reach the
 * injection methods.
 */
package polaris.downloader.di;

public interface AppComponent {
}
