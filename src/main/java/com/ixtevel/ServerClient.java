package com.ixtevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.util.UUID;

import org.anddev.andengine.util.Debug;

/**
 * Menu for a two-player Bluetooth RFCOMM game. The host plays Black and the guest plays White.
 * Each side hands its connected socket to MyActivity and then launches it.
 */
public class ServerClient extends Activity implements View.OnClickListener{


	private static final String NAME_INSECURE = "BotWarsBluetoothInsecure";
	/**
	 * Host and guest must use this same UUID. The server registers its service record under it and
	 * the client looks the record up by it, so changing it on one side stops the two from finding
	 * each other.
	 */
	private static final UUID MY_UUID_INSECURE =
			UUID.fromString("8ce255c0-200a-11e0-ac64-0800200c9a66");
	
	/**
	 * These fields are static so they are still readable after this activity finishes itself on a
	 * successful connection.
	 */
	public static BluetoothSocket socketClient;
	public static boolean ServerHost = false;
	public static boolean ClientGuest = false;
	ServerClient serverClient;
	private AlertDialog alert;
	public String color = "Black";
	public ProgressDialog progressDialog;
	ProgressDialog barProgressDialog;
	// Member fields
	private BluetoothAdapter mBluetoothAdapter;

	// Request type
	private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
	private static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
	private static final int REQUEST_ENABLE_BT = 3;
	
	// Member fields
	private static AcceptThread mAcceptThread;
	private static ConnectThread mConnectThread;

	boolean AcceptThreadStop=false;
	Handler updateBarHandler;
	BluetoothServerSocket socketServer;
	public static BluetoothServerSocket psocketServer;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    	mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    	// With no adapter the activity finishes and returns before setContentView, so no buttons
    	// are wired.
    	if (mBluetoothAdapter == null) {
    		Toast.makeText(this, "Device does not support bluetooth", Toast.LENGTH_SHORT).show();
    		finish();
    		return;
    	}

    	// This only asks to turn Bluetooth on; the menu below is shown without waiting for the
    	// answer.
    	if (!mBluetoothAdapter.isEnabled()) {
    		Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
    		startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
    	}
    	

    	
    	setContentView(R.layout.selservclient);
    	
    	Intent intent = getIntent();
    	// getStringExtra returns null when "Color" is absent, which replaces the "Black" default.
    	color = intent.getStringExtra("Color");
    	
