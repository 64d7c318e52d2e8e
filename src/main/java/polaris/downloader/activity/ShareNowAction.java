package polaris.downloader.activity;

import h.m;
import h.q.c.k_2;

import polaris.downloader.AppActions;
import polaris.downloader.analytics.AnalyticsTracker;

final class ShareNowAction extends k_2 implements h.q.b.a_2 {

  final MainActivity mainActivity;

    @Override
    public Object invoke() {
    // The click is logged first, then the share flow starts from the held MainActivity.
    AnalyticsTracker.getInstance().logEvent("share_app_sharenow_click", null);
    AppActions.shareApp(mainActivity);
    return m.a;
  }

  ShareNowAction(MainActivity mainActivity) {
    super(0);
    this.mainActivity = mainActivity;
  }
}
