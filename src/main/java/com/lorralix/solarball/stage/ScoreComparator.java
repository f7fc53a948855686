/*
 * Orders ScoreBoard.ScoreEntry objects by score, highest first, by swapping the arguments to
 * Long.compare; any other object type throws ClassCastException.
 */
package com.lorralix.solarball.stage;

import java.util.Comparator;

/**
 * Decides the order of players based on score. Scores with
 * larger values come before scores with smaller values.
 */
final class ScoreComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        ScoreBoard.ScoreEntry score1 = (ScoreBoard.ScoreEntry) o1;
        ScoreBoard.ScoreEntry score2 = (ScoreBoard.ScoreEntry) o2;
        // Make larger values come before smaller values.
        return Long.compare(score2.score, score1.score);
    }
}
