/*
 * Shows a near-full-screen grid of other applications, each with an image, a title and a store
 * link, built from a JSON array read either from a bundled asset or from an address decrypted at
 * start-up. onCreate decrypts the address, binds the adapter to the shared moreAppItems list,
 * wires both buttons, then starts a load task. Its onPostExecute parses the text, appends items to
 * that same list and refreshes the grid. Tapping an item opens its link only while the application
 * object reports a connection. The activity closes only through the Exit or Cancel button, each
 * returning its own result code.
 */
package com.belveren.kidsspellingmatchinggame

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.GridView
import androidx.appcompat.app.AppCompatActivity
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import k1.AsyncTaskBase
import k1.MoreApplicationImgItm
import k1.MoreAppsGridAdapter
import org.json.JSONArray
import org.json.JSONException

class MoreApplicationsDialogue() : AppCompatActivity(), AdapterView.OnItemClickListener
{
    private lateinit var appObject: MainTTSApplication
    private lateinit var moreAppsGrid: GridView
    private lateinit var moreAppsAdapter: MoreAppsGridAdapter
    private lateinit var exitButton: Button
    private lateinit var cancelButton: Button

    // Becomes empty when decryption returns null. URL("") then throws inside the task, and
    // fallbackJson is used instead.
    private var moreAppsUrl = ""
    // The same list instance is held by the adapter. Items are only ever appended, so the adapter
    // must be notified after each load.
    private val moreAppItems = ArrayList<MoreApplicationImgItm>()
    // Defaults to true, so without an OFFLINE extra the bundled asset is read and no network
    // request is made.
    private var offlineMode = true
    // Returned by every failure path. While it is empty, onPostExecute skips parsing and the grid
    // stays empty.
    private var fallbackJson = ""

    // This empty override ignores back presses, so the two buttons are the only way to leave.
    override fun onBackPressed()
    {
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.moreapplications_main)

        appObject = applicationContext as MainTTSApplication

        // The decryption key is assembled from pieces held by the application object
        moreAppsUrl = aesHelper.decrypt(appObject.keyPartX + appObject.keyPartT + appObject.keyPartW +
                                        appObject.keyPartY + appObject.keyPartV + appObject.keyPartN +
                                        appObject.keyPartUpperE + appObject.keyPartO + appObject.keyPartP +
                                        appObject.keyPartUpperG + appObject.keyPartU + appObject.keyPartZ +
                                        appObject.keyPartS + appObject.keyPartUpperA + appObject.keyPartM +
                                        appObject.keyPartUpperF, encryptedMoreAppsUrl) ?: ""

