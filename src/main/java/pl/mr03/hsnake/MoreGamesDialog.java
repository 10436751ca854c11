/*
 * Shows a screen of other games and opens the app store listing for the one tapped. Each game
 * handler passes a fixed package name to openMarketPage, and returnOnClick closes the screen.
 */
package pl.mr03.hsnake;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

public class MoreGamesDialog extends Activity {

	private void openMarketPage(String packageName) {
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// Without an app that handles market: links, startActivity throws, so a toast is shown
		// instead.
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "No app store found", Toast.LENGTH_SHORT).show();
		}
	}

	public void cableConnectOnClick(View v) {
		openMarketPage("net.emersoft.powerflow");
	}

	public void hungrySnakeOnClick(View v) {
		openMarketPage("pl.mr03.hsnakeprem");
	}

	public void mathItOnClick(View v) {
		openMarketPage("net.emersoft.mathit");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_moregames);
	}

	public void returnOnClick(View v) {
		finish();
	}

}