    	//following code initializes client button and implements onclick listeners
        View client = findViewById(R.id.client);
        client.setOnClickListener(this);
        View server = findViewById(R.id.server);
        server.setOnClickListener(this);
        View troublesh = findViewById(R.id.troubleshooting);
        troublesh.setOnClickListener(this);
    }
    
   

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			
		//if server mode is selected, initialize server stuff and start accept thread
		//launch ring dialog with cancel button
		case R.id.server:
			
			// The host and guest flags are set as a pair; the Cancel button in the ring dialog
			// clears both.
			ServerHost = true;
			ServerClient.ClientGuest = false;
			// Each press creates a new listening socket. The constructor also stores it in
			// socketServer and psocketServer, which stopThread and the timeout close.
			mAcceptThread = new AcceptThread();
			if (socketServer == null) {
				// Listening failed, e.g. with Bluetooth off: no guest could connect.
				Toast.makeText(this, "Could not listen: is Bluetooth on?", Toast.LENGTH_SHORT).show();
				ServerHost = false;
				break;
			}
			mAcceptThread.start();		
			launchRingDialog(v);
			break;
		
		
		//client button
		case R.id.client:
			ServerHost = false;
			ServerClient.ClientGuest = true;
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
	        // The chosen address comes back in onActivityResult, which starts the ConnectThread.
	        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE_INSECURE);			
			break;
		
		//troubleshooting dialog
		case R.id.troubleshooting:
	
			Intent troublesh = new Intent(this,TroubleShootClass.class);
		    startActivity(troublesh);
		break;
		
	    default:
	        break;
	    }
	}

	
	
	
	//stop thread
        //sets stop accept thread to true
    
    public void stopThread(){
    	// Closing the server socket makes a blocked accept() throw, which ends AcceptThread.run.
    	AcceptThreadStop=true;
    	try {socketServer.close();} catch (IOException e) {}
    }
    
	 
    public void stopThreadFromQuit(BluetoothServerSocket psocketServer){
    	try {psocketServer.close();} catch (IOException e) {}
    }
    
    public void cancelClientSocket(BluetoothSocket psocketClient){
    	try {psocketClient.close();} catch (IOException e) {}
    }
	
	
	//following code is needed when the client button is selected
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	String address = "";
    // Only an OK result that carries data starts a connection, so backing out of the device list
    // starts nothing.
    if(resultCode == Activity.RESULT_OK && data!=null){
    		address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
    		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
    		mConnectThread = new ConnectThread(device);
    		mConnectThread.start();
    	}
}
    
    /*
     * In this thread the instance of BluetoothServerSocket will prepare a listening 
     * server socket, After a connection is accepted by accept() method it will return a
     * connected BluetoothSocket.
     */
	private class AcceptThread extends Thread {
         private final BluetoothServerSocket mmServerSocket;
          public AcceptThread() {
          BluetoothServerSocket tmp = null;        

          // Create a new listening server socket
          try {
              tmp=  mBluetoothAdapter.listenUsingRfcommWithServiceRecord(NAME_INSECURE, MY_UUID_INSECURE);
              
          } catch (IOException e) { }
          // If listening could not start, tmp stays null and all three fields hold null.
          mmServerSocket = tmp;
          socketServer = tmp;
          psocketServer = tmp;
        }
      public void run() {
          BluetoothSocket socket;
          //accept method waits or loops to get connected
         
          // Listen until either a connection was accepted or an exception occurred.
          try {
              do {
              socket = mmServerSocket.accept();
              
              // Order matters here: MyActivity must hold the socket before the intent starts it,
              // and the ring dialog is dismissed before this activity finishes.
              MyActivity.setBluetoothSocket(socket);
              Intent i = new Intent(ServerClient.this, MyActivity.class);
              i.putExtra("Easy", "false");
              i.putExtra("Medium", "false");
              i.putExtra("Hard", "false");
              i.putExtra("Color", "Black");
              i.putExtra("Multiplayer", "true");
              dismissRingDialog();
              finish();
              startActivity(i);
              
              } while (socket == null);
          }
          catch (IOException e) {
              // A close from Cancel or from the timeout also lands here, and the thread returns
              // without reaching the close below.
              return;
          }
              
          // a connection was accepted, stop listening
          try {
              // Only one client is served per listening socket.
              mmServerSocket.close();
          } catch (IOException e) {
              e.printStackTrace();
          }
         }

         /** Will cancel the listening socket, and cause the thread to finish */
		
	  public void cancel() {
          try {
              mmServerSocket.close();
          } catch (IOException e) { }
         }
       }

    
	/**
	 * Client side: connects to the device picked in DeviceListActivity and starts the game playing
	 * White.
	 */
	private class ConnectThread extends Thread {
         private final BluetoothSocket mmSocket;
         private final BluetoothDevice mmDevice;
          public ConnectThread(BluetoothDevice device) {
          // Use a temporary object that is later assigned to mmSocket,
          // because mmSocket is final
          BluetoothSocket tmp = null;
          mmDevice = device;
          // Get a BluetoothSocket to connect with the given BluetoothDevice
          try {
              // MY_UUID is the app's UUID string, also used by the server code
              tmp = device.createRfcommSocketToServiceRecord(MY_UUID_INSECURE);
          } catch (IOException e) { }
          mmSocket = tmp;
          // Exposed statically so code outside this thread can reach the socket; it is null if
          // creation failed.
          socketClient = mmSocket;
         }
      public void run() {
          // Cancel discovery because it will slow down the connection
          mBluetoothAdapter.cancelDiscovery();
          // No socket could be made: as when connecting fails, this menu stays open.
          if (mmSocket == null) {
              return;
          }
          
	        
          try {
              // Connect the device through the socket. This will block
              // until it succeeds or throws an exception
        	  Debug.d("connecting socket");
              mmSocket.connect();
              
        		// Same handoff order as the server: the socket is stored before MyActivity is
        		// launched.
        		MyActivity.setBluetoothSocket(mmSocket);
	              Intent i = new Intent(ServerClient.this, MyActivity.class);
	              i.putExtra("Easy", "false");
	              i.putExtra("Medium", "false");
	              i.putExtra("Hard", "false");
	              i.putExtra("Color", "White");
	              i.putExtra("Multiplayer", "true");
	              finish();
	              Debug.d("BLUETOOTH SOCKET CONNECTED");
	              ServerClient.this.startActivity(i);
          } catch (IOException connectException) {
              // Unable to connect; close the socket and get out
              try {
                  // On failure the socket is closed and this menu stays open with no message
                  // shown.
                  mmSocket.close();
              } catch (IOException closeException) { }
              
              return;
          }
         }
          /** Will cancel an in-progress connection, and close the socket */
	 public void cancel() {
         try {
             mmSocket.close();
         } catch (IOException e) { }
        }
       }
    
    //following code is for ring and progress bar dialogs for UI
    
    public void launchRingDialog(View view){
    
    	//initialize progress dialog 
    	final ProgressDialog ringProgressDialog = new ProgressDialog(this);
    	// Spinner shown while AcceptThread listens. Its Cancel button closes the listening socket
    	// and clears both role flags.
    	ringProgressDialog.
    		setTitle("Please Wait...");
    	ringProgressDialog.
    		setMessage("Waiting for Client to connect.");
    	
    	//go back button
    	ringProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE,"Cancel",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				//stops server client related operations(cancels listening)
				//and updates the variables to let program know nothing is happening
				stopThread();
				
				ServerClient.ServerHost = false;
				ServerClient.ClientGuest = false;
				dialog.dismiss();
			}
	    		});

    	ringProgressDialog.setCancelable(true);
    	// Back cancels the dialog: it stops listening as the Cancel button does.
    	ringProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				stopThread();
				ServerClient.ServerHost = false;
				ServerClient.ClientGuest = false;
			}
	    		});
    	ringProgressDialog.show();
    	// Kept so that dismissRingDialog can close it once a client connects.
    	progressDialog = ringProgressDialog;
	
    	// call ring dialog open
    	final BluetoothServerSocket listener = psocketServer;
    	new Thread(new Runnable() {
    			public void run()
    			{
    				//wait ten minutes, then stop listening
    				try {
    				// 600000 ms is ten minutes. After that the listening socket is closed, which
    				// makes accept() fail. If the sleep is interrupted, the close is skipped but
    				// the dialog is still dismissed.
    				Thread.sleep(600000);
    				// The listener this dialog waits on, not a newer one from a later Host press.
    				stopThreadFromQuit(listener);
    				} catch (Exception e) { 
					
				} 
	
    				// dismiss ring dialog after timeout
    				ringProgressDialog.dismiss();
    			}
    			}).start();
    	}
		 
    public void dismissRingDialog(){
    	progressDialog.dismiss();
    }
    
    public void launchBarDialog(View view){
    	//initialize progress dialog for Progress Bar
    	barProgressDialog = new ProgressDialog(this);
    	barProgressDialog.setTitle("Downloading Image ...");
    	barProgressDialog.setMessage("Download in progress ...");
    	barProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    	barProgressDialog.setProgress(0);
    	// Each tick adds 2 every 2 seconds, so a max of 20 fills after 10 ticks, about 20 seconds.
    	barProgressDialog.setMax(20);
    	barProgressDialog.show();
    	updateBarHandler = new Handler();

    	//call progress bar open
    	new Thread(new Runnable() {
    		public void run()
    		{
		      try {
		           while (barProgressDialog.isShowing()) {
		           Thread.sleep(2000);
		           updateBarHandler.post(new Runnable() {
		        	   public void run() {
		        		   barProgressDialog.incrementProgressBy(2);	
		        	   	}
		        	   });
		            	if (barProgressDialog.getProgress() == barProgressDialog.getMax()) {
		            		barProgressDialog.dismiss();
		            	}
		           }
		         } catch (Exception e) { }
		       }
    		}).start ();
    }
	
}
