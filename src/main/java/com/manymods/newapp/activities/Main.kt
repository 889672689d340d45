/*
 * Hosts every screen in one container and swaps fragments, so the list, item page, favorites,
 * download and more-apps screens are reached through openContent, openFavorites, onResult and
 * refresh. On creation it fills ContentCache from the bundled asset and saved favorites, asks for
 * consent status, and starts three server requests whose listeners call back into this activity.
 * Apps arriving while paused wait until onResume, and setupAds loads the interstitial that
 * onUserAction shows.
 */
package com.manymods.newapp.activities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.consent.ContentCache
import app.consent.ContentListToken
import app.consent2.AppListResponseListener
import app.consent2.AppsArrayResponseListener
import app.consent2.ConsentUpdateListener
import app.consent2.DefaultErrorListener
import app.consent2.NoOpInitializationListener
import app.consent2.QuietErrorListener
import app.consent2.ServerInfoResponseListener
import app.consent2.ServerIpCopyListener
import app.consent2.SilentErrorListener
import app.dialogs.ContentListFragment
import app.dialogs.FavoritesFragment
import app.dialogs.DownloadFragment
import app.dialogs.MoreAppsFragment
import app.dialogs.PostFragment
import app.model.CardItem
import app.model.RefreshListener
import app.model.ResultCallback
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInformation
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.manymods.newapp.interfaces.ContentM
import net.sorokinapps.bikini.R
import org.json.JSONArray

/**
 * The launcher: the content list, an item's page, favorites, downloads, more apps, the game server
 * panel, consent and ads.
 */
class Main : FragmentActivity(), RefreshListener, ResultCallback {
    /**
     * Only ever appended to by handleApps, so both app feeds collect here and refresh hands the
     * combined list to MoreAppsFragment.
     */
    lateinit var listApps: ArrayList<CardItem>
    lateinit var consentForm: ConsentForm
    /** Set while paused: an apps array that arrives then waits in deferredApps until onResume. */
    @JvmField var deferApps = false
    @JvmField var deferredApps: JSONArray? = null
    @JvmField var serverIp = ""
    var interstitial: InterstitialAd? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        listApps = ArrayList()
        // The bundled asset is parsed only while the cache is null or empty, so a list already in
        // ContentCache survives a recreated activity.
        if (ContentCache.cachedContent.isNullOrEmpty()) {
            assets.open("content.json").reader().use {
                ContentCache.cachedContent = Gson().fromJson(it, ContentListToken().type)
            }
        }
        // With nothing saved the cache keeps its current value, and openFavorites falls back to an
        // empty list while it is null.
        getSharedPreferences("favPrefs", MODE_PRIVATE).getString("fav", null)?.let {
            ContentCache.favorites = Gson().fromJson(it, ContentListToken().type)
        }
        findViewById<View>(R.id.ads_app_linear).setOnClickListener(ServerIpCopyListener(this))

        val consentInformation = ConsentInformation.getInstance(this)
        consentInformation.requestConsentInfoUpdate(ConsentUpdateListener(this, consentInformation))

        val server = getString(R.string.server_url)
        Volley.newRequestQueue(this).apply {
            // Each request has its own response and error listener, so one failing feed does not
            // hold up the others.
            add(JsonObjectRequest(server + "apps.json", null, AppListResponseListener(this@Main), DefaultErrorListener.instance))
            add(JsonArrayRequest(server + "more_apps.json", AppsArrayResponseListener(this@Main), QuietErrorListener.instance))
            add(JsonObjectRequest(server + "server.json", null, ServerInfoResponseListener(this@Main), SilentErrorListener.instance))
        }
        // On recreation the fragment manager restores the current screen, so the list is added
        // only on a fresh start, and with no back stack entry.
        if (savedInstanceState == null) {
            show(ContentListFragment().apply { contentList = ContentCache.cachedContent!! }, false)
        }
    }

    override fun onPause() {
        super.onPause()
        deferApps = true
    }

    override fun onResume() {
        super.onResume()
        deferApps = false
        // The field is cleared before handleApps runs, so a parked array is applied once.
        deferredApps?.let {
            deferredApps = null
            handleApps(it)
        }
    }

    private fun show(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    fun openContent(content: ContentM) {
        show(PostFragment().apply { arguments = Bundle().apply { putSerializable("param1", content) } }, true)
    }

    fun openFavorites() {
        show(FavoritesFragment().apply { contentList = ContentCache.favorites ?: ArrayList() }, true)
    }

    override fun onResult(imageUrl: String, fileUrls: ArrayList<String>) {
        val arguments = Bundle().apply {
            putString("param1", imageUrl)
            putStringArrayList("param2", fileUrls)
        }
        show(DownloadFragment().apply { this.arguments = arguments }, true)
    }

    override fun refresh() {
        // The list travels through a static field on MoreAppsFragment, assigned before the
        // fragment is shown.
        MoreAppsFragment.apps = listApps
        show(MoreAppsFragment(), true)
    }

    /**
     * Every element needs string fields img, name, rating and url; a missing one makes getString
     * throw, which stops the loop and leaves earlier items added.
     */
    fun handleApps(apps: JSONArray) {
        for (i in 0 until apps.length()) {
            val app = apps.getJSONObject(i)
            listApps.add(CardItem(app.getString("img"), app.getString("name"), app.getString("rating"), app.getString("url")))
        }
    }

    fun setupAds(personalized: Boolean) {
        MobileAds.initialize(this, NoOpInitializationListener.instance)
        val request = AdRequest.Builder()
        if (!personalized) {
            // The npa extra asks AdMob for non-personalized ads; personalized requests get no such
            // bundle, which ConsentTest reads as a null npa.
            request.addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("npa", "1") })
        }
        // interstitial stays null until here, which the tests use as the sign that consent was
        // resolved.
        interstitial = InterstitialAd(this).apply { loadAd(request.build()) }
    }

    fun onUserAction() {
        // Does nothing before setupAds or while the ad is still loading, so a user action never
        // waits on an ad.
        interstitial?.let { if (it.isLoaded) it.show() }
    }
}
