/*
 * Picks a move for one side of an 8x8 flipping-disc game, where squares hold "W", "B" or "" for
 * empty, using depth-limited minimax with alpha-beta pruning. MiniMax_AlphaBeta lists the legal
 * moves, sorts them by a one-ply score and searches each one through alternating calls to
 * min_value and max_value. Those calls apply moves with doMove on fresh copies of the board and
 * score leaf positions with evaluation, or with greedyEvaluation when the public greedy field is
 * nonzero. Legal moves come from availableMoves, which marks squares after checkIfFlips confirms a
 * capture, and allAvailableMoves turns those marks into AgentMove objects. greedy is read
 * throughout a search and set back to 0 once MiniMax_AlphaBeta has compared several candidates.
 */
package com.ixtevel;

import java.lang.reflect.Array;
import java.util.Random;

/**
 * Keeps no board between calls: each method takes the position as a String array indexed
 * [row][column], and the only state that outlives a call is RoundsLeft and the greedy flag.
 */
public class AiAgent {

    /**
     * Larger than any score the two evaluators return, since their magnitude stays at or below
     * 100064. The -INF and INF starting values are therefore always replaced by the first real
     * score.
     */
    private static final int INF = 1000000;
    /**
     * Number of empty squares at the root, computed by MiniMax_AlphaBeta as 64 minus the two
     * counts from board.numPieces(). It is written only when there are at least two moves to
     * compare.
     */
    private int RoundsLeft;
    /**
     * When nonzero, every leaf in the search is scored with greedyEvaluation's bare piece
     * difference. MiniMax_AlphaBeta resets it to 0 after comparing moves, so it has to be set
     * again before each search that should use it.
     */
    public int greedy = 0;
    /**
     * These sizes drive move generation, copying and counting. evaluation, the full-board tests
     * and RoundsLeft still hard-code 64 squares and corner indices 0 and 7, so changing these two
     * fields alone does not resize the game.
     */
    private int COLUMNS=8;
    private int ROWS=8;


