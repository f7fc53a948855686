/*
 * Orders Snapshot2 objects by score, largest first, because the arguments are swapped: scores 9 and
 * 5 put 9 first.
 */
package com.lorralix.solarball.stage;

import com.lorralix.solarball.level.Snapshot2;
import java.util.Comparator;

/**
 * Raw Comparator, so a non-Snapshot2 argument throws ClassCastException.
 */
final class ScoreComparator2 implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Snapshot2 snapshot1 = (Snapshot2) o1;
        Snapshot2 snapshot2 = (Snapshot2) o2;
        return Long.compare(snapshot2.score, snapshot1.score);
    }
}
