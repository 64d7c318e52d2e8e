// Stand-in for the ad SDK (ad services are not rebuilt here):
// a plain ad of one slot. A click on its call to action is recorded in the log.
package fuseads.ad.loader;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import fuseads.ad.AdViewBinder;

public class BaseAdAdapter implements AdAdapter {
    public static final String TAG = "FuseAds";

    private final String slotId;

    BaseAdAdapter(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    @Override
    public String getAdType() {
        return FuseAdLoader.SOURCE;
    }

    @Override
    public View getAdView(Context context, AdViewBinder binder) {
        View view = LayoutInflater.from(context).inflate(binder.layoutId, null, false);
        ((TextView) view.findViewById(binder.titleId)).setText("Ad: " + slotId);
        ((TextView) view.findViewById(binder.textId)).setText("A plain ad from the stand-in ad SDK");
        view.findViewById(binder.callToActionId).setOnClickListener(v -> Log.i(TAG, "click " + slotId));
        return view;
    }

    @Override
    public void show() {
        Log.i(TAG, "show " + slotId);
    }
}
