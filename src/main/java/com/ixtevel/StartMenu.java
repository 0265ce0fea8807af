/*
 * Serves as the main menu: four of its five buttons start another screen (single player, two
 * players, game info, settings) and the quit button finishes this activity. It also finishes any
 * recorded FinalScoreMessage screen on creation, stores itself in the static field fa, and offers
 * an options menu whose feedback item opens SendMessageActivity.
 */
package com.ixtevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.slidingmenu.SendMessageActivity;

public class StartMenu extends Activity implements View.OnClickListener{

    /**
     * Set to the latest instance in onCreate; it stays set after that instance finishes.
     */
    public static Activity fa;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startpage);
        // Finishing the recorded score screen here keeps it from staying under the main menu when
        // the player comes back to it.
        if(FinalScoreMessage.fa != null){
            FinalScoreMessage.fa.finish();
        }
        View singleplayer = findViewById(R.id.singlepl);
        singleplayer.setOnClickListener(this);
        View twoplayers = findViewById(R.id.twopl);
        twoplayers.setOnClickListener(this);
        View gameinfo = findViewById(R.id.gamerl);
        gameinfo.setOnClickListener(this);
        View settings = findViewById(R.id.sett);
        settings.setOnClickListener(this);
        View exitgame = findViewById(R.id.quit);
        exitgame.setOnClickListener(this);
        fa = this;
    }
    
    //functionality from buttons on first menu page
    @Override
    public void onClick(View v) {
  
       switch (v.getId()) {                
           case R.id.singlepl: 
                Intent i = new Intent(this, SinglePlayerMenu.class);
                startActivity(i);
               break;

           case R.id.twopl: 
                   
        	   	Intent j = new Intent(this, MultiplayerDialogClass.class);

                startActivity(j);
               break;
       
           case R.id.gamerl: 
             Intent k = new Intent(this, GameInfo.class);
             startActivity(k);
       
             break;
           
           case R.id.sett: 
               Intent l = new Intent(this, Settings.class);
               startActivity(l);
       
               break;
               
           // Quit finishes just this activity through kill_activity; it does not end other
           // activities or the process.
           case R.id.quit:
        	   kill_activity();
        	   break;
           default:
               break;
            }
    }    

    /**
     * 
     * Provide the activity with an options menu. It extends from R.menu.my
     * 
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.my, menu);
        return true;
    }

    /** 
     * 
     * User has clicked on a menu item...  return true if we've dealt with it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Feedback is handled here and returns true; any other item goes to the superclass, whose
        // return value is passed back unchanged.
        boolean result = true;

        switch(item.getItemId()) {            
            case R.id.feedback:
                Intent intentFeedback = new Intent(this, SendMessageActivity.class);
                this.startActivity(intentFeedback);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        
        return result;
    }
    void kill_activity()
    {
      finish();
    }
}
