/*
 * Robolectric tests of the two-player Bluetooth flow, from hosting and joining through the
 * exchange of moves to a hang-up and quitting. The tests also cover cancelling, the radio being
 * off, the empty device list and the troubleshooting screen. The helpers build on each other:
 * bluetoothMenu reaches the Bluetooth menu, pickHost selects the bonded host and passes the result
 * back to the guest, and joinAsGuest checks the game that starts next. Moves cross the shadowed
 * socket as text lines such as "2/3/B": sent reads what the app wrote, and receive feeds what the
 * other device would send. The tests read ServerClient's static sockets and flags directly.
 */
package com.ixtevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Collections;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Two devices over Bluetooth: the test plays the other device on the socket's streams. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

	/**
	 * The address of the single bonded device that pickHost sets up; the device list row must show
	 * it under the name.
	 */
	private static final String HOST_ADDRESS = "00:11:22:33:44:55";

	/**
	 * Set in radioOn before each test. Its shadow controls whether the radio is enabled and which
	 * devices are bonded.
	 */
	private BluetoothAdapter adapter;

	/** A radio that is off: listening fails, as it does on a device. */
	@Implements(BluetoothAdapter.class)
	public static class ListeningFails extends ShadowBluetoothAdapter {
		@Implementation
		@Override
		protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid)
				throws IOException {
			// Makes hosting fail at the first step, so the test sees a toast and no waiting
			// dialog.
			throw new IOException("Bluetooth is off");
		}
	}

	/** A radio that is off: no socket can be made to a device, as on a device. */
	@Implements(BluetoothDevice.class)
	public static class SocketFails extends ShadowBluetoothDevice {
		@Implementation
		@Override
		protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
			throw new IOException("Bluetooth is off");
		}
	}

	/**
	 * The Settings flags are static, so a test that turned hints off would otherwise leak into the
	 * next one.
	 */
	@Before
	public void radioOn() {
		adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		Settings.hinton = true;
	}

	/**
	 * Start menu, then the two-player dialog, then its Bluetooth button; returns the ServerClient
	 * screen that the click starts.
	 */
	private static ServerClient bluetoothMenu() {
		MultiplayerDialogClass dialog = Play.twoPlayers();
		dialog.findViewById(R.id.bluetooth).performClick();
		return Play.next(dialog, ServerClient.class);
	}

	/**
	 * Returns the first line the app wrote to the socket, for example "2/3/B".
	 */
	private static String sent(BluetoothSocket socket) throws IOException {
		return new BufferedReader(new InputStreamReader(shadowOf(socket).getOutputStreamSink())).readLine();
	}

	/**
	 * Autoflush pushes the line, newline included, to the app's side of the socket at once.
	 */
	private static void receive(BluetoothSocket socket, String line) {
		new PrintStream(shadowOf(socket).getInputStreamFeeder(), true).println(line);
	}

	/** Picks the paired host from the guest's device list; the guest then connects. */
	private ServerClient pickHost() {
		BluetoothDevice host = adapter.getRemoteDevice(HOST_ADDRESS);
		shadowOf(host).setName("Host phone");
		// With a single bonded device, the host is row 0 of the list.
		shadowOf(adapter).setBondedDevices(Collections.singleton(host));
		ServerClient guest = bluetoothMenu();
		guest.findViewById(R.id.client).performClick();
		DeviceListActivity devices = Play.next(guest, DeviceListActivity.class);
		ListView list = devices.findViewById(R.id.devices);
		assertEquals("Host phone\n" + HOST_ADDRESS, list.getItemAtPosition(0));
		list.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(devices).getResultCode());
		// Robolectric does not deliver the result by itself, so the test hands the list's result
		// intent to the guest, as the system would when the list closes.
		shadowOf(guest).receiveResult(devices.getIntent(), Activity.RESULT_OK, shadowOf(devices).getResultIntent());
		return guest;
	}

	/** Joins a host as the guest. */
	private MyActivity joinAsGuest() {
		ServerClient guest = pickHost();
		MyActivity game = Play.next(guest, MyActivity.class);
		// The guest plays White, while the host in hostListensPlaysBlackAndExchangesMoves plays
		// Black.
		assertEquals("White", game.getIntent().getStringExtra("Color"));
		assertEquals("true", game.getIntent().getStringExtra("Multiplayer"));
		assertTrue(ServerClient.ClientGuest);
		return game;
	}

	@Test
	public void hostListensPlaysBlackAndExchangesMoves() throws IOException {
		ServerClient host = bluetoothMenu();
		host.findViewById(R.id.server).performClick();
		// While the server socket waits for a connection, hosting shows a progress dialog.
		ProgressDialog waiting = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		assertTrue(ServerClient.ServerHost);
		// Simulates a remote device connecting to the listening server socket; the returned socket
		// is the host's end of the link.
		BluetoothSocket socket = shadowOf(ServerClient.psocketServer)
				.deviceConnected(adapter.getRemoteDevice("66:77:88:99:AA:BB"));
		MyActivity game = Play.next(host, MyActivity.class);
		assertEquals("Black", game.getIntent().getStringExtra("Color"));
		assertEquals("true", game.getIntent().getStringExtra("Multiplayer"));
		// The waiting dialog must close, and the host, as Black, moves first.
		Play.waitFor(() -> !waiting.isShowing() && Play.text(game, R.id.playerturn).equals("Your Turn"));
		assertTrue(host.isFinishing());

		Play.tap(game, 2, 3);
		// (0,0) is not a legal move at this point, so the first line on the wire is still the
		// (2,3) move.
		Play.tap(game, 0, 0);
		assertEquals("2/3/B", sent(socket));
		receive(socket, "2/2/W");
		// The guest's White reply at (2,2) flips (3,3) along the diagonal to (4,4), which takes
		// White from 1 piece to 3.
		Play.waitFor(() -> Play.shown(game, 2, 2) == R.drawable.p_w_s
				&& Play.text(game, R.id.playerturn).equals("Your Turn"));
		assertEquals(R.drawable.p_w_s, Play.shown(game, 3, 3));
		assertEquals("3", Play.text(game, R.id.whitescore));
	}

	@Test
	public void cancelStopsListening() {
		ServerClient host = bluetoothMenu();
		host.findViewById(R.id.server).performClick();
		ProgressDialog waiting = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The negative button cancels hosting.
		waiting.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Play.waitFor(() -> !waiting.isShowing());
		assertFalse(ServerClient.ServerHost);
		assertFalse(ServerClient.ClientGuest);
		try {
			// Only an IOException with the message "Socket closed" counts as the socket being
			// closed; if accept returns normally, the test fails below.
			ServerClient.psocketServer.accept(1);
		} catch (IOException e) {
			assertEquals("Socket closed", e.getMessage());
			return;
		}
		throw new AssertionError("still listening");
	}

	@Test
	@Config(shadows = ListeningFails.class)
	public void hostingWithTheRadioOffSaysSoAndWaitsForNobody() {
		// Disabling the adapter and the ListeningFails shadow together model a radio that is off.
		shadowOf(adapter).setEnabled(false);
		ServerClient host = bluetoothMenu();
		host.findViewById(R.id.server).performClick();
		// No waiting dialog appears when listening fails.
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(ServerClient.ServerHost);
		assertEquals("Could not listen: is Bluetooth on?", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(shadows = SocketFails.class)
	public void joiningWithTheRadioOffStaysOnTheMenu() throws Exception {
		Throwable[] crash = new Throwable[1];
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// The connect attempt runs on the guest's mConnectThread, where an exception would go to
		// the default handler. The test records any such exception and restores the previous
		// handler in finally.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
		try {
			ServerClient guest = pickHost();
			((Thread) Play.field(guest, "mConnectThread")).join(20000);
			assertNull(crash[0]);
			assertFalse(guest.isFinishing());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void guestPicksThePairedHostAndPlaysWhite() throws IOException {
		MyActivity game = joinAsGuest();
		BluetoothSocket socket = ServerClient.socketClient;
		// As White, the guest first waits for Black's opening move from the host.
		receive(socket, "2/3/B");
		Play.waitFor(() -> Play.shown(game, 2, 3) == R.drawable.p_b_s
				&& Play.text(game, R.id.playerturn).equals("Your Turn"));
		// Black at (2,3) flips (3,3), which makes Black's score 4.
		assertEquals("4", Play.text(game, R.id.blackscore));
		Play.tap(game, 2, 2);
		assertEquals("2/2/W", sent(socket));
		Play.waitFor(() -> Play.shown(game, 3, 3) == R.drawable.p_w_s);

		// The host hangs up while the guest waits for its move: the read ends as a read error.
		shadowOf(socket).getInputStreamFeeder().close();
		// Read failures are logged through Debug under the AndEngine tag.
		Play.waitFor(() -> ShadowLog.getLogsForTag("AndEngine").stream()
				.anyMatch(log -> log.msg.equals("error reading stream")));
	}

	@Test
	public void deviceListSaysWhenNoneIsPaired() {
		shadowOf(adapter).setBondedDevices(Collections.emptySet());
		// Built directly rather than through the menu, because only the list screen is under test.
		DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
		assertEquals(View.VISIBLE, devices.findViewById(R.id.empty).getVisibility());
		assertEquals(0, ((ListView) devices.findViewById(R.id.devices)).getCount());
	}

	@Test
	public void troubleshootingClosesOrOpensSettings() {
		ServerClient menu = bluetoothMenu();
		menu.findViewById(R.id.troubleshooting).performClick();
		TroubleShootClass help = Play.next(menu, TroubleShootClass.class);
		// Close finishes only the help screen.
		help.findViewById(R.id.closedialog).performClick();
		assertTrue(help.isFinishing());

		menu.findViewById(R.id.troubleshooting).performClick();
		TroubleShootClass again = Play.next(menu, TroubleShootClass.class);
		again.findViewById(R.id.opensettings).performClick();
		// Open settings starts the system Bluetooth settings screen and also finishes the help
		// screen.
		Intent settings = shadowOf(again).getNextStartedActivity();
		assertEquals(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS, settings.getAction());
		assertTrue(again.isFinishing());
	}

	@Test
	public void quitAfterABluetoothGameClosesTheSocket() throws Exception {
		MyActivity game = joinAsGuest();
		BluetoothSocket socket = ServerClient.socketClient;
		receive(socket, "2/3/B");
		Play.waitFor(() -> Play.text(game, R.id.playerturn).equals("Your Turn"));
		// Row 2 is W W B. White at (2,3) brackets the last Black piece against (2,1), leaving only
		// White pieces, so the game ends.
		Play.position(game, "........", "........", "WWB.....");
		Play.tap(game, 2, 3);
		assertEquals("2/3/W", sent(socket));
		FinalScoreMessage score = Play.next(game, FinalScoreMessage.class);
		assertEquals("White wins!", Play.text(score, R.id.winner));
		// Quitting from the final score must close the socket and clear the guest flag before
		// going back to the start menu.
		score.findViewById(R.id.quit).performClick();
		assertFalse(socket.isConnected());
		assertFalse(ServerClient.ClientGuest);
		Play.next(score, StartMenu.class);
	}
}
