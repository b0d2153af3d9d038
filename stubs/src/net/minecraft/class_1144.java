// Stand-in for the game's SoundManager.
package net.minecraft;

public class class_1144 {
    /**
     * Plays nothing and always reports STARTED, unlike the game's SoundManager, which hands the
     * sound to its sound system.
     */
    public class_1140.class_11518 method_4873(class_1113 sound) { return class_1140.class_11518.STARTED; }
}
