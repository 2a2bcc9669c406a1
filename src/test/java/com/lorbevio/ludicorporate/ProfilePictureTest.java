/*
 * Walks an account with no profile picture from a restaurant's details through the prompt to set
 * one, the image picker and the gallery reply, the upload, and finally a booking that reaches the
 * review step. Native graphics mode makes Robolectric's Bitmap produce real PNG bytes, which the
 * test registers in the content resolver under the picture's content URI. Activity results are not
 * passed between screens automatically in the test, so the gallery reply to the picker and the
 * picker's result to the profile screen are both delivered by hand.
 */
package com.lorbevio.ludicorporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevio.ludicorporate.Activities.HomePageActivity;
import com.lorbevio.ludicorporate.Activities.ImagePickerActivity;
import com.lorbevio.ludicorporate.Activities.RestaurantDetailsActivity;
import com.lorbevio.ludicorporate.Activities.UpdateProfileActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A user without a profile picture is asked for one on booking, sets it, then books. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePictureTest extends JobTestBase {

    @Test
    public void aUserWithoutAPictureSetsOneFromTheGalleryAndThenReachesTheReview() {
        HomePageActivity home = signIn("ravi@brightfork.example", "Ravi@1234");
        RecyclerView list = home.findViewById(R.id.home_restaurant_recycler_view);
        waitUntil("the restaurant list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        // The list is measured and laid out so that getChildAt(0) has a bound first row to tap.
        list.layout(0, 0, 1000, 4000);
        click(list.getChildAt(0).findViewById(R.id.restaurant_row));
        RestaurantDetailsActivity details = next(RestaurantDetailsActivity.class);
        // The test waits until a time slot is shown before trying to reserve.
        waitUntil("a time slot", () -> !text(details, R.id.time_text).isEmpty());

        click(details, R.id.reserve_table_btn);
        // The positive button of the prompt opens the profile update screen.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        UpdateProfileActivity update = next(UpdateProfileActivity.class);

        // The picker dialog: "Choose from gallery".
        click(update, R.id.update_profile_picture_btn);
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 of the picker dialog's list is the gallery option; the item is clicked
        // without a row view.
        options.performItemClick(null, 1, 1);
        idle();
        ImagePickerActivity picker = next(ImagePickerActivity.class);

        // The host's gallery answers with a picture of its own.
        Uri picture = Uri.parse("content://media/external/images/media/12");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 640 by 480 image is compressed to PNG so that the picture's URI returns real image
        // bytes.
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // The picker started the gallery for a result; the test answers that request with the
        // registered URI.
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));

        // The picker's result goes back to the profile screen, which uploads it and closes.
        shadowOf(update).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil("the upload", update::isFinishing);
        assertEquals("Uploaded Successfully", toast());
        // The server keeps the uploaded image under an /images/ path, while the app stores a local
        // file: URI in its preferences.
        assertTrue(backend.store().userByEmail("ravi@brightfork.example").profile_img.contains("/images/"));
        assertTrue(app.getSharedPreferences("LoginStorage", 0).getString("user_profile_img", "").startsWith("file:"));

        click(details, R.id.reserve_table_btn);
        // With a picture set, reserving opens the booking review instead of the prompt.
        assertNotNull(details.findViewById(R.id.booking_review_rel));
    }
}
