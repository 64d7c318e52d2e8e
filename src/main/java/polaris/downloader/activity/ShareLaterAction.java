package polaris.downloader.activity;

import h.m;
import h.q.c.k_2;

import polaris.downloader.analytics.AnalyticsTracker;

/**
 * A callback with no arguments whose behaviour depends on index: 0 logs the "later" event, 1 does
 * nothing.
 */
public final class ShareLaterAction extends k_2 implements h.q.b.a_2 {

  public static final ShareLaterAction LOG_LATER = new ShareLaterAction(0);
  public static final ShareLaterAction NOOP = new ShareLaterAction(1);
  // 0 logs the "later" click, 1 does nothing
  public final int index;

    @Override
    public final Object invoke() {
      switch (this.index) {
          case 0:
              AnalyticsTracker.getInstance().logEvent("share_app_later_click", null);
              return m.a;
          case 1:
              return m.a;
          default:
              // Any index other than 0 or 1 throws a NullPointerException when invoked.
              throw null;
      }
  }

  public ShareLaterAction(int index) {
    super(0);
    this.index = index;
  }

}
