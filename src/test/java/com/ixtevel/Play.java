package com.ixtevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as a user would: starts it, follows the screens it opens, taps the board. */
final class Play {

	private Play() {
	}

	/** The start menu, built from the manifest's launcher intent. */
	static StartMenu launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ixtevel");
		return Robolectric.buildActivity(StartMenu.class, launch).setup().get();
	}

	/** The two-player dialog, opened from the start menu. */
	static MultiplayerDialogClass twoPlayers() {
		StartMenu menu = launch();
		menu.findViewById(R.id.twopl).performClick();
		return next(menu, MultiplayerDialogClass.class);
	}

	/** Waits for the screen that {@code from} starts, checks its class and builds it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper, where the game's threads post, until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static TextView cell(Activity game, int row, int column) {
		TextView cell = game.findViewById(game.getResources().getIdentifier(
				"cell" + (row + 1) + (column + 1), "id", "com.ixtevel"));
		assertNotNull(cell);
		return cell;
	}

	/** The drawable shown on a cell: R.drawable.p_b_s, p_w_s, hint_move or trans. */
	static int shown(Activity game, int row, int column) {
		return shadowOf(cell(game, row, column).getBackground()).getCreatedFromResId();
	}

	static void tap(Activity game, int row, int column) {
		assertTrue(cell(game, row, column).performClick());
	}

	static int count(Activity game, int drawable) {
		int n = 0;
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				n += shown(game, i, j) == drawable ? 1 : 0;
			}
		}
		return n;
	}

	/** Lays out a position on a board's cells: one string a row, '.' empty; missing rows are empty. */
	static void lay(String[][] cells, String... rows) {
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				char c = i < rows.length ? rows[i].charAt(j) : '.';
				cells[i][j] = c == '.' ? "" : String.valueOf(c);
			}
		}
	}

	static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Lays out a position on a game's own board. */
	static void position(MyActivity game, String... rows) throws ReflectiveOperationException {
		lay(((GameBoard) field(game, "board")).getBoard(), rows);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
