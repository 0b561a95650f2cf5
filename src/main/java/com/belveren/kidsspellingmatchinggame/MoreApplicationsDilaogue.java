package com.belveren.kidsspellingmatchinggame;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import k1.MoreApplicationImgItm;
import k1.MoreAppsGridAdapter;

/**
 * Dialog-sized activity that lists other apps in a grid. Its exit button's result is read by
 * Main_menu_new.onActivityResult.
 */
public class MoreApplicationsDilaogue extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	//UI Controls
	ImageView titleImage;
	GridView gridView;//View to show more app tiles
	Button exitButton,cancelButton;
	MoreAppsGridAdapter adapter;

	String encryptedMoreApps = "sHkPlLLiGfSPY7C1Z0wknsxCYdaDPXwYHNlieVGc4TvkDW8QjyjA9tfrzQquJvK9kNVgQYKtDjtUftOrurY+aQ==";
	String moreAppsUrl = "";

	//Application instance
	MainTTSApplication app;

	List<MoreApplicationImgItm> moreApps;//More application data here
	boolean offlineMode;//Offline indicator

	/**
	 * Base64-decodes the input and decrypts it with AES, using the key string's bytes as the key.
	 * The key must be 16, 24 or 32 bytes. Any failure returns null, so callers must handle null.
	 */
	public static String decrypt(String key, String encrypted)
	{
		try
		{
			byte[] raw = key.getBytes();//get key in bytes
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");//Create secret key

			//Get cipher instance
			Cipher cipher = Cipher.getInstance("AES");
			//Initialize cipher in decrypt mode
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);

			//Decode base 64 and decrypt
			byte[] original = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));

			return new String(original, "UTF-8");//return decrypted string
		}
		catch(Exception e)
		{
		}
		return(null);//decryption failed
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);//create activity

		setContentView(R.layout.moreapplications_main);//Load main routine

		moreApps = new ArrayList<>();//List of streaming items

		app = (MainTTSApplication)getApplicationContext();

		//Decrypt more apps address
		moreAppsUrl = decrypt(app.keyPartX + app.keyPartT + app.keyPartW + app.keyPartY + app.keyPartV + app.keyPartN + app.keyPartUpperE + app.keyPartO + app.keyPartP + app.keyPartUpperG + app.keyPartU + app.keyPartZ + app.keyPartS + app.keyPartUpperA + app.keyPartM + app.keyPartUpperF,encryptedMoreApps);
		//Get mode i.e. online or offline, check intent
		offlineMode = getIntent().getBooleanExtra("OFFLINE", true);

		//Find controls
		gridView     = findViewById(R.id.MoreAppsGV);//Grid
		adapter      = new MoreAppsGridAdapter(this, R.layout.moreapplications_items, moreApps);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		titleImage = findViewById(R.id.iv_title);
		//Get buttons from XML screen or UI instance
		exitButton   = findViewById(R.id.btnExit);
		exitButton.setOnClickListener(new ExitButtonListener(this));
		cancelButton = findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new CancelButtonListener(this));

		// Set height and width for dialogue
		DisplayMetrics displayMetrics;
		int screenHeight, screenWidth;

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;

        // set width to dialog and height to dialog
        getWindow().setLayout((int) (screenWidth * 0.95), (int) (screenHeight * 0.80));

		//Load from the decrypted address
		loadMoreApps(moreAppsUrl);
	}

	private void loadMoreApps(String url)
	{
		// Loading runs in LoadMoreAppsTask. url is null there if decryption failed.
		final LoadMoreAppsTask appsTask = new LoadMoreAppsTask(this, url);
		appsTask.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
	{
		// Connectivity is checked again at tap time, independent of the OFFLINE extra.
		if(app.isOnline())
		{
			//Get app
			MoreApplicationImgItm item = (MoreApplicationImgItm) gridView.getAdapter().getItem(position);
			//Open app
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(item.getPlayStore()));
			startActivity(intent);
		}
		else
		{
			final AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("No Internet!");
			alert.setIcon(R.drawable.nointernet);
			alert.setMessage("You are not connected to internet.");
			alert.setPositiveButton("OK", null);
			alert.setCancelable(false);
			AlertDialog internetDialog = alert.create();
			internetDialog.show();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();//Resume activity
		applyImmersiveMode();//Hide system bars
	}

	/**
	 * Back is ignored, so the dialog closes only through its exit or cancel buttons.
	 */
	@Override
	public void onBackPressed()//Back Button pressed
	{
		//Do Nothing
	}

	public void applyImmersiveMode()
	{
		// Set the content view
		if ((Build.VERSION.SDK_INT > 11) && (Build.VERSION.SDK_INT < 19))// lower api
		{
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		else if (Build.VERSION.SDK_INT >= 19)
		{// for new api versions.
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	/**
	 * Reads the bundled offline list as a UTF-8 string. Returns null if the asset cannot be opened
	 * or read.
	 */
	public String loadOfflineJson() {

		String json = null;
		try {
			InputStream is = getAssets().open("offline_moreapps.json");

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}
}