        // The address is decrypted before this check, even when offline mode means it will never
        // be used.
        offlineMode = intent.getBooleanExtra("OFFLINE", true)
        moreAppsGrid = findViewById(R.id.MoreAppsGV)
        moreAppsAdapter = MoreAppsGridAdapter(this, R.layout.moreapplications_items, moreAppItems)
        moreAppsGrid.adapter = moreAppsAdapter
        moreAppsGrid.onItemClickListener = this
        exitButton = findViewById(R.id.btnExit)
        exitButton.setOnClickListener { v -> onExitClicked(v) }
        cancelButton = findViewById(R.id.btnCancel)
        cancelButton.setOnClickListener { v -> onCancelClicked(v) }
        val height = resources.displayMetrics.heightPixels
        val width = resources.displayMetrics.widthPixels
        // Sizes the window to 95% of the screen width and 90% of its height, e.g. 1080x1920 gives
        // 1026x1728 pixels.
        window.setLayout((0.95 * width).toInt(), (0.90 * height).toInt())
        // Must come after the adapter and grid are set up, because onPostExecute uses both.
        loadMoreApps(moreAppsUrl)
    }

    @SuppressLint("StaticFieldLeak")
    private fun loadMoreApps(address: String)
    {
        // A local class that captures address and reads the activity's offlineMode, fallbackJson
        // and list directly. doInBackground produces the text and onPostExecute consumes it.
        class MoreAppsLoadTask() : AsyncTaskBase<Void, Void, String?>()
        {
            override fun doInBackground(vararg params: Void?): String?
            {
                return if (offlineMode)
                    loadOfflineJson()
                else
                {
                    var httpConnection: HttpURLConnection? = null
                    try
                    {
                        val url = URL(address)
                        val connection = url.openConnection()
                        httpConnection = connection as HttpURLConnection
                        val inputStream = httpConnection.inputStream
                        val bufferedReader = BufferedReader(InputStreamReader(inputStream))

                        val builder: StringBuilder = StringBuilder()
                        var line: String? = bufferedReader.readLine()

                        // Line breaks are dropped, so the result is the whole body joined on one
                        // line.
                        while (line != null)
                        {
                            builder.append(line)
                            line = bufferedReader.readLine()
                        }
                        bufferedReader.close()
                        builder.toString().trim()
                    }
                    catch (e: Exception)
                    {
                        // Any exception yields fallbackJson. This covers a malformed or empty
                        // address, connection errors, and error HTTP statuses, for which
                        // HttpURLConnection's inputStream throws.
                        fallbackJson
                    }
                    finally
                    {
                        // Also releases the stream when reading failed.
                        httpConnection?.disconnect()
                    }
                }
            }

            override fun onPostExecute(result: String?)
            {
                // Null or empty text leaves the grid untouched and skips the refresh.
                result?.let()
                {
                    if (it.isNotEmpty())
                    {
                        try
                        {
                            // The catch sits outside the loop, so entries parsed before a
                            // malformed one stay in the list. The adapter is still notified below.
                            val ja = JSONArray(it)
                            for (i in 0 until ja.length())
                            {
                                val moreAppItem = MoreApplicationImgItm()
                                val jo = ja.getJSONObject(i)
                                // Strips every backslash still left in the decoded value, e.g.
                                // img\/a.png becomes img/a.png.
                                moreAppItem.setImg(jo.getString("img").replace("\\", ""))
                                moreAppItem.setTitle(jo.getString("title"))
                                moreAppItem.setPlayStore(jo.getString("playstore"))
                                // Marks each item with the mode it was loaded in.
                                moreAppItem.setOffline(offlineMode)
                                moreAppItems.add(moreAppItem)
                            }
                        }
                        catch (jse: JSONException)
                        {
                            jse.printStackTrace()
                        }
                        moreAppsAdapter.notifyDataSetChanged()
                        moreAppsGrid.invalidateViews()
                    }
                }
            }
        }
        MoreAppsLoadTask().execute()
    }

    private fun onExitClicked(v: View)
    {
        // 555 for Exit and 556 for Cancel let the caller tell the buttons apart. The Intent
        // carries no extras.
        setResult(555, Intent())
        finish()
    }

    private fun onCancelClicked(v: View)
    {
        setResult(556, Intent())
        finish()
    }

    // Reads the whole asset in a single read into a buffer sized by available(), then decodes it
    // as UTF-8. On IOException it returns fallbackJson.
    fun loadOfflineJson(): String
    {
        val json: String
        try
        {
            val inputStream = assets.open("offline_moreapps.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, Charsets.UTF_8)
        }
        catch (e: IOException)
        {
            e.printStackTrace()
            return fallbackJson
        }
        return json
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long)
    {
        // Connectivity is checked at tap time, so items loaded from the offline asset also need a
        // connection to open.
        if(appObject.isOnline())
        {
            // Looks the item up through the adapter. The position indexes the same moreAppItems
            // list.
            val moreAppItem = moreAppsGrid.adapter.getItem(position) as MoreApplicationImgItm
            val i = Intent(Intent.ACTION_VIEW)
            // The playstore string is used unchanged as the view URI, and the app registered to
            // handle it opens.
            i.data = Uri.parse(moreAppItem.getPlayStore())
            startActivity(i)
        }
        else
        {
            val alert = AlertDialog.Builder(this)
            alert.setTitle("No Internet!")
            alert.setIcon(R.drawable.nointernet)
            alert.setMessage("You are not connected to internet.")
            alert.setPositiveButton("OK", null)
            // With cancel disabled, the alert can be dismissed only with OK.
            alert.setCancelable(false)
            alert.create().show()
        }
    }

    companion object
    {
        // Shared by all instances. It holds no state, so sharing it is harmless.
        val aesHelper = AesHelper()
        private var encryptedMoreAppsUrl = "sHkPlLLiGfSPY7C1Z0wknsxCYdaDPXwYHNlieVGc4TvkDW8QjyjA9tfrzQquJvK9kNVgQYKtDjtUftOrurY+aQ=="
    }

    class AesHelper()
    {
        /**
         * Uses seed's UTF-8 bytes directly as the AES key, so their length must be a valid AES key
         * size of 16, 24 or 32 bytes. Any exception, such as a bad key length, bad Base64 or a
         * failed decryption, returns null.
         */
        fun decrypt(seed: String, encryptedText: String?): String?
        {
            try
            {
                val keyPart = seed.toByteArray(charset("utf-8"))
                val key = SecretKeySpec(keyPart, "AES")
                val cipher = Cipher.getInstance("AES")
                cipher.init(Cipher.DECRYPT_MODE, key)
                val encryptedBytes = Base64.decode(encryptedText, Base64.DEFAULT)
                val bytes = cipher.doFinal(encryptedBytes)

                return String(bytes, Charsets.UTF_8)
            }
            catch (e: Exception)
            {
            }
            return null
        }
    }
}
