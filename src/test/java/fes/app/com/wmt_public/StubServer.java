package fes.app.com.wmt_public;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Starts stubs/StubServer.java (the stand-in forms, survey, map portal and CLART servers) once per test JVM,
 * in a JVM of its own (a JDK HttpsServer can't run beside Robolectric's Conscrypt), unless one already listens.
 */
public class StubServer {
    /**
     * Null until start succeeds in this JVM, and again after stop.
     */
    private static File dataDir;

    /** Returns the folder where the stub stores users.jsonl, surveys.jsonl and clart.jsonl. */
    public static synchronized File start() {
        // Later calls in the same JVM reuse the first start.
        if (dataDir != null) {
            return dataDir;
        }
        File base = new File(System.getProperty("user.dir"));
        File dir = new File(base, "target/stub-data");
        // If something already listens on 443, it is used as is and nothing is spawned. Data is
        // still read from target/stub-data.
        if (!accepts(443)) {
            dir.mkdirs();
            try {
                // Runs the single source file with the java of this JDK. Its output and errors go
                // to stub.log.
                Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                        "stubs/StubServer.java", "target/stub-data").directory(base)
                        .redirectErrorStream(true).redirectOutput(new File(dir, "stub.log")).start();
                // The child process is destroyed when the test JVM exits.
                Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
                // Waits up to 30 s for both 443 and 8090 to accept, checking every 200 ms.
                long end = System.currentTimeMillis() + 30000;
                while (!(accepts(443) && accepts(8090))) {
                    if (!p.isAlive() || System.currentTimeMillis() > end) {
                        p.destroy();
                        throw new IllegalStateException("stub server did not start, see " + new File(dir, "stub.log"));
                    }
                    Thread.sleep(200);
                }
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set only after a successful start, so a failed start is tried again on the next call.
        return dataDir = dir;
    }

    /** Stops the stand-in servers, whichever test of this JVM started them; start() starts them again. */
    public static synchronized void stop() {
        // Only child processes of this JVM whose command line names StubServer.java are stopped.
        // Each one is waited for until it exits.
        ProcessHandle.current().children().filter(p -> p.info().commandLine().orElse("").contains("StubServer.java"))
                .forEach(p -> {
                    p.destroy();
                    p.onExit().join();
                });
        dataDir = null;
    }

    /** Volley answers on its own threads and posts to the main looper: idles it until done, 10 s at most. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms sleep plus 50 ms of looper time, which is about 10 s.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more, so a condition met in the last round still counts.
        return done.getAsBoolean();
    }

    /** A server for one connection on a free port of this machine: it writes answer, waits holdMillis, hangs up. */
    public static int answerOnce(String answer, long holdMillis) throws IOException {
        // Port 0 picks a free port. The backlog is 1 and only loopback is bound.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // Both sockets close after the first connection, so any later connection is refused.
            // Errors are only printed: the test sees nothing but a failed request.
            try (ServerSocket s = server; Socket c = server.accept()) {
                // ISO_8859_1 maps each char to one byte, so the answer is sent exactly as written.
                c.getOutputStream().write(answer.getBytes(StandardCharsets.ISO_8859_1));
                Thread.sleep(holdMillis);
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
        return server.getLocalPort();
    }

    /**
     * Any failure within the 500 ms timeout means nothing listens on the port.
     */
    private static boolean accepts(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
