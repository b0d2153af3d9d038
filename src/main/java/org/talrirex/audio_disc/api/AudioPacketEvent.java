/*
 * One tick's chunk of raw audio bytes from a jukebox stream, with the jukebox position, the sample
 * rate and the disc name.
 */
package org.talrirex.audio_disc.api;

import net.minecraft.class_2338;

public record AudioPacketEvent(byte[] getAudioData, class_2338 getJukeboxPosition, int getSampleRate,
                               String getDiscName) {
}
