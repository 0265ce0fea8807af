/*
 * Models an 8x8 Reversi board as a grid of strings, with "" for empty and "B" and "W" for pieces,
 * plus a parallel hint grid where "*" marks a legal move. availableMoves rebuilds the hint grid
 * for one color. placeMark uses that grid to accept or reject a move before flipPieces sets the
 * new piece and turns every bracketed line of opponent pieces. Legality everywhere rests on
 * checkIfFlips, which scans a line starting two cells away once the caller has seen an adjacent
 * opponent piece. numberOfLegalMoves repeats the same checks but only counts, so GameOver can test
 * for moves without touching the hint grid.
 */
package com.ixtevel;

import java.io.Serializable;

public class GameBoard implements Serializable{
	
	/**
	 * The constructor fixes ROWS and COLUMNS at 8 and every loop and bounds test uses them, but
	 * the four starting squares are hard-coded at rows and columns 3 and 4.
	 */
	private int    ROWS, COLUMNS;
	/**
	 * Both grids are indexed [row][column]. theBoard holds "", "B" or "W", and hintBoard holds ""
	 * or "*" for the color last passed to availableMoves.
	 */
	private String[][] theBoard, hintBoard;
	
	//GameBoard constructor
    //setup an empty ROWS x COLUMN game board
    //and place the starting marks.
    
    GameBoard(){
    	
    	// Every cell is filled with "" before the centre pieces are set, because all comparisons
    	// call equals on cell values and a null cell would throw.
    	ROWS = 8;
    	COLUMNS = 8;
    	
    	theBoard = new String[ROWS][COLUMNS];
    	hintBoard = new String[ROWS][COLUMNS];
    	
    	for (int i = 0; i < ROWS; i++){
    		for (int j = 0; j < COLUMNS; j++){
    			theBoard[i][j] = "";
    		}
    	}
    	
    	for (int i = 0; i < ROWS; i++){
    		for (int j = 0; j < COLUMNS; j++){
    			hintBoard[i][j] = "";
    		}
    	}
    	
    	theBoard[3][3] = "W";
    	theBoard[3][4] = "B";
    	theBoard[4][3] = "B";
    	theBoard[4][4] = "W";
    }

    //placeMark:
    //Places a mark (either B or W) at row xloc, column yloc on the game board.
    //The mark will be placed if there are any pieces for the player that can 
    //be flipped.
    //
    //xloc, yloc -> integers representing an x-y location on the game board
    //0 <= xLoc, <= ROWS - 1 and 0 <= yLoc <= COLUMNS - 1
    //
    //mark -> either Black pieces ("B") or White pieces ("W")
    //
    //returns true if the placement is valid
    //returns false if the placement is invalid and does not change the board
    public boolean placeMark(int xloc, int yloc, String mark){
    	
    	// availableMoves runs first so the hint grid matches this mark on the current board.
    	// Example on the start board: placeMark(2,3,"B") finds "*" there because white (3,3) is
    	// bracketed by black (4,3), so it flips (3,3) to "B" and returns true. Indices outside
    	// 0..7 throw ArrayIndexOutOfBoundsException.
    	boolean successfulPlacement = false;
    	availableMoves(mark);
    	if(hintBoard[xloc][yloc].equals("*")){
    		// Only this cell's hint is cleared; the rest of the grid keeps the pre-move hints
    		// until availableMoves runs again.
    		hintBoard[xloc][yloc] = "";
    		flipPieces(xloc, yloc, mark);
    		successfulPlacement=true;
    	}
    	
    	return successfulPlacement;
    	
    }
	
    /**
     * Resets the board to the four starting pieces and clears all hints, matching a freshly
     * constructed board.
     */
    public void clear(){ 
        for (int i = 0; i < ROWS; i++){
       	   for (int j = 0; j < COLUMNS; j++){
          		  theBoard[i][j] = "";
            }
         }
        
       clearHintBoard();
         
       theBoard[3][3] = "W";
       theBoard[3][4] = "B";
       theBoard[4][3] = "B";
       theBoard[4][4] = "W";
	}
    
    //clearHintBoard is used to clear off any hints.
    public void clearHintBoard(){
    	for(int i=0; i < ROWS; i++){
    		for(int j=0; j < COLUMNS ; j++){
    			hintBoard[i][j] = "";
    		}
    	}
    	
    }
    
