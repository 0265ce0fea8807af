/*
 * Lets the player pick a difficulty and a color for a game against the computer, then starts
 * MyActivity with that choice. Each of the three difficulty buttons reads the label of the checked
 * radio button in colorGroup and passes it as the Color extra, along with string flags where
 * exactly one of Easy, Medium and Hard is "true" and Multiplayer is "false". On creation it
 * finishes any FinalScoreMessage screen held in that class's static field and publishes itself
 * through act.
 */
package com.ixtevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class SinglePlayerMenu extends Activity implements View.OnClickListener{


    /**
     * Holds the latest instance, set in onCreate; each new instance overwrites it and nothing
     * shown here clears it.
     */
    public static Activity act;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.singlegame);
        // Finishes the score screen if one is recorded, so it is not left under this menu in the
        // back stack.
        if(FinalScoreMessage.fa != null){
            FinalScoreMessage.fa.finish();
        }
        View easy = findViewById(R.id.easy);
        easy.setOnClickListener(this);
        View medium = findViewById(R.id.medium);
        medium.setOnClickListener(this);
        View hard = findViewById(R.id.hard);
        hard.setOnClickListener(this);
        
        act=this;
    }



    @Override
    public void onClick(View v) {
        String easystr;
        String medstr;
        String hardstr;
        String multiplayer;
        String colorSelected;
        RadioGroup radioGroup;
           switch (v.getId()) {                

           case R.id.easy:
               radioGroup = (RadioGroup) findViewById(R.id.colorGroup);

               // The checked button's label text becomes the Color extra, so the value is whatever
               // the layout shows on that button; a button in colorGroup must be checked for the
               // lookup to find a view.
               int selectColor = radioGroup.getCheckedRadioButtonId();
               RadioButton radioSelect = (RadioButton) findViewById(selectColor);
               colorSelected = radioSelect.getText().toString();
                   
               easystr = "true";
               medstr = "false";
               hardstr = "false";
               multiplayer = "false";
                   
               Intent i = new Intent(this, MyActivity.class);
               i.putExtra("Easy", easystr);
               i.putExtra("Medium", medstr);
               i.putExtra("Hard", hardstr);
               i.putExtra("Color", colorSelected);
               i.putExtra("Multiplayer", multiplayer);
               startActivity(i);
               break;

           case R.id.medium: 
               radioGroup = (RadioGroup) findViewById(R.id.colorGroup);

               int selectColor2 = radioGroup.getCheckedRadioButtonId();
               RadioButton radioSelect2 = (RadioButton) findViewById(selectColor2); 
               colorSelected = radioSelect2.getText().toString();
                   
               // Flags travel as the strings "true" and "false", not booleans; for Medium the
               // extras are Easy "false", Medium "true", Hard "false", Multiplayer "false".
               easystr = "false";
               medstr = "true";
               hardstr = "false";
               multiplayer = "false";
                   
               Intent k = new Intent(this, MyActivity.class);
               k.putExtra("Easy", easystr);
               k.putExtra("Medium", medstr);
               k.putExtra("Hard", hardstr);
               k.putExtra("Color", colorSelected);
               k.putExtra("Multiplayer", multiplayer);
           startActivity(k);
           break;

           case R.id.hard:
               radioGroup = (RadioGroup) findViewById(R.id.colorGroup);

               int selectColor3 = radioGroup.getCheckedRadioButtonId();
               RadioButton radioSelect3 = (RadioButton) findViewById(selectColor3); 
               colorSelected = radioSelect3.getText().toString();
                   
               easystr = "false";
               medstr = "false";
               hardstr = "true";
               multiplayer = "false";
               Intent l = new Intent(this, MyActivity.class);
               l.putExtra("Easy", easystr);
               l.putExtra("Medium", medstr);
               l.putExtra("Hard", hardstr);
               l.putExtra("Color", colorSelected);
               l.putExtra("Multiplayer", multiplayer);
               startActivity(l);
           break;

           default:
               break;
           }
    }

}
