/*
 * Runs one game screen on an 8x8 board: a tap on a cell becomes a move on a GameBoard, then a
 * background thread plays the opponent's reply, or in local play the turn passes to the other
 * color. The reply comes from a RandomAgent, an AiAgent search at depth 1 or 3, or a Bluetooth
 * peer, chosen by intent extras that onCreate reads along with the human's color. Board changes
 * are followed by starting separateThread, which builds a snapshot in RefreshBoard2 and posts it
 * to handler, so views are repainted only on the UI thread. roundCount is shared by all these
 * threads, and its parity decides whose turn is shown and which color gets hints. A finished game
 * hands the scores to FinalScoreMessage.
 */
package com.ixtevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.UnknownHostException;

import org.anddev.andengine.util.Debug;

public class MyActivity extends MainActivity {
	/**
	 * Game state read and changed from both the UI thread and the background move threads.
	 */
	private GameBoard board = null;
	/**
	 * Row and column of the last tapped cell, set by cellClick's switch; a cell id missing from
	 * the switch leaves the previous values in place.
	 */
	private int xloc = 0;
	private int yloc = 0;
	/**
	 * When true, cellClick ignores taps.
	 */
	private boolean isOver=false;
	private RandomAgent randAgent = null;
	private AiAgent agent = null;
	/**
	 * Latest opponent move, written by whichever background thread computed or received it; a null
	 * value means that thread skips placing.
	 */
	private AgentMove move = null;
	/**
	 * Color the tapping player places, "B" or "W". Against a computer or remote opponent it is the
	 * human's fixed color, while local play flips it after each placed move.
	 */
	private String mark="B";
	/**
	 * View for each board cell, indexed [row][column] like the board, filled by mapTheBoard.
	 */
	TextView[][] cellId = new TextView[8][8];
	TextView scoreBlack=null;
	TextView scoreWhite = null;
	TextView turnText = null;
	Drawable turn=null;
	/**
	 * Set when the opponent makes the opening move because the human plays White; separateThread
	 * then waits 700 ms once before repainting and clears it.
	 */
	boolean startWhite=false;	
	/**
	 * Gates the "*" hint marks in RefreshBoard2, and with them hasLegalMoves, which is only set
	 * through a hint mark.
	 */
	boolean hintEnable=true;
	/**
	 * Half-turns taken, passes included. Even means Black to move and odd means White, e.g. after
	 * Black's opening move it is 1 and White's turn is shown.
	 */
	int roundCount=0;
	/**
	 * Color whose turn the UI shows, set on the UI thread by handler from roundCount. cellClick
	 * only accepts a tap when it equals mark, so a new move waits until the repaint after the
	 * previous one lands.
	 */
	String turnsColor = null;
	/**
	 * At most one of these three is set: random for easy, agent for medium and hard, multiplayer
	 * for Bluetooth; all false means local play.
	 */
	private boolean enableRandom=false;
	private boolean enableAgent=false;
	private boolean enableMultiplayer = false;
	/**
	 * Search depth handed to MiniMax_AlphaBeta: 1 for medium, 3 for hard, and 0 in the other
	 * modes, which do not call it.
	 */
	private int depth=0;
	/**
	 * Extras as received, passed back unchanged to FinalScoreMessage by announce.
	 */
	public String pcolor; 
	public String peasy;
	public String phard;
	public String pmedium;
	public String pmultiplayer;
	/**
	 * Class-wide copies of the same extras, overwritten by each new instance in onCreate.
	 */
	public static String scolor;
	public static String seasy;
	public static String shard;
	public static String smedium;
	public static String smultiplayer;
	/**
	 * Holds this activity once onCreate ends, reachable without an instance reference.
	 */
	public static Activity fa;
	
	/**
	 * Static because it is set through setBluetoothSocket before any instance exists; initBT reads
	 * it.
	 */
	private static BluetoothSocket mSocket;
	/**
	 * Line reader and writer over mSocket's streams, built by initBT only in multiplayer mode.
	 */
	private BufferedReader mBufferedReader;
	private OutputStream mOutputStream;
	private PrintWriter mPrintWriterOUT;
	
