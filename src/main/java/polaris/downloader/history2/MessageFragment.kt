/*
 * Shows a screen where the user picks a country, types a phone number and an optional message,
 * then opens a chat link for that number in one of two apps or shares the link as text.
 * onCreateView must run first: it binds every view field and routes the six action buttons to
 * onClick, which switches on the view id. After a send or share, the full number is saved with a
 * timestamp through HistoryManager and the downloadCount preference is incremented. Separately,
 * loadAd fetches a cached or freshly loaded native ad, and renderNativeAd places it in
 * adContainer.
 */
package polaris.downloader.history2

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.hbb20.CountryCodePicker
import fuseads.ad.AdViewBinder
import fuseads.ad.loader.AdAdapter
import fuseads.ad.loader.FuseAdLoader
import fuseads.stats.report.AdEventReporter
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import openchat.directchat.clicktochat.directmessage.R
import polaris.downloader.PoApplication
import polaris.downloader.activity.MainActivity
import polaris.downloader.analytics.AnalyticsTracker
import polaris.downloader.base.BaseFragment
import polaris.downloader.data.HistoryManager
import polaris.downloader.data.HistoryNumBean
import polaris.downloader.utils.NetworkUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Locale

class MessageFragment : BaseFragment(), View.OnClickListener {

    /**
     * View references stay null until onCreateView binds them, so every use goes through a safe
     * call.
     */
    private var phoneInput: EditText? = null
    private var messageInput: EditText? = null
    private var countryPicker: CountryCodePicker? = null
    private var sendWaButton: View? = null
    private var sendWaBusinessButton: View? = null
    private var businessHint: View? = null
    private var pasteMessageButton: View? = null
    private var pasteNumberButton: View? = null
    private var sendShareButton: View? = null
    private var clearMessageButton: View? = null
    private var adContainer: ViewGroup? = null

