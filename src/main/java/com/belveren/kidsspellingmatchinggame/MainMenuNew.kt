/*
 * Runs the start menu: play, rate, more apps, share, a sound toggle and a remove-ads purchase, all
 * handled by one onClick keyed on view id. Sound and ad state live on the shared
 * MainTTSApplication and are saved to its preferences. BillingHelper reports the purchase state
 * through the BillingListener callbacks, which store that state and show or hide the remove-ads
 * button. onCreate also counts launches to decide whether to show a rating dialog. Back opens a
 * more-apps screen through an activity-result launcher, and result code 555 closes this menu.
 */
package com.belveren.kidsspellingmatchinggame

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import library.BillingHelper
import library.BillingListener
import library.RateDialog

class MainMenuNew : AppCompatActivity(), View.OnClickListener, BillingListener {
    private lateinit var ivRate: ImageView
    private lateinit var ivSound: ImageView
    private lateinit var ivPlay: ImageView
    private lateinit var ivMoreApps: ImageView
    private lateinit var ivShareMe: ImageView
    private lateinit var ivRemoveAds: ImageView
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Blocks repeated Play taps until onResume, so that only one levels screen starts per visit.
     */
    private var navigating = false
    private var billingClient: BillingHelper? = null
    /**
     * Preference key that holds adsEnabled; true, which is also the default when the key is
     * absent, means ads are shown.
     */
    private var premiumKey: String = "PremiumKey"
    private lateinit var appObject: MainTTSApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appObject = application as MainTTSApplication

        setContentView(R.layout.activity_menu_new)

        ivRate = findViewById(R.id.brate)
        ivSound = findViewById(R.id.iv_sound)
        ivShareMe = findViewById(R.id.iv_shareme)
        ivRemoveAds = findViewById(R.id.iv_removeads)
        ivPlay = findViewById(R.id.iv_play)
        ivMoreApps = findViewById(R.id.bmoreapps)

        ivShareMe.setOnClickListener(this)
        ivRate.setOnClickListener(this)
        ivPlay.setOnClickListener(this)
        ivSound.setOnClickListener(this)
        ivRemoveAds.setOnClickListener(this)
        ivMoreApps.setOnClickListener(this)

        // A missing TTSSound preference counts as sound on.
        if (appObject.prefs.getBoolean("TTSSound", true)) appObject.enableSound() else appObject.muteSound()
        ivSound.setImageResource(if (appObject.soundEnabled) R.drawable.sound_on_selector else R.drawable.sound_off_selector)

        // The stored flag applies until billing answers; onPremiumPurchased or
        // onPremiumNotPurchased later overwrites it.
        appObject.adsEnabled = appObject.prefs.getBoolean(premiumKey, true)
        // If the constructor throws, billingClient stays null, and the purchase and destroy calls
        // skip it; if only startSetup throws, the object is kept.
        try {
            billingClient = BillingHelper(this, this, "com.belveren.kidsspellingmatchinggame.removeads")
            billingClient!!.startSetup()
        } catch (e: Exception) {
            println("Billing Library Init:" + e.message)
        }

        // The interstitial decision uses only the stored flag read above, not a billing reply.
        if (appObject.adsEnabled) {
            appObject.showInterstitial()
        } else {
            ivRemoveAds.visibility = View.GONE
        }

        try {
            checkOpenCount()
        } catch (e: Exception) {
            println("Rate Library:" + e.message)
        }

        // This is registered in onCreate, as the Activity Result API requires before the activity
        // starts; showMoreApps needs this field to be set.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                handleActivityResult(result)
            }
    }

    /**
     * Shows the rating dialog only when online and the stored count is above 2 and not 99999. It
     * then saves the count plus one, unless it is 99999, which stays unchanged. A first launch
     * stores 1; a stored 3 while online shows the dialog and stores 4.
     */
    private fun checkOpenCount() {
        val openCount = appObject.prefs.getInt("OPENCOUNT", 0)

        if (appObject.isOnline() && openCount != 99999 && openCount > 2) {
            val customRate = RateDialog()
            customRate.show(this)
        }

        var i = openCount
        if (openCount != 99999) i++
        appObject.prefsEditor.putInt("OPENCOUNT", i).apply()
    }

    /**
     * Result code 555 from the more-apps screen closes this menu; any other code leaves it open.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == 555) {
            finish()
        }
    }

    /**
     * Back does not leave the menu directly; it opens the more-apps screen and tells it whether
     * the device is offline.
     */
    override fun onBackPressed() {
        showMoreApps()
    }

    private fun showMoreApps() {
        val intent = Intent(this, MoreApplicationsDialogue::class.java)
        intent.putExtra("OFFLINE", !appObject.isOnline())
        activityResultLauncher.launch(intent)
    }

    private fun shareApp() {
        val share = Intent(Intent.ACTION_SEND)
        share.setType("text/plain")
        val appLink =
            resources.getString(R.string.app_name) + " -> https://play.google.com/store/apps/details?id=com.belveren.kidsspellingmatchinggame"
        share.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
        share.putExtra(Intent.EXTRA_TEXT, appLink)
        startActivity(Intent.createChooser(share, ""))
    }

    /**
     * commit writes synchronously, unlike the apply used for the open count.
     */
    private fun savePremiumState() {
        appObject.prefsEditor.putBoolean(premiumKey, appObject.adsEnabled)
        appObject.prefsEditor.commit()
    }

    override fun onPremiumPurchased() {
        appObject.adsEnabled = false
        savePremiumState()
        ivRemoveAds.visibility = View.GONE
    }

    override fun onPremiumNotPurchased() {
        appObject.adsEnabled = true
        savePremiumState()
        ivRemoveAds.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        navigating = false
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (billingClient != null) {
                billingClient!!.destroy()
            }
        } catch (e: Exception) {
            println("Billing Library Destroy:" + e.message)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_play -> {
                if (navigating) return
                startActivity(Intent(this, Activity_levels::class.java))
                navigating = true
            }
            R.id.brate -> {
                val i = Intent(Intent.ACTION_VIEW)
                i.data =
                    Uri.parse("https://play.google.com/store/apps/details?id=com.belveren.kidsspellingmatchinggame")
                startActivity(i)
            }
            R.id.bmoreapps -> {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse("https://play.google.com/store/apps/dev?id=8627430062970759200")
                startActivity(i)
            }
            // A purchase is attempted only if billing setup created a client; exceptions are
            // printed, and the menu stays as it was.
            R.id.iv_removeads -> try {
                if (billingClient != null) {
                    billingClient!!.purchase()
                }
            } catch (e: Exception) {
                println("Billing Library Purchase:" + e.message)
            }
            R.id.iv_shareme -> shareApp()
            R.id.iv_sound -> {
                // Only the flag and its preference change here; enableSound and muteSound, which
                // onCreate uses, are not called.
                appObject.soundEnabled = !appObject.soundEnabled
                appObject.prefsEditor.putBoolean("TTSSound", appObject.soundEnabled)
                appObject.prefsEditor.commit()
                ivSound.setImageResource(if (appObject.soundEnabled) R.drawable.sound_on_selector else R.drawable.sound_off_selector)
            }
        }
    }
}
