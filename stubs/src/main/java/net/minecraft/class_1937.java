// Stand-in for Minecraft's World (class_1937): every position is solid until it is broken.
package net.minecraft;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class class_1937 {
    private final Set<class_2338> broken = ConcurrentHashMap.newKeySet();
    /** Set from the console with "difficulty peaceful" or "difficulty easy". */
    public class_1267 difficulty = class_1267.field_5805;

    /** getDifficulty */
    public class_1267 method_8407() {
        return difficulty;
    }

    /** breakBlock: answers whether there was a block to break. */
    public boolean method_22352(class_2338 pos, boolean drop) {
        if (!broken.add(pos)) {
            return false;
        }
        System.out.println("[world] block broken at " + pos);
        return true;
    }
}
