/*
 * Runs an HTTP GET for the first parameter in the background through ThreadedTask. The whole body,
 * or null, is handed to the listener in onPostExecute.
 */
package mobi.zendanix.sdk.drawable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mobi.zendanix.sdk.util.LogUtil;
import mobi.zendanix.sdk.util.ThreadedTask;

/**
 * 下载url的内容，失败时交给listener的是null
 */
public class DownloadTask extends ThreadedTask<String, Void, byte[]> {
    private ResourceListeners.ByteArrayListener listener;

    public DownloadTask(ResourceListeners.ByteArrayListener listener) {
        this.listener = listener;
    }

    @Override
    protected byte[] doInBackground(String... params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
            // 10 seconds to connect and 10 seconds per read, so a stalled server ends in null
            // rather than a task that never finishes.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200, including other 2xx codes, gives null without reading the
            // body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads 4096-byte chunks until the end of the stream, so the whole body is held in
            // memory.
            while ((n = is.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            is.close();
            return bos.toByteArray();
        } catch (Exception e) {
            // Only the URL is logged, not the exception itself.
            LogUtil.e("download failed: " + params[0]);
            return null;
        }
    }

    @Override
    protected void onPostExecute(byte[] result) {
        // Receives null on any failure, so listeners must check for it.
        listener.onBytesLoaded(result);
    }
}
