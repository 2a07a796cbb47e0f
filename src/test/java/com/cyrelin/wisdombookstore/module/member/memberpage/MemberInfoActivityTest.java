/*
 * Tests the profile screen that the member page opens. Nickname, gender, birthday and
 * head-portrait edits go to the store server and come back through a fresh profile built from
 * UserInfo. profileIntent takes the real path through the member tab and returns the Intent the
 * tab starts; profile builds MemberInfoActivity from that Intent, so each new profile reflects the
 * server's current Member. nickname and birthday drive the edit dialogs as a user would, and
 * picture writes the JPEG files that the activity reads as camera, gallery and crop results. After
 * each accepted edit, awaitToast makes sure the server's reply has landed before the next step
 * runs.
 */
package com.cyrelin.wisdombookstore.module.member.memberpage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.cyrelin.wisdombookstore.AppHost;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage.MemberInfoModel;
import com.cyrelin.wisdombookstore.module.member.memberpage.activity.MemberInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import storeserver.Store;

import static com.cyrelin.wisdombookstore.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile: nickname, gender and birthday saved on the server and shown again from UserInfo. */
@RunWith(RobolectricTestRunner.class)
public class MemberInfoActivityTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** Member tab → (UserInfo arrived) → the profile row: the Intent the member page starts. */
    public static Intent profileIntent(Store.Member m) throws Exception {
        Activity tab = MemberActivityTest.memberPage(m);
        tab.findViewById(R.id.ill_to_memberinfo).performClick();
        // getNextStartedActivity only returns the Intent and does not start anything, so profile
        // builds the activity from it itself.
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(MemberInfoActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    public static MemberInfoActivity profile(Store.Member m) throws Exception {
        return Robolectric.buildActivity(MemberInfoActivity.class, profileIntent(m)).setup().get();
    }

    private static String labels(Activity a) {
        // Joins the three rows with spaces so one assertEquals checks all of them, e.g. "书友 男
        // 1990-01-01" for the member as first seeded.
        return text(a, R.id.ctv_nickname) + " " + text(a, R.id.ctv_sex) + " " + text(a, R.id.ctv_birthday);
    }

    private static void nickname(MemberInfoActivity info, String name) {
        info.findViewById(R.id.rl_nickname).performClick();
        // The latest dialog is the one the row's click just opened; the nickname box and the
        // confirm button belong to its layout.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cet_nickname)).setText(name);
        dialog.findViewById(R.id.bt_confirm).performClick();
    }

    private static void birthday(MemberInfoActivity info, int year, int month, int day) {
        info.findViewById(R.id.rl_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, as in Calendar: a month argument of 4 is saved as 05.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date listener's work before the caller checks a toast or waits for one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nicknameGenderAndBirthdayAreSavedAndComeBackFromUserInfo() throws Exception {
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        MemberInfoActivity info = profile(m);
        assertEquals("书友 男 1990-01-01", labels(info));

        nickname(info, "读书人");
        StoreServerRule.awaitToast("修改成功！");
        info.findViewById(R.id.rl_sex).performClick();
        // Item 1 is the second entry of the gender list, which the row then shows as 女.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        StoreServerRule.awaitToast("修改成功！");
        assertEquals("女", text(info, R.id.ctv_sex));

        birthday(info, 1995, 4, 7);
        StoreServerRule.awaitToast("修改成功！");
        // The server keeps the birthday with a zero time part. The month reads 05 because the
        // picker was given 4.
        assertEquals("1995-05-07T00:00:00", m.birthDate);

        // A profile rebuilt from a new member page shows that the values come back from UserInfo
        // and not from the first activity's own labels.
        MemberInfoActivity again = profile(m);
        assertEquals("读书人 女 1995-05-07", labels(again));
    }

    @Test
    public void badInputIsRefusedHereAndAFailReplyShowsItsMessage() throws Exception {
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        MemberInfoActivity info = profile(m);

        // These toasts are checked at once, without waiting on any reply, so the refusals happen
        // in the activity itself.
        nickname(info, "");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        nickname(info, "a b");
        assertEquals("您输入的昵称格式不正确！", ShadowToast.getTextOfLatestToast());
        Calendar today = Calendar.getInstance();
        // Today's date counts as a wrong birthday.
        birthday(info, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        assertEquals("请选择正确的日期！", ShadowToast.getTextOfLatestToast());
        // Settling gives any request time to arrive. The birthday still holding its seeded value
        // shows that nothing was saved.
        AppHost.settle(100);
        assertEquals("1990-01-01T00:00:00", m.birthDate);

        // the server no longer knows the stored account name
        m.userName = "someone";
        nickname(info, "读书人");
        StoreServerRule.awaitToast("请先登录");
        // After the failed reply, the label keeps the nickname it had.
        assertEquals("书友", text(info, R.id.ctv_nickname));
    }

    /** A picture of that size, written where the camera or the crop screen writes it. */
    private static void picture(Uri uri, int size) throws Exception {
        // The parent folder of the target path may not exist yet, and FileOutputStream would fail
        // without it.
        new File(uri.getPath()).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(uri.getPath())) {
            // A blank square, compressed as JPEG at quality 90. Its side lets the test tell the
            // camera file (200) from the cropped file (30).
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void aCroppedPhotoIsUploadedAndTheMemberPageGetsItsUrl() throws Exception {
        Store.Member m = server.login(RuntimeEnvironment.getApplication());
        MemberInfoActivity info = profile(m);

        info.findViewById(R.id.ill_head_portrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(128, camera.requestCode);
        // The camera's file is written to the crop target URI before its result arrives. That
        // result makes the activity start the crop request, code 129.
        picture(info.getCropParams().uri, 200);
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(129, crop.requestCode);
        // The crop step overwrites the same URI with the smaller picture, which is the file the
        // upload then reads.
        picture(info.getCropParams().uri, 30);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        StoreServerRule.awaitToast("修改成功");

        // headImg holds "upload/" followed by the key of the uploads map, so stripping the prefix
        // finds the uploaded bytes.
        byte[] uploaded = server.store().uploads.get(m.headImg.substring("upload/".length()));
        // A width of 30 shows that the cropped file was uploaded, not the 200-pixel camera file.
        assertEquals(30, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
        MemberInfoModel model = (MemberInfoModel) profileIntent(m).getSerializableExtra("repAccountMyInfoModel");
        // The member page's model carries the head image as the server's base URL, a slash, and
        // headImg.
        assertEquals(server.server().baseUrl() + "/" + m.headImg, model.result.getHeadimgUrl());

        // the gallery's pick goes to the crop screen too
        info.findViewById(R.id.ill_head_portrait).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(127, gallery.requestCode);
        Uri picked = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "picked.jpg"));
        picture(picked, 100);
        // The gallery's reply carries the picked file's Uri as its data. The activity passes that
        // Uri on to the crop request.
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(129, crop.requestCode);
        assertTrue(crop.intent.getData().getPath().endsWith("/picked.jpg"));
    }
}
