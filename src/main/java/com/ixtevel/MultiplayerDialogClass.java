/*
 * Lets the player choose between two game modes. The device button finishes this dialog and starts
 * MyActivity with every difficulty flag "false", Color "Black" and Multiplayer "false". The
 * bluetooth button finishes it and opens the ServerClient activity instead, passing no extras.
 */
package com.ixtevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MultiplayerDialogClass extends Activity implements View.OnClickListener{
	public Button device;
	public Button bluetooth;
	public GameBoard game = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.multiplayer_dialog);
		device = (Button) findViewById(R.id.device);
		bluetooth = (Button) findViewById(R.id.bluetooth);
		device.setOnClickListener(this);
		bluetooth.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.device:
		{	this.onPause();
			final String easy = "false";
			final String medium = "false";
			final String hard = "false";
			
			final String multiplayer = "false";
			Intent i = new Intent(MultiplayerDialogClass.this,
					MyActivity.class);
			i.putExtra("Easy", easy);
			i.putExtra("Medium", medium);
			i.putExtra("Hard", hard);
			
			i.putExtra("Color", "Black");
			i.putExtra("Multiplayer", multiplayer);
			// finish comes before startActivity, so going back from the game does not return to
			// this dialog.
			finish();
			this.startActivity(i);
		}
			break;
		case R.id.bluetooth:
		{	
			Intent i = new Intent(MultiplayerDialogClass.this,ServerClient.class);
			finish();
			this.startActivity(i);
		}
		break;
		default:
			break;
		}
				
	}


}
