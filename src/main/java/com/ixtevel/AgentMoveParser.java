/*
 * Converts an AgentMove to and from the text form "x/y/color": for example, the move (2,3,"B")
 * becomes "2/3/B" and parses back to the same move.
 */
package com.ixtevel;

public class AgentMoveParser {
	public AgentMoveParser(){
		
	}
	
	public String AgentMovetoString(AgentMove ag){
		String msg = ag.getxMove()+"/"+ag.getyMove()+"/"+ag.getColor();
		return msg;
	}
	
	public AgentMove StringtoAgentMove(String msg){
		AgentMove ag = new AgentMove();
		String[] parts = msg.split("/");
		
		ag.setxMove(Integer.parseInt(parts[0]));
		ag.setyMove(Integer.parseInt(parts[1]));
		// setColor turns any third field other than "B" into "W".
		ag.setColor(parts[2]);
		
		
		return ag;
	}

}
