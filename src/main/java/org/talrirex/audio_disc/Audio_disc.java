/*
 * Fabric entrypoint that, on initialization, creates the storage manager over the folder
 * audio_disc (relative to the working directory) and registers the example listener. The jukebox
 * mixin reads both later through the static getters, so onInitialize has to run before any jukebox
 * ticks.
 */
package org.talrirex.audio_disc;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;

import org.talrirex.audio_disc.api.AudioStreamListener;
import org.talrirex.audio_disc.api.example.ExampleStreamListener;
import org.talrirex.audio_disc.storage.AudioStorageManager;

public class Audio_disc implements ModInitializer {

    private static final List<AudioStreamListener> STREAM_LISTENERS = new ArrayList<>();
    /**
     * Null until onInitialize runs; the mixin dereferences it on every server jukebox tick, so a
     * tick before initialization fails with a NullPointerException.
     */
    private static AudioStorageManager storageManager;

    @Override
    public void onInitialize() {
        storageManager = new AudioStorageManager(Path.of("audio_disc"));
        registerStreamListener(new ExampleStreamListener());
    }

    public static AudioStorageManager getStorageManager() {
        return storageManager;
    }

    public static void registerStreamListener(AudioStreamListener listener) {
        STREAM_LISTENERS.add(listener);
    }

    /**
     * Returns the live list rather than a copy, so anyone holding it also sees listeners
     * registered afterwards.
     */
    public static List<AudioStreamListener> getStreamListeners() {
        return STREAM_LISTENERS;
    }
}
