/*
 * Built from a Context, which its constructor requires to be non-null through the Kotlin parameter
 * check.
 */
package polaris.downloader.build;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ContextHolder {
  public ContextHolder(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
  }
}
