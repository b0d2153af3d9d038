/*
 * Streams WAV audio from jukeboxes. After each jukebox tick on a server world, stream reads the
 * audio id of the inserted disc, opens that file from storage when the id changes, and reads one
 * tick's worth of frames to hand to every registered listener. The two @Unique fields keep each
 * jukebox's current id and open stream, so all state is per block entity rather than per position.
 * stopStream closes the stream and fires the stop event while streamedAudioId still holds the old
 * id, which is why stream calls it before storing the new id.
 */
package org.talrirex.audio_disc.mixin;

import java.io.IOException;
import java.util.Objects;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2619;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.talrirex.audio_disc.Audio_disc;
import org.talrirex.audio_disc.api.AudioPacketEvent;

@Mixin(class_2619.class)
public class JukeboxBlockEntityMixin {

    private static final Logger LOGGER = LoggerFactory.getLogger("AudioDisc");

    /**
     * Id of the disc last seen. It is stored even when opening fails, so a broken file is retried
     * only after the disc's id changes.
     */
    @Unique private String streamedAudioId;
    /**
     * Non-null only while a stream is open; stopStream always resets it to null.
     */
    @Unique private AudioInputStream audioStream;

    @Inject(method = "method_44370", at = @At("TAIL"))
    private static void onServerTick(class_1937 world, class_2338 pos, class_2680 state, class_2619 jukebox,
                                     CallbackInfo ci) {
        // Only server worlds stream; a tick with a client world, such as class_638 in the test,
        // does nothing.
        if (world instanceof class_3218 serverWorld) {
            ((JukeboxBlockEntityMixin) (Object) jukebox).stream(serverWorld, pos, jukebox.method_54079());
        }
    }

    @Unique
    private void stream(class_3218 world, class_2338 pos, class_1799 stack) {
        String discName = stack.method_7964().getString();
        // Null when the stack has no custom-data component or its compound lacks audio_id, so an
        // empty jukebox yields null.
        String audioId = Audio_disc.getStorageManager().getDiscAudioId(stack).orElse(null);
        // Objects.equals treats two nulls as equal, so an empty jukebox skips this block every
        // tick. Any change, including removing the disc, first ends the old stream.
        if (!Objects.equals(audioId, streamedAudioId)) {
            if (audioStream != null) stopStream(world, pos);
            streamedAudioId = audioId;
            if (audioId == null) return;
            try {
                // A missing or unreadable file lands in the catch: a warning is logged, no start
                // event fires, and audioStream stays null until the id changes.
                audioStream = Audio_disc.getStorageManager().openAudio(audioId);
            } catch (Exception e) {
                LOGGER.warn("Cannot stream audio {} at {}: {}", audioId, pos, e.toString());
                return;
            }
            Audio_disc.getStreamListeners().forEach(listener -> listener.onStreamStart(world, pos, discName, audioId));
        }
        // Reached with null after a failed open, or after a finished stream whose disc is still
        // inserted, so each disc plays once.
        if (audioStream == null) return;

        AudioFormat format = audioStream.getFormat();
        // If reading throws IOException, the array stays empty, so a read error ends the stream
        // just like end of file.
        byte[] data = new byte[0];
        try {
            // One tick is a twentieth of a second, truncated to whole frames before multiplying by
            // the frame size. Example: 8000 Hz, 16-bit mono gives (int)(8000/20)=400 frames of 2
            // bytes, so 800 bytes.
            data = audioStream.readNBytes((int) (format.getFrameRate() / 20) * format.getFrameSize());
        } catch (IOException ignored) {
        }
        // Zero bytes means the audio is exhausted. The stream is closed and stopped, but
        // streamedAudioId keeps the id, so the same disc does not restart.
        if (data.length == 0) {
            stopStream(world, pos);
            return;
        }
        // The sample rate is truncated to an int. Listeners get the same array instance, since it
        // is not copied per listener.
        AudioPacketEvent event = new AudioPacketEvent(data, pos, (int) format.getSampleRate(), discName);
        Audio_disc.getStreamListeners().forEach(listener -> listener.onAudioPacket(event));
    }

    @Unique
    private void stopStream(class_3218 world, class_2338 pos) {
        // Try-with-resources closes the old stream after the field is cleared and the listeners
        // are told; a failure to close is ignored.
        try (AudioInputStream ended = audioStream) {
            audioStream = null;
            // streamedAudioId is still the finished id here, because stream assigns the new id
            // only after calling this method.
            Audio_disc.getStreamListeners().forEach(listener -> listener.onStreamStop(world, pos, streamedAudioId));
        } catch (IOException ignored) {
        }
    }
}