    //numPieces:
    //returns the number of white pieces at index 0
    //and the number of black pieces at index 1
    public int[] numPieces(){
    	// Counts only exact "W" and "B" cells, so empty cells add to neither total.
    	int[] score = new int[2];
    	int whitePieces = 0;
    	int blackPieces = 0;
    	
    	for(int i=0; i < ROWS; i++){
    		for(int j=0; j < COLUMNS; j++){
    			if(theBoard[i][j].equals("W"))
    				whitePieces++;
    			if(theBoard[i][j].equals("B"))
    				blackPieces++;
    		}
    	}
    	
    	score[0] = whitePieces;
    	score[1] = blackPieces;
    	return score;
    }
    
    //score:
    //returns the current score for player
    //if played is B and White has 5 and Black has 3, score will return 3-5=-2
  
    public int score(String player) {
        
    	// An unknown player string prints a message and returns 0, which looks the same as a tied
    	// score.
    	final int[] size = numPieces();
        int score = 0;
        
        if (player.equals("W"))
            score = size[0]-size[1];  // returns white-black
        else if (player.equals("B"))
            score = size[1]-size[0];  // returns black-white
        else
            System.out.println("score: Invalid player.");
        
        return score;
    }
    
    public String changePlayer (String player) {
    	String otherPlayer;
        
        // Any value other than "W" or "B" yields null, which throws if a caller later calls equals
        // on it.
        if (player.equals("W"))
        	otherPlayer = "B";
        else if (player.equals("B"))
        	otherPlayer = "W";
        else {
        	System.out.println("Error, invalid color");
        	otherPlayer = null;
        }
        
        return otherPlayer;
    }
    
    //GameOver:
    //determines if the game is over.
    
    //returns true iff the game is over, false otherwise.
    public boolean GameOver(){
    	
    	// The game ends when either color has no pieces, all 64 cells are filled, or neither color
    	// has a legal move; if only one side is blocked, play continues. On the start board each
    	// side has four moves, so it returns false.
    	boolean GameOver = false;
    	
    	final int[] piecesDistribution = numPieces();
    	if(piecesDistribution[0] == 0 || piecesDistribution[1] == 0 || piecesDistribution[0]+piecesDistribution[1] == ROWS * COLUMNS || (this.numberOfLegalMoves("B") == 0 && this.numberOfLegalMoves("W") == 0))
    		GameOver = true;
    	return GameOver;
    	
    }
    
    //flipPieces:
    //Flips pieces of the player other than currently placed colored ofColor.
    //could be flipping either  "W" or "B" pieces depending on currently 
    //placed ofColor.
    
