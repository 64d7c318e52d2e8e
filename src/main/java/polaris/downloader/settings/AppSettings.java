/*
 * Exposes the app's settings as typed getters and setters, each backed by a delegate that
 * PreferenceHelper builds over one SharedPreferences object. The constructor requests one
 * ReadWriteProperty per preference string and keeps the delegates it needs in final fields. Each
 * accessor forwards to its delegate, passing this instance and a fixed entry of the static
 * PROPERTIES table. Getters cast the delegate's Object result to Boolean, Number or String and
 * unwrap it; setters box the primitive before handing it over. Each accessor picks its KProperty
 * by a literal index, so reordering PROPERTIES means updating every index literal with it.
 */
package polaris.downloader.settings;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import polaris.downloader.Constants;
import polaris.downloader.settings.delegate.PreferenceHelper;
import polaris.downloader.build.ContextHolder;

/**
 * Each instance holds its own set of delegates, created from whatever SharedPreferences it was
 * given; only the PROPERTIES table is static and shared by all instances.
 */
public final class AppSettings {

    // Property references handed to the preference delegates; indexes match the delegated properties.
    static final KProperty[] PROPERTIES = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "firstDisclaimerShow", "getFirstDisclaimerShow()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "textSize", "getTextSize()I")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "downloadSuccessFirst", "getDownloadSuccessFirst()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "alReadyBuy", "getAlReadyBuy()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "videoPlayerNeedWizard", "getVideoPlayerNeedWizard()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "videoPlayerWizardTime", "getVideoPlayerWizardTime()J")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "videoPlayerWizardCnt", "getVideoPlayerWizardCnt()I")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "channel", "getChannel()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "purchasePrice", "getPurchasePrice()Ljava/lang/String;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "firstTime", "getFirstTime()J")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "fiveStarShowTime", "getFiveStarShowTime()J")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "firstDownloadComplete", "getFirstDownloadComplete()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "shareAppTime", "getShareAppTime()J")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "firstOpen", "getFirstOpen()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "removeAdFirstShow", "getRemoveAdFirstShow()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "removeAdSecondShow", "getRemoveAdSecondShow()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "redPointShow", "getRedPointShow()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "moreShow", "getMoreShow()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "fiveStarSecondShow", "getFiveStarSecondShow()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "removeAdPointshow1", "getRemoveAdPointshow1()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "removeAdPointshow2", "getRemoveAdPointshow2()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "removeAdDialogshow1", "getRemoveAdDialogshow1()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "removeAdDialogshow2", "getRemoveAdDialogshow2()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "alReadyRate", "getAlReadyRate()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "downloadIntersTime", "getDownloadIntersTime()J")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "newUser", "getNewUser()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "loginSuccess", "getLoginSuccess()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "downloadDirectory", "getDownloadDirectory()Ljava/lang/String;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "guildPreview", "getGuildPreview()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "guildDownload", "getGuildDownload()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "ratePrompted", "getRatePrompted()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "needPromptRate", "getNeedPromptRate()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "downloadCount", "getDownloadCount()I")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "shareAppShow", "getShareAppShow()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "lastDialogShowTime", "getLastDialogShowTime()J")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "lastRewardSucessTime", "getLastRewardSucessTime()J")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "subsPrice", "getSubsPrice()Ljava/lang/String;")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "alreadySubs", "getAlreadySubs()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "shareAppShouldShow", "getShareAppShouldShow()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "time", "getTime()J")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "hasHistory", "getHasHistory()Z")),
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "hasMultipleHistory", "getHasMultipleHistory()Z"))
    };

    /**
     * Each field holds the delegate PreferenceHelper returned in the constructor; being final, it
     * is assigned exactly once there, so an accessor always reaches the same delegate for the life
     * of the instance.
     */
    private final ReadWriteProperty alReadyBuy;
    private final ReadWriteProperty channel;
    /**
     * Built from the string "ad_price", not from the field name, so renaming the field does not
     * change what is passed to PreferenceHelper.
     */
    private final ReadWriteProperty purchasePrice;
    private final ReadWriteProperty firstTime;
    private final ReadWriteProperty firstOpen;
    private final ReadWriteProperty removeAdFirstShow;
    private final ReadWriteProperty removeAdSecondShow;
    private final ReadWriteProperty redPointShow;
    private final ReadWriteProperty moreShow;
    private final ReadWriteProperty fiveStarSecondShow;
    private final ReadWriteProperty removeAdPointshow1;
    private final ReadWriteProperty removeAdPointshow2;
    private final ReadWriteProperty removeAdDialogshow1;
    private final ReadWriteProperty removeAdDialogshow2;
    private final ReadWriteProperty alReadyRate;
    private final ReadWriteProperty downloadIntersTime;
    private final ReadWriteProperty newUser;
    /**
     * Created with "downloadLocation" and Constants.DEFAULT_DOWNLOAD_PATH rather than an empty
     * string.
     */
    private final ReadWriteProperty downloadDirectory;
    private final ReadWriteProperty guildPreview;
    private final ReadWriteProperty guildDownload;
    private final ReadWriteProperty ratePrompted;
    private final ReadWriteProperty needPromptRate;
    /**
     * Created by intPreference with the string "download_finished_status", so the name of this
     * field and its string differ.
     */
    private final ReadWriteProperty downloadCount;
    private final ReadWriteProperty shareAppShow;
    private final ReadWriteProperty lastDialogShowTime;
    private final ReadWriteProperty shareAppShouldShow;
    private final ReadWriteProperty time;
    private final ReadWriteProperty hasHistory;
    private final ReadWriteProperty hasMultipleHistory;

    /**
     * Boxes the long with Long.valueOf and passes entry 39 of PROPERTIES, the one for "time"; for
     * example setTime(1500L) hands the delegate a Long of 1500.
     */
    public final void setTime(long value) {
        this.time.setValue(this, PROPERTIES[39], Long.valueOf(value));
    }

    /**
     * Lacks the get prefix the other readers use but works the same way: the result is cast to
     * Boolean and unboxed, so a null from the delegate would throw NullPointerException here.
     */
    public final boolean hasHistory() {
        return ((Boolean) this.hasHistory.getValue(this, PROPERTIES[40])).booleanValue();
    }

    /**
     * Uses entry 40, the same one hasHistory() reads, so a value set here is what that reader asks
     * the delegate for.
     */
    public final void setHasHistory(boolean value) {
        this.hasHistory.setValue(this, PROPERTIES[40], Boolean.valueOf(value));
    }

    /**
     * Uses entry 41, the last slot of PROPERTIES.
     */
    public final void setHasMultipleHistory(boolean value) {
        this.hasMultipleHistory.setValue(this, PROPERTIES[41], Boolean.valueOf(value));
    }

    /**
     * Boxes with Integer.valueOf and uses entry 32; getDownloadCount reads the same slot back
     * through Number.intValue.
     */
    public final void setDownloadCount(int value) {
        this.downloadCount.setValue(this, PROPERTIES[32], Integer.valueOf(value));
    }

    /**
     * Uses entry 24; the delegate was created from "download_inters" with 0L.
     */
    public final void setDownloadIntersTime(long value) {
        this.downloadIntersTime.setValue(this, PROPERTIES[24], Long.valueOf(value));
    }

    /**
     * A null value makes checkParameterIsNotNull throw before the delegate is reached, so nothing
     * is handed over; "<set-?>" is only the parameter name that appears in that exception. An
     * empty string passes the check.
     */
    public final void setPurchasePrice(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.purchasePrice.setValue(this, PROPERTIES[8], value);
    }

    /**
     * Boxes the flag and uses entry 3, which getAlReadyBuy also reads.
     */
    public final void setAlReadyBuy(boolean value) {
        this.alReadyBuy.setValue(this, PROPERTIES[3], Boolean.valueOf(value));
    }

    /**
     * Cast to Boolean then unboxed; the delegate was created from "alreadybuy" with false.
     */
    public final boolean getAlReadyBuy() {
        return ((Boolean) this.alReadyBuy.getValue(this, PROPERTIES[3])).booleanValue();
    }

    /**
     * Uses entry 9; the delegate was created from "first_time" with 0L.
     */
    public final void setFirstTime(long value) {
        this.firstTime.setValue(this, PROPERTIES[9], Long.valueOf(value));
    }

    /**
     * Uses entry 7, shared with getChannel.
     */
    public final void setChannel(boolean value) {
        this.channel.setValue(this, PROPERTIES[7], Boolean.valueOf(value));
    }

    /**
     * Reads entry 23; the delegate was created from "rate" with false.
     */
    public final boolean getAlReadyRate() {
        return ((Boolean) this.alReadyRate.getValue(this, PROPERTIES[23])).booleanValue();
    }

    /**
     * Uses entry 34, shared with getLastDialogShowTime.
     */
    public final void setLastDialogShowTime(long value) {
        this.lastDialogShowTime.setValue(this, PROPERTIES[34], Long.valueOf(value));
    }

    /**
     * Uses entry 13; the delegate behind it was created from "first_dopen", not "firstOpen".
     */
    public final void setFirstOpen(boolean value) {
        this.firstOpen.setValue(this, PROPERTIES[13], Boolean.valueOf(value));
    }

    /**
     * Cast to Boolean and unboxed from entry 7.
     */
    public final boolean getChannel() {
        return ((Boolean) this.channel.getValue(this, PROPERTIES[7])).booleanValue();
    }

    /**
     * Casting to Number rather than Integer accepts any numeric boxed type and narrows it with
     * intValue; a Long of 5 would come back as 5.
     */
    public final int getDownloadCount() {
        return ((Number) this.downloadCount.getValue(this, PROPERTIES[32])).intValue();
    }

    /**
     * Uses entry 18; the delegate was created from "five_show_again".
     */
    public final void setFiveStarSecondShow(boolean value) {
        this.fiveStarSecondShow.setValue(this, PROPERTIES[18], Boolean.valueOf(value));
    }

    /**
     * Returns the delegate's result after a plain String cast, with no further processing.
     */
    public final String getDownloadDirectory() {
        return (String) this.downloadDirectory.getValue(this, PROPERTIES[27]);
    }

    /**
     * Uses entry 29; the delegate was created from "guild_download_show".
     */
    public final void setGuildDownload(boolean value) {
        this.guildDownload.setValue(this, PROPERTIES[29], Boolean.valueOf(value));
    }

    /**
     * Read through Number.longValue from entry 24, the slot setDownloadIntersTime writes.
     */
    public final long getDownloadIntersTime() {
        return ((Number) this.downloadIntersTime.getValue(this, PROPERTIES[24])).longValue();
    }

    /**
     * Uses entry 28; the delegate was created from "guild_preview_show".
     */
    public final void setGuildPreview(boolean value) {
        this.guildPreview.setValue(this, PROPERTIES[28], Boolean.valueOf(value));
    }

    /**
     * Uses entry 17, shared with getMoreShow.
     */
    public final void setMoreShow(boolean value) {
        this.moreShow.setValue(this, PROPERTIES[17], Boolean.valueOf(value));
    }

    /**
     * Reads entry 13, the slot setFirstOpen writes.
     */
    public final boolean getFirstOpen() {
        return ((Boolean) this.firstOpen.getValue(this, PROPERTIES[13])).booleanValue();
    }

    /**
     * Read through Number.longValue from entry 9.
     */
    public final long getFirstTime() {
        return ((Number) this.firstTime.getValue(this, PROPERTIES[9])).longValue();
    }

    /**
     * Uses entry 31; the delegate was created from "need_prompt_rate" with false.
     */
    public final void setNeedPromptRate(boolean value) {
        this.needPromptRate.setValue(this, PROPERTIES[31], Boolean.valueOf(value));
    }

    /**
     * Uses entry 25; this delegate is one of the few created with true instead of false.
     */
    public final void setNewUser(boolean value) {
        this.newUser.setValue(this, PROPERTIES[25], Boolean.valueOf(value));
    }

    /**
     * Reads entry 18, the slot setFiveStarSecondShow writes.
     */
    public final boolean getFiveStarSecondShow() {
        return ((Boolean) this.fiveStarSecondShow.getValue(this, PROPERTIES[18])).booleanValue();
    }

    /**
     * Read through Number.longValue from entry 34.
     */
    public final long getLastDialogShowTime() {
        return ((Number) this.lastDialogShowTime.getValue(this, PROPERTIES[34])).longValue();
    }

    /**
     * Uses entry 30; the delegate was created from "rate_prompted".
     */
    public final void setRatePrompted(boolean value) {
        this.ratePrompted.setValue(this, PROPERTIES[30], Boolean.valueOf(value));
    }

    /**
     * Uses entry 16; the delegate was created from the string "redpoind" exactly as written.
     */
    public final void setRedPointShow(boolean value) {
        this.redPointShow.setValue(this, PROPERTIES[16], Boolean.valueOf(value));
    }

    /**
     * Reads entry 17.
     */
    public final boolean getMoreShow() {
        return ((Boolean) this.moreShow.getValue(this, PROPERTIES[17])).booleanValue();
    }

    /**
     * Uses entry 21; the delegate was created from "remove_ad_dialog1".
     */
    public final void setRemoveAdDialogshow1(boolean value) {
        this.removeAdDialogshow1.setValue(this, PROPERTIES[21], Boolean.valueOf(value));
    }

    /**
     * Reads entry 31, the slot setNeedPromptRate writes.
     */
    public final boolean getNeedPromptRate() {
        return ((Boolean) this.needPromptRate.getValue(this, PROPERTIES[31])).booleanValue();
    }

    /**
     * Uses entry 22; the delegate was created from "remove_ad_dialog2".
     */
    public final void setRemoveAdDialogshow2(boolean value) {
        this.removeAdDialogshow2.setValue(this, PROPERTIES[22], Boolean.valueOf(value));
    }

    /**
     * Reads entry 25; the delegate was created from "newUser" with true.
     */
    public final boolean getNewUser() {
        return ((Boolean) this.newUser.getValue(this, PROPERTIES[25])).booleanValue();
    }

    /**
     * Returns the delegate's result after a String cast; the delegate was created from "ad_price"
     * with an empty string.
     */
    public final String getPurchasePrice() {
        return (String) this.purchasePrice.getValue(this, PROPERTIES[8]);
    }

    /**
     * Uses entry 14; the delegate was created from "buy_first_show" with false.
     */
    public final void setRemoveAdFirstShow(boolean value) {
        this.removeAdFirstShow.setValue(this, PROPERTIES[14], Boolean.valueOf(value));
    }

    /**
     * Uses entry 19; the delegate was created from "remove_one".
     */
    public final void setRemoveAdPointshow1(boolean value) {
        this.removeAdPointshow1.setValue(this, PROPERTIES[19], Boolean.valueOf(value));
    }

    /**
     * Reads entry 30.
     */
    public final boolean getRatePrompted() {
        return ((Boolean) this.ratePrompted.getValue(this, PROPERTIES[30])).booleanValue();
    }

    /**
     * Uses entry 20; the delegate was created from "remove_two".
     */
    public final void setRemoveAdPointshow2(boolean value) {
        this.removeAdPointshow2.setValue(this, PROPERTIES[20], Boolean.valueOf(value));
    }

    /**
     * Reads entry 16, the slot setRedPointShow writes.
     */
    public final boolean getRedPointShow() {
        return ((Boolean) this.redPointShow.getValue(this, PROPERTIES[16])).booleanValue();
    }

    /**
     * Uses entry 15; unlike removeAdFirstShow, this delegate was created with true.
     */
    public final void setRemoveAdSecondShow(boolean value) {
        this.removeAdSecondShow.setValue(this, PROPERTIES[15], Boolean.valueOf(value));
    }

    /**
     * Reads entry 21.
     */
    public final boolean getRemoveAdDialogshow1() {
        return ((Boolean) this.removeAdDialogshow1.getValue(this, PROPERTIES[21])).booleanValue();
    }

    /**
     * Uses entry 38; the delegate was created from "shareappshouldshow" with true.
     */
    public final void setShareAppShouldShow(boolean value) {
        this.shareAppShouldShow.setValue(this, PROPERTIES[38], Boolean.valueOf(value));
    }

    /**
     * Reads entry 22.
     */
    public final boolean getRemoveAdDialogshow2() {
        return ((Boolean) this.removeAdDialogshow2.getValue(this, PROPERTIES[22])).booleanValue();
    }

    /**
     * Uses entry 33; the delegate was created from "shareapp" with false.
     */
    public final void setShareAppShow(boolean value) {
        this.shareAppShow.setValue(this, PROPERTIES[33], Boolean.valueOf(value));
    }

    /**
     * Reads entry 14.
     */
    public final boolean getRemoveAdFirstShow() {
        return ((Boolean) this.removeAdFirstShow.getValue(this, PROPERTIES[14])).booleanValue();
    }

    /**
     * Reads entry 19.
     */
    public final boolean getRemoveAdPointshow1() {
        return ((Boolean) this.removeAdPointshow1.getValue(this, PROPERTIES[19])).booleanValue();
    }

    /**
     * Reads entry 20.
     */
    public final boolean getRemoveAdPointshow2() {
        return ((Boolean) this.removeAdPointshow2.getValue(this, PROPERTIES[20])).booleanValue();
    }

    /**
     * Reads entry 15.
     */
    public final boolean getRemoveAdSecondShow() {
        return ((Boolean) this.removeAdSecondShow.getValue(this, PROPERTIES[15])).booleanValue();
    }

    /**
     * Reads entry 38, the slot setShareAppShouldShow writes.
     */
    public final boolean getShareAppShouldShow() {
        return ((Boolean) this.shareAppShouldShow.getValue(this, PROPERTIES[38])).booleanValue();
    }

    /**
     * Reads entry 33, the slot setShareAppShow writes.
     */
    public final boolean getShareAppShow() {
        return ((Boolean) this.shareAppShow.getValue(this, PROPERTIES[33])).booleanValue();
    }

    /**
     * A null SharedPreferences fails the check, reported under the name "preferences", before any
     * delegate is created; contextHolder is not checked. The PreferenceHelper calls follow the
     * same order as the PROPERTIES table, and the helper's name matches the accessor's type:
     * boolean, int, long or String.
     */
    public AppSettings(SharedPreferences sharedPreferences, ContextHolder contextHolder) {
        Intrinsics.checkParameterIsNotNull(sharedPreferences, "preferences");
        PreferenceHelper.booleanPreference(sharedPreferences, "disclaimer_show", false);
        // Passes 3 with "textsize", one of only two int preferences here besides the download
        // count.
        PreferenceHelper.intPreference(sharedPreferences, "textsize", 3);
        PreferenceHelper.booleanPreference(sharedPreferences, "first_download", false);
        this.alReadyBuy = PreferenceHelper.booleanPreference(sharedPreferences, "alreadybuy", false);
        PreferenceHelper.booleanPreference(sharedPreferences, "video_player_need_wizard", true);
        PreferenceHelper.longPreference(sharedPreferences, "video_player_wizard_time", 0L);
        PreferenceHelper.intPreference(sharedPreferences, "video_player_wizard_cnt", 0);
        this.channel = PreferenceHelper.booleanPreference(sharedPreferences, "channel", false);
        // The purchase price uses "ad_price" with an empty string, so getPurchasePrice's String
        // cast sees whatever this delegate yields.
        this.purchasePrice = PreferenceHelper.stringPreference(sharedPreferences, "ad_price", "");
        this.firstTime = PreferenceHelper.longPreference(sharedPreferences, "first_time", 0L);
        PreferenceHelper.longPreference(sharedPreferences, "five_show_time", 0L);
        PreferenceHelper.booleanPreference(sharedPreferences, "first_download_c", false);
        PreferenceHelper.longPreference(sharedPreferences, "share_time", 0L);
        this.firstOpen = PreferenceHelper.booleanPreference(sharedPreferences, "first_dopen", false);
        this.removeAdFirstShow = PreferenceHelper.booleanPreference(sharedPreferences, "buy_first_show", false);
        // Passes true, unlike "buy_first_show" just above it.
        this.removeAdSecondShow = PreferenceHelper.booleanPreference(sharedPreferences, "buy_second_show", true);
        this.redPointShow = PreferenceHelper.booleanPreference(sharedPreferences, "redpoind", false);
        this.moreShow = PreferenceHelper.booleanPreference(sharedPreferences, "more_show", false);
        this.fiveStarSecondShow = PreferenceHelper.booleanPreference(sharedPreferences, "five_show_again", false);
        this.removeAdPointshow1 = PreferenceHelper.booleanPreference(sharedPreferences, "remove_one", false);
        this.removeAdPointshow2 = PreferenceHelper.booleanPreference(sharedPreferences, "remove_two", false);
        this.removeAdDialogshow1 = PreferenceHelper.booleanPreference(sharedPreferences, "remove_ad_dialog1", false);
        this.removeAdDialogshow2 = PreferenceHelper.booleanPreference(sharedPreferences, "remove_ad_dialog2", false);
        this.alReadyRate = PreferenceHelper.booleanPreference(sharedPreferences, "rate", false);
        this.downloadIntersTime = PreferenceHelper.longPreference(sharedPreferences, "download_inters", 0L);
        // Passes true with "newUser", matching the getNewUser and setNewUser pair.
        this.newUser = PreferenceHelper.booleanPreference(sharedPreferences, "newUser", true);
        PreferenceHelper.booleanPreference(sharedPreferences, "loginSuccess", false);
        // Passes Constants.DEFAULT_DOWNLOAD_PATH with "downloadLocation", the only value here that
        // comes from another class.
        this.downloadDirectory = PreferenceHelper.stringPreference(sharedPreferences, "downloadLocation", Constants.DEFAULT_DOWNLOAD_PATH);
        this.guildPreview = PreferenceHelper.booleanPreference(sharedPreferences, "guild_preview_show", false);
        this.guildDownload = PreferenceHelper.booleanPreference(sharedPreferences, "guild_download_show", false);
        this.ratePrompted = PreferenceHelper.booleanPreference(sharedPreferences, "rate_prompted", false);
        this.needPromptRate = PreferenceHelper.booleanPreference(sharedPreferences, "need_prompt_rate", false);
        // An intPreference over "download_finished_status" starting at 0, read back as an int by
        // getDownloadCount.
        this.downloadCount = PreferenceHelper.intPreference(sharedPreferences, "download_finished_status", 0);
        this.shareAppShow = PreferenceHelper.booleanPreference(sharedPreferences, "shareapp", false);
        this.lastDialogShowTime = PreferenceHelper.longPreference(sharedPreferences, "lastDialogShowTime", 0L);
        PreferenceHelper.longPreference(sharedPreferences, "last_reward_success_time", 0L);
        PreferenceHelper.stringPreference(sharedPreferences, "prices", "");
        PreferenceHelper.booleanPreference(sharedPreferences, "subscrip", false);
        // Passes true with "shareappshouldshow", while the nearby "shareapp" delegate got false.
        this.shareAppShouldShow = PreferenceHelper.booleanPreference(sharedPreferences, "shareappshouldshow", true);
        // The last three delegates fill the final-field slots for entries 39 to 41 of PROPERTIES.
        this.time = PreferenceHelper.longPreference(sharedPreferences, "time", 0L);
        this.hasHistory = PreferenceHelper.booleanPreference(sharedPreferences, "has_history", false);
        this.hasMultipleHistory = PreferenceHelper.booleanPreference(sharedPreferences, "has_multiple_history", false);
    }
}
