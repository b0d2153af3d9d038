// Stand-in for the game: jukeboxes ticked by the server, then heard by the client.
package net.minecraft.client.main;

import net.minecraft.*;

public class Main {
    /**
     * Runs a fixed scenario instead of the game: 600 server ticks of jukeboxes, then prints which
     * disc sounds the client would play.
     */
    public static void main(String[] args) {
        class_3218 server = new class_3218();
        for (int i = 0; i <= args.length; i++) {
            server.blockEntities.put(new class_2338(10 * i, 64, 0), jukebox(i < args.length ? args[i] : null));
        }
        for (int tick = 0; tick < 600; tick++) {
            server.blockEntities.forEach((pos, jukebox) -> class_2619.method_44370(server, pos, null, (class_2619) jukebox));
        }
        (class_310.method_1551().field_1687 = new class_638()).blockEntities.putAll(server.blockEntities);
        for (class_2338 pos : server.blockEntities.keySet()) {
            class_634 handler = new class_634();
            handler.method_11146(new class_2767(new class_6880("music_disc"), class_3419.field_15247, pos.x(), 64, 0));
            Object sound = new class_1144().method_4873(new class_1113.Simple(new class_2960("minecraft:music_disc"),
                    class_3419.field_15247, pos.x() + 1, 64, 0));
            System.out.println(pos + ": packet played " + (handler.played > 0) + ", sound played " + (sound != null));
        }
    }

    public static class_2619 jukebox(String audioId) {
        class_2619 jukebox = new class_2619();
        jukebox.stack = new class_1799("Music Disc");
        class_2487 nbt = new class_2487();
        nbt.method_10582("audio_id", audioId);
        if (audioId != null) jukebox.stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        return jukebox;
    }
}
