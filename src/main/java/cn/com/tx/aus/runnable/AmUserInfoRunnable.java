/*
 * Uploads the user's local face file as the raw body of a request to the server's face endpoint
 * for that uid. It then posts what 1 to the handler on HTTP 200, and 0 on any other status or I/O
 * error.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.UserDo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class AmUserInfoRunnable implements Runnable {

    private final UserDo user;
    private final Handler handler;

    public AmUserInfoRunnable(UserDo user, Object want, Object photos, Handler handler) {
        this.user = user;
        this.handler = handler;
    }

    @Override
    public void run() {
        int code = 0;
        try {
            // Reads the whole file into memory. faceLocal must be set; a missing file raises an
            // IOException and is reported as a failure.
            byte[] body = Files.readAllBytes(new File(user.getFaceLocal()).toPath());
            HttpURLConnection conn = (HttpURLConnection) new URL(F.SERVER + "/face?uid=" + user.getUid())
                    .openConnection();
            // Enabling output makes HttpURLConnection send a POST that carries the picture bytes.
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            // Asking for the response code sends the request and waits for the server's reply.
            code = conn.getResponseCode();
        } catch (IOException e) {
            // code stays 0: a failure
        }
        // Exactly one message per run, so the handler always learns the outcome.
        handler.sendEmptyMessage(code == HttpURLConnection.HTTP_OK ? 1 : 0);
    }
}
