/*
 * Plain JUnit checks of the game rules and the computer players, with no Android runtime. A
 * position is written as eight-character row strings, using '.' for empty and B or W for pieces,
 * laid through Play.lay. rows turns a board back into that form, so whole positions can be
 * compared with assertArrayEquals.
 */
package com.ixtevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the games rest on: legal moves, flips, game over, the computer's choice, the wire form. */
public class RulesTest {

	/**
	 * Starts from a new board and overwrites all 64 cells, so the default opening does not leak
	 * into the laid position.
	 */
	static GameBoard board(String... rows) {
		GameBoard board = new GameBoard();
		Play.lay(board.getBoard(), rows);
		return board;
	}

	/**
	 * The inverse of lay: empty cells become '.', giving strings that compare directly with the
	 * ones passed to board.
	 */
	static String[] rows(GameBoard board) {
		String[] rows = new String[8];
		for (int i = 0; i < 8; i++) {
			StringBuilder row = new StringBuilder();
			for (String cell : board.getBoard()[i]) {
				row.append(cell.isEmpty() ? "." : cell);
			}
			rows[i] = row.toString();
		}
		return rows;
	}

	@Test
	public void openingOffersBlackFourMoves() {
		GameBoard board = new GameBoard();
		assertEquals(4, board.numberOfLegalMoves("B"));
		// The hint grid marks each legal square with "*" and leaves the others empty.
		String[][] hints = board.availableMoves("B");
		assertEquals("*", hints[2][3]);
		assertEquals("*", hints[3][2]);
		assertEquals("*", hints[4][5]);
		assertEquals("*", hints[5][4]);
		assertEquals("", hints[2][4]);
	}

	@Test
	public void aMoveFlipsEveryBracketedLineAndNothingElse() {
		// Black at the centre has a White run in each of the eight directions, each closed by a
		// Black piece.
		GameBoard star = board("........", ".B.B.B..", "..WWW...", ".BW.WB..", "..WWW...", ".B.B.B..");
		assertTrue(star.placeMark(3, 3, "B"));
		assertArrayEquals(new String[] {"........", ".B.B.B..", "..BBB...", ".BBBBB..", "..BBB...",
				".B.B.B..", "........", "........"}, rows(star));

		// The runs west (to the edge) and east (to an empty cell) are not bracketed.
		GameBoard edge = board("........", "........", "........", "........", "..B.....", "..W.....",
				"..W.....", ".W.W....");
		// Only the run north up column 2 ends in Black, so (5,2) and (6,2) flip.
		assertTrue(edge.placeMark(7, 2, "B"));
		assertArrayEquals(new String[] {"..B.....", "..B.....", "..B.....", ".WBW...."},
				java.util.Arrays.copyOfRange(rows(edge), 4, 8));
	}

	@Test
	public void anIllegalMoveIsRefusedAndChangesNothing() {
		GameBoard board = new GameBoard();
		String[] before = rows(board);
		// (3,3) is occupied, and (0,0) touches no piece. From (2,2) the diagonal runs through
		// White (3,3) and (4,4) to an empty (5,5), so nothing is bracketed.
		assertFalse(board.placeMark(3, 3, "B"));
		assertFalse(board.placeMark(0, 0, "B"));
		assertFalse(board.placeMark(2, 2, "B"));
		assertArrayEquals(before, rows(board));
	}

	@Test
	public void gameIsOverOnlyWhenNoOneCanMove() {
		assertFalse(new GameBoard().GameOver());
		// White still has a piece but no move: Black plays on.
		GameBoard pass = board("........", "........", "BBW.....");
		assertEquals(0, pass.numberOfLegalMoves("W"));
		assertFalse(pass.GameOver());
		// Only Black pieces remain, so neither side can move.
		assertTrue(board("........", "........", "BB......").GameOver());
		// There is one piece each with nothing between them, so there are no moves.
		assertTrue(board("W.......", "........", "....B...").GameOver());
		String full = "BWBWBWBW";
		assertTrue(board(full, full, full, full, full, full, full, full).GameOver());
	}

	@Test
	public void hardSearchPlaysTheWinningEndgameMove() {
		GameBoard board = board("BWWWWWW.", "BBWWWWWB", "BBWBBWWB", ".WWWWBWB", "WWWWWWWB", "WWWBBWBB",
				".BBBBBBB", "WBBWWWWW");
		String[] before = rows(board);
		// (0,7) wins by 20; (3,0) lets Black take the last squares and win by 22.
		AgentMove move = new AiAgent().MiniMax_AlphaBeta(board, "W", 3);
		assertEquals(0, move.getxMove());
		assertEquals(7, move.getyMove());
		assertEquals("W", move.getColor());
		assertArrayEquals("the search leaves the board as it was", before, rows(board));
	}

	@Test
	public void mediumSearchTakesTheCorner() {
		GameBoard board = board("........", ".B......", "..W.....", "........", "...WB...");
		// (0,0) flips (1,1) against (2,2), and (4,5) flips (4,4) against (4,3). Both flip one
		// piece, and depth 1 picks the corner.
		AgentMove move = new AiAgent().MiniMax_AlphaBeta(board, "W", 1);
		assertEquals(0, move.getxMove());
		assertEquals(0, move.getyMove());
	}

	@Test
	public void agentsPassWithoutAMoveAndPlayASoleMove() {
		// White cannot move, while Black's only move is (2,3), bracketing (2,2) against (2,1).
		GameBoard stuck = board("........", "........", "BBW.....");
		// A null move means a pass.
		assertNull(new AiAgent().MiniMax_AlphaBeta(stuck, "W", 3));
		assertNull(new RandomAgent().getRandomMove(stuck, "W"));
		AgentMove only = new AiAgent().MiniMax_AlphaBeta(stuck, "B", 3);
		assertEquals(2, only.getxMove());
		assertEquals(3, only.getyMove());
		AgentMove random = new RandomAgent().getRandomMove(stuck, "B");
		assertEquals(2, random.getxMove());
		assertEquals(3, random.getyMove());
	}

	@Test
	public void movesTravelAsXSlashYSlashColour() {
		AgentMoveParser parser = new AgentMoveParser();
		// The wire form is x, y and colour joined by slashes.
		assertEquals("3/4/B", parser.AgentMovetoString(new AgentMove(3, 4, "B")));
		AgentMove move = parser.StringtoAgentMove("7/0/W");
		assertEquals(7, move.getxMove());
		assertEquals(0, move.getyMove());
		assertEquals("W", move.getColor());
		// An unknown colour letter such as x comes back as W.
		assertEquals("W", parser.StringtoAgentMove("1/2/x").getColor());
		// A missing part and a non-numeric coordinate are not caught: the exceptions reach the
		// caller.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> parser.StringtoAgentMove("1/2"));
		assertThrows(NumberFormatException.class, () -> parser.StringtoAgentMove("a/2/B"));
	}
}
