/*
 * Callbacks fired from server jukebox ticks: onStreamStart once per opened stream, onAudioPacket
 * on each tick that reads data, and onStreamStop when the audio ends or the disc's audio id
 * changes.
 */
package org.talrirex.audio_disc.api;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

public interface AudioStreamListener {

    void onStreamStart(class_3218 world, class_2338 jukeboxPos, String discName, String audioId);

    void onAudioPacket(AudioPacketEvent event);

    void onStreamStop(class_3218 world, class_2338 jukeboxPos, String audioId);
}
