/*
 * JUnit tests that run after KnotSession has woven the mixins and initialized the mod. The first
 * two tests expect sound packets and sounds of category field_15247 at or near a jukebox whose
 * disc has an audio id to be withheld, while others still play. The third test writes a small WAV
 * and records the listener events over a sequence of ticks. The class registers itself as a stream
 * listener, and the registered listener stays in the static list for the rest of the run.
 */
package org.talrirex.audio_disc;

import static net.minecraft.client.main.Main.jukebox;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.*;
import javax.sound.sampled.*;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import org.talrirex.audio_disc.api.*;

class AudioDiscTest implements AudioStreamListener {
    final List<String> events = new ArrayList<>();

    static {
        // Puts a client world into the client singleton with two jukeboxes: at (0,64,0) a disc
        // with audio id song, and at (10,64,0) a disc with no custom data.
        class_638 world = class_310.method_1551().field_1687 = new class_638();
        world.blockEntities.put(new class_2338(0, 64, 0), jukebox("song"));
        world.blockEntities.put(new class_2338(10, 64, 0), jukebox(null));
    }

    @Test
    void recordsPacketAtCustomDiscIsCancelled() {
        class_634 handler = new class_634();
        handler.method_11146(new class_2767(null, class_3419.field_15247, 0, 64, 0));
        assertEquals(0, handler.played);
        handler.method_11146(new class_2767(null, class_3419.field_15250, 0, 64, 0));
        handler.method_11146(new class_2767(null, class_3419.field_15247, 10, 64, 0));
        assertEquals(2, handler.played);
    }

    @Test
    void recordsSoundNearCustomDiscIsCancelled() {
        // A field_15247 sound one block from the song jukebox must give null, meaning not started;
        // at x=-3 it must still start.
        assertNull(new class_1144().method_4873(new class_1113.Simple(null, class_3419.field_15247, 1, 64, 0)));
        assertNotNull(new class_1144().method_4873(new class_1113.Simple(null, class_3419.field_15247, -3, 64, 0)));
    }

    @Test
    void customDiscStreamsUntilItsAudioEndsOrItIsTakenOut() throws Exception {
        new File("audio_disc").mkdirs();
        // 1800 zero bytes are 900 frames of 8 kHz, 16-bit mono. At 800 bytes per tick this gives
        // packets of 800, 800 and 200 bytes.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[1800]), new AudioFormat(8000, 16, 1,
                true, false), 900), AudioFileFormat.Type.WAVE, new File("audio_disc/tune.wav"));
        Audio_disc.registerStreamListener(this);
        class_2619 jukebox = jukebox("tune"), other = jukebox("tune");
        // Five ticks give start, three packets, and a stop on the fourth tick, which reads
        // nothing. The fifth tick adds nothing because the id is unchanged.
        for (int tick = 0; tick < 5; tick++) tick(new class_3218(), jukebox);
        // other is a separate block entity with its own state, so it starts tune again. Swapping
        // in the empty stack then ends that stream on the next tick.
        tick(new class_3218(), other);
        other.stack = new class_1799("");
        tick(new class_3218(), other);
        // There is no missing.wav, so opening fails and no event is recorded.
        tick(new class_3218(), jukebox("missing"));
        // A client world is ignored by the mixin, so no start is recorded.
        tick(new class_638(), jukebox("tune"));
        assertEquals(List.of("start tune", "800@8000", "800@8000", "200@8000", "stop tune", "start tune", "800@8000",
                "stop tune"), events);
    }

    /**
     * Every call uses the same position, because the streaming state lives on the jukebox
     * instance, not on the position.
     */
    static void tick(class_1937 world, class_2619 jukebox) {
        class_2619.method_44370(world, new class_2338(0, 64, 0), null, jukebox);
    }

    public void onStreamStart(class_3218 world, class_2338 pos, String discName, String audioId) {
        events.add("start " + audioId);
    }

    public void onAudioPacket(AudioPacketEvent event) {
        events.add(event.getAudioData().length + "@" + event.getSampleRate());
    }

    public void onStreamStop(class_3218 world, class_2338 pos, String audioId) {
        events.add("stop " + audioId);
    }
}