	MediaPlayer mMediaPlayer;
	/**
	 * Sound pool wrapper created at the end of onCreate and released in onDestroy; soundeffect is
	 * the id its load returned, later passed to play.
	 */
	private SoundPoolHelper mSoundPoolHelper;
	private int soundeffect;
	
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //Keeps Screen On
        
        //Resize Board to fit in screen that contains the board
        final FrameLayout root = (FrameLayout) findViewById(R.id.frameLayout);
        // Finishes the SinglePlayerMenu activity it stores, if any.
        if (SinglePlayerMenu.act != null){
    	   SinglePlayerMenu.act.finish();
        }
        
        // Posted so the run happens after the first layout pass, when the window's visible frame
        // and the content view's top are known.
        root.post(new Runnable() {
           @Override
           public void run() {
        	  Rect rect = new Rect();
              Window win = getWindow(); // Get the Window
              // Get the attached window, or the DecorView
              win.getDecorView().getWindowVisibleDisplayFrame(rect);

              // Get the height of Status Bar
              int statusBarHeight = rect.top;

              // Get the height occupied by the decoration contents 
              int contentViewTop = win.findViewById(Window.ID_ANDROID_CONTENT).getTop();

              int titleBarHeight = contentViewTop - statusBarHeight;

              DisplayMetrics metrics = new DisplayMetrics();
              getWindowManager().getDefaultDisplay().getMetrics(metrics);
              // Screen height and width in pixels
              int screenHeight = metrics.heightPixels;
              int screenWidth = metrics.widthPixels;
              
              //Get Height of the activity
              int i = screenHeight - (titleBarHeight + statusBarHeight);
              
              // Only the screen width feeds the new size: the frame's height is set to it, e.g. a
              // 1080 px wide screen gives a 1080 px tall frame, so the 8x8 grid gets a square area
              // when the frame spans the full width.
              RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getLayoutParams();
	      		params.height = screenWidth;	
	      		root.setLayoutParams(params);
          	}
        });
		// The choices the Settings screen saved (its getPreferences file), which the static flags
		// only hold once that screen has opened in this process.
		SharedPreferences saved = getSharedPreferences("Settings", 0);
		Settings.soundon = saved.getBoolean("sound", true);
		Settings.hinton = saved.getBoolean("hint", true);
		//Create and initialize board
		board = new GameBoard();  //Create Board
		// Both opponents are built in every mode; only the one the mode selects is called.
		randAgent = new RandomAgent();
	    agent = new AiAgent();
		roundCount=0;
		// Cell views are looked up before the mode switch below, since the multiplayer branch
		// writes to turnText.
		mapTheBoard();
    
		//get intents from main menu
		String easy = getIntent().getStringExtra("Easy");
        String medium = getIntent().getStringExtra("Medium");
        String hard = getIntent().getStringExtra("Hard");
        String color = getIntent().getStringExtra("Color");
        String multiplayer = getIntent().getStringExtra("Multiplayer");
       
        //set activity variables to strings from intents from main menu
        this.peasy=easy;
		this.pmedium=medium;
		this.phard=hard;		
		this.pcolor=color;
		this.pmultiplayer=multiplayer;
		
		//set game variables
		seasy=this.peasy;
		smedium=this.pmedium;
		shard=this.phard;
		scolor=this.pcolor;
		smultiplayer=this.pmultiplayer;
		
		
		//update players mark with color selection
		if(color.equals("Black")){
			mark="B";
		}else{
			mark="W";
		}
		
		
		//set game properties
		if(easy.equals("true")){
			this.enableRandom=true;
			this.enableAgent=false;
			this.enableMultiplayer = false;
			this.depth =0;			
		}else if(medium.equals("true")){
			this.enableRandom=false;
			this.enableAgent=true;
			this.enableMultiplayer = false;
			this.depth =1;			
		}else if(hard.equals("true")){
			this.enableRandom=false;
			this.enableAgent=true;
			this.enableMultiplayer = false;
			this.depth =3;
		}else if(multiplayer.equals("true")){
			this.enableRandom=false;
			this.enableAgent=false;
			this.enableMultiplayer = true;
			turnText.setText("Opponent's Turn");
			// The socket streams are opened here, before the opening thread below may read from
			// them.
			initBT();
			this.depth =0;
		}else{
			this.enableRandom=false;
			this.enableAgent=false;
			this.enableMultiplayer = false;
			this.depth =0;
			mark="B";
		}

