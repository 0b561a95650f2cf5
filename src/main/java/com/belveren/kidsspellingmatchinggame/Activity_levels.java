/*
 * Shows a scrollable grid of numbered level tiles and starts the matching game for the tapped one.
 * onCreate reads the screen size, fills the application's shared completedLevels list from saved
 * preferences, then builds the grid. Each tile's background depends on that list and on a saved
 * star count per level. Each tile carries its zero-based index as id and tag, which onClick turns
 * into intent extras, and onRestart repaints the tiles when the screen comes back.
 */
package com.belveren.kidsspellingmatchinggame;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

public class Activity_levels extends AppCompatActivity implements View.OnClickListener {

    /* Global Views and layouts*/
    LinearLayout rootLayout;			//Root layout for this screen
    LinearLayout levelsContainer;		//First layout containing sub level layouts
    Resources resources;				//Resources
    DisplayMetrics displayMetrics;		//Metrics of device display

    /* Global variables*/
    int buttonSize;						//Size of button depends upon the width of the screen
    int screenHeight, screenWidth;		//Screen height and width by pixel number
    float density;						//Display density scale factor
    /**
     * Starts at zero and rises by one per tile inside buildLevelGrid, so tile k gets id k, tag k
     * and the label k + 1.
     */
    int levelButtonCount;				//Level Number variable to generate unique IDs of levels

    /* Arrays */
    LinearLayout[] rowLayouts;
    AppCompatTextView[] levelButtons;

    //Application instance
    MainTTSApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Load application, resources and screen size
        app = (MainTTSApplication)getApplication();
        resources = getResources();//Load resources
        displayMetrics = new DisplayMetrics();//New display metrics
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        density = resources.getDisplayMetrics().density;

        // Must run before buildLevelGrid, which reads app.completedLevels to pick each tile's
        // background.
        loadCompletedLevels();

        buildLevelGrid();
    }

    private void buildLevelGrid()
    {
        // The three counts must agree: 39 rows of 5 columns fill exactly the 195 slots of
        // levelButtons, and a larger rowCount or columnCount would index past the array.
        final int columnCount=5;
        final int levelCount = 195;
        final int rowCount = 39;

        //Outermost layout
        rootLayout = new LinearLayout(getBaseContext());
        rootLayout.setBackgroundResource(R.drawable.dotted_border);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        setContentView(rootLayout);

        // Tiles are square and five fit across the width, e.g. a 1080 pixel wide screen gives 216
        // pixel tiles and rows 216 pixels high.
        buttonSize = screenWidth/columnCount;

        ScrollView scrollView=new ScrollView(getBaseContext());
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight));
        rootLayout.addView(scrollView);

        //Create layout for all levels
        levelsContainer = new LinearLayout(getBaseContext());
        levelsContainer.setOrientation(LinearLayout.VERTICAL);//Vertical orientation

        levelsContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight));
        scrollView.addView(levelsContainer);
        levelsContainer.removeAllViews();

        rowLayouts = new LinearLayout[rowCount];
        levelButtons = new AppCompatTextView[levelCount];

        for(int j=0; j < rowLayouts.length; j++)
        {
            rowLayouts[j] = new LinearLayout(getBaseContext());
            rowLayouts[j].setOrientation(LinearLayout.HORIZONTAL);
            rowLayouts[j].setGravity(Gravity.CENTER);
            rowLayouts[j].setLayoutParams(new LinearLayout.LayoutParams(screenWidth, buttonSize));
            levelsContainer.addView(rowLayouts[j]);

            for(int i=0; i<=(columnCount-1); i++)//Columns
            {
                levelButtons[levelButtonCount] = new AppCompatTextView(this);
                levelButtons[levelButtonCount].setId(levelButtonCount);
                // Level numbers are one-based, so index 0 checks level 1; the int is boxed, so
                // contains compares by value.
                if(app.completedLevels.contains(levelButtonCount + 1))
                {
                    // A completed level with no saved star count counts as one star; a stored
                    // value outside 1 to 3 sets no background on the tile at all.
                    int starCount = app.prefs.getInt("LEVEL_STAR_"+ String.valueOf(levelButtonCount + 1), 1);
                    if(starCount == 1)
                    {
                        levelButtons[levelButtonCount].setBackgroundResource(R.drawable.ic_level_done_1);
                    }
                    else if(starCount == 2)
                    {
                        levelButtons[levelButtonCount].setBackgroundResource(R.drawable.ic_level_done_2);

                    }
                    else if(starCount == 3)
                    {
                        levelButtons[levelButtonCount].setBackgroundResource(R.drawable.ic_level_done_3);

                    }
                }
                else
                {
                    levelButtons[levelButtonCount].setBackgroundResource(R.drawable.ic_level_not_done);
                }

                levelButtons[levelButtonCount].setText(String.valueOf(levelButtonCount + 1));
                levelButtons[levelButtonCount].setGravity(Gravity.CENTER);
                levelButtons[levelButtonCount].setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));
                levelButtons[levelButtonCount].setTextAppearance(this, R.style.StyleText);
                rowLayouts[j].addView(levelButtons[levelButtonCount]);
                levelButtons[levelButtonCount].setOnClickListener(this);
                // onClick parses this tag back into the index, so it must stay the zero-based
                // index.
                levelButtons[levelButtonCount].setTag(levelButtonCount);// Level index read back on click
                levelButtonCount++;
            }
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        //Refresh stars
        refreshLevelStates();
    }

    /**
     * Reads app.completedLevels as it is in memory and does not reload preferences, so it shows
     * only changes another screen made to that shared list; the star rules match buildLevelGrid.
     */
    private void refreshLevelStates()
    {
        for(int i=0;i<levelButtons.length; i++)
        {
            if(app.completedLevels.contains(i + 1))
            {
                int starCount = app.prefs.getInt("LEVEL_STAR_"+ String.valueOf(i + 1), 1);
                if(starCount == 1)
                {
                    levelButtons[i].setBackgroundResource(R.drawable.ic_level_done_1);
                }
                else if(starCount == 2)
                {
                    levelButtons[i].setBackgroundResource(R.drawable.ic_level_done_2);
                }
                else if(starCount == 3)
                {
                    levelButtons[i].setBackgroundResource(R.drawable.ic_level_done_3);
                }
            }
            else
            {
                levelButtons[i].setBackgroundResource(R.drawable.ic_level_not_done);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        final String tag = v.getTag().toString();
        int item	= Integer.parseInt(tag);
        int itemOriginal	= item;
        // The game receives five times the index, e.g. the tile labelled 4 has tag 3 and sends
        // LEVEL 15 with LEVEL_ORG 3, while tag 0 sends 0 for both.
        if(item>0)
            item=(item*5);
        final Intent matchingGame = new Intent(Activity_levels.this, MainActivityMatching.class);
        matchingGame.putExtra("LEVEL", item);
        matchingGame.putExtra("LEVEL_ORG", itemOriginal);
        startActivity(matchingGame);
    }

    /**
     * Clears first so repeated calls do not pile up duplicates. For each level 1 to 195 it adds
     * the value saved under LEVEL_DONE_n, not n itself, when that value is non-zero, so the grid
     * marks a level done only where some saved value equals its number.
     */
    public void loadCompletedLevels() {
        app.completedLevels.clear();
        for (int i = 1; i <= 195; i++) {
            int levelComp = app.prefs.getInt("LEVEL_DONE_" + String.valueOf(i), 0);
            if (levelComp != 0) {
                app.completedLevels.add(levelComp);
            }
        }
    }

}
