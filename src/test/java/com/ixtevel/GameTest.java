/*
 * Robolectric tests that play single-player and one-device games through the real screens. They
 * cover the setup extras, the reply at each level, passes announced for either side, the final
 * score with restart and quit, and the sound and hint settings. Every check waits through
 * Play.waitFor, because board updates arrive later than the tap. Play.position lays positions
 * straight onto the game's own board so that passes and endings come within a move or two.
 * awaitTurn checks the turn label together with the total piece count, which separates states that
 * show the same label.
 */
package com.ixtevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Runs before each test. settingsAreKeptAndApplied also calls it mid-test to reset the flags
	 * as an app restart would.
	 */
	@Before
	public void freshStart() {
		// The options live in static flags, as they would in a newly started app.
		Settings.soundon = true;
		Settings.hinton = true;
	}

	/**
	 * Start menu, then the single-player button, then the setup screen.
	 */
	private static SinglePlayerMenu setupMenu() {
		StartMenu menu = Play.launch();
		menu.findViewById(R.id.singlepl).performClick();
		return Play.next(menu, SinglePlayerMenu.class);
	}

	/**
	 * The colour is clicked first because clicking a level starts the game, as
	 * setupPassesColourAndLevel shows.
	 */
	private static MyActivity singlePlayer(int level, int color) {
		SinglePlayerMenu setup = setupMenu();
		setup.findViewById(color).performClick();
		setup.findViewById(level).performClick();
		return Play.next(setup, MyActivity.class);
	}

	private static MyActivity onOneDevice() {
		MultiplayerDialogClass dialog = Play.twoPlayers();
		dialog.findViewById(R.id.device).performClick();
		return Play.next(dialog, MyActivity.class);
	}

	/**
	 * The label alone repeats from turn to turn, but black plus white score grows by one each
	 * move: 4 at the opening, 5 after Black's first move, 6 after the reply.
	 */
	private static void awaitTurn(MyActivity game, String label, int pieces) {
		Play.waitFor(() -> Play.text(game, R.id.playerturn).equals(label)
				&& Integer.parseInt(Play.text(game, R.id.blackscore))
						+ Integer.parseInt(Play.text(game, R.id.whitescore)) == pieces);
	}

	@Test
	public void setupPassesColourAndLevel() {
		SinglePlayerMenu setup = setupMenu();
		// Black is preselected.
		assertTrue(((RadioButton) setup.findViewById(R.id.black)).isChecked());
		setup.findViewById(R.id.white).performClick();
		setup.findViewById(R.id.medium).performClick();
		Intent game = shadowOf(setup).getNextStartedActivity();
		assertEquals(MyActivity.class.getName(), game.getComponent().getClassName());
		// The extras travel as the strings "true" and "false", not as booleans.
		assertEquals("false", game.getStringExtra("Easy"));
		assertEquals("true", game.getStringExtra("Medium"));
		assertEquals("false", game.getStringExtra("Hard"));
		assertEquals("White", game.getStringExtra("Color"));
		assertEquals("false", game.getStringExtra("Multiplayer"));
	}

	@Test
	public void easyGameFlipsScoresAndReplies() {
		MyActivity game = singlePlayer(R.id.easy, R.id.black);
		awaitTurn(game, "Your Turn", 4);
		// The opening shows four hint markers, one of them at (2,3).
		assertEquals(4, Play.count(game, R.drawable.hint_move));
		assertEquals(R.drawable.hint_move, Play.shown(game, 2, 3));
		Play.tap(game, 2, 3);
		// Black at (2,3) flips (3,3), which gives a score of 4 to 1 with five pieces on the board.
		awaitTurn(game, "Opponent's Turn", 5);
		assertEquals("4", Play.text(game, R.id.blackscore));
		assertEquals("1", Play.text(game, R.id.whitescore));
		assertEquals(R.drawable.p_b_s, Play.shown(game, 3, 3));
		awaitTurn(game, "Your Turn", 6);
		assertEquals(6, Play.count(game, R.drawable.p_b_s) + Play.count(game, R.drawable.p_w_s));
	}

	@Test
	public void mediumAndHardReplyWithTheirSearch() {
		// From this opening the depth-1 search answers at (2,2), the depth-3 one at (4,2).
		int[][] replies = {{R.id.medium, 2, 2}, {R.id.hard, 4, 2}};
		// Each level starts a fresh game from the same setup. White's reply places one piece and
		// flips one, so White ends with 3.
		for (int[] reply : replies) {
			MyActivity game = singlePlayer(reply[0], R.id.black);
			awaitTurn(game, "Your Turn", 4);
			Play.tap(game, 2, 3);
			awaitTurn(game, "Opponent's Turn", 5);
			awaitTurn(game, "Your Turn", 6);
			assertEquals(R.drawable.p_w_s, Play.shown(game, reply[1], reply[2]));
			assertEquals("3", Play.text(game, R.id.whitescore));
		}
	}

	@Test
	public void computerOpensWhenThePlayerIsWhite() {
		MyActivity game = singlePlayer(R.id.easy, R.id.white);
		// The computer opens as Black, so the player's first turn sees five pieces, four of them
		// black.
		awaitTurn(game, "Your Turn", 5);
		assertEquals(4, Play.count(game, R.drawable.p_b_s));
		assertTrue(Play.count(game, R.drawable.hint_move) > 0);
	}

	/**
	 * Waits until an alert dialog exists and returns its title.
	 */
	private static String passTitle() {
		Play.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void opponentsPassIsAnnouncedAndPlayGoesOn() throws Exception {
		MyActivity game = singlePlayer(R.id.easy, R.id.black);
		awaitTurn(game, "Your Turn", 4);
		// Black's move at (5,5) flips (5,4). White's lone piece at (2,2) then has only Black
		// beside it, running to the edge, so no move brackets anything.
		Play.position(game, "........", "........", "BBW.....", "........", "........", "...BW...");
		// Black's move at (5,5) leaves White a piece but no move.
		Play.tap(game, 5, 5);
		assertEquals("Your opponent has no moves!", passTitle());
		// Play returns to Black with six pieces, the five laid plus the move, and (2,3) now
		// brackets White's (2,2) against (2,1).
		awaitTurn(game, "Your Turn", 6);
		assertEquals(R.drawable.hint_move, Play.shown(game, 2, 3));
	}

	@Test
	public void playersPassIsAnnouncedAndTheComputerMovesAgain() throws Exception {
		MyActivity game = singlePlayer(R.id.easy, R.id.black);
		awaitTurn(game, "Your Turn", 4);
		Play.position(game, "........", "........", "B.W....B", ".W......");
		// Black (4,2), White's only reply (4,0) leaves Black no move; White's (5,3) gives one back.
		Play.tap(game, 4, 2);
		assertEquals("No legal moves!", passTitle());
		// Seven pieces: the four laid plus Black's move and White's two.
		awaitTurn(game, "Your Turn", 7);
		assertEquals(R.drawable.p_w_s, Play.shown(game, 5, 3));
		assertEquals(1, Play.count(game, R.drawable.hint_move));
	}

	@Test
	public void twoPlayersTakeTurnsOnOneDevice() {
		MyActivity game = onOneDevice();
		// Both sides are human, so after each tap the test waits for the flip instead of a
		// computer reply.
		Play.waitFor(() -> Play.count(game, R.drawable.hint_move) == 4);
		Play.tap(game, 2, 3);
		Play.waitFor(() -> Play.count(game, R.drawable.p_b_s) == 4);
		Play.tap(game, 2, 2);
		// White at (2,2) flips (3,3), which leaves 3 pieces each.
		Play.waitFor(() -> Play.count(game, R.drawable.p_w_s) == 3);
		assertEquals(R.drawable.p_w_s, Play.shown(game, 3, 3));
		assertEquals("3", Play.text(game, R.id.blackscore));
	}

	@Test
	public void finalScoreRestartsOrQuits() throws Exception {
		MyActivity game = singlePlayer(R.id.easy, R.id.black);
		awaitTurn(game, "Your Turn", 4);
		// Row 2 is B B W. Black at (2,3) flips the only White piece, so the game ends 4 to 0.
		Play.position(game, "........", "........", "BBW.....");
		Play.tap(game, 2, 3);
		FinalScoreMessage score = Play.next(game, FinalScoreMessage.class);
		assertEquals("Black wins!", Play.text(score, R.id.winner));
		assertEquals("4", Play.text(score, R.id.blacksscore));
		assertEquals("0", Play.text(score, R.id.whitesscore));

		score.findViewById(R.id.restart).performClick();
		// Restart finishes the old game and starts a new one with the same level and colour
		// extras.
		assertTrue(game.isFinishing());
		MyActivity again = Play.next(score, MyActivity.class);
		assertEquals("true", again.getIntent().getStringExtra("Easy"));
		assertEquals("Black", again.getIntent().getStringExtra("Color"));
		awaitTurn(again, "Your Turn", 4);
		// Black at (1,2) flips White's (2,2) against (3,2), which leaves no White piece and ends
		// the second game.
		Play.position(again, "........", "........", "..W.....", "..B.....");
		Play.tap(again, 1, 2);
		FinalScoreMessage last = Play.next(again, FinalScoreMessage.class);
		last.findViewById(R.id.quit).performClick();
		assertTrue(again.isFinishing());
		Play.next(last, StartMenu.class);
	}

	@Test
	public void settingsAreKeptAndApplied() throws Exception {
		StartMenu menu = Play.launch();
		menu.findViewById(R.id.sett).performClick();
		Settings settings = Play.next(menu, Settings.class);
		// Each click turns off one option, first sound and then hints.
		settings.findViewById(R.id.sound).performClick();
		settings.findViewById(R.id.hint).performClick();
		// Reopening the screen shows the choices that were made.
		menu.findViewById(R.id.sett).performClick();
		Settings shownAgain = Play.next(menu, Settings.class);
		assertFalse(((CheckBox) shownAgain.findViewById(R.id.sound)).isChecked());
		assertFalse(((CheckBox) shownAgain.findViewById(R.id.hint)).isChecked());

		freshStart(); // as in a restarted app, before the Settings screen opens
		MyActivity game = onOneDevice();
		SoundPoolHelper sounds = (SoundPoolHelper) Play.field(game, "mSoundPoolHelper");
		// Marks the pop sound as loaded so that a later play of it can be recorded.
		shadowOf(sounds).notifyResourceLoaded(R.raw.facebook_pop, true);
		// Sixty empty cells means only the four opening pieces are shown and no hints.
		Play.waitFor(() -> Play.count(game, R.drawable.trans) == 60);
		Play.tap(game, 2, 3);
		Play.waitFor(() -> Play.text(game, R.id.blackscore).equals("4"));
		// Hints and sound stay off even though the static flags were just set back to true, so the
		// choices made on the Settings screen outlast that reset.
		assertEquals(0, Play.count(game, R.drawable.hint_move));
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.facebook_pop));

		// Turning both back on affects the running game from its next turn: the four hints shown
		// afterwards are Black's.
		shownAgain.findViewById(R.id.sound).performClick();
		shownAgain.findViewById(R.id.hint).performClick();
		Play.tap(game, 2, 2);
		Play.waitFor(() -> Play.text(game, R.id.whitescore).equals("3"));
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.facebook_pop));
		assertEquals(4, Play.count(game, R.drawable.hint_move));
	}
}
