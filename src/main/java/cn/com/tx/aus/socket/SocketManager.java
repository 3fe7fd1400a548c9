/*
 * Process-wide singleton holding at most one socket. stop closes it, ignores any close error and
 * clears the field, so calling stop again does nothing.
 */
package cn.com.tx.aus.socket;

import java.io.IOException;
import java.net.Socket;

public class SocketManager {

    private static final SocketManager INSTANCE = new SocketManager();

    private Socket socket;

    public static SocketManager getInstance() {
        return INSTANCE;
    }

    public void stop() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
        socket = null;
    }
}
