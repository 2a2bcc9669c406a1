/*
 * Sits invisibly between a calling screen and the camera or gallery: onCreate copies the crop and
 * size extras into fields and starts the chosen source, and onActivityResult turns the answer into
 * a Bitmap, runs cropToAspectRatio then scaleWithin, writes a JPEG and finishes. Those fields are
 * the only state the two callbacks share. showImagePickerOptions is a static dialog a caller can
 * show first.
 */
package com.lorbevio.ludicorporate.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a picture from the camera or the gallery, as the extra "image_picker_option" says (0
 * camera, 1 gallery). With "lock_aspect_ratio" the picture is cropped around its centre to
 * "aspect_ratio_x" : "aspect_ratio_Y"; with "set_bitmap_max_width_height" it is scaled down to fit
 * "max_width" x "max_height". The result is a JPEG in the cache dir, returned as the Uri extra
 * "path" with RESULT_OK. Shows no screen of its own.
 */
public class ImagePickerActivity extends AppCompatActivity {

    String TAG="Image_Picker_Activity";
    /**
     * onActivityResult checks only REQUEST_IMAGE_CAPTURE; any other request code is handled as a
     * gallery answer.
     */
    int REQUEST_IMAGE_CAPTURE = 0;
    int REQUEST_GALLERY_IMAGE = 1;

    /**
     * Defaults for a launch intent without the matching extra: neither crop nor scale runs, with a
     * 1:1 ratio and a 1000 x 1000 bound.
     */
    boolean lockAspectRatio = false, setBitmapMaxWidthHeight = false;
    int ASPECT_RATIO_X = 1, ASPECT_RATIO_Y = 1, bitmapMaxWidth = 1000, bitmapMaxHeight = 1000;

    public interface PickerOptionListener {
        void onTakeCameraSelected();

        void onChooseGallerySelected();
    }

    /**
     * The list items are in the order of "image_picker_option": camera first, then gallery.
     */
    public static void showImagePickerOptions(Context context, final PickerOptionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Set image");
        String[] options = {"Take a picture", "Choose from gallery"};
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    listener.onTakeCameraSelected();
                } else {
                    listener.onChooseGallerySelected();
                }
            }
        });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The extras are read on every creation, including after a re-creation, because the result
        // callback needs them again; only the launch below is skipped.
        lockAspectRatio = intent.getBooleanExtra("lock_aspect_ratio", false);
        ASPECT_RATIO_X = intent.getIntExtra("aspect_ratio_x", ASPECT_RATIO_X);
        ASPECT_RATIO_Y = intent.getIntExtra("aspect_ratio_Y", ASPECT_RATIO_Y);
        setBitmapMaxWidthHeight = intent.getBooleanExtra("set_bitmap_max_width_height", false);
        bitmapMaxWidth = intent.getIntExtra("max_width", bitmapMaxWidth);
        bitmapMaxHeight = intent.getIntExtra("max_height", bitmapMaxHeight);

        // After a re-creation the camera or gallery is already open, and its answer still comes
        // to onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        // Only option 0 opens the camera; a missing extra (-1) or any other value opens the
        // gallery.
        if (intent.getIntExtra("image_picker_option", -1) == 0) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
        } else {
            Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
            pickPhoto.setType("image/*");
            startActivityForResult(pickPhoto, REQUEST_GALLERY_IMAGE);
        }
    }

    /**
     * The camera hands back its picture as the Bitmap extra "data"; the gallery hands back a Uri
     * that is decoded through the ContentResolver. Anything else cancels.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        // A cancelled pick or a null Intent leaves bitmap null, which ends in RESULT_CANCELED
        // below.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                // The camera Intent carries no output Uri, so the picture comes back only as this
                // extra.
                bitmap = data.getParcelableExtra("data");
            } else if (data.getData() != null) {
                try {
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    // decodeStream returns null for data it cannot decode, which also leads to the
                    // cancel branch.
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, String.valueOf(e.getMessage()));
                }
            }
        }
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // Crop runs first, so the bound applies to the cropped size: 4000 x 3000 at 1:1 within
        // 1000 x 1000 gives 3000 x 3000, then 1000 x 1000.
        if (lockAspectRatio) {
            bitmap = cropToAspectRatio(bitmap, ASPECT_RATIO_X, ASPECT_RATIO_Y);
        }
        if (setBitmapMaxWidthHeight) {
            bitmap = scaleWithin(bitmap, bitmapMaxWidth, bitmapMaxHeight);
        }

        try {
            File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // Quality 90 of 100; the stream is closed before the Uri is returned, so the caller
            // reads a complete file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, new Intent().putExtra("path", Uri.fromFile(file)));
        } catch (IOException e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Keeps the largest centred part of the picture whose sides are in the ratio x : y.
     */
    private Bitmap cropToAspectRatio(Bitmap bitmap, int x, int y) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Compares width/height with x/y by cross-multiplying in long, avoiding float rounding and
        // int overflow. Example: 4000 x 3000 at 1:1 gives 4000 > 3000, so newWidth = 3000 and the
        // crop starts at x = 500.
        if ((long) width * y > (long) height * x) {
            int newWidth = height * x / y;
            return Bitmap.createBitmap(bitmap, (width - newWidth) / 2, 0, newWidth, height);
        } else {
            // Taller than the ratio or exactly in it (then nothing is cut). Example: 3000 x 4000
            // at 16:9 gives newHeight = 27000 / 16 = 1687, starting at y = 1156.
            int newHeight = width * y / x;
            return Bitmap.createBitmap(bitmap, 0, (height - newHeight) / 2, width, newHeight);
        }
    }

    /**
     * Scales the picture down, keeping its proportions, until it fits maxWidth x maxHeight. A
     * picture that already fits stays as it is.
     */
    private Bitmap scaleWithin(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        // The smaller factor makes both sides fit: 4000 x 3000 into 1000 x 1000 gives min(0.25,
        // 0.333) = 0.25, so 1000 x 750; true asks for filtered scaling.
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
    }
}
