/*
 * Runs Knot.launch once when the JUnit launcher session opens, so mixins are woven and the mod
 * initialized before test classes load. Any failure is rethrown as IllegalStateException, which
 * stops the session.
 */
package org.talrirex.audio_disc;

import net.fabricmc.loader.Knot;
import org.junit.platform.launcher.*;

public class KnotSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Knot.launch();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
