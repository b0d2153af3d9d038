/*
 * Guards the client sound manager's play call for records-category sounds. It floors the sound's
 * position to a block and scans the nearby blocks for a jukebox whose disc the storage manager
 * maps to an audio id. If it finds one, it cancels the play call; otherwise the sound plays as
 * normal.
 */
package org.talrirex.audio_disc.mixin.client;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_1144;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2619;
import net.minecraft.class_310;
import net.minecraft.class_3419;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.talrirex.audio_disc.Audio_disc;
import org.talrirex.audio_disc.storage.AudioStorageManager;

@Environment(EnvType.CLIENT)
@Mixin(class_1144.class)
public class SoundManagerMixin {

    private static final Logger LOGGER = LoggerFactory.getLogger("AudioDisc");

    /**
     * Injected at HEAD and cancellable, so ci.cancel() skips the original play method's body.
     */
    @Inject(method = "method_4873(Lnet/minecraft/class_1113;)Lnet/minecraft/class_1140$class_11518;",
            at = @At("HEAD"), cancellable = true)
    private void onPlay(class_1113 sound, CallbackInfoReturnable<class_1140.class_11518> ci) {
        if (sound.method_4774() != class_3419.field_15247) {
            return;
        }

        LOGGER.info("Intercepted RECORDS sound in SoundManager - sound: {} at {}, {}, {}",
                sound.method_4775(), sound.method_4784(), sound.method_4779(), sound.method_4778());

        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;

        // Centre of the search. A sound at 10.5, 64.5, -2.5 gives 10, 64, -3, and the loop then
        // visits all 125 blocks with x 8..12, y 62..66 and z -5..-1.
        class_2338 pos = class_2338.method_49637(
                sound.method_4784(),
                sound.method_4779(),
                sound.method_4778()
        );

        // Search nearby blocks for a jukebox holding a custom disc
        for (class_2338 checkPos : class_2338.method_25996(pos, 2, 2, 2)) {
            class_2586 blockEntity = client.field_1687.method_8321(checkPos);

            if (blockEntity instanceof class_2619 jukebox) {
                class_1799 stack = jukebox.method_54079();

                if (stack.method_7960()) {
                    continue;
                }

                AudioStorageManager storageManager = Audio_disc.getStorageManager();
                if (storageManager == null) {
                    LOGGER.warn("AudioStorageManager is null on client");
                    // Uses continue rather than return, so a missing manager logs one warning per
                    // non-empty jukebox in range and the sound still plays.
                    continue;
                }

                Optional<String> audioId = storageManager.getDiscAudioId(stack);

                if (audioId.isPresent()) {
                    LOGGER.info("✓ Cancelling vanilla jukebox sound in SoundManager at {} for custom disc {} (jukebox at {})",
                            pos, audioId.get(), checkPos);
                    // Stops at the first custom disc found; other jukeboxes in range are not
                    // checked.
                    ci.cancel();
                    return;
                }
            }
        }

        // Reached when no jukebox in range holds a custom disc, including when none holds any
        // disc.
        LOGGER.info("No custom disc found near sound position {}, allowing vanilla sound", pos);
    }
}