    /**
     * Returns the move with the highest minimax value for color. It returns null when color has no
     * legal move, and returns the single move without searching when only one exists. Ties keep
     * the move that comes earlier in sorted order, because movePos changes only on a strictly
     * larger value.
     */
    public AgentMove MiniMax_AlphaBeta(GameBoard board, String color, int depth) {
        int maxVal;
        int alpha;
        int beta;
        int movePos=0;

        // Nothing in the search writes to this array, because doMove copies a board before placing
        // a piece, so the caller's board keeps its contents.
        String[][] gameBoard=board.getBoard();
        AgentMove[] moves = allAvailableMoves(color, gameBoard);
        AgentMove move;
        // no move available
        if(moves == null)
        {
            // No move available
            return null;
        }
        // only one move available, play it
        else if(moves.length == 1)
        {
            // One move available
            return moves[0];
        }

        // calculate how many rounds are left
        int[] pieces = board.numPieces();
        // Example: with 30 and 28 pieces reported, 64 - 30 - 28 = 6 squares remain.
        RoundsLeft = 64 - pieces[0] - pieces[1];

        // Order the available moves from best to worst based on their own evaluate function
        moves=OrderOfMoves_max(gameBoard, moves, color);

        // Initial Alpha and Beta values
        alpha = -INF;
        beta = INF;
        // Only alpha is carried from one candidate to the next. Each min_value call receives the
        // best value found so far, so it can stop as soon as a reply scores at or below it.
        // Sorting the candidates first makes alpha high early. Beta stays INF because the root has
        // no upper bound to respect.
        for (int i=0; i<moves.length; i++)
        {
            // Passing depth itself rather than depth - 1 gives the opponent's reply the full
            // budget. With depth 2, the leaves lie three plies below this position: this move, a
            // reply, and one more move of ours.
            maxVal = min_value(doMove(moves[i], gameBoard), otherColor(color), depth, alpha, beta);
            // The first candidate always raises alpha from -INF. A later candidate whose min_value
            // call was cut off returns a value at or below alpha, so this strict test never
            // selects a pruned branch.
            if (maxVal>alpha)
            {
                alpha=maxVal;
                movePos=i;
            }
        }
        // reset incremental depth to 0
        greedy=0;
        // and return the move with best MiniMax value
        move = moves[movePos];
        return move;
    }
    /**
     * Computes the minimax value of curPosition with myColor to move and maximising, inside the
     * alpha/beta window received from the caller. It evaluates from myColor's side when depth
     * reaches 0 or all 64 squares are filled. Otherwise it returns as soon as a child reaches
     * beta, because the minimising caller will not choose this branch.
     */
    private int max_value(String[][] curPosition, String myColor, int depth, int alpha, int beta)
    {
        int value = 0;
        // Pieces of both colours are counted only to detect a full board, where no further move
        // can exist.
        int[] score = currentBoardScore(curPosition);

        if(depth > 0 && ((score[0] + score[1]) < 64))
        {
            AgentMove[] moves = allAvailableMoves(myColor, curPosition);
                     // When myColor cannot move, the opponent moves on the same position and one
                     // ply is still used up. If neither side can move, the passes alternate until
                     // depth reaches 0, which keeps the recursion finite.
                     if(moves == null) // no move available: the turn passes to the opponent
                    {
                            value = min_value(curPosition, otherColor(myColor), depth - 1,alpha,beta);

                            if(value < beta ){
                                alpha = max(alpha,value);
                            }
                            return value;
                    }
            else if(moves != null ){
                // Shuffling changes only the order in which children are tried, and therefore
                // which of them get pruned. A single move is left as it is.
                if(moves.length >= 2){
                    RandomOrderOfMoves(moves);
                }

                // Starting from -INF guarantees that the first child's value replaces it.
                value = -INF;

                // pass through each possible move and find the optimal move
                for (int i=0; i<moves.length; i++)
                {

                    // doMove returns a new board for each child, so curPosition stays the same for
                    // the next sibling.
                    value = max(value, min_value(doMove(moves[i], curPosition), otherColor(myColor), depth-1,alpha,beta));
                    // Beta cutoff. Example: with beta 40, a child worth 55 ends the loop and 55 is
                    // returned, because the minimiser above already has a reply worth 40 or less.
                    if(value >= beta){
                        return value;
                    }
                    // Raising alpha narrows the window passed to later children, so their
                    // min_value calls can cut off sooner.
                    alpha = max(alpha,value);
                }
            }
        }
        // we have reached the maximum depth, so use our evaluation function
        else{
            // myColor is the maximiser in this function, so the leaf is scored from its side with
            // no conversion. greedy only selects which scorer is used.
            if(greedy == 0){
                value = evaluation(curPosition, myColor);
            } else value = greedyEvaluation(curPosition, myColor);
        }
        return value;
    }
    /**
     * Mirrors max_value for the minimising side. myColor here is the opponent of the maximiser, so
     * leaf scores are taken for otherColor(myColor), and values from both functions share one
     * scale. It returns as soon as a reply brings the value to alpha or below.
     */
    private int min_value(String[][] curPosition, String myColor, int depth, int alpha, int beta)
    {
        int value = 0;
        int[] score = currentBoardScore(curPosition);

        if(depth > 0 && ((score[0] + score[1]) < 64))
        {
            AgentMove[] moves = allAvailableMoves(myColor, curPosition);
            if(moves == null) // no move available: the turn passes to the opponent
            {
                // Pass case: the same position is handed to the maximiser, using up one ply just
                // as max_value does.
                value = max_value(curPosition, otherColor(myColor), depth - 1,alpha,beta);

                if(value > alpha ){
                    beta=min(beta,value);
                }
                return value;
            }
            else if(moves != null){
                // As in max_value, shuffling only affects which replies get pruned. The INF start
                // below guarantees the first reply's value is taken.
                if(moves.length >= 2){
                    RandomOrderOfMoves(moves);
                }
                value = INF;
                // pass through each possible move and find the optimal move
                for (int i=0; i<moves.length; i++)
                {

                    value = min(value, max_value(doMove(moves[i], curPosition), otherColor(myColor), depth-1,alpha,beta));
                    // Alpha cutoff. Example: with alpha 30, a reply worth 12 ends the loop and 12
                    // is returned, because the maximiser above already holds a move worth 30.
                    if(value <= alpha){
                        return value;
                    }
                    // Lowering beta tightens the window for the remaining replies, so their
                    // max_value calls can cut off sooner.
                    beta=min(beta,value);
                }
            }
        }
        // we have reached the maximum depth, so use our evaluation function, scored for the
        // maximizing side (the other colour), as every value in the search is
        else{
            if(greedy == 0){
                value = evaluation(curPosition, otherColor(myColor));
            } else value = greedyEvaluation(curPosition, otherColor(myColor));
        }
        return value;
    }
    // Order the available moves from best to worst based on their own evaluate function
    private AgentMove[] OrderOfMoves_max(String[][] gamePosition, AgentMove[] moves, String myColor){
        // Each move is scored by evaluating the position right after it, for myColor. The scores
        // are then bubble-sorted from high to low, and moves is swapped in step so moves[k] always
        // matches evaluationScore[k]. The strict < keeps moves with equal scores in their original
        // order. The given array is sorted in place and also returned.
        int temp;
        // A special evaluation for every next move
        int[] evaluationScore = new int[moves.length];

        for(int i=0; i<moves.length; i++)
        {
            evaluationScore[i]= evaluation(doMove(moves[i], gamePosition), myColor);
        }
        // move sort using Bubble Sort
        for(int i = 0; i < moves.length -1 ; i++){
            for(int j = 0 ; j< moves.length -1 -i ; j++){
                // Example: scores [3, 7, 5] become [7, 3, 5] and then [7, 5, 3] in the first pass.
                // The second pass finds 7 and 5 already in order, and the moves follow the same
                // swaps.
                if(evaluationScore[j]<evaluationScore[j+1]){
                    temp = evaluationScore[j+1];
                    evaluationScore[j+1]=evaluationScore[j];
                    evaluationScore[j]=temp;
                    swapMoves(moves,j,j+1);
                }
            }
        }
        return moves;
    }
    /**
     * Shuffles in place with moves.length / 2 swaps. Each index comes from RandomAgent.randInt
     * taken modulo moves.length. Two indices can be equal, which makes that swap change nothing,
     * so the result is only a partial shuffle. A new Random is created on each call.
     */
    void RandomOrderOfMoves(AgentMove[] moves){
        RandomAgent random = new RandomAgent();
        Random rand = new Random();

        // swap random pairs of moves
        for(int i=0; i<moves.length/2; i++)
        {
            int tmp1 = random.randInt(rand, 0,100) % moves.length;
            int tmp2 = random.randInt(rand, 0,100) % moves.length;
            swapMoves(moves,tmp1,tmp2);
        }
    }
    /**
     * Exchanges two entries of the array in place; when a equals b, the array is unchanged.
     */
    void swapMoves(AgentMove[] moves, int a , int b){
        AgentMove temp;

        temp = moves[a];
        moves[a] = moves[b];
        moves[b] = temp;
    }
    // retrieve all available moves as an array
    private AgentMove[] allAvailableMoves(String color, String[][] board)
    {
        // Makes two passes over the hint board. The first counts the "*" marks so the array can be
        // sized exactly, and the second creates an AgentMove(row, column, color) for each mark in
        // row-major order. When nothing is marked it returns null rather than an empty array, and
        // every caller in this class tests for null.
        String[][] availableMoves = availableMoves(color, board);
        int numberOfMoves = 0;

        for (int i = 0; i < availableMoves.length; i++)
        {
            for (int j = 0; j < availableMoves[0].length; j++)
            {
                if(availableMoves[i][j].equals("*"))
                {
                    numberOfMoves++;
                }
            }
        }

        AgentMove[] moves = new AgentMove[numberOfMoves];
        int count = 0;
        // create an array of all available moves
        if(numberOfMoves != 0)
        {
            for (int i = 0; i < availableMoves.length; i++)
            {
                for (int j = 0; j < availableMoves[0].length; j++)
                {
                    if(availableMoves[i][j].equals("*"))
                    {
                        moves[count] = new AgentMove(i, j, color);
                        count++;
                    }
                }
            }
        }
        // Return null if no moves are available
        else
        {
            moves = null;
        }
        return moves;
    }
    /**
     * Array.newInstance fills a String array with null. Later code calls equals on every cell,
     * which would throw on null, so each cell is set to "" first.
     */
    private void initializeArray(String[][] array)
    {
        for (int i = 0; i < array.length; i++)
        {
            for (int j = 0; j < array[0].length; j++)
            {
                array[i][j] = "";
            }
        }
    }
    /**
     * Builds a hint board with "*" on each empty square from which player would flip at least one
     * line of opponent pieces; every other cell stays "". A direction is tried only when the
     * adjacent square in that direction holds an opponent piece, and checkIfFlips must then find a
     * player piece further along. Each else-if chain stops once one of its directions succeeds,
     * because one flipping line is enough.
     */
    private String [][] availableMoves(String player , String [][] theBoard)
    {
        int[] dim={ROWS,COLUMNS};
        // With dimensions {ROWS, COLUMNS}, this creates a String[ROWS][COLUMNS] whose cells are
        // all null.
        String [][] hintBoard= (String[][])Array.newInstance(String.class, dim);
        initializeArray(hintBoard);

        // mark with "*" every empty square from which some line of opponent pieces can be flipped
        for (int i = 0; i < ROWS; i++)
        {
            for (int j = 0; j < COLUMNS; j++)
            {
                if (theBoard[i][j].equals(""))
                {
                    // Row i + 1 lies to the South. This group tests South and the two lower
                    // diagonals, and the column bound for each diagonal is checked inside its own
                    // condition.
                    if (i + 1 < ROWS)
                    {
                        if (theBoard[i + 1][j].equals(otherColor(player)) && checkIfFlips(i, j, "South", player, theBoard))
                        {
                            hintBoard[i][j] = "*";
                        }
                        else if (j - 1 >= 0 && theBoard[i + 1][j - 1].equals(otherColor(player)) && checkIfFlips(i, j, "WestSouth", player, theBoard))
                        {
                            hintBoard[i][j] = "*";
                        }
                        else if (j + 1 < COLUMNS && theBoard[i + 1][j + 1].equals(otherColor(player)) && checkIfFlips(i, j, "EastSouth", player, theBoard))
                        {
                            hintBoard[i][j] = "*";
                        }

                    }
                    // This group covers East and North-East. The North-East test also needs a row
                    // i - 1 to exist.
                    if (j + 1 < COLUMNS )
                    {
                        if (theBoard[i][j + 1].equals(otherColor(player)) && checkIfFlips(i, j, "East", player, theBoard))
                        {
                            hintBoard[i][j] = "*";
                        }
                        else if (i - 1 >= 0 && theBoard[i - 1][j + 1].equals(otherColor(player)) && checkIfFlips(i, j, "NorthEast", player, theBoard))
                        {
                            hintBoard[i][j] = "*";
                        }
                    }
                    // This chain runs regardless of what the earlier groups found, covering the
                    // last three directions. A square can therefore be set to "*" more than once,
                    // which leaves the same mark.
                    if (j - 1 >= 0 && i - 1 >= 0 && theBoard[i - 1][j - 1].equals(otherColor(player)) && checkIfFlips(i, j, "WestNorth", player, theBoard))
                    {
                        hintBoard[i][j] = "*";
                    }
                    else if (i - 1 >= 0 && theBoard[i - 1][j].equals(otherColor(player)) && checkIfFlips(i, j, "North", player, theBoard))
                    {
                        hintBoard[i][j] = "*";
                    }
                    else if (j - 1 >= 0 && theBoard[i][j - 1].equals(otherColor(player)) && checkIfFlips(i, j, "West", player, theBoard))
                    {
                        hintBoard[i][j] = "*";
                    }
                }
            }
        }
        return hintBoard;

    }
    /**
     * Returns true when, walking from (i, j) in direction, the cells from two steps away onward
     * are opponent pieces until a cell holding color. It returns false if an empty cell comes
     * first or the board edge is reached. The caller has already checked that the first step is an
     * opponent piece, which is why the scan starts at distance 2. Rows grow to the South and
     * columns to the East, and a direction string other than the eight handled ones gives false.
     */
    private boolean checkIfFlips(int i, int j, String direction, String color, String[][] theBoard)
    {
        // flip is never reassigned, so returning flip means true and returning !flip means false.
        boolean flip = true;

        if(direction.equals("East"))
        {
            // Example for color "W" at row 2, column 1, with columns 2, 3 and 4 holding "B", "B"
            // and "W": k starts at 3, passes the "B" and returns true at column 4.
            for (int k = j + 2; k < COLUMNS; k++)
            {
                if (theBoard[i][k].equals(color))
                {
                    return flip;
                }
                else if (theBoard[i][k].equals(""))
                {
                    return !flip;
                }
            }
        }
        else if(direction.equals("South"))
        {
            for (int k = i + 2; k < ROWS; k++)
            {
                if (theBoard[k][j].equals(color))
                {
                    return flip;
                }
                else if (theBoard[k][j].equals(""))
                {
                    return !flip;
                }
            }
            return !flip;
        }
        else if(direction.equals("West"))
        {
            for (int k = j - 2; k >= 0; k--)
            {
                if (theBoard[i][k].equals(color))
                {
                    return flip;
                }
                else if (theBoard[i][k].equals(""))
                {
                    return !flip;
                }
            }
            return !flip;
        }
        else if(direction.equals("North"))
        {
            for (int k = i - 2; k >= 0; k--)
            {
                if (theBoard[k][j].equals(color))
                {
                    return flip;
                }
                else if (theBoard[k][j].equals(""))
                {
                    return !flip;
                }
            }
            return !flip;
        }
        else if(direction.equals("NorthEast"))
        {
            int tmp = 0;
            // tmp counts the steps taken beyond the second. The cell checked is row i - 2 - tmp
            // and column k = j + 2 + tmp, and the loop ends at whichever edge is reached first.
            for (int k = j + 2; k < COLUMNS && (i - 2 - tmp) >= 0 ; k++, tmp++)
            {
                if (theBoard[i - 2 - tmp][k].equals(color))
                {
                    return flip;
                }
                else if (theBoard[i - 2 - tmp][k].equals(""))
                {
                    return !flip;
                }
            }
            return !flip;
        }
        else if(direction.equals("EastSouth"))
        {
            int tmp = 0;
            // Down-right diagonal: row k and column j + 2 + tmp both grow by one per step.
            for (int k = i + 2; k < ROWS && (j + 2 + tmp) < COLUMNS ; k++, tmp++)
            {
                if (theBoard[k][j + 2 + tmp].equals(color))
                {
                    return flip;
                }
                else if (theBoard[k][j + 2 + tmp].equals(""))
                {
                    return !flip;
                }
            }
            return !flip;
        }
        else if(direction.equals("WestSouth"))
        {
            int j_tmp;
            int i_tmp;
            int tmp = 0;

            // Down-left diagonal: the row grows while the column shrinks, and the column bound j -
            // 2 - tmp >= 0 ends the walk at the West edge.
            for (int k = i + 2; k < ROWS && (j - 2 - tmp )>= 0; k++, tmp++)
            {
                j_tmp = j - 2 - tmp;
                i_tmp = k;

                if (theBoard[i_tmp][j_tmp].equals(color))
                {
                    return flip;
                }
                else if (theBoard[i_tmp][j_tmp].equals(""))
                {
                    return !flip;
                }
            }
            return !flip;
        }
        else if(direction.equals("WestNorth"))
        {
            int tmp = 0;

            // Up-left diagonal: row and column both shrink, so either reaching 0 ends the walk.
            for (int k = i - 2; k >= 0 && (j - 2 - tmp) >= 0 ; k--, tmp++)
            {

                if (theBoard[k][j - 2 - tmp].equals(color))
                {
                    return flip;
                }
                else if (theBoard[k][j - 2 - tmp].equals(""))
                {
                    return !flip;
                }
            }
        }

        return !flip;
    }

