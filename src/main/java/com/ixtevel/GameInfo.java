/*
 * Activity whose only work is to display the gamerules layout.
 */
package com.ixtevel;

import android.app.Activity;
import android.os.Bundle;

public class GameInfo extends Activity
{
	
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gamerules);
		
	}
	
}
