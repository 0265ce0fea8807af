/*
 * Holds one move as a first board index (xMove), a second board index (yMove) and a color string,
 * with the color normalized to "B" or "W".
 */
package com.ixtevel;

public class AgentMove {
	
	int xMove;
	int yMove;
	String color;
	
	public AgentMove(){
		
	}
	
	public AgentMove(int xMove, int yMove, String color){
		this.xMove = xMove;
		this.yMove = yMove;
		// Any color other than exactly "B", including "Black", is stored as "W".
		if(color.equals("B"))
			this.color = "B";
		else
			this.color = "W";
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		if(color.equals("B"))
			this.color = "B";
		else
			this.color = "W";
	}

	public int getyMove() {
		return yMove;
	}

	public void setyMove(int yMove) {
		this.yMove = yMove;
	}

	public int getxMove() {
		return xMove;
	}

	public void setxMove(int xMove) {
		this.xMove = xMove;
	}

}
