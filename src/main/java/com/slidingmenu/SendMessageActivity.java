/*
 * Shows a message box. On the send button it puts the typed text into a plain-text ACTION_SEND
 * intent with a fixed subject, opens a chooser for it and closes the screen.
 */
package com.slidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixtevel.R;

/**
 * Feedback screen: the typed message is handed on to a mail app of the user's choice.
 */
public class SendMessageActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_message);
		findViewById(R.id.send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		EditText message = (EditText) findViewById(R.id.message);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
		send.putExtra(Intent.EXTRA_TEXT, message.getText().toString());
		// The chooser lets the user pick the receiving app each time. Finishing right after means
		// this screen is gone once the chooser opens.
		startActivity(Intent.createChooser(send, getString(R.string.send)));
		finish();
	}
}
