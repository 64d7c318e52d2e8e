/*
 * Static helpers that show the app's alert, rate and feedback dialogs and report the user's
 * choices to the analytics tracker. showDialogWithResIds turns resource ids into text, treating 0
 * as absent. It then calls showDialog, which builds an AlertDialog from whichever parts are
 * present and clamps its width to the screen. showRateDialog maps a star rating to an analytics
 * event, then either opens the store listing or falls through to showFeedbackDialog, which
 * collects free text and logs it.
 */
package polaris.downloader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import openchat.directchat.clicktochat.directmessage.R;

import polaris.downloader.AppActions;
import polaris.downloader.PoApplication;
import polaris.downloader.analytics.AnalyticsTracker;
import polaris.downloader.rate.RateDialogBuilder;
import polaris.downloader.ui.dialog.prompt.DialogBuilder;
import polaris.downloader.utils.AndroidUtils;

public class DialogHelper {

    /**
     * Any null title, message or button text leaves that part out; with both button texts null,
     * the dialog has no buttons.
     */
    static public void showDialog(Context context, String title, String message, String positiveText,
                                  String negativeText, final ResultListener listener){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        if (title!=null){
            builder.setTitle(title);
        }
        if (message!=null){
            builder.setMessage(message);
        }
        if (positiveText!=null){
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button reports 0; with a null listener, both buttons only
                    // dismiss the dialog.
                    if (listener!=null){
                        listener.onButtonClick(0);
                    }

                }
            });
        }
        if (negativeText!=null){
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener!=null){
                        listener.onButtonClick(1);
                    }
                }
            });
        }
            // show can throw when the context's window is gone, such as a finishing activity. The
            // catch logs and drops the dialog, and it also covers the sizing steps below.
            try {
                Dialog dialog = builder.show();
                // The size is set after show, on the created window. The first dimension serves as
                // the preferred width and the second as a margin on each side.
                int dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.cz);
                int dialogHorizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.d0);
                int screenWidth = AndroidUtils.getScreenWidth(context);
                int maxWidth = screenWidth - 2 * dialogHorizontalMargin;
                // Takes the smaller of the preferred width and the screen less both margins. With
                // 300px wanted, a 320px screen and 16px margins, maxWidth is 288, so the dialog is
                // 288 wide.
                int actualWidth = dialogWidth <= maxWidth ? dialogWidth : maxWidth;
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(actualWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }catch (Exception e){
            Log.e("DialogHelp","bad token");
            }

    }

    static public class ResultListener{
        // Callers override this; 0 is the positive button, 1 the negative one.
        public void onButtonClick(int which){
            throw null;
        }
    }

    /**
     * Resource id 0 means no text; the null result makes showDialog leave that part out.
     */
    private static String getStringOrNull(Context context,int resId){
        if (resId!=0){
            return context.getString(resId);
        }else {
            return null;
        }
    }

    public static void showRateDialog(final Activity activity){
        // Each listener callback logs one event with a null bundle, which logEvent turns into an
        // empty one.
        RateDialogBuilder builder = new RateDialogBuilder(activity);
        builder.show(R.string.a7,new RateDialogBuilder.RateDialogListener(){

            @Override
            public void onRateLater() {
                AnalyticsTracker.getInstance().logEvent("setting_rateus_later_click",null);
            }

            @Override
            public void onRateShown() {
                AnalyticsTracker.getInstance().logEvent("setting_rateus_show",null);
            }

            @Override
            public void onRateClick(int rate) {
                // Ratings 1 to 4 log their own event and then ask for feedback. Only 5 logs and
                // opens the store page for this app's package.
                switch (rate){
                    case 1:
                        AnalyticsTracker.getInstance().logEvent("setting_rateus_rate_click_1",null);
                        showFeedbackDialog(activity);
                        break;
                    case 2:
                        AnalyticsTracker.getInstance().logEvent("setting_rateus_rate_click_2",null);
                        showFeedbackDialog(activity);
                        break;
                    case 3:
                        AnalyticsTracker.getInstance().logEvent("setting_rateus_rate_click_3",null);
                        showFeedbackDialog(activity);
                        break;
                    case 4:
                        AnalyticsTracker.getInstance().logEvent("setting_rateus_rate_click_4",null);
                        showFeedbackDialog(activity);
                        break;
                    case 5:
                        AnalyticsTracker.getInstance().logEvent("setting_rateus_rate_click_5",null);
                        AppActions.openStoreListing(activity,PoApplication.getInstance().getPackageName());
                        break;
                    default:
                        // Any other rating asks for feedback without logging an event.
                        showFeedbackDialog(activity);
                        break;
                }
            }
        });
    }

    /**
     * Each id is resolved on its own, so passing 0 as negative gives a dialog with just the
     * positive button.
     */
    public static void showDialogWithResIds(Context context,int title,int msg,int positive,int negative
                                            ,final ResultListener listener){

        showDialog(context,getStringOrNull(context,title),getStringOrNull(context,msg)
            ,getStringOrNull(context,positive),getStringOrNull(context,negative),listener);
    }

    public static void showFeedbackDialog(final Activity activity){
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflated with no parent, so the inflater ignores the root element's layout attributes.
        final View feedbackView = layoutInflater.inflate(R.layout.ap,null,false);
        final EditText feedbackInput = (EditText) feedbackView.findViewById(R.id.l8);
        // One bundle per dialog; a repeated submit overwrites the same result key before logging
        // again.
        final Bundle bundle = new Bundle();
        // The first button submits and the second cancels; both hide the keyboard from the
        // feedback view.
        DialogBuilder.show(activity, R.string.d9, 0, feedbackView, new DialogButton(null, ContextCompat.getColor(activity, R.color.ao)
                , R.string.dp, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // The typed text, which may be empty, is logged under the result key.
                        bundle.putString("result",feedbackInput.getText().toString());
                        AnalyticsTracker.getInstance().logEvent("setting_rateus_feeback",bundle);
                        // The toast is made with the application context, while its text comes
                        // from the activity's resources.
                        Toast toast = Toast.makeText(PoApplication.getInstance(),
                                activity.getString(R.string.bg),Toast.LENGTH_SHORT);
                        toast.show();
                        AndroidUtils.hideSoftInput(activity,feedbackView);
                        return Unit.INSTANCE;
                    }
                })
                , new DialogButton(null, ContextCompat.getColor(activity, R.color.aq)
                        , R.string.a_, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                AndroidUtils.hideSoftInput(activity,feedbackView);
                return Unit.INSTANCE;
            }
        })
                , new Function0<Unit>() {
                    // The final callback does nothing and returns Unit.
                    @Override
                    public Unit invoke() {
                        return Unit.INSTANCE;
                    }
                });

    }
}