    /**
     * On a tie, max returns the first argument and min below does the same; both arguments hold
     * the same value in that case.
     */
    private int max(int first, int second){
        if(first < second)
            return second;
        else return first;
    }
    private int min(int first, int second){
        if(first > second)
            return second;
        else return first;
    }

    /**
     * Returns a new board with move placed and every bracketed line flipped, leaving game
     * untouched so the search can try sibling moves from the same position. A direction runs only
     * when the adjacent square holds an opponent piece: a scan records the first own piece beyond
     * it in tmpi/tmpj and sets change, and only then are the squares in between flipped. The piece
     * is placed without checking legality; every caller in this class passes moves from
     * allAvailableMoves.
     */
    private String[][] doMove(AgentMove move, String[][] game)
    {
        int[] dim={ROWS,COLUMNS};
        String[][] board = (String[][])Array.newInstance(String.class, dim);

        for(int k=0;k<ROWS;k++){
            for(int m=0;m<COLUMNS;m++){
                board[k][m] = game[k][m];
            }
        }

        // Placing the piece first does not disturb the scans, because each direction reads and
        // flips only squares on its own ray from (i, j), and no other direction touches those
        // squares.
        board[move.getxMove()][move.getyMove()]= move.getColor();

        int tmpi = move.getxMove();
        int tmpj = move.getyMove();
        int i = move.getxMove();
        int j = move.getyMove();
        String color = move.getColor();
        // change is reset after each direction so that one direction's success cannot trigger
        // flips in the next. tmpi and tmpj are shared between directions but are read only after
        // the same direction has just written them.
        boolean change = false;

        if (i + 1 < ROWS)
        {

            // Example, South for "W" at (2, 4): (3, 4) and (4, 4) hold "B" and (5, 4) holds "W".
            // The scan stops at k = 5 with tmpi = 5, and rows 3 and 4 of column 4 become "W".
            if (board[i + 1][j].equals(otherColor(color)))
            {
                int k = i + 2;
                for (; k < ROWS; k++)
                {
                    if (board[k][j].equals(color))
                    {
                        tmpi = k;
                        change = true;
                        break;
                    }
                    else if (board[k][j].equals(""))
                    {
                        change = false;
                        break;
                    }
                }
                if (change)
                {
                    for (int t = i + 1; t < tmpi; t++)
                    {
                        board[t][j] = color;
                    }
                }
                change = false;
            }
            // Down-left diagonal: the scan steps row + 1 and column - 1 together. The flip loop
            // walks the same diagonal from (i + 1, j - 1), and because the path is diagonal its
            // row and column bounds reach the endpoint on the same step.
            if (j - 1 >= 0 && board[i + 1][j - 1].equals(otherColor(color)))
            {
                int tmp = 0;

                int k = i + 2;
                for (; k < ROWS && (j - 2 - tmp) >= 0; tmp++, k++)
                {
                    if (board[k][j - 2- tmp].equals(color))
                    {
                        tmpi = k;
                        tmpj = j - 2 - tmp;
                        change = true;
                        break;
                    }
                    else if (board[k][j - 2 - tmp].equals(""))
                    {
                        change = false;
                        break;
                    }
                }
                if (change) {

                    tmp = 0;
                    int t_j;
                    int t_k;

                    t_k = i + 1;
                    for (; t_k < tmpi && (j - 1 - tmp )> tmpj; tmp++, t_k++)
                    {
                        t_j = j - 1 - tmp;
                        board[t_k][t_j] = color;
                    }
                }
                change = false;
            }
            if (j + 1 < COLUMNS)
            {
                int tmp = 0;
                // Down-right diagonal: the row and column both increase from (i + 1, j + 1). Both
                // bounds in the flip loop stop at the recorded endpoint (tmpi, tmpj).
                if (board[i + 1][j + 1].equals(otherColor(color)))
                {
                    int k = i + 2;
                    for (; k < ROWS && (j + 2 + tmp) < COLUMNS; tmp++, k++)
                    {
                        if (board[k][j + 2 + tmp].equals(color))
                        {
                            tmpi = k;
                            tmpj = j + 2 + tmp;
                            change = true;
                            break;
                        }
                        else if (board[k][j + 2 + tmp].equals(""))
                        {
                            change = false;
                            break;
                        }
                    }

                    tmp = 0;
                    if (change)
                    {
                        int t_j;
                        int t_k;

                        t_k = i + 1;
                        for (; t_k < tmpi && (j + 1 + tmp) < tmpj; tmp++, t_k++)
                        {
                            t_j = j + 1 + tmp;
                            board[t_k][t_j] = color;
                        }
                    }
                    change = false;
                }
            }
        }
        if (j + 1 < COLUMNS)
        {

            // East along row i. Example: "W" at (3, 2) with (3, 3) holding "B" and (3, 4) holding
            // "W" gives tmpj = 4 and flips only (3, 3).
            if (board[i][j + 1].equals(otherColor(color)))
            {
                int k = j + 2;
                for (; k < COLUMNS; k++)
                {
                    if (board[i][k].equals(color))
                    {
                        tmpj = k;
                        change = true;
                        break;
                    }
                    else if (board[i][k].equals(""))
                    {
                        change = false;
                        break;
                    }
                }
                if (change)
                {
                    for (k = j + 1; k < tmpj; k++)
                    {
                        board[i][k] = color;
                    }
                }
                change = false;
            }
            // Up-right diagonal: the row decreases while the column increases, so the flip loop
            // counts t_k down toward tmpi.
            if (i - 1 >= 0 && board[i - 1][j + 1].equals(otherColor(color)))
            {
                int tmp = 0;

                int k = i - 2;
                for (; k >= 0 && (j + 2 + tmp) < COLUMNS; tmp++, k--)
                {
                    if (board[k][j + 2 + tmp].equals(color))
                    {
                        tmpi = k;
                        tmpj = j + 2 + tmp;
                        change = true;
                        break;
                    }
                    else if (board[k][j + 2 + tmp].equals(""))
                    {
                        change = false;
                        break;
                    }
                }
                if (change)
                {
                    tmp = 0;

                    int t_j;
                    int t_k = i - 1;

                    for (; t_k > tmpi && (j + 1 + tmp) < tmpj; tmp++, t_k--)
                    {
                        t_j = j + 1 + tmp;
                        board[t_k][t_j] = color;
                    }
                }
                change = false;
            }
        }
        // Up-left diagonal: the row and column both decrease, and the flip loop stops once either
        // reaches the endpoint.
        if (j - 1 >= 0 && i - 1 >= 0 && board[i - 1][j - 1].equals(otherColor(color)))
        {

            int tmp = 0;
            int k = i - 2;
            for (; k >= 0 && (j - 2 - tmp) >= 0; tmp++, k--)
            {
                if (board[k][j - 2 - tmp].equals(color))
                {
                    tmpi = k;
                    tmpj = j - 2 - tmp;
                    change = true;
                    break;
                }
                else if (board[k][j - 2 - tmp].equals(""))
                {
                    change = false;
                    break;
                }
            }
            if (change)
            {
                tmp = 0;

                int t_j;
                int t_k = i - 1;

                for (; t_k > tmpi && (j - 1 - tmp) > tmpj; tmp++, t_k--)
                {

                    t_j = j - 1 - tmp;
                    board[t_k][t_j] = color;
                }
            }
            change = false;
        }
        // North along column j. The empty-cell branch does not need to reset change, because every
        // earlier direction leaves change false.
        if (i - 1 >= 0 && board[i - 1][j].equals(otherColor(color)))
        {
            int k = i - 2;
            for (; k >= 0; k--)
            {
                if (board[k][j].equals(color))
                {
                    tmpi = k;
                    change = true;
                    break;
                }
                else if(board[k][j].equals("")) break;
            }
            if (change)
            {
                for (k = i - 1; k > tmpi; k--)
                {
                    board[k][j] = color;
                }
            }
            change = false;
        }

        // West is checked last, so change is not reset afterwards.
        if (j - 1 >= 0 && board[i][j - 1].equals(otherColor(color)))
        {
            int k = j-2;
            for(; k>=0; k--){
                if (board[i][k].equals(color)){
                    tmpj = k;
                    change = true;
                    break;
                }
                else if (board[i][k].equals(""))
                {
                    change = false;
                    break;
                }
            }
            if(change){
                for (k=j-1; k>tmpj; k--){
                    board[i][k] = color;
                }
            }
        }
        return board;
    }
    /**
     * Maps "W" to "B" and "B" to "W"; any other string gives null.
     */
    private String otherColor( String color)
    {
        if(color.equals("W"))
        {
            return "B";
        }
        else if(color.equals("B"))
        {
            return "W";
        }
        return null;
    }
    /**
     * Index 0 counts "W" and index 1 counts "B"; evaluation, greedyEvaluation and the full-board
     * tests all rely on this order.
     */
    private int[] currentBoardScore(String[][] board)
    {
        int[] score = new int[2];

        int totalWhite = 0;
        int totalBlack = 0;

        for(int i = 0; i < ROWS; ++i)
        {
            for(int j = 0; j < COLUMNS; ++j)
            {
                if(board[i][j].equals("W"))
                {
                    ++totalWhite;
                }
                if(board[i][j].equals("B"))
                {
                    ++totalBlack;
                }
            }
        }
        score[0] = totalWhite;
        score[1] = totalBlack;

        return score;
    }
    /**
     * Scores curPosition from myColor's side, where larger is better for myColor. A side with no
     * pieces gives a value around -50000 or exactly 50000. A full board gives the piece difference
     * plus 100000. Any other position gives myColor's corner terms minus the opponent's, plus the
     * piece difference.
     */
    private int evaluation(String[][] curPosition, String myColor){
        int ourPiecesWeighted=0;
        int oppPiecesWeighted=0;
        int sum=0;

        int[] score = currentBoardScore( curPosition);

        // Check if the game is already won or lost
        if("W".equals(myColor)){
            // Example for "W" with 0 white and 20 black pieces: (0 - 20) - 50000 = -50020. The
            // second branch returns 50000 when the opponent has no pieces.
            if(score[0] <= 0){
                sum = (score[0] - score[1]) - 50000 ;
                return sum;
            } else if(score[1] <= 0){
                return 50000 ;
            }
        } else {
            if(score[1] <= 0 ){
                sum = (score[1] - score[0] ) - 50000 ;
                return sum;
            }
            else if( score[0] <= 0){
                return 50000 ;
            }
        }
        // Corner terms, computed for each corner and each side: +120 for owning the corner, +100
        // for each further own piece along each edge from it, up to three and only while unbroken,
        // and +100 more when both edge neighbours and the diagonal neighbour are owned. A side
        // that does not own the corner but owns any of those three neighbours loses 100, applied
        // once per corner.
        if( (64-score[0]-score[1]) != 0){
            // the following code gets points for the corners if we have one
            // Also, it penalizes us for having pieces next to corners we do not own
            // Upper left corner
            if(curPosition[0][0].equals(myColor)){
                // Example: owning (0,0), (0,1) and (0,2) but not (0,3) or (1,0) scores 120 + 100 +
                // 100 = 320 for this corner.
                ourPiecesWeighted +=120;
                if(curPosition[0][1].equals(myColor)){
                    ourPiecesWeighted +=100;
                    if(curPosition[0][2].equals(myColor)){
                        ourPiecesWeighted +=100;
                        if(curPosition[0][3].equals(myColor)){
                            ourPiecesWeighted +=100;
                        }
                    }
                }
                if(curPosition[1][0].equals(myColor)){
                    ourPiecesWeighted +=100;
                    if(curPosition[2][0].equals(myColor)){
                        ourPiecesWeighted +=100;
                        if(curPosition[3][0].equals(myColor)){
                            ourPiecesWeighted +=100;
                        }
                    }
                }
                if(curPosition[1][0].equals(myColor) && curPosition[0][1].equals(myColor) && curPosition[1][1].equals(myColor)){
                    ourPiecesWeighted +=100;
                }
            } else if( curPosition[0][1].equals(myColor) || curPosition[1][0].equals(myColor) || curPosition[1][1].equals(myColor) ){
                ourPiecesWeighted -=100;
            }

            // Upper right corner
            if(  curPosition[0][7].equals(myColor)){
                ourPiecesWeighted +=120;
                if(curPosition[0][6].equals(myColor)){
                    ourPiecesWeighted +=100;
                    if(curPosition[0][5].equals(myColor)){
                        ourPiecesWeighted +=100;
                        if(curPosition[0][4].equals(myColor)){
                            ourPiecesWeighted +=100;
                        }
                    }
                }
                if(curPosition[1][7].equals(myColor)){
                    ourPiecesWeighted +=100;
                    if(curPosition[2][7].equals(myColor)){
                        ourPiecesWeighted +=100;
                        if(curPosition[3][7].equals(myColor)){
                            ourPiecesWeighted +=100;
                        }
                    }
                }
                if(curPosition[0][6].equals(myColor)  && curPosition[1][7].equals(myColor) && curPosition[1][6].equals(myColor)){
                    ourPiecesWeighted +=100;
                }
            } else if( curPosition[0][6].equals(myColor) || curPosition[1][7].equals(myColor) || curPosition[1][6].equals(myColor) ){
                ourPiecesWeighted -=100;
            }

            // Down left corner
            if(curPosition[7][0].equals(myColor)){
                ourPiecesWeighted +=120;
                if(curPosition[7][1].equals(myColor)){
                    ourPiecesWeighted +=100;
                    if(curPosition[7][2].equals(myColor)){
                        ourPiecesWeighted +=100;
                        if(curPosition[7][3].equals(myColor)){
                            ourPiecesWeighted +=100;
                        }
                    }
                }
                if(curPosition[6][0].equals(myColor)){
                    ourPiecesWeighted +=100;
                    if(curPosition[5][0].equals(myColor)){
                        ourPiecesWeighted +=100;
                        if(curPosition[4][0].equals(myColor)){
                            ourPiecesWeighted +=100;
                        }
                    }
                }
                if(curPosition[6][0].equals(myColor)  && curPosition[7][1].equals(myColor) && curPosition[6][1].equals(myColor)){
                    ourPiecesWeighted +=100;
                }
            } else if( curPosition[6][0].equals(myColor) || curPosition[7][1].equals(myColor) || curPosition[6][1].equals(myColor) ){
                ourPiecesWeighted -=100;
            }

            // Down right corner
            if(curPosition[7][7].equals(myColor)){
                ourPiecesWeighted +=120;
                if(curPosition[7][6].equals(myColor)){
                    ourPiecesWeighted +=100;
                    if(curPosition[7][5].equals(myColor)){
                        ourPiecesWeighted +=100;
                        if(curPosition[7][4].equals(myColor)){
                            ourPiecesWeighted +=100;
                        }
                    }
                }
                if(curPosition[6][7].equals(myColor)){
                    ourPiecesWeighted +=100;
                    if(curPosition[5][7].equals(myColor)){
                        ourPiecesWeighted +=100;
                        if(curPosition[4][7].equals(myColor)){
                            ourPiecesWeighted +=100;
                        }
                    }
                }
                if(curPosition[7][6].equals(myColor)  && curPosition[6][7].equals(myColor) && curPosition[6][6].equals(myColor)){
                    ourPiecesWeighted +=100;
                }
            } else if( curPosition[7][6].equals(myColor) || curPosition[6][7].equals(myColor) || curPosition[6][6].equals(myColor) ){
                ourPiecesWeighted-=100;
            }

            // Upper left corner for Opponent
            if(curPosition[0][0].equals(otherColor(myColor))){
                oppPiecesWeighted +=120;
                if(curPosition[0][1].equals(otherColor(myColor))){
                    oppPiecesWeighted +=100;
                    if(curPosition[0][2].equals(otherColor(myColor))){
                        oppPiecesWeighted +=100;
                        if(curPosition[0][3].equals(otherColor(myColor))){
                            oppPiecesWeighted +=100;
                        }
                    }
                }
                if(curPosition[1][0].equals(otherColor(myColor))){
                    oppPiecesWeighted +=100;
                    if(curPosition[2][0].equals(otherColor(myColor))){
                        oppPiecesWeighted +=100;
                        if(curPosition[3][0].equals(otherColor(myColor))){
                            oppPiecesWeighted +=100;
                        }
                    }
                }
                if(curPosition[1][0].equals(otherColor(myColor)) && curPosition[0][1].equals(otherColor(myColor)) && curPosition[1][1].equals(otherColor(myColor))){
                    oppPiecesWeighted +=100;
                }
            } else if( curPosition[0][1].equals(otherColor(myColor)) || curPosition[1][0].equals(otherColor(myColor)) || curPosition[1][1].equals(otherColor(myColor)) ){
                oppPiecesWeighted -=100;
            }

            // Upper right corner for Opponent
            if(  curPosition[0][7].equals(otherColor(myColor))){
                oppPiecesWeighted +=120;
                if(curPosition[0][6].equals(otherColor(myColor))){
                    oppPiecesWeighted +=100;
                    if(curPosition[0][5].equals(otherColor(myColor))){
                        oppPiecesWeighted +=100;
                        if(curPosition[0][4].equals(otherColor(myColor))){
                            oppPiecesWeighted +=100;
                        }
                    }
                }
                if(curPosition[1][7].equals(otherColor(myColor))){
                    oppPiecesWeighted +=100;
                    if(curPosition[2][7].equals(otherColor(myColor))){
                        oppPiecesWeighted +=100;
                        if(curPosition[3][7].equals(otherColor(myColor))){
                            oppPiecesWeighted +=100;
                        }
                    }
                }
                if(curPosition[0][6].equals(otherColor(myColor)) && curPosition[1][7].equals(otherColor(myColor)) && curPosition[1][6].equals(otherColor(myColor))){
                    oppPiecesWeighted +=100;
                }
            } else if( curPosition[0][6].equals(otherColor(myColor)) ||
                    curPosition[1][7].equals(otherColor(myColor)) ||
                    curPosition[1][6].equals(otherColor(myColor)) ){
                oppPiecesWeighted -=100;
            }

            // Down left corner for Opponent
            if(curPosition[7][0].equals(otherColor(myColor))){
                oppPiecesWeighted +=120;
                if(curPosition[7][1].equals(otherColor(myColor))){
                    oppPiecesWeighted +=100;
                    if(curPosition[7][2].equals(otherColor(myColor))){
                        oppPiecesWeighted +=100;
                        if(curPosition[7][3].equals(otherColor(myColor))){
                            oppPiecesWeighted +=100;
                        }
                    }
                }
                if(curPosition[6][0].equals(otherColor(myColor))){
                    oppPiecesWeighted +=100;
                    if(curPosition[5][0].equals(otherColor(myColor))){
                        oppPiecesWeighted +=100;
                        if(curPosition[4][0].equals(otherColor(myColor))){
                            oppPiecesWeighted +=100;
                        }
                    }
                }
                if(curPosition[6][0].equals(otherColor(myColor)) && curPosition[7][1].equals(otherColor(myColor)) && curPosition[6][1].equals(otherColor(myColor))){
                    oppPiecesWeighted +=100;
                }
            } else if( curPosition[6][0].equals(otherColor(myColor)) ||
                    curPosition[7][1].equals(otherColor(myColor)) ||
                    curPosition[6][1].equals(otherColor(myColor)) ){
                oppPiecesWeighted -=100;
            }

            // Down right corner for Opponent
            if(curPosition[7][7].equals(otherColor(myColor))){
                oppPiecesWeighted +=120;
                if(curPosition[7][6].equals(otherColor(myColor))){
                    oppPiecesWeighted +=100;
                    if(curPosition[7][5].equals(otherColor(myColor))){
                        oppPiecesWeighted +=100;
                        if(curPosition[7][4].equals(otherColor(myColor))){
                            oppPiecesWeighted +=100;
                        }
                    }
                }
                if(curPosition[6][7].equals(otherColor(myColor))){
                    oppPiecesWeighted +=100;
                    if(curPosition[5][7].equals(otherColor(myColor))){
                        oppPiecesWeighted +=100;
                        if(curPosition[4][7].equals(otherColor(myColor))){
                            oppPiecesWeighted +=100;
                        }
                    }
                }
                if(curPosition[7][6].equals(otherColor(myColor)) && curPosition[6][7].equals(otherColor(myColor)) && curPosition[6][6].equals(otherColor(myColor))){
                    oppPiecesWeighted +=100;
                }
            } else if( curPosition[7][6].equals(otherColor(myColor)) ||
                    curPosition[6][7].equals(otherColor(myColor)) ||
                    curPosition[6][6].equals(otherColor(myColor)) ){
                oppPiecesWeighted -=100;
            }

            // At this point sum holds only the piece difference; the corner totals are added in
            // the else branch below.
            if(myColor.equals("W")){
                sum = score[0] - score[1];
            }else{
                sum = score[1] - score[0];
            }
        }

        // Last move get more importance and therefore more weight
        if( (64-score[0]-score[1]) == 0){
            // Example: a full board with 40 white and 24 black pieces, scored for "W", gives 16 +
            // 100000 = 100016.
            if( myColor.equals("W")){
                sum=(score[0] - score[1])+ 100000;
            } else sum=(score[1] - score[0])+ 100000;
        } else {
            // Example: own corners worth 320, opponent corners worth 120, and 5 more own pieces
            // give 320 - 120 + 5 = 205.
            sum=ourPiecesWeighted-oppPiecesWeighted+sum;
        }
        return sum;
    }
    /**
     * Returns only the piece difference from myColor's side, e.g. 20 white and 14 black give 6 for
     * "W" and -6 for "B". It has no corner or end-of-game terms, so a full board is scored like
     * any other leaf.
     */
    private int greedyEvaluation(String[][] curPosition, String myColor) {
        int[] score = currentBoardScore( curPosition);

        return myColor.equals("W") ? score[0] - score[1] : score[1] - score[0];

    }
}
