/*
 * Watches the client's handling of incoming sound packets for records-category sounds and looks
 * for a jukebox at the packet's block. If that jukebox holds a disc that the storage manager maps
 * to an audio id, the packet is cancelled and the vanilla music never starts. In every other case
 * the packet is handled as normal.
 */
package org.talrirex.audio_disc.mixin.client;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2619;
import net.minecraft.class_2767;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_634;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.talrirex.audio_disc.Audio_disc;
import org.talrirex.audio_disc.storage.AudioStorageManager;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {

    private static final Logger LOGGER = LoggerFactory.getLogger("AudioDisc");

    /**
     * Injected at HEAD and cancellable, so ci.cancel() below skips the whole original handler for
     * this packet.
     */
    @Inject(method = "method_11146(Lnet/minecraft/class_2767;)V", at = @At("HEAD"), cancellable = true)
    private void onPlaySound(class_2767 packet, CallbackInfo ci) {
        // Only records-category sounds are inspected; any other category returns at once.
        if (packet.method_11888() != class_3419.field_15247) {
            return;
        }

        LOGGER.info("Intercepted RECORDS sound packet on client - sound: {} at {}, {}, {}",
                packet.method_11894(), packet.method_11890(), packet.method_11889(), packet.method_11893());

        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;

        // Floors the packet's double coordinates to a block, e.g. 10.5, 64.5, -2.5 gives 10, 64,
        // -3, and only that exact block is checked for a jukebox.
        class_2338 pos = class_2338.method_49637(
                packet.method_11890(),
                packet.method_11889(),
                packet.method_11893()
        );

        class_2586 blockEntity = client.field_1687.method_8321(pos);
        if (blockEntity instanceof class_2619 jukebox) {
            class_1799 stack = jukebox.method_54079();

            if (stack.method_7960()) {
                LOGGER.info("Jukebox at {} is empty", pos);
                return;
            }

            AudioStorageManager storageManager = Audio_disc.getStorageManager();
            if (storageManager == null) {
                LOGGER.warn("AudioStorageManager is null on client");
                return;
            }

            // A present id marks a custom disc; an empty Optional means the disc keeps its vanilla
            // sound.
            Optional<String> audioId = storageManager.getDiscAudioId(stack);
            if (audioId.isPresent()) {
                LOGGER.info("✓ Cancelling vanilla jukebox sound on CLIENT at {} for custom disc {}",
                        pos, audioId.get());
                ci.cancel();
            } else {
                LOGGER.info("Disc at {} is not custom, allowing vanilla sound", pos);
            }
        } else {
            LOGGER.info("No jukebox found at {}", pos);
        }
    }
}
