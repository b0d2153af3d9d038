// Stand-in for the game's RegistryEntry of a sound.
package net.minecraft;

public record class_6880(String sound) {}
