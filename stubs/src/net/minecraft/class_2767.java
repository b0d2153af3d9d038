// Stand-in for the game's PlaySoundS2CPacket.
package net.minecraft;

public record class_2767(class_6880 method_11894, class_3419 method_11888,
                         double method_11890, double method_11889, double method_11893) {}
