/*
 * Shows a scrolling grid of 270 numbered level tiles, five per row, and opens MainActivityMatching
 * for the tapped one. onCreate first copies completion values from the application's preferences
 * into appObject.completedLevels. buildLayout then creates every row and tile in code and marks
 * each tile as done or not done from that set. A tap sends the tile's level to the next screen and
 * blocks further taps until onResume. onRestart redraws the tile backgrounds from completedLevels.
 */
package com.belveren.kidsspellingmatchinggame

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView

class ActivityLevels : AppCompatActivity(), View.OnClickListener {
    private lateinit var appObject: MainTTSApplication
    private var screenWidth = 0
    private var screenHeight = 0
    private lateinit var llMain: LinearLayout
    private lateinit var llInsideMain: LinearLayout
    private lateinit var llRows: Array<LinearLayout?>
    private lateinit var levelTiles: Array<AppCompatTextView?>

    private var cellSize = 0
    /**
     * Index of the next tile to create; buildLayout advances it from 0 to 270 while filling
     * levelTiles.
     */
    private var levelCounter = 0
    /**
     * Set once a tile has started the matching screen, so that further taps do nothing until
     * onResume clears it.
     */
    private var clickLocked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appObject = application as MainTTSApplication
        screenHeight = resources.displayMetrics.heightPixels
        screenWidth = resources.displayMetrics.widthPixels

        loadCompletedLevels()
        buildLayout()
    }

    /**
     * Reads keys LEVEL_DONE_1 to LEVEL_DONE_270 and adds the value stored under each key, not the
     * key's number; a missing key or a stored 0 adds nothing. A tile is later drawn as done when
     * its 1-based number equals one of these values.
     */
    private fun loadCompletedLevels() {
        appObject.completedLevels.clear()

        for (i in 1..270) {
            val done = appObject.prefs.getInt("LEVEL_DONE_$i", 0)
            if (done != 0) {
                appObject.completedLevels.add(done)
            }
        }
    }

    private fun buildLayout() {
        llMain = LinearLayout(baseContext)
        llMain.setBackgroundResource(R.drawable.back_5)
        llMain.orientation = LinearLayout.VERTICAL
        llMain.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        setContentView(llMain)

        // Each tile is a square one fifth of the screen wide, so five tiles fill a row; on a
        // 1080-pixel screen that is 216 pixels.
        cellSize = screenWidth / 5

        val sv = ScrollView(baseContext)
        sv.layoutParams = LinearLayout.LayoutParams(screenWidth, screenHeight)
        llMain.addView(sv)

        llInsideMain = LinearLayout(baseContext)
        llInsideMain.orientation = LinearLayout.VERTICAL
        llInsideMain.layoutParams = LinearLayout.LayoutParams(screenWidth, screenHeight)
        sv.addView(llInsideMain)
        llInsideMain.removeAllViews()

        // 54 rows of 5 give 270 cells; levelTiles fills indices 0 to 269.
        llRows = arrayOfNulls(54)
        levelTiles = arrayOfNulls(271)

        for (row in 0 until 54) {
            llRows[row] = LinearLayout(baseContext)
            llRows[row]!!.orientation = LinearLayout.HORIZONTAL
            llRows[row]!!.gravity = Gravity.CENTER
            llRows[row]!!.layoutParams = LinearLayout.LayoutParams(screenWidth, cellSize)
            llInsideMain.addView(llRows[row])

            for (col in 0 until 5) {
                levelTiles[levelCounter] = AppCompatTextView(this)
                levelTiles[levelCounter]!!.id = levelCounter

                // The tile index is 0-based and level numbers are 1-based, so tile 0 shows and
                // checks level 1.
                if (appObject.completedLevels.contains(levelCounter + 1)) {
                    levelTiles[levelCounter]!!.setBackgroundResource(R.drawable.ic_level_done)
                } else {
                    levelTiles[levelCounter]!!.setBackgroundResource(R.drawable.ic_level_not_done)
                }

                levelTiles[levelCounter]!!.text = "${levelCounter + 1}"
                levelTiles[levelCounter]!!.gravity = Gravity.CENTER
                levelTiles[levelCounter]!!.layoutParams =
                    LinearLayout.LayoutParams(cellSize, cellSize)

                // setTextAppearance with a style id alone exists only from API 23; older versions
                // need the overload that takes a context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    levelTiles[levelCounter]!!.setTextAppearance(R.style.StyleText)
                } else {
                    @Suppress("DEPRECATION")
                    levelTiles[levelCounter]!!.setTextAppearance(this, R.style.StyleText)
                }

                llRows[row]!!.addView(levelTiles[levelCounter])
                levelTiles[levelCounter]!!.setOnClickListener(this)
                // The 0-based index is also the tag that onClick parses back into a level.
                levelTiles[levelCounter]!!.tag = levelCounter

                levelCounter++
            }
        }
    }

    /**
     * Only backgrounds change here; it reuses the tiles made by buildLayout, so it must run after
     * that has filled levelTiles.
     */
    private fun refreshLevelIcons() {
        for (i in 0 until 270) {
            if (appObject.completedLevels.contains(i + 1)) {
                levelTiles[i]!!.setBackgroundResource(R.drawable.ic_level_done)
            } else {
                levelTiles[i]!!.setBackgroundResource(R.drawable.ic_level_not_done)
            }
        }
    }

    override fun onClick(v: View) {
        if (clickLocked) return

        val strLevel = v.tag.toString()
        val orgLevel = Integer.parseInt(strLevel)
        // Above 0, the tag is multiplied by 5 to give LEVEL: the second tile, tag 1, sends LEVEL 5
        // and LEVEL_ORG 1, while the first tile, tag 0, sends 0 for both.
        val level = if (orgLevel > 0) orgLevel * 5 else orgLevel

        val intent = Intent(this, MainActivityMatching::class.java)
        intent.putExtra("LEVEL", level)
        intent.putExtra("LEVEL_ORG", orgLevel)
        startActivity(intent)

        // The lock is set after startActivity and is cleared in onResume when this screen comes
        // back.
        clickLocked = true
    }

    override fun onResume() {
        super.onResume()
        clickLocked = false
    }

    override fun onRestart() {
        super.onRestart()
        refreshLevelIcons()
    }
}
