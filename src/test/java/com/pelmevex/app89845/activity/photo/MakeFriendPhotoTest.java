/*
 * Checks the dating album screen with two photo entries and TIPS_STATUS 1. A tap on the first grid
 * cell starts the large photo viewer with only that photo, carried as an attachment entry. A tap
 * on the second cell starts nothing and shows a dialog with the private notice. Started intents
 * pass through handedOn, so their extras are read back as a real hand-off between screens would
 * deliver them.
 */
package com.pelmevex.app89845.activity.photo;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.AttachesEntity;
import com.pelmevex.app89845.entity.my.PhotoInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The dating album: the first photo opens large, alone (its photo handed on as a phone does); another one of a private album
 * shows the notice instead.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeFriendPhotoTest {

    /** The intent as a phone hands it to the screen it starts: written to a parcel (its photo lists serialized) and read back. */
    public static Intent handedOn(Intent intent) {
        // Writing leaves the parcel's position at its end, so it must be reset to 0 or
        // createFromParcel would read past the written data.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void theFirstPhotoOpensAndAPrivateOneIsRefused() throws Exception {
        ArrayList<PhotoInfoEntity> photos = new ArrayList<>();
        for (String url : new String[]{"http://127.0.0.1/a.png", "http://127.0.0.1/b.png"}) {
            PhotoInfoEntity photo = new PhotoInfoEntity();
            photo.setUrl(url);
            photo.setBig_url(url);
            photos.add(photo);
        }
        Intent intent = new Intent().putExtra("PHOTO_DETAIL", photos).putExtra("TIPS_STATUS", 1);
        ActivityController<MakeFriendPhotoActivity> controller = Robolectric.buildActivity(MakeFriendPhotoActivity.class, intent).setup().visible();
        MakeFriendPhotoActivity album = controller.get();
        RecyclerView grid = album.findViewById(R.id.rv_content);
        // The grid fills its cells asynchronously, so the taps below wait until both cells exist.
        await(() -> grid.getChildCount() == 2);

        grid.getChildAt(0).performClick();
        Intent opened = handedOn(shadowOf(album).getNextStartedActivity());
        assertEquals(PhotoSeeAndSaveActivity.class.getName(), opened.getComponent().getClassName());
        // The cast works on objects rebuilt from the parcel, so this list and its entries must
        // have survived serialization.
        ArrayList<AttachesEntity> shown = (ArrayList<AttachesEntity>) opened.getSerializableExtra("photo_list");
        assertEquals(1, shown.size());
        assertEquals("http://127.0.0.1/a.png", shown.get(0).getBig_url());

        grid.getChildAt(1).performClick();
        // getNextStartedActivity removes the intent it returns. Since the viewer's intent was
        // already taken above, null here means the second tap started nothing.
        assertEquals(null, shadowOf(album).getNextStartedActivity());
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("对不起，此信息私密无权查看", notice.getText().toString());
        // Takes the visible activity through pause, stop and destroy so it does not stay alive
        // past the test.
        controller.pause().stop().destroy();
    }
}
