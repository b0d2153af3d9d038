// Stand-in for the game's SoundSystem.
package net.minecraft;

public class class_1140 {
    public enum class_11518 { STARTED }
}
