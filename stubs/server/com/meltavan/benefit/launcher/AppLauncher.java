package com.meltavan.benefit.launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app headless under Robolectric and prints what it shows (view tree + PNG).
 * Run: mvn -q test-compile exec:exec@launch [-Dlaunch.click=id1,id2]
 * Robolectric needs a JUnit runner, so main() runs LaunchScenario through JUnitCore. Arguments go
 * through system properties: LaunchScenario is loaded by Robolectric's sandbox class loader.
 */
public class AppLauncher {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("launch.click", String.join(",", args));
        Result result = new JUnitCore().run(LaunchScenario.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        // OkHttp/Glide leave non-daemon pool threads behind: exit explicitly
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
