/*
 * Picks a random legal move for a color. When numberOfLegalMoves is positive it fetches the hint
 * grid from availableMoves, which overwrites the board's hints, and samples cells until one holds
 * "*". Otherwise it returns null.
 */
package com.ixtevel;

import java.util.Random;

public class RandomAgent {
	
	private static Random rand = new Random();
	
	
	public RandomAgent(){
		
	}
	
	public AgentMove getRandomMove(GameBoard board, String color){
		AgentMove move;
		if(board.numberOfLegalMoves(color)!= 0){
			String[][] availableMoves = board.availableMoves(color);
			int x,y;
			while(true){
				 // randInt gives 0..8 inclusive, and % 8 folds 8 back to 0 to keep the index in
				 // range.
				 x = randInt(rand, 0,8) % 8;
				 y = randInt(rand, 0,8) % 8;
				 
				 if(availableMoves[x][y].equals("*"))
					 break;
			}
			
			move = new AgentMove(x,y,color);
		}
		else{
			move = null;
		}
		
		return move;
	
	}
	
	public int randInt(Random rand, int min, int max) {

	    // nextInt is normally exclusive of the top value,
	    // so add 1 to make it inclusive
	    int randomNum = rand.nextInt((max - min) + 1) + min;

	    return randomNum;
	}

}
