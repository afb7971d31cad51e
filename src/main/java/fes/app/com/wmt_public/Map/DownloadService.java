package fes.app.com.wmt_public.Map;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends IntentService {
    public static final int UPDATE_PROGRESS = 8344;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String urlToDownload = intent.getStringExtra("url");
        String filename = intent.getStringExtra("filename");
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        File file = null;
        try {
            sendProgress(receiver, 0);
            URL url = new URL(urlToDownload);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                // the server has no such file
                sendProgress(receiver, 999);
                return;
            }
            int fileLength = connection.getContentLength();

            File dir = new File(getExternalFilesDir("") + "/FES_CLART/OfflineLayers/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            input = new BufferedInputStream(connection.getInputStream());
            file = new File(dir, filename + ".mbtiles");
            output = new FileOutputStream(file);

            byte data[] = new byte[1024];
            long total = 0;
            int count;
            int lastProgress = 0;
            while ((count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);
                if (fileLength > 0) {
                    int progress = (int) (total * 100 / fileLength);
                    // 100 is sent once, after the file is closed
                    if (progress > lastProgress && progress < 100) {
                        lastProgress = progress;
                        sendProgress(receiver, progress);
                    }
                }
            }
            output.flush();
            output.close();
            input.close();
            sendProgress(receiver, 100);
        } catch (Exception e) {
            e.printStackTrace();
            // -1 signals a failed download; the part already written is not kept
            if (output != null) {
                file.delete();
            }
            sendProgress(receiver, -1);
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void sendProgress(ResultReceiver receiver, int progress) {
        Bundle resultData = new Bundle();
        resultData.putInt("progress", progress);
        receiver.send(UPDATE_PROGRESS, resultData);
    }
}