    //Called from this.placeMark
    public void flipPieces(int i, int j, String color){
    	
    	 // Sets the cell to color, then handles eight directions in turn: south, south-west,
    	 // south-east, east, north-east, north-west, north, west. In each, if the adjacent cell is
    	 // the opponent's, it walks outward until it meets color (recording that end in tmpi/tmpj
    	 // and setting flag) or an empty cell. Only when flag is set does it recolor the cells
    	 // strictly between. flag is reset after each direction so one result never triggers flips
    	 // in the next. Legality is not checked here, so a direct call places the piece even when
    	 // nothing flips.
    	 int tmpi = i;
    	 int tmpj = j;
    	 theBoard[i][j]=color;
    	 boolean flag = false;
    	 int tmp, k, t;
    	 if( (i+1 < ROWS) )
    	 {
    		 if(theBoard[i+1][j].equals(otherColor(color)))
    		 {
    			// Example: placing "B" at (2,3) on the start board sees "W" at (3,3) and finds "B"
    			// at (4,3), so tmpi becomes 4 and only row 3 of this column is flipped.
    			for(k=i+2;k<ROWS;k++){
    				if(theBoard[k][j].equals(color))
    				{  
    					tmpi = k;
    					flag=true;
    					break;
    				}
    				else if(theBoard[k][j].equals(""))
    				{
    					flag = false;
    					break;
    				}
    			}
    			if(flag)
    			{
    				for(t=i+1;t<tmpi;t++)
    					theBoard[t][j]=color;
    			}
    			flag = false;
    		 }
    		   
    		 
    		 // Diagonal walks step one row and one column together through tmp. Reaching the board
    		 // edge breaks with flag still false, so an unbracketed run is left alone.
    		 if((j-1>=0)&&(theBoard[i+1][j-1].equals(otherColor(color))) )
    		 {
    			tmp=0;
    		    for(k=i+2;k<ROWS;k++)
    		    { 
    		    	if(j-2-tmp>=0)
    		    	{
    		    		if(theBoard[k][j-2-tmp].equals(color))
    		    		{ 
    		    			tmpi = k;
    		    			tmpj = j-2-tmp;
    		    			flag=true;
    		    			break;
    		    		}
    		    		else if (theBoard[k][j-2-tmp].equals(""))
         		    	{
         		    		flag = false;
         		    		break;
         		    	}
    		    		tmp++;
    		    	}
    		    	else
    		    	{	
    		    		break;
    		    	}
    		    }
    		    if(flag)
    		    { 
    		    	tmp = 0;
    		    	for(k=i+1;k<tmpi;k++)	
    		    	{
    		    		// On a diagonal the column bound against tmpj matches the row bound
    		    		// against tmpi, so either one ends the flip one cell before the bracketing
    		    		// piece.
    		    		if(j-1-tmp>tmpj)
    		    		{
    		    			theBoard[k][j-1-tmp]=color;
    		    			tmp++;	
    		    		}
    		    		else{
    		    			break;
    		    		}
    		    	
    		    	}
    		    }
    		    flag = false;
    		 }
    		   
    		 if(j+1<COLUMNS)
    		 {
    			tmp = 0; 
    			if (theBoard[i+1][j+1].equals(otherColor(color)))		 {
    				for(k=i+2;k<ROWS;k++)
           		 	{ 
    					if(j+2+tmp<COLUMNS)
    					{
    						if(theBoard[k][j+2+tmp].equals(color))
    						{
    							tmpi = k;
    							tmpj = j+2+tmp;
    							flag=true;
    							break;
    						}
    						else if (theBoard[k][j+2+tmp].equals("")){
    							flag = false;
    							break;
    						}	
    						tmp++;
    					}
    					else
    						break;
    				}
    				tmp = 0;
    				if(flag)
    				{ 
    					for(k=i+1;k<tmpi;k++)		
    						if(j+1+tmp<tmpj){
    							theBoard[k][j+1+tmp]=color;
    							tmp++;
    						}
    						else break;
    				}
    				flag = false;
    		    }
    		 }
    	}
    	if(j+1<COLUMNS)
    	{
    		if(theBoard[i][j+1].equals(otherColor(color)))
    		 {
    			for(k=j+2;k<COLUMNS;k++){
    				if(theBoard[i][k].equals(color))
    				{
    					tmpj = k;
    					flag=true;
    					break;
    				}
    				else if(theBoard[i][k].equals("")){
    					flag = false;
    					break;
    				}
    			}
    			if(flag)
    			{
    				for(k=j+1;k<tmpj;k++)		
    					theBoard[i][k]=color;
    			}
    			
    			flag = false;
    		 }
    		 if((i-1>=0)&&theBoard[i-1][j+1].equals(otherColor(color)))
    		 {
    			tmp = 0; 
    			for(k=i-2;k>=0;k--)
    			{ 
					if(j+2+tmp<COLUMNS)
					{
						if(theBoard[k][j+2+tmp].equals(color))
						{
							tmpi = k;
							tmpj = j+2+tmp;
							flag=true;
							break;
						}
						else if (theBoard[k][j+2+tmp].equals("")){
							flag = false;
							break;
						}
						tmp++;
					}
					else
						break;
    			}
    			tmp = 0;
    			if(flag)
    			{
    				for(k=i-1;k>tmpi;k--){
    					if(j+1+tmp<tmpj){
    						theBoard[k][j+1+tmp]=color;
    						tmp++;
    					}
    					else 
    						break;
    				}
    			}
    			flag = false;
    		}
    	 }
    	 if((j-1>=0)&&(i-1>=0))
    	 { 
    		if(theBoard[i-1][j-1].equals(otherColor(color))){
    			tmp=0;
    			for(k=i-2;k>=0;k--)
    			{
    				if(j-2-tmp>=0)
    				{
    					if(theBoard[k][j-2-tmp].equals(color))
    					{ 
    						tmpi = k;
    						tmpj = j-2-tmp;
    						flag=true; 
    						break;
    					}
    					else if(theBoard[k][j-2-tmp].equals(""))
    					{
    						flag = false;
    						break;
    					}
    					tmp++;
    				}
    				else			
    					break;
    			}
    			if(flag){
    				tmp=0;
    				for(k=i-1;k>tmpi;k--){
    					if(j-1-tmp>tmpj){
    						theBoard[k][j-1-tmp]=color;
    						tmp++;
    					}
    					else break;
    				}
    			}
    			flag = false;
    		}
    	}
    	
    	if(i-1>=0)
    	{
    		if((theBoard[i-1][j].equals(otherColor(color)))){
    			for(k=i-2;k>=0;k--){
    				if(theBoard[k][j].equals(color)){
    					tmpi = k;
    					flag=true;
    					break;
    				}
    				else if(theBoard[k][j].equals(""))
    				{
    					flag = false;
    					break;
    				}
    			}
    			if(flag)
    			{
    				for(k=i-1;k>tmpi;k--)
    					theBoard[k][j]=color;
    			}
    			flag = false;
    		}
    	 }
    	if(j-1>=0){
    		if((theBoard[i][j-1].equals(otherColor(color))))
    		{
    			for(k=j-2;k>=0;k--){
    				if(theBoard[i][k].equals(color))
    				{
    					tmpj = k;
    					flag=true;
    					break;
    				}
    				else if(theBoard[i][k].equals("")){
    					flag = false;
    					break;
    				}
    			}
    			if(flag)
    			{
    				for(k=j-1;k>tmpj;k--)
    					theBoard[i][k]=color;
    			}
    			return;
    		}
       	 }
    }
    
