package testing;

import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.google.gson.JsonObject;
import com.jallaza.imsdk.client.manager.system.SIMManager;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

/** Another phone of the same kind as the app's, logging in to the IM server with the app user's account. */
public final class OtherPhone {
    private OtherPhone() {
    }

    /** A client that logs in as the user with the app's signature once connected (connectBlocking); close it after. */
    public static WebSocketClient loggingIn(String userId) throws URISyntaxException {
        String sig = CommonHelper.getSig();
        int terminal = SIMManager.getInstance().getSimTerminalType().ordinal();
        return new WebSocketClient(new URI("ws://127.0.0.1:" + ServerConfig.getImPort())) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                JsonObject packet = new JsonObject();
                packet.addProperty("command", 1);
                packet.addProperty("packetId", "other-phone-login");
                packet.addProperty("userId", userId);
                packet.addProperty("userSig", sig);
                packet.addProperty("terminal", terminal);
                send(packet.toString());
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
    }
}
