/*
 * Shows the image chosen in MainActivity and lets the user blur it or swap fragments into the
 * frame layout. Glide loads the image straight into the view for display, while LoadBitmapTask
 * fetches a 400x400 bitmap on a worker thread into the volatile bitmap field. The seek bar and the
 * blur button read that field and hand it to Blurry, which draws into the same ImageView. The two
 * other buttons replace the frame layout's content with a new fragment.
 */
package com.dorroren.pipcamera.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.dorroren.pipcamera.Myfragment;
import com.dorroren.pipcamera.R;
import com.dorroren.pipcamera.fragment.Fragment2;

import java.util.concurrent.ExecutionException;

import jp.wasabeef.blurry.Blurry;

public class GalleryImageActivity extends AppCompatActivity {
    FrameLayout frameLayout;
    ImageView glleryimg;
    /**
     * Written by the worker thread and read by UI listeners; volatile makes the loaded bitmap
     * visible to them without locking. It stays null if the load fails, since both exceptions are
     * only printed.
     */
    volatile Bitmap bitmap;
    Button btn1, btn2, btn3, btn4;
    SeekBar seekBar1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galleryimageactivity);
        getSupportActionBar().hide();

        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        glleryimg = (ImageView) findViewById(R.id.glleryimg);

        Glide.with(this).load(MainActivity.selectedImage).into(glleryimg);

        // Glide's blocking get() cannot run on the main thread, so the 400x400 bitmap is loaded on
        // a worker. bitmap stays null until that finishes, and until then the seek bar and btn3
        // do nothing.
        new Thread(new LoadBitmapTask()).start();

        seekBar1 = (SeekBar) findViewById(R.id.seekBar1);
        seekBar1.setOnSeekBarChangeListener(new BlurSeekBarListener());

        btn1 = (Button) findViewById(R.id.btn1);


        btn2 = (Button) findViewById(R.id.btn2);
        btn3 = (Button) findViewById(R.id.btn3);

        btn1.setOnClickListener(new OpenMyFragmentListener());
        btn2.setOnClickListener(new OpenFragment2Listener());
        btn3.setOnClickListener(new BlurButtonListener());
    }

    class BlurButtonListener implements View.OnClickListener {
        public void onClick(View view) {
            if (GalleryImageActivity.this.bitmap == null) {
                return;
            }
            // The fixed radius 10 is applied to the unblurred source bitmap each time, so repeated
            // clicks don't stack blur.
            Blurry.with(GalleryImageActivity.this).radius(10).from(GalleryImageActivity.this.bitmap).into(GalleryImageActivity.this.glleryimg);
        }
    }

    class LoadBitmapTask implements Runnable {
        public void run() {
            try {
                // get() blocks this worker until Glide has decoded the bitmap at the requested 400
                // by 400 size.
                GalleryImageActivity.this.bitmap = Glide.with(GalleryImageActivity.this).load(MainActivity.selectedImage).asBitmap().into(400, 400).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (GalleryImageActivity.this.bitmap == null) {
                return;
            }
            // The SeekBar progress is used directly as the blur radius, so the bar's maximum sets
            // the strongest blur. Blurry gives no image for radius 0, so 0 shows the bitmap
            // unblurred.
            if (progress == 0) {
                GalleryImageActivity.this.glleryimg.setImageBitmap(GalleryImageActivity.this.bitmap);
                return;
            }
            // Each change blurs the original bitmap again, so moving from 12 back to 5 gives a
            // radius-5 blur rather than adding to the earlier one.
            Blurry.with(GalleryImageActivity.this).radius(progress).from(GalleryImageActivity.this.bitmap).into(GalleryImageActivity.this.glleryimg);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class OpenFragment2Listener implements View.OnClickListener {
        public void onClick(View view) {
            Fragment2 fragment2 = new Fragment2();
            FragmentManager fragmentManager = GalleryImageActivity.this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment occupies frameLayout, so the two fragment buttons
            // swap content rather than stacking it; nothing is added to the back stack.
            fragmentTransaction.replace(R.id.frameLayout, fragment2);
            fragmentTransaction.commit();
        }
    }

    class OpenMyFragmentListener implements View.OnClickListener {
        public void onClick(View view) {
            // A new fragment instance is created on every click.
            Myfragment myfragment = new Myfragment();
            FragmentManager fragmentManager = GalleryImageActivity.this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frameLayout, myfragment);
            fragmentTransaction.commit();
        }
    }
}
