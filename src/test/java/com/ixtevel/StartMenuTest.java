/*
 * Robolectric tests of the start menu's buttons and its feedback menu item, each following the
 * intent that a click starts through Play.next.
 */
package com.ixtevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.slidingmenu.SendMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

	@Test
	public void eachButtonOpensItsScreen() {
		StartMenu menu = Play.launch();
		menu.findViewById(R.id.singlepl).performClick();
		Play.next(menu, SinglePlayerMenu.class);
		menu.findViewById(R.id.twopl).performClick();
		Play.next(menu, MultiplayerDialogClass.class);
		menu.findViewById(R.id.sett).performClick();
		Play.next(menu, Settings.class);
		menu.findViewById(R.id.gamerl).performClick();
		GameInfo rules = Play.next(menu, GameInfo.class);
		// The content view's first child is the rules page, whose first child holds the rules
		// text.
		ViewGroup page = (ViewGroup) ((ViewGroup) rules.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(rules.getString(R.string.rules), ((TextView) page.getChildAt(0)).getText().toString());
	}

	@Test
	public void quitFinishesTheMenu() {
		StartMenu menu = Play.launch();
		menu.findViewById(R.id.quit).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void feedbackHandsTheMessageToAMailApp() {
		StartMenu menu = Play.launch();
		// Feedback is an options-menu item, not a button. clickMenuItem returns true when the item
		// is handled.
		assertTrue(shadowOf(menu).clickMenuItem(R.id.feedback));
		SendMessageActivity feedback = Play.next(menu, SendMessageActivity.class);
		((EditText) feedback.findViewById(R.id.message)).setText("Nice game");
		feedback.findViewById(R.id.send).performClick();
		Intent chooser = shadowOf(feedback).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the original ACTION_SEND intent under EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Nice game", send.getStringExtra(Intent.EXTRA_TEXT));
		// The feedback screen closes as soon as the chooser starts.
		assertTrue(feedback.isFinishing());
	}
}
