package org.talrirex.audio_disc.api.example;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talrirex.audio_disc.api.AudioPacketEvent;
import org.talrirex.audio_disc.api.AudioStreamListener;

/**
 * Example implementation of AudioStreamListener.
 *
 * This listener demonstrates how to:
 * - Receive audio packets from disc players
 * - Track packet statistics (count, bytes received)
 * - Handle stream start/stop events
 * - Log important information for debugging
 *
 * This example simply counts packets and bytes.
 * In a real mod, you could:
 * - Send audio data to streaming services (e.g., voice chat systems)
 * - Apply audio effects (reverb, echo, filters) to the stream
 * - Record audio for later analysis
 * - Implement custom audio processing
 * - Control lighting based on audio
 */
public class ExampleStreamListener implements AudioStreamListener {

    private static final Logger LOGGER = LoggerFactory.getLogger("AudioDisc-Example");

    /** Counters for statistics */
    private int packetCount = 0;
    private long totalBytes = 0;

    @Override
    public void onAudioPacket(AudioPacketEvent event) {
        // Both counters live on this one instance, so packets from every jukebox add to the same
        // totals until the next onStreamStart resets them.
        packetCount++;
        totalBytes += event.getAudioData().length;

        // Log every 50 packets
        if (packetCount % 50 == 0) {
            // Fires on every 50th packet (50, 100, 150, ...), so the totals logged here cover all
            // packets since the last stream start.
            LOGGER.info("Received {} audio packets, total {} bytes from jukebox at {}",
                    packetCount, totalBytes, event.getJukeboxPosition());

            // You could also check packet properties:
            LOGGER.info("Current packet: {} bytes, sample rate: {} Hz, disc: {}",
                    event.getAudioData().length,
                    event.getSampleRate(),
                    event.getDiscName());
        }

        // Here you could:
        // - Send event.getAudioData() to a streaming service
        // - Apply audio processing (filters, effects)
        // - Write to file
        // - Control lighting / effects
        // - Give to voice chat server
    }

    @Override
    public void onStreamStart(class_3218 world, class_2338 jukeboxPos,
                              String discName, String audioId) {
        LOGGER.info("=== Audio stream started ===");
        LOGGER.info("Position: {}", jukeboxPos);
        LOGGER.info("Disc: {}", discName);
        LOGGER.info("Audio ID: {}", audioId);
        LOGGER.info("World: {}", world.method_27983().method_29177());

        // Reset counters
        packetCount = 0;
        // Counters are cleared on start, not on stop, so onStreamStop can still report the
        // finished stream's totals.
        totalBytes = 0;

        // Here you could:
        // - Prepare resources (open file, connect to server)
        // - Initialize audio analysis
        // - Notify other systems
    }

    @Override
    public void onStreamStop(class_3218 world, class_2338 jukeboxPos, String audioId) {
        LOGGER.info("=== Audio stream stopped ===");
        LOGGER.info("Position: {}", jukeboxPos);
        LOGGER.info("Audio ID: {}", audioId);
        LOGGER.info("Total packets received: {}", packetCount);
        LOGGER.info("Total bytes received: {}", totalBytes);

        // Calculate average packet size
        if (packetCount > 0) {
            // The double cast avoids integer division: 1000 bytes over 3 packets gives 333.33, not
            // 333. The packetCount check above skips this when no packets arrived.
            double avgPacketSize = (double) totalBytes / packetCount;
            LOGGER.info("Average packet size: {} bytes", String.format("%.2f", avgPacketSize));
        }

        // Here you could:
        // - Close files
        // - Disconnect from services
        // - Save statistics
        // - Clean up resources
    }

    /**
     * Example of audio data analysis.
     * Calculates the RMS level of a packet of 16-bit little-endian samples.
     */
    private void processAudio(byte[] audioData) {
        long sum = 0;
        // Stopping at length - 1 drops a trailing odd byte. Each sample is low byte then high
        // byte, and the short cast restores the sign: bytes 0x00, 0x80 give -32768.
        for (int i = 0; i < audioData.length - 1; i += 2) {
            short sample = (short) ((audioData[i] & 0xFF) | ((audioData[i + 1] & 0xFF) << 8));
            sum += sample * sample;
        }

        // Integer division matches the loop: 5 bytes give 2 samples, the fifth byte ignored. Empty
        // data gives 0 and skips the calculation.
        int sampleCount = audioData.length / 2;
        if (sampleCount > 0) {
            // Calculate RMS (Root Mean Square)
            double rms = Math.sqrt((double) sum / sampleCount);

            // Calculate volume level (0-100%)
            double level = rms / 32768.0 * 100.0;

            // The level is a percentage of full scale: an RMS of 16384 gives 50.0.
            if (packetCount % 100 == 0) {
                LOGGER.debug("Audio level: {}%", String.format("%.1f", level));
            }
        }
    }
}
