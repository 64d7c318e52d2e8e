// Stand-in for the ad SDK (ad services are not rebuilt here):
// told of each ad that a load brings.
package fuseads.ad.loader;

public interface AdListener {
    void onAdLoaded(AdAdapter ad);
}
