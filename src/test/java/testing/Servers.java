package testing;

import com.ixvenor.eop.module.push.domain.EnvServices;

import java.io.IOException;

import stubs.server.ImServer;
import stubs.server.StandInServer;

/**
 * The stand-in servers on this machine, started once for the test JVM on the ports the manifest names, with the
 * app's run-time base URL settings pointed at them.
 */
public final class Servers {
    public static final String REST = "http://127.0.0.1:18080";
    private static StandInServer rest;

    private Servers() {
    }

    public static synchronized StandInServer start() {
        if (rest == null) {
            try {
                rest = StandInServer.start(18080);
                ImServer.start(18081);
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        EnvServices.InnerConfig.setBase_dalrifen_url(REST, false);
        EnvServices.InnerConfig.setBase_geely_url(REST, false);
        return rest;
    }
}
