/*
 * onCreate shows the stored picture, registers uploadedListener on LoginStorage and wires both
 * buttons. The picker button goes through the helper, whose result arrives in onActivityResult;
 * that method shows the file and starts the upload but does not finish, because closing waits for
 * the write to user_profile_img that the listener watches. onDestroy removes the listener again.
 */
package com.lorbevio.ludicorporate.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorbevio.ludicorporate.Adapters.HistoryReservationsAdapter;
import com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir.BookingInfo_;
import com.lorbevio.ludicorporate.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the user's profile picture and sets a new one. The picker dialog, the upload and the
 * picture loading are the ones HistoryReservationsAdapter holds: the adapter is built here only to
 * reach them, with this screen as its context, so ImagePickerActivity answers this screen's
 * onActivityResult. Once the upload has stored "user_profile_img", the screen closes and the
 * caller is on top again.
 */
public class UpdateProfileActivity extends AppCompatActivity {

    ImageView update_profile_back_btn;
    CircleImageView update_profile_image;
    Button update_profile_picture_btn;

    SharedPreferences sharedPreferences;
    String TAG="Update_Profile_Activity";
    String LOGIN_TYPE="5";
    /**
     * Only results with this request code are handled in onActivityResult.
     */
    int REQUEST_IMAGE = 1000;
    HistoryReservationsAdapter profilePictureHelper;

    /**
     * Held in a field: SharedPreferences keeps its listeners only weakly.
     */
    SharedPreferences.OnSharedPreferenceChangeListener uploadedListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only the key is checked, so any write to user_profile_img while this screen lives
            // closes it.
            if ("user_profile_img".equals(key)) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);

        update_profile_back_btn = (ImageView) findViewById(R.id.update_profile_back_btn);
        update_profile_image = (CircleImageView) findViewById(R.id.update_profile_image);
        update_profile_picture_btn = (Button) findViewById(R.id.update_profile_picture_btn);

        // Built with an empty booking list and two null arguments: nothing here shows bookings.
        profilePictureHelper = new HistoryReservationsAdapter(UpdateProfileActivity.this, new ArrayList<BookingInfo_>(), null, null, LOGIN_TYPE);

        // An empty stored image URL means no profile picture: the layout's ic_profile stays.
        sharedPreferences = getSharedPreferences("LoginStorage", MODE_PRIVATE);
        if(!sharedPreferences.getString("user_profile_img","").equals(""))
        {
            profilePictureHelper.loadProfile(sharedPreferences.getString("user_profile_img",""), update_profile_image);
        }
        // Registered after the first read, so only later writes reach the listener.
        sharedPreferences.registerOnSharedPreferenceChangeListener(uploadedListener);

        update_profile_picture_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profilePictureHelper.showImagePickerOptions();
            }
        });

        update_profile_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as the system back key; the screen closes without setting a result.
                onBackPressed();
            }
        });
    }

    /**
     * The picked picture comes back as a file Uri under "path". It is shown at once and uploaded;
     * its Uri is what gets stored as "user_profile_img" (the landing data carries the server's
     * URL from then on).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored and the old picture stays.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // ImagePickerActivity sets RESULT_OK only together with an Intent holding "path".
            Uri uri = data.getParcelableExtra("path");
            profilePictureHelper.loadProfile(uri.toString(), update_profile_image);
            // uri.getPath gives the cache file's path because ImagePickerActivity returns a Uri
            // made by Uri.fromFile.
            profilePictureHelper.uploadImagetoServer(new File(uri.getPath()), uri.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so a write after this screen ends can no longer
        // call finish on it.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(uploadedListener);
        super.onDestroy();
    }
}