    //availableMoves:
    //A move is legal if there are pieces for the color "color" that can be 
    // flipped by the move.
    //searches the empty positions for legal moves.
    
    //returns the hint board with "*" marking every legal move.
    
    //Called from this.placeMark
    public String[][] availableMoves(String player)
    {  
    	// For each empty cell it tries the eight directions in the same order as flipPieces,
    	// counting a direction only if the neighbour is the opponent's and checkIfFlips finds a
    	// closing piece. The first success marks "*", and continue skips the remaining directions.
    	// The grid is cleared first so marks from an earlier call or the other color never linger.
    	// It returns the live hintBoard. Example: for "B" on the start board, (2,3), (3,2), (4,5)
    	// and (5,4) get "*".
    	int i,j;
    	clearHintBoard();
    	for(i=0;i<ROWS;i++)
    	{	
    		for(j=0;j<COLUMNS;j++)
    		{
    			if(theBoard[i][j].equals(""))
            	{            		
    				if(i+1<ROWS)
    				{	
    					if(theBoard[i+1][j].equals(otherColor(player)))
    					{
    						if(checkIfFlips(i,j,"South",player))
    						{
    							this.hintBoard[i][j]="*";
    							continue;
    						}
    					}
    					if((j-1>=0)&&(theBoard[i+1][j-1].equals(otherColor(player))))
    					{
    						if(checkIfFlips(i,j,"WestSouth",player))
    						{	
    							this.hintBoard[i][j]="*";
    							continue;
    						}
    					}
    					
    					if(j+1<COLUMNS)
    					{	
    						if(theBoard[i+1][j+1].equals(otherColor(player)))
    						{	
    							if(checkIfFlips(i,j,"EastSouth",player))
    							{
    								this.hintBoard[i][j]="*";
    								continue;
    							}
    						}
    					}
    				}
    				if(j+1<COLUMNS)
        			{	
       				   if(theBoard[i][j+1].equals(otherColor(player)))
       					{	
       					  if(checkIfFlips(i,j,"East",player))
       					  {
       						this.hintBoard[i][j]="*";
       						continue;
       					   }
       					}
    					if((i-1>=0)&&(theBoard[i-1][j+1].equals(otherColor(player))))
    					{	
    						if(checkIfFlips(i,j,"NorthEast",player))
    						{
    							this.hintBoard[i][j]="*";
    							continue;
    						}
    					}
    				}
    				if(j-1>=0&&i-1>=0)
    				{
    				 if(theBoard[i-1][j-1].equals(otherColor(player)))
    				  {
    				   if(checkIfFlips(i,j,"WestNorth",player))
    				   {
    						this.hintBoard[i][j]="*";
    						continue;
    				   }
    					 
    				 }
    				}	 
    				if(i-1>=0)
    				{	
    					if(theBoard[i-1][j].equals(otherColor(player)))
    					{
    						if(checkIfFlips(i,j,"North",player))
    						{	
    							this.hintBoard[i][j]="*";
    							continue;
    						}
    					}
    					
    				}	
    				if(j-1>=0)
    				{
    					if(theBoard[i][j-1].equals(otherColor(player)))
    					{	
    						if(checkIfFlips(i,j,"West",player))
    						{	
    							this.hintBoard[i][j]="*";

    						}
    					}
    			     }
            	}
           }
      }
    	 return this.hintBoard;
    }
    /**
     * Mirrors availableMoves check for check but increments a counter instead of writing hints,
     * leaving the hint grid untouched. The two must stay in step, because RandomAgent treats a
     * positive count as a promise that at least one "*" will appear.
     */
    public int numberOfLegalMoves(String player)
    {
    	 int i,j,count=0;
     	
     	for(i=0;i<ROWS;i++)
     	{	
     		for(j=0;j<COLUMNS;j++)
     		{
     			if(theBoard[i][j].equals(""))
             	{            		
     				if(i+1<ROWS)
     				{	
     					if(theBoard[i+1][j].equals(otherColor(player)))
     					{
     						if(checkIfFlips(i,j,"South",player))
     						{
     							count++;
     							continue;
     						}
     					}
     					if((j-1>=0)&&(theBoard[i+1][j-1].equals(otherColor(player))))
     					{
     						if(checkIfFlips(i,j,"WestSouth",player))
     						{	
     							count++;
     							continue;
     						}
     					}
     					
     					if(j+1<COLUMNS)
     					{	
     						if(theBoard[i+1][j+1].equals(otherColor(player)))
     						{	
     							if(checkIfFlips(i,j,"EastSouth",player))
     							{
     								count++;
     								continue;
     							}
     						}
     					}
     				}
     				if(j+1<COLUMNS)
         			{	
        				   if(theBoard[i][j+1].equals(otherColor(player)))
        					{	
        					  if(checkIfFlips(i,j,"East",player))
        					  {
        						count++;
        						continue;
        					   }
        					}
     					if((i-1>=0)&&(theBoard[i-1][j+1].equals(otherColor(player))))
     					{	
     						if(checkIfFlips(i,j,"NorthEast",player))
     						{
     							count++;
     							continue;
     						}
     					}
     				}
     				if(j-1>=0 && i-1>=0)
     				{
     				 if(theBoard[i-1][j-1].equals(otherColor(player)))
     				  {
     				   if(checkIfFlips(i,j,"WestNorth",player))
     				   {
     						count++;
     						continue;
     				   }
     					 
     				 }
     				}	 
     				if(i-1>=0)
     				{	
     					if(theBoard[i-1][j].equals(otherColor(player)))
     					{
     						if(checkIfFlips(i,j,"North",player))
     						{	
     							count++;
     							continue;
     						}
     					}
     					
     				}	
     				if(j-1>=0)
     				{
     					if(theBoard[i][j-1].equals(otherColor(player)))
     					{	
     						if(checkIfFlips(i,j,"West",player))
     						{	
     							count++;

     						}
     					}
     			     }
             	}
            }
       }
     	 return count;
     }
    
