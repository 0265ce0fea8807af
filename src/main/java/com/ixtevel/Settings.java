/*
 * Shows two checkboxes for sound and hints, restores their state from this activity's preferences
 * on creation, and writes both choices back each time itemClicked runs. The public static flags
 * soundon and hinton mirror the stored choices once onCreate or itemClicked has run, and both
 * default to true when nothing has been saved yet.
 */
package com.ixtevel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class Settings extends Activity {

	private CheckBox sound;
	private CheckBox hint;
    public static boolean soundon = true;
    public static boolean hinton = true;
    
    private Button Clickhere;
    
    /**
     * 
     * What to do once this instance of the activity is first created?
     * 
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // getPreferences ties the file to this activity class, and a missing key reads as true, so
        // a first launch starts with both options on.
        SharedPreferences settings = getPreferences(0);
        boolean soundchecked = settings.getBoolean("sound",true);
        boolean hintchecked = settings.getBoolean("hint",true);
        
        sound = (CheckBox) findViewById(R.id.sound);
        hint = (CheckBox) findViewById(R.id.hint);
        
        if (soundchecked){
        	soundon=true;
        	sound.setChecked(true);
        }
        else {
        	soundon=false;
        	sound.setChecked(false);
        }
        
        if (hintchecked){
        	hinton=true;
        	hint.setChecked(true);
        }
        else {
        	hinton=false;
        	hint.setChecked(false);
        }
    }
    
    public void itemClicked(View v) {
        //check which checkboxes are checked and store the choices
    	
    	SharedPreferences settings = getPreferences(0);
    	// Both keys are written on every call, whichever box changed, and apply() at the end
    	// stores them without blocking the UI thread.
    	SharedPreferences.Editor editor = settings.edit();
        if (sound.isChecked()){
        	soundon=true;
        	sound.setChecked(true);
        	editor.putBoolean("sound",true);
        }
        else{
        	soundon=false;
        	sound.setChecked(false);
        	editor.putBoolean("sound",false);
        }
        if (hint.isChecked()){
        	hinton=true;
        	hint.setChecked(true);
        	editor.putBoolean("hint",true);
        }
        else{
        	hinton=false;
        	hint.setChecked(false);
        	editor.putBoolean("hint",false);
        }
        editor.apply();
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	onPause();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
}