    /**
     * Splits an international number into a country selection and a local part. For example,
     * "+14155550123" parses to country code 1 and region "US", so the picker is set to US and the
     * input receives "4155550123".
     */
    fun fillPhoneNumber(phoneNum: String) {
        var phoneIn = phoneNum
        val phoneUtil = PhoneNumberUtil.createInstance(PoApplication.getInstance())
        try {
            // With an empty default region, the parser accepts only numbers written in
            // international form with a leading '+'. Any other number throws, and the catch below
            // puts the text into the input unchanged.
            val numberProto = phoneUtil.parse(phoneIn, "")
            val countryCode = numberProto.countryCode
            val isoCode = phoneUtil.getRegionCodeForCountryCode(countryCode)
            if (!TextUtils.isEmpty(isoCode)) {
                countryPicker?.setCountryForNameCode(isoCode)
            }
            val prefixStr = "+$countryCode"
            phoneIn = if (prefixStr.isNotEmpty() && phoneIn.startsWith(prefixStr)) {
                phoneIn.substring(prefixStr.length)
            } else {
                phoneIn
            }
            phoneInput?.setText(phoneIn)
        } catch (e: NumberParseException) {
            System.err.println("NumberParseException was thrown: $e")
            phoneInput?.setText(phoneIn)
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.az, container, false)
        this.phoneInput = view.findViewById(R.id.f4)
        this.messageInput = view.findViewById(R.id.f3)
        this.countryPicker = view.findViewById(R.id.dq)
        this.sendWaButton = view.findViewById(R.id.m7)
        this.sendWaBusinessButton = view.findViewById(R.id.m3)
        this.businessHint = view.findViewById(R.id.lq)
        adContainer = view.findViewById(R.id.cq)
        sendShareButton = view.findViewById(R.id.m6)
        pasteNumberButton = view.findViewById(R.id.gw)
        pasteMessageButton = view.findViewById(R.id.gv)
        clearMessageButton = view.findViewById(R.id.gu)

        // The host activity must be a MainActivity, because the cast throws otherwise. When the
        // business app is absent, its button and hint are hidden.
        if (!(activity as MainActivity).isWhatsAppBusinessInstalled) {
            sendWaBusinessButton?.visibility = View.GONE
            businessHint?.visibility = View.GONE
        }

        // The default country comes from the device locale and is replaced by the SIM's country
        // ISO code whenever the SIM reports one.
        var country = Locale.getDefault().country

        val telephonyManager = PoApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simCountryIso = telephonyManager.simCountryIso
        if (!TextUtils.isEmpty(simCountryIso)) {
            country = simCountryIso
        }

        countryPicker?.setCountryForNameCode(country)
        // Overriding the picker's click replaces its built-in behaviour, so the dialog has to be
        // launched explicitly after the analytics event is logged.
        countryPicker?.overrideClickListener { v ->
            CountryClickListener.onClick(v)
            countryPicker?.launchCountrySelectionDialog()
        }

        phoneInput?.setOnTouchListener(EnterTouchListener.WA_ENTER)
        messageInput?.setOnTouchListener(EnterTouchListener.MESSAGE_ENTER)

        sendWaButton?.setOnClickListener(this)
        sendWaBusinessButton?.setOnClickListener(this)
        sendShareButton?.setOnClickListener(this)

        pasteNumberButton?.setOnClickListener(this)
        pasteMessageButton?.setOnClickListener(this)
        clearMessageButton?.setOnClickListener(this)
        return view
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which this
     * method maps to false. It needs the fragment to be attached, because of activity!!.
     */
    private fun isAppInstalled(packageName: String): Boolean {
        val pm = activity!!.packageManager
        return try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // This branch and the m7 branch follow the same flow, differing only in the target
            // package, the name put into the toast and the analytics event. The event at the end
            // is logged on every press, including empty input and failures.
            R.id.m3 -> {
                try {
                    val phoneNum = phoneInput?.text.toString()
                    if (phoneNum.isEmpty()) {
                        showEmptyInputError()
                    } else {
                        // Registering the input lets the picker combine its selected country code
                        // with the typed digits. For example, US with "4155550123" gives
                        // "+14155550123".
                        countryPicker?.registerCarrierNumberEditText(phoneInput)
                        val phoneNumFull = countryPicker?.fullNumberWithPlus
                        val packageName = "com.whatsapp.w4b"
                        if (!isAppInstalled(packageName)) {
                            Toast.makeText(
                                context, String.format(getString(R.string.cb),
                                getString(R.string.c6)), Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            var url: String? = null
                            try {
                                // URLEncoder turns '+' into "%2B" and spaces into '+', so the
                                // example number becomes phone=%2B14155550123 and "Hi there"
                                // becomes text=Hi+there.
                                url = ("https://api.whatsapp.com/send?" + "phone=" +
                                        URLEncoder.encode(phoneNumFull, "UTF-8")) + "&text=" +
                                        URLEncoder.encode(messageInput?.text.toString(), "UTF-8")
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }

                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url!!))
                            // Setting the package means only the chosen app may handle the link,
                            // not a browser.
                            intent.setPackage(packageName)
                            startActivity(intent)
                            // The history entry is saved only after startActivity returns. If the
                            // launch throws, the outer catch skips both the save and the counter
                            // increment.
                            val numBean = HistoryNumBean()
                            numBean.phoneNum = phoneNumFull
                            numBean.time = System.currentTimeMillis()
                            HistoryManager.getDefaultInstance().save(numBean)
                            PoApplication.getInstance().userPreferences.downloadCount = PoApplication.getInstance().userPreferences.downloadCount + 1
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                AnalyticsTracker.getInstance().logEvent("message_sendwithwab_click", null)
            }
            R.id.m7 -> {
                try {
                    val phoneNum = phoneInput?.text.toString()
                    if (phoneNum.isEmpty()) {
                        showEmptyInputError()
                    } else {
                        countryPicker?.registerCarrierNumberEditText(phoneInput)
                        val phoneNumFull = countryPicker?.fullNumberWithPlus
                        val packageName = "com.whatsapp"

                        if (!isAppInstalled(packageName)) {
                            Toast.makeText(
                                context, String.format(getString(R.string.cb),
                                getString(R.string.c5)), Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            var url: String? = null
                            try {
                                url = ("https://api.whatsapp.com/send?" + "phone=" +
                                        URLEncoder.encode(phoneNumFull, "UTF-8")) + "&text=" +
                                        URLEncoder.encode(messageInput?.text.toString(), "UTF-8")
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url!!))
                            intent.setPackage(packageName)
                            startActivity(intent)
                            val numBean = HistoryNumBean()
                            numBean.phoneNum = phoneNumFull
                            numBean.time = System.currentTimeMillis()
                            HistoryManager.getDefaultInstance().save(numBean)
                            PoApplication.getInstance().userPreferences.downloadCount = PoApplication.getInstance().userPreferences.downloadCount + 1
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                AnalyticsTracker.getInstance().logEvent("message_sendwithwa_click", null)
            }
            R.id.gv -> {
                val clipboardContent = getClipboardText()
                // Only a non-empty clipboard replaces the message, so an empty clipboard leaves
                // the current text in place.
                if (!TextUtils.isEmpty(clipboardContent)) {
                    messageInput?.setText(clipboardContent)
                }
            }
            R.id.gw -> {
                val phone = getClipboardText()
                // Strips everything except '+', digits and '-'. For example, "Tel: +1 (415)
                // 555-0123" becomes "+1415555-0123", which fillPhoneNumber then splits into
                // country 1 and "415555-0123".
                val phoneNumber = phone.replace("[^+\\d-]".toRegex(), "")
                if (!TextUtils.isEmpty(phoneNumber)) {
                    fillPhoneNumber(phoneNumber)
                }
            }
            R.id.gu -> {
                messageInput?.setText("")
            }
            // Builds the same link as the send branches but hands it to a share chooser as plain
            // text. No app-installed check is made, so any app that accepts text can receive it.
            R.id.m6 -> {

                val phoneNum = phoneInput?.text.toString()
                if (phoneNum.isEmpty()) {
                    showEmptyInputError()
                } else {
                    countryPicker?.registerCarrierNumberEditText(phoneInput)
                    val phoneNumFull = countryPicker?.fullNumberWithPlus
                    var url: String? = null
                    try {
                        url = ("https://api.whatsapp.com/send?" + "phone=" +
                                URLEncoder.encode(phoneNumFull, "UTF-8")) + "&text=" +
                                URLEncoder.encode(messageInput?.text.toString(), "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                    // The fragment must be attached here, since context!! throws otherwise.
                    val shareContext = context!!
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_SUBJECT, "")
                        intent.putExtra(Intent.EXTRA_TEXT, url)
                        // NEW_TASK is set on the share intent, and the chooser is started from the
                        // fragment's context.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        shareContext.startActivity(Intent.createChooser(intent, ""))
                        val numBean = HistoryNumBean()
                        numBean.phoneNum = phoneNumFull
                        numBean.time = System.currentTimeMillis()
                        HistoryManager.getDefaultInstance().save(numBean)
                        PoApplication.getInstance().userPreferences.downloadCount = PoApplication.getInstance().userPreferences.downloadCount + 1
                }

                AnalyticsTracker.getInstance().logEvent("message_sharelink_click", null)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does nothing beyond logging when the app is ad-free or has no network. Otherwise it first
     * asks FuseAdLoader for a ready native ad, from the listed sources in order, for either slot
     * name. It starts a new load for the message slot only when nothing is cached.
     */
    fun loadAd(activity: MainActivity) {
        val app = PoApplication.getInstance()
        if (!app.isAdFree) {
            AnalyticsTracker.getInstance().logEvent("ad_msgtab_ad_open", null)
            if (NetworkUtils.isNetworkAvailable(PoApplication.getInstance())) {
                AnalyticsTracker.getInstance().logEvent("ad_msgtab_with_network", null)
                val adsList = ArrayList<String>()
                adsList.add("adm_h")
                adsList.add("fb")
                adsList.add("adm_m")
                adsList.add("mp")
                val cachedAd = FuseAdLoader.getNativeAd(activity, adsList, "slot_message_native", "slot_history_native")
                if (cachedAd == null) {
                    val ad = FuseAdLoader.get("slot_message_native", activity)
                    // MessageAdListener is given this fragment and the activity to handle the
                    // result of the load.
                    ad.loadAd(activity, 3, 2000L, MessageAdListener(this, activity))
                } else {
                    renderNativeAd(activity, cachedAd)
                }
            } else {
                AnalyticsTracker.getInstance().logEvent("ad_msgtab_with_no_network", null)
            }
        } else {
            AnalyticsTracker.getInstance().logEvent("ad_msgtab_ad_close", null)
        }
    }

    /**
     * A null ad is ignored. The binder maps each ad part to a view id in the R.layout.bn layout,
     * and getAdView returns the bound view.
     */
    private fun renderNativeAd(activity: Activity, ad: AdAdapter?) {
        if (ad != null) {
            val binderBuilder = AdViewBinder.Builder(R.layout.bn)
            binderBuilder.titleId(R.id.d2)
            binderBuilder.textId(R.id.d1)
            binderBuilder.iconImageId(R.id.cr)
            binderBuilder.mainImageId(R.id.cx)
            binderBuilder.mediaViewId(R.id.cw)
            binderBuilder.adChoicesId(R.id.ct)
            binderBuilder.adFlagId(R.id.cm)
            binderBuilder.secondaryActionId(R.id.cs)
            binderBuilder.privacyIconId(R.id.cp)
            binderBuilder.ratingId(R.id.gp)
            binderBuilder.callToActionId(R.id.cu)
            val binder = binderBuilder.build()
            val nativeView = ad.getAdView(activity, binder)
            try {
                // For ads of type "fb", the view bound as the secondary action asks for
                // confirmation before it clicks the call-to-action view. Any exception here is
                // swallowed, including one from a missing view or a null ad view, so rendering
                // continues.
                if ("fb" == ad.getAdType()) {
                    val button = nativeView.findViewById<TextView>(R.id.cs)
                    val target = nativeView.findViewById<TextView>(R.id.cu)
                    button.setOnClickListener(FbAdClickListener(activity, target))
                }
            } catch (ignored: Exception) {
            }
            if (nativeView != null) {
                // Clearing the container first keeps a second render from stacking ads on top of
                // each other. The show is logged and reported only when a view was actually
                // produced.
                adContainer?.removeAllViews()
                adContainer?.addView(nativeView)
                adContainer?.visibility = View.VISIBLE
                AnalyticsTracker.getInstance().logEvent("ad_msgtab_adshow", null)
                AdEventReporter.getInstance().reportNativeShow(ad, "ad_msgtab_adshow")
            }
        }
    }

    fun showEmptyInputError() {
        PoApplication.getInstance().showToast(getString(R.string.c3))
    }

    /**
     * Reads only the first item of the primary clip. A missing clip, or an item with no text,
     * gives an empty string rather than null. The fragment must be attached.
     */
    fun getClipboardText(): String {
        val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val primaryClip = clipboard.primaryClip
        if (primaryClip != null) {
            val content = primaryClip.getItemAt(0)
            return content?.text?.toString() ?: ""
        }
        return ""
    }

    companion object {
        /**
         * Gives code outside the class a way to call the private renderNativeAd on a given
         * fragment.
         */
        fun showNativeAd(messageFragment: MessageFragment, activity: Activity, ad: AdAdapter?) {
            messageFragment.renderNativeAd(activity, ad)
        }
    }
}
