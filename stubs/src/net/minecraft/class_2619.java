// Stand-in for the game's JukeboxBlockEntity.
package net.minecraft;

public class class_2619 extends class_2586 {
    public class_1799 stack = new class_1799("");

    public class_1799 method_54079() { return stack; }
    /**
     * Empty body, so only injected code runs; the game's tick advances the playing song.
     */
    public static void method_44370(class_1937 world, class_2338 pos, class_2680 state, class_2619 jukebox) {}
}
