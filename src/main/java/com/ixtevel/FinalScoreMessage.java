/*
 * Shows the end-of-game screen, reading the winner text and both scores from the launching intent
 * and offering two buttons. Restart closes the running game activity and relaunches MyActivity
 * with the same Easy, Medium, Hard, Color and Multiplayer extras it was given. Quit first closes
 * any Bluetooth link recorded in ServerClient's static fields. It then finishes the game and the
 * start menu and opens a new StartMenu.
 */
package com.ixtevel;

import android.app.Activity;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class FinalScoreMessage extends Activity implements View.OnClickListener {

	public Button quit, rest;
	public static Activity fa;
	public GameBoard game = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.screen_score);
		
		final String Winner = getIntent().getStringExtra("Winner");
		System.out.println("  Winner   " + Winner);
		// Missing score extras fall back to 0, so the screen shows "0" rather than failing.
		final int whitesc = getIntent().getIntExtra("whitescore", 0);
		final int blacksc = getIntent().getIntExtra("blackscore",0);

		final String ws = whitesc + "";
		final String bs = blacksc + "";
		TextView t = (TextView) findViewById(R.id.winner);
		t.setText(Winner);

		TextView w = (TextView) this.findViewById(R.id.whitesscore);
		w.setText(ws);
		TextView b = (TextView) this.findViewById(R.id.blacksscore);
		b.setText(bs);

		rest = (Button) findViewById(R.id.restart);

		quit = (Button) findViewById(R.id.quit);

		rest.setOnClickListener(this);
		quit.setOnClickListener(this);
		// Publishes this instance in the static fa field.
		fa = this;

	}

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {
		case R.id.restart: {
			{
				MyActivity.fa.finish();
				// Forwarding the original extras unchanged restarts with the same difficulty,
				// color and mode settings.
				final String easy = this.getIntent().getStringExtra("Easy");
				final String medium = this.getIntent().getStringExtra("Medium");
				final String hard = this.getIntent().getStringExtra("Hard");
				final String color = this.getIntent().getStringExtra("Color");
				final String multiplayer = this.getIntent().getStringExtra(
						"Multiplayer");

				Intent k = new Intent(FinalScoreMessage.this, MyActivity.class);
				k.putExtra("Easy", easy);
				k.putExtra("Medium", medium);
				k.putExtra("Hard", hard);
				k.putExtra("Color", color);
				k.putExtra("Multiplayer", multiplayer);

				this.finish();
				this.startActivity(k);
			}
		}

			break;
		case R.id.quit:
			// Quit reads the settings from MyActivity's static fields rather than from this
			// screen's intent.
			String seasy = MyActivity.seasy;
			String smedium = MyActivity.smedium;
			String shard = MyActivity.shard;
			String scolor = MyActivity.scolor;
			String pmultiplayer = MyActivity.smultiplayer;

			 ServerClient serverClient = new ServerClient();

			// The null check guards the equals calls. A host closes its server socket and a guest
			// closes its client socket, and both flags are reset so a later session starts with
			// neither role set.
			if (pmultiplayer != null) {
				if (pmultiplayer.equals("true")
						&& ServerClient.ServerHost == true) {

					BluetoothServerSocket psocketServer = ServerClient.psocketServer;

					serverClient.stopThreadFromQuit(psocketServer);
					ServerClient.ServerHost = false;
					ServerClient.ClientGuest = false;

				}
				if (pmultiplayer.equals("true")
						&& ServerClient.ClientGuest == true) {

					BluetoothSocket bsock = ServerClient.socketClient;
					serverClient.cancelClientSocket(bsock);
					ServerClient.ServerHost = false;
					ServerClient.ClientGuest = false;
				}
			}
							
			// Closes the game, the existing start menu and this screen, then opens a fresh start
			// menu.
			MyActivity.fa.finish();
			StartMenu.fa.finish();
			Intent j = new Intent(FinalScoreMessage.this, StartMenu.class);
			this.finish();
			this.startActivity(j);
			break;

		default:
			break;
		}

	}
}