		// Black always moves first; from here on handler keeps this in step with roundCount.
		turnsColor="B";
	
		// The opening move runs off the UI thread because the agent search or the Bluetooth read
		// can block.
		Thread t = new Thread(new Runnable() {
	    	public void run() {
	    		// A human playing White means the opponent, as Black, moves first; roundCount is
	    		// raised so the repaint shows White to move.
	    		if(mark.equals("W")){	    			
	    			roundCount++;
	    			if(enableRandom==true && enableAgent==false && enableMultiplayer ==false){
						move = randAgent.getRandomMove(board,board.otherColor(mark));
						startWhite=true;
					}else if(enableRandom==false && enableAgent==true && enableMultiplayer ==false){
						move= agent.MiniMax_AlphaBeta(board, board.otherColor(mark), depth);
						startWhite=true;
					}else if(enableRandom==false && enableAgent==false && enableMultiplayer ==true){
						AgentMove msgMove;
						// Blocks until the peer sends Black's opening move; startWhite stays
						// false, so the repaint is not delayed.
						msgMove = receiveMessage();
						move =msgMove;
					}		
					
					// A null move, for example after a failed read, leaves the board and the
					// screen untouched.
					if (move != null){
			    		board.placeMark(move.getxMove(), move.getyMove(), move.getColor()); 
			    		new Thread(separateThread).start();
			    	}
		        }else{
					// A human playing Black just gets the initial board painted, with hints for
					// Black.
					new Thread(separateThread).start();
				}
	    	}
	      });
	      t.start();
	      mSoundPoolHelper = new SoundPoolHelper(1, this);
	      soundeffect = mSoundPoolHelper.load(this, R.raw.facebook_pop, 1); 
	      fa = this;
	}
   /**
    * Fills cellId by asking the board for each cell's view id name and resolving it with
    * getIdentifier in the com.ixtevel package, then finds the score and turn views.
    */
   private void mapTheBoard(){
	    for(int i=0;i<8;i++){
	    	for(int j=0;j<8;j++){
	    		String BoardCellId = board.boardToCellId(i,j);
	    		int resID = getResources().getIdentifier(BoardCellId, "id", "com.ixtevel");
	    		cellId[i][j] = ((TextView)findViewById(resID));
	    	}
	    }
	    scoreBlack= (TextView) findViewById(R.id.blackscore);
	    scoreWhite= (TextView)findViewById(R.id.whitescore);
	    turnText= (TextView) findViewById(R.id.playerturn);
   }


	/**
	 * Handles a tap on a cell view: turns the view id into a row and column, places the human's
	 * piece if it is their turn and the move is accepted, then lets the mode's opponent reply on a
	 * background thread.
	 */
	public void cellClick(View view) {
		
		TextView textView = (TextView)findViewById(view.getId());
		// Only a cell with empty text in an unfinished game is handled.
		if ((textView.getText().equals("")) && isOver == false) {
			// Ids follow cellRC with 1-based row R and column C, so cell35 maps to xloc 2, yloc 4.
			switch(textView.getId()){
			case R.id.cell11:
				 xloc=0;
				 yloc=0;
			break;

			case R.id.cell12:
				 xloc=0;
				 yloc=1;
			break;
			case R.id.cell13:
				 xloc=0;
				 yloc=2;
			break;
			case R.id.cell14:
				 xloc=0;
				 yloc=3;
			break;
			case R.id.cell15:
				 xloc=0;
				 yloc=4;
			break;
			case R.id.cell16:
				 xloc=0;
				 yloc=5;
			break;
			case R.id.cell17:
				 xloc=0;
				 yloc=6;
			break;
			case R.id.cell18:
				 xloc=0;
				 yloc=7;
			break;
			
			case R.id.cell21:
				 xloc=1;
				 yloc=0;
			break;
			case R.id.cell22:
				 xloc=1;
				 yloc=1;
			break;
			case R.id.cell23:
				 xloc=1;
				 yloc=2;
			break;
			case R.id.cell24:
				 xloc=1;
				 yloc=3;
			break;
			case R.id.cell25:
				 xloc=1;
				 yloc=4;
			break;
			case R.id.cell26:
				 xloc=1;
				 yloc=5;
			break;
			case R.id.cell27:
				 xloc=1;
				 yloc=6;
			break;
			case R.id.cell28:
				 xloc=1;
				 yloc=7;
			break;
			
			case R.id.cell31:
				 xloc=2;
				 yloc=0;
			break;
			case R.id.cell32:
				 xloc=2;
				 yloc=1;
			break;
			case R.id.cell33:
				 xloc=2;
				 yloc=2;
			break;
			case R.id.cell34:
				 xloc=2;
				 yloc=3;
			break;
			case R.id.cell35:
				 xloc=2;
				 yloc=4;
			break;
			case R.id.cell36:
				 xloc=2;
				 yloc=5;
			break;
			case R.id.cell37:
				 xloc=2;
				 yloc=6;
			break;
			case R.id.cell38:
				 xloc=2;
				 yloc=7;
			break;
			
			case R.id.cell41:
				 xloc=3;
				 yloc=0;
			break;
			case R.id.cell42:
				 xloc=3;
				 yloc=1;
			break;
			case R.id.cell43:
				 xloc=3;
				 yloc=2;
			break;
			case R.id.cell44:
				 xloc=3;
				 yloc=3;
			break;
			case R.id.cell45:
				 xloc=3;
				 yloc=4;
			break;
			case R.id.cell46:
				 xloc=3;
				 yloc=5;
			break;
			case R.id.cell47:
				 xloc=3;
				 yloc=6;
			break;
			case R.id.cell48:
				 xloc=3;
				 yloc=7;
			break;
			
			case R.id.cell51:
				 xloc=4;
				 yloc=0;
			break;
			case R.id.cell52:
				 xloc=4;
				 yloc=1;
			break;
			case R.id.cell53:
				 xloc=4;
				 yloc=2;
			break;
			case R.id.cell54:
				 xloc=4;
				 yloc=3;
			break;
			case R.id.cell55:
				 xloc=4;
				 yloc=4;
			break;
			case R.id.cell56:
				 xloc=4;
				 yloc=5;
			break;
			case R.id.cell57:
				 xloc=4;
				 yloc=6;
			break;
			case R.id.cell58:
				 xloc=4;
				 yloc=7;
			break;
			
			case R.id.cell61:
				 xloc=5;
				 yloc=0;
			break;
			case R.id.cell62:
				 xloc=5;
				 yloc=1;
			break;
			case R.id.cell63:
				 xloc=5;
				 yloc=2;
			break;
			case R.id.cell64:
				 xloc=5;
				 yloc=3;
			break;
			case R.id.cell65:
				 xloc=5;
				 yloc=4;
			break;
			case R.id.cell66:
				 xloc=5;
				 yloc=5;
			break;
			case R.id.cell67:
				 xloc=5;
				 yloc=6;
			break;
			case R.id.cell68:
				 xloc=5;
				 yloc=7;
			break;
			
			case R.id.cell71:
				 xloc=6;
				 yloc=0;
			break;
			case R.id.cell72:
				 xloc=6;
				 yloc=1;
			break;
			case R.id.cell73:
				 xloc=6;
				 yloc=2;
			break;
			case R.id.cell74:
				 xloc=6;
				 yloc=3;
			break;
			case R.id.cell75:
				 xloc=6;
				 yloc=4;
			break;
			case R.id.cell76:
				 xloc=6;
				 yloc=5;
			break;
			case R.id.cell77:
				 xloc=6;
				 yloc=6;
			break;
			case R.id.cell78:
				 xloc=6;
				 yloc=7;
			break;
			
			case R.id.cell81:
				 xloc=7;
				 yloc=0;
			break;
			case R.id.cell82:
				 xloc=7;
				 yloc=1;
			break;
			case R.id.cell83:
				 xloc=7;
				 yloc=2;
			break;
			case R.id.cell84:
				 xloc=7;
				 yloc=3;
			break;
			case R.id.cell85:
				 xloc=7;
				 yloc=4;
			break;
			case R.id.cell86:
				 xloc=7;
				 yloc=5;
			break;
			case R.id.cell87:
				 xloc=7;
				 yloc=6;
			break;
			case R.id.cell88:
				 xloc=7;
				 yloc=7;
			break;			

			}
			
    				// Taps are ignored unless the human has a legal move and the displayed turn is
    				// theirs.
    				if(board.numberOfLegalMoves(mark)>0 && turnsColor.equals(mark)){
						// placeMark's result tells whether the piece went down; on false nothing
						// else happens and the player can tap again.
						boolean isEmpty = board.placeMark(xloc, yloc, mark);
						if(isEmpty==true){
						roundCount++;
						 // The repaint runs on its own thread and reads roundCount after the
						 // increment, so it shows the other color to move.
						 new Thread(separateThread).start();
						if(board.GameOver() ==true) {
							// In multiplayer the final move is still sent, so the peer's board
							// also reaches the end.
							if(enableRandom==false && enableAgent==false && enableMultiplayer ==true){
								AgentMove agmove= new AgentMove(xloc, yloc, mark);
								sendMessage(agmove);
							}
								int[] boardScore = board.numPieces();
								announce(boardScore);
						}else{						
							// Reply thread: wait 700 ms so the human's move is seen, place the
							// opponent's move, then while the human has no legal move, count a
							// pass, stop on game over, or let the opponent move again.
							if(enableRandom==true && enableAgent==false && enableMultiplayer ==false){
								Thread t = new Thread(new Runnable() {
							    	public void run() {
							    		threadSleep();
							    		move = randAgent.getRandomMove(board,board.otherColor(mark));
										if (move != null) {
									    		board.placeMark(move.getxMove(), move.getyMove(), move.getColor());
									    	}
									    	roundCount++;
									    	new Thread(separateThread).start();
									    	threadSleep();		
									    	// Each pass adds one so parity flips back to the
									    	// opponent before it moves again; with the human as
									    	// Black, the opponent's move makes 2, a pass makes 3
									    	// so White shows to move, and its next move makes 4.
									    	while (board.numberOfLegalMoves(mark)==0) {
									    		roundCount++;
									    		new Thread(separateThread).start();
									    		threadSleep();
									    		if (board.GameOver() == true) {
													int[] boardScore = board.numPieces();
													announce(boardScore);
													break;
												}
									    		move = randAgent.getRandomMove(board,board.otherColor(mark));
									    		if (move != null) {
										    		board.placeMark(move.getxMove(), move.getyMove(), move.getColor());
										    	}
										    	roundCount++;
										    	new Thread(separateThread).start();
										    	threadSleep();
										    	threadSleep();																		
									 }	
							    	}
							    });
								t.start();
						}else if(enableRandom==false && enableAgent==true&& enableMultiplayer ==false){							
								 Thread t = new Thread(new Runnable() {
						    	     public void run() {
						    	    	 threadSleep();
						    	    	 move = agent.MiniMax_AlphaBeta(board, board.otherColor(mark), depth);	
										 if (move != null) {
									    		board.placeMark(move.getxMove(), move.getyMove(), move.getColor());
									    	}
									    	roundCount++;
									    	new Thread(separateThread).start();
									    	threadSleep();
										    while (board.numberOfLegalMoves(mark)==0) {
									    		roundCount++;
									    		new Thread(separateThread).start();
									    		threadSleep();
									    		if (board.GameOver() == true) {
													int[] boardScore = board.numPieces();
													announce(boardScore);
													break;
												}
									    		move = agent.MiniMax_AlphaBeta(board, board.otherColor(mark), depth);
									    		if (move != null) {
										    		board.placeMark(move.getxMove(), move.getyMove(), move.getColor());
										    	}
										    	roundCount++;
										    	new Thread(separateThread).start();
										    	threadSleep();
										    	threadSleep();
											}	
										  }
								});
								t.start();
						}else if(enableRandom==false && enableAgent==false && enableMultiplayer ==true){
								// Taken now: a tap during the pause below overwrites xloc and yloc.
								AgentMove agmove= new AgentMove(xloc, yloc, mark);
								// After the pause the human's move is sent; only if the opponent
								// can move does the thread block for the peer's reply, otherwise
								// it counts the opponent's pass and checks for game over.
								Thread t = new Thread(new Runnable() {
						    	      public void run() {
						    	    	threadSleep();
						    	    	
										sendMessage(agmove);
										
										// The human's move is already on the board, so this counts
										// the peer's options after it.
										int lega = board.numberOfLegalMoves(board.otherColor(mark));
										if(lega != 0){
										    AgentMove msgMove = receiveMessage();
										    move=msgMove;
											if (move != null) {
											    board.placeMark(move.getxMove(), move.getyMove(), move.getColor());
											}
										    roundCount++;
										    new Thread(separateThread).start();
										    threadSleep();	
										    while (board.numberOfLegalMoves(mark)==0) {
										    	roundCount++;
									    		new Thread(separateThread).start();
									    		threadSleep();
									    		if (board.GameOver() == true) {
													int[] boardScore = board.numPieces();
													announce(boardScore);
													break;
												}
									    		// Each extra peer move arrives as its own line while
									    		// the human keeps passing.
									    		msgMove = receiveMessage();
									    		move=msgMove;
									    		if (move != null) {
										    		board.placeMark(move.getxMove(), move.getyMove(), move.getColor());
										    	}
									    		roundCount++;
										    	new Thread(separateThread).start();
										    	threadSleep();
										    }	
											
										  }else{
											  	// The opponent cannot move, so one increment passes
											  	// its turn back to the human.
											  	roundCount++;
											   	 new Thread(separateThread).start();
											    if (board.GameOver() == true) {
													int[] boardScore = board.numPieces();
													announce(boardScore);
												}
										  }
										}
								  });
								  t.start();							
							}else{							
							// Local play: the other color taps next.
							mark = board.changePlayer(mark);
							int availMoves = board.numberOfLegalMoves(mark);
							// If that color cannot move, one more increment passes its turn and
							// mark flips back, so the same color taps again; e.g. Black moves (1),
							// White has none (2), mark returns to Black.
							if(availMoves == 0){
							
								roundCount++;
								 new Thread(separateThread).start();
								 if(board.GameOver() == true) {
										int[] boardScore = board.numPieces();
										announce(boardScore);
									}
								 mark = board.changePlayer(mark);
							}
							}
						}
					}
    				}
			
    }
	
	}
	/**
	 * Index 0 is White's count and 1 is Black's, e.g. {20, 44} gives "Black wins!"; the board,
	 * both scores and the mode extras go to FinalScoreMessage.
	 */
	private void announce(int[] boardScore){
		String player ="";
		if(boardScore[0] > boardScore[1]){
			 player = "White wins!";
		}else if(boardScore[0] < boardScore[1]){
			 player = "Black wins!";
		}else{
			 player = "It's a tie!";
		}
		int	whitescore = boardScore[0];
		int blackscore= boardScore[1];				
		Intent i = new Intent(this, FinalScoreMessage.class);
		i.putExtra("MyClass", this.board);
		i.putExtra("Winner",player);
		i.putExtra("whitescore",whitescore);
		i.putExtra("blackscore",blackscore);
		i.putExtra("Easy", this.peasy);
		i.putExtra("Medium", this.pmedium);
		i.putExtra("Hard", this.phard);
		i.putExtra("Color",this.pcolor);
		i.putExtra("Multiplayer", this.pmultiplayer);
		startActivity(i);				
	}


	/**
	 * Pauses the calling thread 700 ms between moves; if interrupted it returns early and restores
	 * the thread's interrupt flag.
	 */
	private void threadSleep(){
		try {
			   Thread.sleep(700);
			  } catch (InterruptedException e) {
			   Thread.currentThread().interrupt();
			  }
	}
	
	/**
	 * Paints every cell and both scores straight from the board, with no hints; it touches views,
	 * so it has to run on the UI thread.
	 */
	public void RefreshBoard() {		
		String[][] gameBoard = board.getBoard();
		for (int i = 0; i < gameBoard.length; i++) {
			for (int j = 0; j < gameBoard[0].length; j++) {
				if (gameBoard[i][j].equals("W")) {
					cellId[i][j].setBackground(getResources().getDrawable(R.drawable.p_w_s));
				} else if (gameBoard[i][j].equals("B")){
					cellId[i][j].setBackground(getResources().getDrawable(R.drawable.p_b_s));
				}else{
					cellId[i][j].setBackground(getResources().getDrawable(R.drawable.trans));
				}
			}
		}
		int[] Score=board.numPieces();
		scoreBlack.setText(""+Score[1]);
		scoreWhite.setText(""+Score[0]);	
   }
	
	 /**
	  * Builds a snapshot off the UI thread and posts it to handler: the 8x8 board flattened row by
	  * row into 64 strings with hint cells replaced by "*", plus the scores.
	  */
	 public void RefreshBoard2() {
		String[][] gameBoard = board.getBoard();
		String[] newBoard = new String[gameBoard.length* gameBoard[0].length];
		int[] Score=board.numPieces();
		// Hints are computed for the color that roundCount's parity gives, even for Black, the
		// same rule handler uses.
		if(roundCount % 2 ==0){
			board.availableMoves("B");
		}else{
			board.availableMoves("W");
		}
		// Read after availableMoves, which this code relies on to fill the hint board for the
		// color just passed.
		String [][] hintBoard = board.getHintBoard();
		int t=0;
		boolean hasLegalMoves=false;
		for (int i = 0; i < gameBoard.length; i++) {
			for (int j = 0; j < gameBoard[0].length; j++) {			
				if(hintEnable&&hintBoard[i][j].equals("*")){
					hasLegalMoves=true;	
					newBoard[t]="*"; 
				}else{
					newBoard[t]=gameBoard[i][j]; 
				}
				t++;
			}
		}
		// Views may only be changed on the UI thread, so the data travels in a Message bundle to
		// handler.
		Message msg = new Message(); 
		Bundle b = new Bundle();
		b.putStringArray("gameBoardRef", newBoard);
		b.putIntArray("scoreBoardRef",Score);
		b.putBoolean("hasMoves",hasLegalMoves);
		msg.setData(b); 
		handler.sendMessage(msg);
	}
	 
	  /**
	   * Created as a field while the activity is constructed on the main thread, so its messages
	   * run on the UI thread's looper.
	   */
	  private Handler handler = new Handler() { 
		 
		 // Scores shown by the last repaint; a change from them plays the pop sound. They start at
		 // 2, so a first snapshot of 2 and 2 plays nothing.
		 int tmpScoreB=2;
		 int tmpScoreW=2;
	     public void handleMessage(Message msg) {
	    	 Bundle b = msg.getData();  
	    	 
	    	 String[] boardState = b.getStringArray("gameBoardRef");
	    	 int[] scoreState = b.getIntArray("scoreBoardRef");
	    	 boolean hasMoves = b.getBoolean("hasMoves");
	    	
	    	 int t=0;

	    	 // Apart from its start value in onCreate, turnsColor is set only here on the UI
	    	 // thread, and cellClick checks it before accepting a tap.
	    	 if((roundCount % 2 ==0)){
	    		 turn = getResources().getDrawable(R.drawable.p_b_s);
	    		 turnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, turn);
	    		 turnsColor="B";
	         }else{
	        	 turn = getResources().getDrawable(R.drawable.p_w_s);
	     		 turnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, turn);
	     		 turnsColor="W";
	         }	         
	         // In local play the turn text is left as it is, and only the icon shows whose turn it
	         // is.
	         if (enableRandom==true || enableAgent==true || enableMultiplayer ==true){	        	 
	        		 if(mark.equals(turnsColor)){ 
	        			 turnText.setText("Your Turn");
	        		 }else{
	        			 turnText.setText("Opponent's Turn");
	        		 }
	         }
	    	// t walks the flat snapshot, so cell [i][j] reads index i*8+j, e.g. row 2 column 4 is
	    	// index 20.
	    	for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					if (boardState[t].equals("W")) {
						cellId[i][j].setBackground(getResources().getDrawable(R.drawable.p_w_s));
					} else if (boardState[t].equals("B")){
						cellId[i][j].setBackground(getResources().getDrawable(R.drawable.p_b_s));
					}else if(boardState[t].equals("*")&& turnsColor.equals(mark)){
						if(Settings.hinton){
							cellId[i][j].setBackground(getResources().getDrawable(R.drawable.hint_move));
						}
					}else{
						cellId[i][j].setBackground(getResources().getDrawable(R.drawable.trans));
					}
					
					t++;
				}
			}
			scoreBlack.setText(""+scoreState[1]);
			scoreWhite.setText(""+scoreState[0]);
		
			// A snapshot without hint marks before the game ends means the side to move must pass;
			// the dialog wording depends on whether that side is the human.
			if (hasMoves==false && board.GameOver()!=true){
				if(mark.equals(turnsColor)){
		 			new AlertDialog.Builder(MyActivity.this)
		    	      .setTitle("No legal moves!")
		    	      .setMessage("Wait for your opponent's move")
		    	      .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
		    	      public void onClick(DialogInterface dialog, int which) { 
		    	         }
		    	      })
		    	      .setIcon(android.R.drawable.ic_dialog_alert).show();
		 		}else{
		 			new AlertDialog.Builder(MyActivity.this)
		    	      .setTitle("Your opponent has no moves!")
		    	      .setMessage("Your turn")
		    	      .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
		    	      public void onClick(DialogInterface dialog, int which) { 
		    	         }
		    	      })
		    	      .setIcon(android.R.drawable.ic_dialog_alert).show();
		 		 }
				
			}
			 if(Settings.soundon){
				 if(tmpScoreB !=scoreState[1]|| tmpScoreW!=scoreState[0]){
					 playSound(soundeffect);
				 }
			 	
			 }
			 // Stored after the comparison, so the next repaint compares against what is now on
			 // screen.
			 tmpScoreB =scoreState[1] ;
			 tmpScoreW=scoreState[0] ;
		} 
	  }; 

	
	  /**
	   * Shared Runnable started on a fresh Thread wherever the board or roundCount changes; each
	   * run builds and posts one snapshot, so several may be in flight at once.
	   */
	  private Runnable separateThread = new Runnable() { 
         public void run() {       	
        	 if(startWhite==true){    
                threadSleep();
        		startWhite=false;
        	 } 
        	 RefreshBoard2();
         } 
        };
        
    /**
     * Blocks until the peer sends a full line. An IOException, or the end of the stream, gives
     * null, and callers skip placing a null move.
     */
    public AgentMove receiveMessage(){
        	AgentMoveParser parser = new AgentMoveParser();
        	AgentMove move;
        	try {
        		String receivedMessage = mBufferedReader.readLine();
        		if (receivedMessage == null) {
        			throw new EOFException(); // the peer closed the connection
        		}
        		receivedMessage.trim();
        		// The parser turns the line back into a move, the reverse of AgentMovetoString in
        		// sendMessage.
        		move = parser.StringtoAgentMove(receivedMessage);
			} catch (IOException e) {
				Debug.d("error reading stream");
				move = null;
			}
        	
        	return move;
	 }
	 
	 /**
	  * Writes one move as a single line; flush pushes it out at once, since the peer's readLine
	  * blocks until the line ends. The writer exists only after initBT has run.
	  */
	 public void sendMessage(AgentMove ag){
		AgentMoveParser parser = new AgentMoveParser();
		mPrintWriterOUT.println(parser.AgentMovetoString(ag));
		mPrintWriterOUT.flush();
	 }
	 
	 /**
	  * Static so the connecting screen can store the socket before this activity exists; initBT
	  * reads it in onCreate.
	  */
	 public static void setBluetoothSocket(BluetoothSocket _BTSocket){
		mSocket = _BTSocket;
	 }
	 
	 /**
	  * Wraps the socket's input in a line reader and its output in a PrintWriter; on failure a
	  * toast is shown and the stream fields stay null. UnknownHostException extends IOException,
	  * so its catch has to come first.
	  */
	 private void initBT() {
		try {
			mBufferedReader= new BufferedReader(new InputStreamReader( mSocket.getInputStream() ));
			mOutputStream = mSocket.getOutputStream();
			mPrintWriterOUT = new PrintWriter(mOutputStream);
		} catch (UnknownHostException e){
			Toast.makeText(this, "UNKNOWN SERVER ADDRESS", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, "ERROR CREATING SOCKET", Toast.LENGTH_SHORT).show();		
		}
	}
	 /**
	  * Plays the loaded pop sound through the pool helper.
	  */
	 private void playSound(int soundId) { 
		      mSoundPoolHelper.play(soundId); 
	 } 
	 
 	/**
 	 * Releases the sound pool that onCreate loaded.
 	 */
 	@Override
 	protected void onDestroy(){
 		super.onDestroy();
 		mSoundPoolHelper.release();
 	}
}
