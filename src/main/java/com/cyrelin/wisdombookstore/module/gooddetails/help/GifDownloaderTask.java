/*
 * Downloads a GIF over HTTP into an "ibuluo" folder on external storage in the background, then
 * shows it in a WebView through a generated HTML page. doInBackground hides and clears the
 * WebView, saves the response body under a name built from the URL's hash code, and returns that
 * name; onPostExecute wraps the saved file in a page whose script sizes the image to its natural
 * width, then shows the WebView again. filePath is set in doInBackground and read in
 * onPostExecute, so the two share state across threads through the task's fields.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("NewApi")
public class GifDownloaderTask extends AsyncTask<String, Void, String> {

    /**
     * A Handler made with the no-argument constructor binds to the looper of the thread that
     * creates the task; the WebView changes are posted through it so they run there rather than on
     * the worker thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    WebView webView;
    String imageUrl;
    File filePath;
    private String fileName;
    Context mContext;

    /**
     * picId becomes imageUrl, which only gates the download and names the fallback result; the URL
     * actually fetched is the first argument passed to execute.
     */
    public GifDownloaderTask(Context context, ProgressBar progressBar, String picId, WebView webView) {
        this.mContext = context;
        this.imageUrl = picId;
        this.webView = webView;
    }

    protected String doInBackground(String... params) {
        Runnable showLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                webView.setVisibility(View.GONE);
                webView.loadUrl("");
            }
        };
        // A zero delay still queues the runnable, so the hide and clear happen later on the
        // handler's thread, not here on the worker.
        handler.postDelayed(showLoadingRunnable, 0);

        // Returning before filePath is set makes onPostExecute stop at its null check, so nothing
        // is loaded.
        if (imageUrl == null || imageUrl.length() <= 0) {
            return null;
        }
        // execute must be called with at least one argument, or this index throws.
        String url = params[0];
        // The name depends only on the URL, so the same URL always maps to the same file; hashCode
        // can be negative, giving names like "-123.gif".
        fileName = String.valueOf(url.hashCode()) + ".gif";
        // 获取sd卡路径
        File sdcardDir = Environment.getExternalStorageDirectory();
        filePath = new File(sdcardDir, "ibuluo");
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        DefaultHttpClient httpClient = MyHttpClient.getHttpClient(mContext);
        HttpGet httpGet = new HttpGet(url);
        httpGet.addHeader("user-agent", "android");
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            // Any status other than 200 returns null and the WebView stays hidden.
            if (HttpStatus.SC_OK == responseCode) {
                HttpEntity entity = httpResponse.getEntity();
                InputStream inputStream = entity.getContent();
                // writeToSDCard leaves an existing file untouched, so a GIF already saved under
                // this name is reused without rewriting.
                writeToSDCard(fileName, inputStream);
                inputStream.close();
                return fileName;
            } else {
                return null;
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After any caught exception the result is named from imageUrl's hash rather than url's,
        // and onPostExecute builds the page for that name whether or not such a file exists.
        return String.valueOf(imageUrl.hashCode()) + ".gif";
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null result covers the early return, a non-200 reply or a missing imageUrl; a null
        // filePath means the download step never ran.
        if (result == null || filePath == null) {
            return;
        }
        File mFile = new File(filePath, result);
        StringBuilder html = new StringBuilder();
        html.append("<html>\n<head>\n");
        html.append("  <meta name=\"viewport\" content=\"width=device-width,user-scalable=no\"/>   <style>\n");
        html.append("          html,body{background:transparent;margin:0;padding:0;}              </style>\n");
        html.append("     <script type=\"text/javascript\">\n");
        // The saved file's absolute path is spliced straight into a JavaScript string literal that
        // the page loads.
        html.append("     var imgUrl = \"" + mFile.getAbsolutePath()
                + "\";     var objImage = new Image();\n");
        html.append("     var realWidth = 0;\n");
        html.append("     var realHeight = 0;\n\n");
        html.append("     function gifOnLoad() {\n");
        // The onload handler is assigned before src so it is in place when the image finishes
        // loading; it then sets the visible img to the image's own pixel width.
        html.append("          objImage.onload = function() {\n");
        html.append("               realWidth = objImage.width;\n");
        html.append("               realHeight = objImage.height;\n\n");
        html.append("\t\t\t\t  document.gagImg.style.width=realWidth+'px';\n");
        html.append("               document.gagImg.src = imgUrl;\n");
        html.append("          }\n");
        html.append("          objImage.src = imgUrl;\n");
        html.append("     }\n\n");

        html.append("     function onResize() {\n");
        html.append("          var scale = 1;\n");
        html.append("          var newWidth = document.gagImg.width;\n");
        html.append("          if (realWidth > newWidth) {\n");
        html.append("               scale = realWidth / newWidth;\n");
        html.append("          } else {\n");
        html.append("               scale = newWidth / realWidth;\n");
        html.append("          }\n\n");
        html.append("          hiddenHeight = Math.ceil(30 * scale);\n");
        html.append("          document.getElementById('hiddenBar').style.height = hiddenHeight + \"px\";\n");
        html.append("          document.getElementById('hiddenBar').style.marginTop = -hiddenHeight + \"px\";\n");
        html.append("     }\n     </script>\n");
        html.append("</head>\n<body>\n");
        html.append("     <table style=\"width: 100%;height:100%;\">\n");
        html.append("          <tr style=\"width: 100%;\">\n");
        html.append("               <td valign=\"middle\" align=\"center\" style=\"width: 100%;\">\n");
        html.append("                         <img name=\"gagImg\" src=\"\"  style=\"\" />\n");
        html.append("               </td>\n");
        html.append("          </tr>\n");
        html.append("     </table>\n");
        html.append("</body>\n");
        html.append("     <script type=\"text/javascript\">\n");
        html.append("      window.onload=function(){gifOnLoad();}");
        html.append("     </script>\n");
        html.append("</html>");
        // Base URL for the HTML loaded below, against which the page resolves any relative
        // references.
        String mURL = "file:///mnt/sdcard/ibuluo/";
        webView.loadDataWithBaseURL(mURL, html.toString(), "text/html", "utf-8",
                null);
        // Queued after loadDataWithBaseURL, so the WebView reappears only once the new page has
        // been handed to it.
        Runnable showLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                webView.setVisibility(View.VISIBLE);
            }
        };
        handler.postDelayed(showLoadingRunnable, 0);


    }

    /**
     * 在SD卡上创建文件
     */
    public void writeToSDCard(String fileName, InputStream inputStream) {
        // When storage is not mounted nothing is written, but doInBackground still returns the
        // file name.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file = new File(filePath, fileName);
            if (!file.exists()) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // Copies the stream in 2048-byte chunks until read returns -1 at end of
                    // stream.
                    byte[] b = new byte[2048];
                    int j = 0;
                    while ((j = inputStream.read(b)) != -1) {
                        fos.write(b, 0, j);
                    }
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // A partial file is removed on a read or write error, so a later run does not
                    // find it and skip the download.
                    file.delete();
                }
            }
        }
    }

}
