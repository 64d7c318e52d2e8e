/*
 * Pairs a button's label resource with the Kotlin callback to run on click; the constructor
 * rejects a null callback. performClick invokes that callback and discards its Unit result.
 */
package polaris.downloader.dialog;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogButton {

    private final int textRes;
    private final Function0<Unit> onClick;

    public DialogButton(Drawable background, int textColor, int textRes,
                        Function0<Unit> onClick) {
        Intrinsics.checkParameterIsNotNull(onClick, "onClick");
        this.textRes = textRes;
        this.onClick = onClick;
    }


    public final int getTextRes() {
        return this.textRes;
    }

    public final void performClick() {
        this.onClick.invoke();
    }

}
