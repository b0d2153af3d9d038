// Stand-in for the game's World.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1937 {
    public final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }
    /**
     * Always the overworld key, whereas a game world returns its own dimension's key.
     */
    public class_5321 method_27983() { return new class_5321(new class_2960("minecraft:overworld")); }
}
