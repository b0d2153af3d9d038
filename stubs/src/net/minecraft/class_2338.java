// Stand-in for the game's BlockPos.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_2338(int x, int y, int z) {
    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Returns new positions eagerly; the game's version reuses one mutable position lazily.
     */
    public static Iterable<class_2338> method_25996(class_2338 center, int dx, int dy, int dz) {
        List<class_2338> box = new ArrayList<>();
        for (int x = center.x - dx; x <= center.x + dx; x++)
            for (int y = center.y - dy; y <= center.y + dy; y++)
                for (int z = center.z - dz; z <= center.z + dz; z++) box.add(new class_2338(x, y, z));
        return box;
    }
}