    /**
     * Precondition: the caller has already seen an opponent piece next to (i,j) in this direction,
     * so scanning starts two cells out. It returns true at the first cell of color, and false at
     * the first empty cell or the edge. Any unknown direction string returns false, and found is
     * never changed, so it only ever supplies true.
     */
    public boolean checkIfFlips(int i, int j, String direction, String color)
    {
    	int t,k;
    	boolean found = true;
    	if(direction.equals("East"))
    	{
    		for(t=j+2;t<COLUMNS;t++)
    		{
    	    	if(theBoard[i][t].equals(color))
    				return found;
    			else if(theBoard[i][t].equals(""))
    				return false;
    		}
    	}
    	else if(direction.equals("South"))
    	{
    		for(t=i+2;t<ROWS;t++)
    		{
    			if(theBoard[t][j].equals(color))
    				return found;
    			else if(theBoard[t][j].equals(""))
    				return false;
    		}
    		return false;
    	}
    	else if(direction.equals("West")){
    		for(t=j-2;t>=0;t--)
    		{
    			if(theBoard[i][t].equals(color))
    					return found;
    			else if(theBoard[i][t].equals(""))
    				return false;
    		}
    		return false;
    	}
    	else if(direction.equals("North"))
    	{	
    		for(t=i-2;t>=0;t--)
    		{
    			if(theBoard[t][j].equals(color))
    				return found;
    			else if(theBoard[t][j].equals(""))
    				return false;
    		}
    		return false;
    	}
    	else if(direction.equals("NorthEast"))
    	{	
    		int tmp=0;
    		// Here k is the column and i-2-tmp is the row, so the walk stops at whichever edge,
    		// top or right, it reaches first.
    		for(k=j+2;k<COLUMNS;k++)
    		{ 
    			if(i-2-tmp>=0)
				{
    				if(theBoard[i-2-tmp][k].equals(color))
    					return found;
    				else if(theBoard[i-2-tmp][k].equals(""))
    					return false;
    				tmp++;
				}
    			else
    				break;
    		}
    		return false;
    	}
    	else if(direction.equals("EastSouth"))
    	{
    		int tmp=0;
    		for(k=i+2;k<ROWS;k++)
    		{ 
    			if(j+2+tmp<COLUMNS)
				{
    				if(theBoard[k][j+2+tmp].equals(color))
    					return found;
    				else if(theBoard[k][j+2+tmp].equals(""))
    					return false;
    				tmp++;
				}
    			else
    				break;
    		}
    		return false;
    	}
    	else if(direction.equals("WestSouth"))
    	{
    		int tmp = 0;
    		for(k=i+2;k<ROWS;k++)
    		{ 
    			if(j-2-tmp>=0)
				{
    				if(theBoard[k][j-2-tmp].equals(color))
    					return found;
    				else if(theBoard[k][j-2-tmp].equals(""))
    					return false;
    				tmp++;
				}
    			else
    				break;
    		}
    		return false;
    	}
    	else if(direction.equals("WestNorth"))
    	{	
    		
    		int tmp = 0;
    		for(k=i-2;k>=0;k--)
    		{ 
    			if(j-2-tmp>=0)
				{
    				if(theBoard[k][j-2-tmp].equals(color))
    					return found;
    				else if(theBoard[k][j-2-tmp].equals(""))
    					return false;
    				tmp++;
				}
    			else
    				break;
    		}
    	}
    	
    	return false;
    }
   //otherColor:
    //returns "W" or "B" depending on what the passed-in color is.
    
    //Called from this.flipPieces
    //Called from this.availableMoves
    public String otherColor(String color){
    	// Returns null for anything but "W" or "B". Since equals(null) is false, callers comparing
    	// cells against it then see no opponent pieces.
    	String otherColor;
    	
    	otherColor = color.equals("W") ? "B" : color.equals("B") ? "W" : null;
    	
    	return otherColor;
    	
    }
    
   //converts the board coordinates i, j to the
    //corresponding cell id in the grid layout
    public String boardToCellId(int i, int j){
    	
    	// Converts the 0-based indices to 1-based and concatenates them; for example, (2,5) gives
    	// "cell36".
    	int xCell, yCell;
    	xCell = i +1;
    	yCell = j+1;
    	return "cell" + xCell + yCell;
    }
    
    /**
     * Returns the live array, so changes made by the caller change this board.
     */
    public String[][] getBoard(){
    	return theBoard;
    }
    
    public String[][] getHintBoard()
    {
    	return hintBoard;
    }
    
    /**
     * Replaces the grid reference; the next availableMoves call clears and refills whichever array
     * is set.
     */
    public void setHintBoard(String[][] hintBoard)
    {
    	this.hintBoard=hintBoard;
    }
}
