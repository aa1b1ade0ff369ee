// Stand-in for PickiT (com.hbisoft:PickiT, served only by JitPack), which turns a picked content Uri into a file
// path: here a file:// Uri gives its path, and any other Uri is copied into the app's cache and that copy's path
// is given; the result goes to the callbacks at once.
package com.hbisoft.pickit;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PickiT {
    private static final String TEMP_DIR = "pickit";
    private final Context context;
    private final PickiTCallbacks listener;

    public PickiT(Context context, PickiTCallbacks listener, Activity activity) {
        this.context = context;
        this.listener = listener;
    }

    public void getPath(Uri uri, int apiLevel) {
        if (uri == null) {
            listener.PickiTonCompleteListener(null, false, false, false, "No file");
            return;
        }
        listener.PickiTonUriReturned();
        if ("file".equals(uri.getScheme())) {
            listener.PickiTonCompleteListener(uri.getPath(), false, false, true, "");
            return;
        }
        listener.PickiTonStartListener();
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File dir = new File(context.getCacheDir(), TEMP_DIR);
        File copy = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new java.io.IOException("Can't open " + uri);
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            }
            listener.PickiTonProgressUpdate(100);
            listener.PickiTonCompleteListener(copy.getAbsolutePath(), false, true, true, "");
        } catch (Exception e) {
            listener.PickiTonCompleteListener(null, false, true, false, e.getMessage());
        }
    }

    public void deleteTemporaryFile(Context context) {
        File[] files = new File(context.getCacheDir(), TEMP_DIR).listFiles();
        if (files != null) for (File f : files) f.delete();
    }
}
