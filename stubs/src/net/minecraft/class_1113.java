// Stand-in for the game's SoundInstance, with Simple, a sound at a point.
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();
    class_3419 method_4774();
    double method_4784();
    double method_4779();
    double method_4778();

    record Simple(class_2960 method_4775, class_3419 method_4774,
                  double method_4784, double method_4779, double method_4778) implements class_1113 {}
}
