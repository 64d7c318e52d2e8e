/*
 * A Kotlin function object with no arguments, whose invoke behavior depends on index. Two shared
 * instances cover both cases: one logs the "later" click on the share prompt and the other does
 * nothing.
 */
package polaris.downloader.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import polaris.downloader.analytics.AnalyticsTracker;

public final class ShareLaterAction extends Lambda<Unit> implements Function0<Unit> {

  public static final ShareLaterAction LOG_LATER = new ShareLaterAction(0);
  public static final ShareLaterAction NOOP = new ShareLaterAction(1);
  // 0 logs the "later" click, 1 does nothing
  public final int index;

    @Override
    public final Unit invoke() {
      switch (this.index) {
          case 0:
              AnalyticsTracker.getInstance().logEvent("share_app_later_click", null);
              return Unit.INSTANCE;
          case 1:
              return Unit.INSTANCE;
          default:
              // For any index other than 0 or 1, throw null throws a NullPointerException.
              throw null;
      }
  }

  public ShareLaterAction(int index) {
    // An arity of 0 matches Function0, which takes no arguments.
    super(0);
    this.index = index;
  }

}
