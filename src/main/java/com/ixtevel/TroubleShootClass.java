/*
 * Shows a troubleshooting screen with two buttons: one finishes it, the other finishes it and
 * opens the system Bluetooth settings. It records itself in the static field fa on creation.
 */
package com.ixtevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

//Class to activate the troubleshooting dialog box created in troubleshoot.xml

public class TroubleShootClass extends Activity implements View.OnClickListener {
    public Button close;
    public Button sett;
    public GameBoard game = null;
    public static Activity fa;
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    
        super.onCreate(savedInstanceState);
        setContentView(R.layout.troubleshoot);
        close = (Button) findViewById(R.id.closedialog);
        sett = (Button) findViewById(R.id.opensettings);
        close.setOnClickListener(this);
        sett.setOnClickListener(this);
        fa = this;
    }
    
    
    /*
     * 
     * Closes the dialog, or closes it and opens the bluetooth settings
     */
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {                
        case R.id.closedialog: 
        	finish();
            break;
        case R.id.opensettings:
        	Intent intentOpenBluetoothSettings = new Intent();
        	intentOpenBluetoothSettings.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
        	// Finishing before starting the settings screen means Back from the settings returns
        	// to the screen below this one, not to this dialog.
        	finish();
        	startActivity(intentOpenBluetoothSettings);
        	break;
        }
    }
}
