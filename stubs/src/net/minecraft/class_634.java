// Stand-in for the game's ClientPlayNetworkHandler, counting the packets it plays.
package net.minecraft;

public class class_634 {
    public int played;

    /**
     * Only counts the packet, where the game's handler plays the sound in the client world.
     */
    public void method_11146(class_2767 packet) { played++; }
}
