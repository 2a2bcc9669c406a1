/*
 * Drives the image picker activity with native graphics, checking that its option chooses between
 * a camera capture and a gallery pick and that the returned picture is cropped to the locked
 * aspect ratio and, when asked, scaled within a maximum size. Each test builds a launch intent
 * with picker. It then calls answer, which starts the activity, checks the action it asked for,
 * delivers a result and confirms it finishes. Finally, returned checks for RESULT_OK, reads the
 * JPEG file named by the result's "path" Uri and decodes it for measuring.
 */
package com.lorbevio.ludicorporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorbevio.ludicorporate.Activities.ImagePickerActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The picker's rules: camera or gallery by option, crop to the ratio, scale within the maximum. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerRulesTest {

    /**
     * Locks the aspect ratio to x by y under the extra keys the picker reads, spelled as they
     * stand; the tests pass option 0 for the camera path and 1 for the gallery path, as the
     * actions they expect show.
     */
    private Intent picker(int option, int x, int y) {
        return new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
                .putExtra("image_picker_option", option).putExtra("lock_aspect_ratio", true)
                .putExtra("aspect_ratio_x", x).putExtra("aspect_ratio_Y", y);
    }

    /** Starts the picker, checks what it asked the host for, hands it the host's answer. */
    private ShadowActivity answer(Intent intent, String expectedAction, int resultCode, Intent answer) {
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The picker must have asked for exactly one result on start-up, so this is never null
        // when the expected flow runs.
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(expectedAction, asked.intent.getAction());
        // Replying with the same intent lets the shadow match the result to the request code the
        // picker used.
        shadow.receiveResult(asked.intent, resultCode, answer);
        // The picker has to close itself once it has handled any result, cancelled ones included.
        assertTrue(activity.isFinishing());
        return shadow;
    }

    private Bitmap returned(ShadowActivity shadow) throws IOException {
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The picture comes back as a file on disk, not inside the intent, so its bytes are read
        // from that path.
        Uri path = shadow.getResultIntent().getParcelableExtra("path");
        byte[] jpeg = Files.readAllBytes(Paths.get(path.getPath()));
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void cameraPictureIsCroppedAroundItsCentreAndScaledWithinTheMaximum() throws IOException {
        // 1500 x 1200, red bands of 150 px left and right of a green middle
        Bitmap photo = Bitmap.createBitmap(1500, 1200, Bitmap.Config.ARGB_8888);
        // The 1:1 crop around the centre of 1500 x 1200 keeps columns 150 to 1350, exactly the
        // green middle; scaling that 1200 square within 1000 gives 1000 x 1000.
        photo.eraseColor(Color.RED);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        new Canvas(photo).drawRect(150, 0, 1350, 1200, green);

        Intent intent = picker(0, 1, 1).putExtra("set_bitmap_max_width_height", true)
                .putExtra("max_width", 1000).putExtra("max_height", 1000);
        Bitmap picture = returned(answer(intent, MediaStore.ACTION_IMAGE_CAPTURE,
                Activity.RESULT_OK, new Intent().putExtra("data", photo)));

        assertEquals(1000, picture.getWidth());
        assertEquals(1000, picture.getHeight());
        // Both edge columns must be green; a crop off centre would leave red there. The loose
        // thresholds allow for JPEG colour drift.
        for (int px : new int[] {picture.getPixel(0, 500), picture.getPixel(999, 500)}) {
            assertTrue(Color.green(px) > 200 && Color.red(px) < 60);
        }
    }

    @Test
    public void galleryPictureIsReadThroughTheResolverAndCroppedOnly() throws IOException {
        // At 3:2 the full width of 300 is kept and the height becomes 300 * 2 / 3 = 200; no
        // maximum is set, so no scaling follows.
        Bitmap tall = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        tall.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The picker reads the picked Uri through the content resolver, so the PNG bytes are
        // registered for that exact Uri.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        Intent intent = picker(1, 3, 2);
        Bitmap picture = returned(answer(intent, Intent.ACTION_GET_CONTENT, Activity.RESULT_OK, new Intent().setData(uri)));

        assertEquals(300, picture.getWidth());
        assertEquals(200, picture.getHeight());
    }

    @Test
    public void backingOutOfTheGalleryCancels() {
        // A cancelled answer carries no intent, and the picker passes the cancellation on as its
        // own result.
        ShadowActivity shadow = answer(picker(1, 1, 1), Intent.ACTION_GET_CONTENT, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }
}
