package com.pelmevex.app89845.activity.My;

import static com.pelmevex.app89845.activity.login.FindPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog;
import com.pelmevex.app89845.wedgit.dialog.OperateDialog;
import com.pelmevex.app89845.wedgit.dialog.RemarkDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** Job 39: change my signature and my avatar from my profile screen (the mine header opens it); my page shows them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    private static SignatureActivity saveSignature(int token, String text) {
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setUsername("demo");
        demo.setLogin_token(token);
        demo.setGender(0);
        UserSession.getInstance().setUser(demo);
        PersonDetailActivity profile = Robolectric.buildActivity(PersonDetailActivity.class).setup().get();
        profile.findViewById(R.id.signature_view).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        SignatureActivity screen = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edit_signature)).setText(text);
        screen.findViewById(R.id.btn_save).performClick();
        return screen;
    }

    @Test
    public void aSavedSignatureIsStoredOnTheUser() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4802", "1");
        SignatureActivity screen = saveSignature(4802, "Dumplings on Mill St");
        await(screen::isFinishing);
        assertEquals("Dumplings on Mill St", server.state.getJSONArray("users").getJSONObject(0).getString("sign"));
        assertEquals("Dumplings on Mill St", UserSession.getInstance().getUser().getSign());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://personhome/?uid=1"));
        TextView sign = Robolectric.buildActivity(PersonHomeActivity.class, link).setup().get().findViewById(R.id.tv_sign);
        await(() -> "Dumplings on Mill St".equals(sign.getText().toString()));
    }

    /** The gender and nickname rows open their choosers; the choice is stored on the user and shown. */
    @Test
    public void theGenderAndNicknameRowsSaveWhatIsChosen() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4802", "1");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setLogin_token(4802);
        UserSession.getInstance().setUser(demo);
        PersonDetailActivity profile = Robolectric.buildActivity(PersonDetailActivity.class).setup().get();
        ((RelativeLayout) profile.findViewById(R.id.gender_view)).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getSecondView().performClick();
        JSONObject user = server.state.getJSONArray("users").getJSONObject(0);
        await(() -> "2".equals(user.getString("gender")));
        TextView gender = profile.findViewById(R.id.tv_gender);
        await(() -> profile.getString(R.string.sex_two).equals(gender.getText().toString()));

        ((RelativeLayout) profile.findViewById(R.id.nickname_view)).performClick();
        RemarkDialog remark = (RemarkDialog) ShadowDialog.getLatestDialog();
        remark.getRemarkEdit().setText("Dumpling");
        remark.getConfirmButton().performClick();
        await(() -> "Dumpling".equals(user.getString("nickname")));
        TextView nickname = profile.findViewById(R.id.tv_nickname);
        await(() -> "Dumpling".equals(nickname.getText().toString()));
    }

    @Test
    public void aRefusedSaveKeepsTheScreenOpenForAnotherTry() throws Exception {
        BackendServer.shared();
        SignatureActivity screen = saveSignature(4899, "Hello");
        await(() -> screen.findViewById(R.id.btn_save).isClickable());
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.btn_save).isClickable());
    }

    @Test
    public void aPictureFromTheGalleryBecomesMyAvatar() throws Exception {
        BackendServer server = BackendServer.shared();
        server.state.getJSONObject("sessions").put("4803", "1");
        UserDataEntity demo = new UserDataEntity();
        demo.setUid(1);
        demo.setLogin_token(4803);
        demo.save();
        UserSession.getInstance().setUser(demo);
        ActivityController<PersonDetailActivity> screen = Robolectric.buildActivity(PersonDetailActivity.class).setup();
        PersonDetailActivity profile = screen.get();
        File picture = new File(AppConstants.faceImagePath);
        picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        profile.findViewById(R.id.avatar_view).performClick();
        ((OperateDialog) ShadowDialog.getLatestDialog()).getGalleryButton().performClick();
        // The gallery hands back one picture; the crop screen opens.
        MyApplication.getmSeletedImg().add(picture.getPath());
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, null);
        // The crop screen writes the cropped picture to faceImagePath; the upload service sends it.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, null);
        Robolectric.buildIntentService(UpLoadService.class, shadowOf(profile).getNextStartedService()).create().handleIntent();
        JSONObject me = server.state.getJSONArray("users").getJSONObject(0);
        await(() -> UserSession.getInstance().getFaceUrl().equals(me.getString("avatar")));
        assertTrue(server.state.getJSONObject("uploads").containsKey(me.getString("avatar")));
        screen.destroy();
    }
}
