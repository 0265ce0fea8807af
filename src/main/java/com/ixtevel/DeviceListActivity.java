/*
 * Fills a list with the bonded Bluetooth devices and, when a row is clicked, returns that device's
 * address as an OK result and closes. Rows and addresses are appended in the same loop, so a row's
 * position is also the index of its address in addresses.
 */
package com.ixtevel;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired devices, one row each with name and address. Picking one returns its address
 * to the caller under EXTRA_DEVICE_ADDRESS.
 */
public class DeviceListActivity extends Activity implements AdapterView.OnItemClickListener {

	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	/**
	 * Runs parallel to the adapter rows: entry i is the address of row i, and onItemClick depends
	 * on that.
	 */
	private final List<String> addresses = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);
		ArrayAdapter<String> rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
		// With no bonded devices both lists stay empty, and the list shows the empty view set
		// below instead of rows.
		for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
			rows.add(device.getName() + "\n" + device.getAddress());
			addresses.add(device.getAddress());
		}
		ListView list = (ListView) findViewById(R.id.devices);
		list.setEmptyView(findViewById(R.id.empty));
		list.setAdapter(rows);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent result = new Intent();
		// The row position can index addresses directly because both lists were filled in the same
		// order and nothing here reorders or filters the rows.
		result.putExtra(EXTRA_DEVICE_ADDRESS, addresses.get(position));
		setResult(Activity.RESULT_OK, result);
		finish();
	}
}
