// Stand-in for the ad SDK (ad services are not rebuilt here):
// once a load was asked for a slot, that slot serves a plain ad on every request, all from one
// source, "fb". Loads finish at once.
package fuseads.ad.loader;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FuseAdLoader {
    public static final String SOURCE = "fb";

    private static final Set<String> LOADED = new HashSet<>();

    private final String slotId;

    private FuseAdLoader(String slotId) {
        this.slotId = slotId;
    }

    public static FuseAdLoader get(String slotId, Context context) {
        return new FuseAdLoader(slotId);
    }

    public void loadAd(Context context) {
        LOADED.add(slotId);
    }

    /** Loads and hands the listener its ad. */
    public void loadAd(Context context, int count, long timeoutMillis, AdListener listener) {
        loadAd(context);
        listener.onAdLoaded(new BaseAdAdapter(slotId));
    }

    /** The loaded ad of this slot, or null before any load. */
    public AdAdapter getAd() {
        return LOADED.contains(slotId) ? new BaseAdAdapter(slotId) : null;
    }

    public static AdAdapter getNativeAd(Context context, String source, String... slotIds) {
        return getNativeAd(context, Collections.singletonList(source), slotIds);
    }

    /** A loaded ad of the first loaded slot, when one of the sources is the stand-in's. */
    public static AdAdapter getNativeAd(Context context, List<String> sources, String... slotIds) {
        if (!sources.contains(SOURCE)) {
            return null;
        }
        for (String slotId : slotIds) {
            if (LOADED.contains(slotId)) {
                return new BaseAdAdapter(slotId);
            }
        }
        return null;
    }
}
