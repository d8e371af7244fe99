/*
 * Supplies shared helpers to every screen that extends it: storing a login token and restarting at
 * the main screen, fetching a file over the app's shared OkHttp client and then announcing or
 * sharing it, and placing a phone call behind the runtime permission. Downloads run on OkHttp's
 * worker thread and move back to the UI thread for any toast or intent. A number waiting for the
 * call permission is kept in a field until the permission result arrives.
 */
package org.lanlavan.android.ui.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.lanlavan.android.Constants;
import org.lanlavan.android.MMApp;
import org.lanlavan.android.R;
import org.lanlavan.android.core.model.LoginModel;
import org.lanlavan.android.ui.main.MainActivity;
import org.lanlavan.android.util.MMToast;

/**
 * Base of the app's activities: lifecycle binding, login, file download and share, phone call.
 */
public class OrientationActivity extends RxAppCompatActivity {

    /**
     * Number saved while the call permission is being asked for, and read back in
     * onRequestPermissionsResult.
     */
    private String phoneToCall;

    protected void login(String token) {
        LoginModel.getInstance().setToken(token);
        // The flags clear the whole task, so pressing back on the main screen cannot return to the
        // screens that led to login.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Before Android 10 the downloads need the storage permission, asked here once per screen.
     */
    public void thisActivityCanDownloadFiles() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_STORAGE_PERMISSION);
        }
    }

    /**
     * fileName starts with "/"; the file goes to the app's downloads folder.
     */
    public void downloadFile(String url, String fileName) {
        // The toast shows the file's full path inside the app's external downloads folder.
        fetch(url, fileName, file -> MMToast.show(this, getString(R.string.file_downloaded, file.getAbsolutePath())));
    }

    public void shareFile(String url, String fileName) {
        fetch(url, fileName, file -> {
            // The authority must match the app's declared FileProvider, the package name plus
            // ".files"; the read grant lets the chosen app open the file.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".files", file);
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("application/pdf")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, null));
        });
    }

    private interface OnFileReady {
        void onFileReady(File file);
    }

    /**
     * Downloading and sharing use the same path, and an existing file with that name is
     * overwritten. fileName must not be empty; for example, "/A/B.pdf" becomes "/A_B.pdf".
     */
    private void fetch(String url, String fileName, OnFileReady onReady) {
        // A "/" in an item's title would point into a missing folder, so only the leading one stays.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName.charAt(0) + fileName.substring(1).replace('/', '_'));
        // The shared client also adds the login header to file URLs.
        MMApp.Companion.getApp().getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(() -> MMToast.show(OrientationActivity.this, R.string.file_download_error));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Try-with-resources closes the response and the stream on every path, including
                // the HTTP error thrown next.
                try (Response r = response; InputStream in = r.body().byteStream()) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    try (OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream, and the loop stops on any
                        // value that is not positive.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (IOException e) {
                    // HTTP and write errors are reported the same way as network failures, and
                    // onReady is skipped.
                    onFailure(call, e);
                    return;
                }
                // Callbacks run on OkHttp's worker thread, so the UI step is posted to the main
                // thread.
                runOnUiThread(() -> onReady.onFileReady(file));
            }
        });
    }

    /**
     * Calls at once when the permission is held; else asks for it and calls once it is granted.
     */
    public void tryCallPhone(String phone) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        } else {
            phoneToCall = phone;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, Constants.REQUEST_CALL_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because a single permission was asked for.
        if (requestCode == Constants.REQUEST_CALL_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && phoneToCall != null) {
            tryCallPhone(phoneToCall);
        }
    }
}
