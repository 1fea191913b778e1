/*
 * A raw Comparator over CollisionTarget objects; elements of any other type throw
 * ClassCastException, and the stored owner screen plays no part in comparing.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.creature.CollisionTarget;

import java.util.Comparator;

/**
 * Orders targets by descending priority, then by descending depth.
 */
final class ByRankComparator implements Comparator {
    final GameScreen2 owner;

    ByRankComparator(GameScreen2 outer) {
        this.owner = outer;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        CollisionTarget target1 = (CollisionTarget) obj1;
        CollisionTarget target2 = (CollisionTarget) obj2;
        // The operand order gives descending results: comparing priority 3 with priority 5 returns
        // 5 − 3 = 2, so the priority-5 target sorts first.
        return target2.getPriority() != target1.getPriority() ? target2.getPriority() - target1.getPriority() : target2.getDepth() - target1.getDepth();
    }
}
