/*
 * Shows the image picked on the start screen and, on Save, copies its bytes unchanged into a new
 * file in the app's external files directory. The copy's path goes into the static
 * urlForShareImage before the share screen starts, and that screen reads it from there. A failed
 * copy shows a toast and the activity stays on this screen.
 */
package com.dorroren.pipcamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorroren.pipcamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows MainActivity.selectedImage. Save copies it to a file, keeps that file's path in
 * urlForShareImage and opens ShareActivity.
 */
public class ImageEditingActivity extends Activity {
    /**
     * Set only after a full copy succeeds; if a save fails, the field keeps its earlier value.
     */
    public static String urlForShareImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        Glide.with(this).load(MainActivity.selectedImage).into((ImageView) findViewById(R.id.editimg));
        findViewById(R.id.btnSave).setOnClickListener(new SaveClickListener());
    }

    class SaveClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // A new name for every save, so Glide's cache never shows an earlier image.
            File file = new File(getExternalFilesDir(null), "share_" + System.currentTimeMillis());
            try {
                // The picked Uri is opened through the content resolver, so both content and file
                // Uris can be read.
                InputStream in = getContentResolver().openInputStream(MainActivity.selectedImage);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, so the loop stops, and only the n bytes just
                // read are written, so a short last chunk is not padded.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
            } catch (IOException e) {
                Toast.makeText(ImageEditingActivity.this, "Image not saved", Toast.LENGTH_LONG).show();
                return;
            }
            // Assigned before startActivity so that the share screen finds the new path when it
            // starts.
            urlForShareImage = file.getPath();
            startActivity(new Intent(ImageEditingActivity.this, ShareActivity.class));
        }
    }
}
