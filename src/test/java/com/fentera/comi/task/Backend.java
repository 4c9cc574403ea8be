package com.fentera.comi.task;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.toolbox.PreferenceTool;
import com.fentera.comi.toolbox.ToolBox;
import com.fentera.stub.server.BackendStub;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the backend stand-in on 127.0.0.1, with the app's hosts pointed at it.
 */
public final class Backend {

    public static final File DATA = new File("stubs/server/data");

    private Backend() {
    }

    /**
     * Starts the stand-in on dataDir. The protocol host is mainHost, or the stand-in when null;
     * the backup and image hosts are the stand-in. The preferences are set before BaseConfig
     * loads, and BaseConfig is told too in case an earlier test loaded it. The process keeps the
     * database and the preferences across tests, so both start empty.
     */
    public static BackendStub start(File dataDir, String mainHost) throws IOException {
        ToolBox.init(RuntimeEnvironment.getApplication(), null);
        PreferenceTool.clearAll();
        BaseDB.clearAll();
        BackendStub stub = new BackendStub();
        String address = stub.start(0, dataDir);
        String main = mainHost != null ? mainHost : address;
        PreferenceTool.putString("base_protocol_host", main);
        PreferenceTool.putString("base_protocol_bak", address);
        PreferenceTool.putString("base_img_host", address);
        BaseConfig.setBaseHost(main);
        BaseConfig.setBackupHost(address);
        BaseConfig.setImgHost(address);
        return stub;
    }

    /**
     * A copy of the shipped data file name in folder, with each fromTo[i] replaced by fromTo[i + 1].
     */
    public static File dataWith(File folder, String name, String... fromTo) throws IOException {
        String text = new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
        for (int i = 0; i < fromTo.length; i += 2) {
            text = text.replace(fromTo[i], fromTo[i + 1]);
        }
        Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        return folder;
    }

    /**
     * Runs the main looper until done holds; fails after 20 s.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
