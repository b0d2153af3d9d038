// Stand-in for the game's RegistryKey.
package net.minecraft;

public record class_5321(class_2960 method_29177) {}
