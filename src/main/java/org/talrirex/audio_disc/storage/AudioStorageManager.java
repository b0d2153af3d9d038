/*
 * Maps a disc item to a WAV file. getDiscAudioId reads the string audio_id from the stack's
 * custom-data component, and openAudio resolves that id to directory/id.wav and opens it through
 * Java Sound, returning a stream the caller must close.
 */
package org.talrirex.audio_disc.storage;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Optional;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import net.minecraft.class_1799;
import net.minecraft.class_9334;

public class AudioStorageManager {

    private final Path directory;

    public AudioStorageManager(Path directory) {
        this.directory = directory;
    }

    /**
     * Empty when the stack has no custom-data component or the compound has no audio_id entry.
     */
    public Optional<String> getDiscAudioId(class_1799 stack) {
        return Optional.ofNullable(stack.method_57824(class_9334.field_49628))
                .flatMap(customData -> customData.method_57461().method_10558("audio_id"));
    }

    public AudioInputStream openAudio(String audioId) throws IOException, UnsupportedAudioFileException {
        // Example: the id tune in directory audio_disc opens audio_disc/tune.wav. A missing file
        // throws IOException, and a format Java Sound does not recognize throws
        // UnsupportedAudioFileException.
        return AudioSystem.getAudioInputStream(directory.resolve(audioId + ".wav").toFile());
    }
}
