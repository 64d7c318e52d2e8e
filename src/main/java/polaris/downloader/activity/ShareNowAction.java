/*
 * A Kotlin function object with no arguments that logs the "share now" click and then opens app
 * sharing from the stored MainActivity. It returns Unit.
 */
package polaris.downloader.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import polaris.downloader.AppActions;
import polaris.downloader.analytics.AnalyticsTracker;

final class ShareNowAction extends Lambda<Unit> implements Function0<Unit> {

  final MainActivity mainActivity;

    @Override
    public Unit invoke() {
    AnalyticsTracker.getInstance().logEvent("share_app_sharenow_click", null);
    AppActions.shareApp(mainActivity);
    return Unit.INSTANCE;
  }

  ShareNowAction(MainActivity mainActivity) {
    // An arity of 0 matches Function0.
    super(0);
    this.mainActivity = mainActivity;
  }
}
