/*
 * Shows an AlertDialog with a title and two buttons, each of which runs its DialogButton's click
 * action. A dismiss callback fires however the dialog closes, whether by button, back or an
 * outside tap. The message is skipped when its resource is 0 and the view is skipped when null.
 * positive, negative and onDismiss are used without null checks, so callers must pass all three.
 */
package polaris.downloader.ui.dialog.prompt;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import polaris.downloader.dialog.DialogButton;

/** Two-button dialog: a title, an optional message (0 for none) and an optional view. */
public final class DialogBuilder {

    public static void show(Activity activity, int titleRes, int messageRes, View view,
                            final DialogButton positive, final DialogButton negative,
                            final Function0<Unit> onDismiss) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(titleRes);
        if (messageRes != 0) {
            builder.setMessage(messageRes);
        }
        if (view != null) {
            builder.setView(view);
        }
        builder.setPositiveButton(positive.getTextRes(), (dialog, which) -> positive.performClick());
        builder.setNegativeButton(negative.getTextRes(), (dialog, which) -> negative.performClick());
        builder.setOnDismissListener(dialog -> onDismiss.invoke());
        builder.show();
    }

    private DialogBuilder() {
    }
}
