/*
 * Lets the user pick an image from the system picker and routes it to one of two screens, carrying
 * the choice across the picker round trip in the request code. The picked Uri is kept in the
 * static selectedImage, and the next screens read it from there rather than from an intent extra.
 */
package com.dorroren.pipcamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dorroren.pipcamera.R;

/**
 * Start screen. Each button picks an image into selectedImage, then btnBlur opens
 * GalleryImageActivity and btnEdit ImageEditingActivity. Back opens the exit screen.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Overwritten on each successful pick; a cancelled pick leaves the earlier value in place.
     */
    public static Uri selectedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnBlur).setOnClickListener(this);
        findViewById(R.id.btnEdit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        // The request code names the screen that the picked image opens: 1 blur, 2 editing.
        startActivityForResult(pick, v.getId() == R.id.btnBlur ? 1 : 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK, so nothing opens. For example,
        // btnEdit sends code 2, and any code other than 1 opens the editing screen.
        if (resultCode == RESULT_OK && data != null) {
            selectedImage = data.getData();
            startActivity(new Intent(this, requestCode == 1 ? GalleryImageActivity.class : ImageEditingActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, BackActivity.class));
        finish();
    }
}
