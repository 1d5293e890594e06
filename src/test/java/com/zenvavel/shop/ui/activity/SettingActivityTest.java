/*
 * Drives the settings screen, and the screens it opens, against the test server after logIn. It
 * covers the cache size and clearing it, setting the user name, the QR and about pages, logging
 * out, the password change flow, and the head-image flow from camera or gallery through crop to
 * upload. Results are checked on screen, in the user data read through UserInfoUtil, and in the
 * server's token state. The head-image tests play the camera and crop apps by answering each
 * started intent with receiveResult, in the order the screen starts them.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;
import com.zenvavel.shop.server.ShopServer;
import com.zenvavel.shop.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SettingActivityTest extends ShopTest {

    @Test
    public void settingsShowAccountAndCacheAndOpenTheirScreens() throws Exception {
        logIn();
        // A 2048-byte file in the cache directory shows as 2.0KB (2048 / 1024 = 2.0); after
        // clearing it shows 0.0KB.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity setting = open(SettingActivity.class);
        View screen = setting.getWindow().getDecorView();
        assertEquals("2", text(screen, R.id.tv_yqrs));
        assertEquals("1.0", text(screen, R.id.tv_versioncode));
        assertEquals("2.0KB", text(screen, R.id.tv_cleanNum));
        click(setting, R.id.rl_clear_cache);
        assertEquals("清除完成", waitForToast());
        assertEquals("0.0KB", text(screen, R.id.tv_cleanNum));
        assertFalse(cached.exists());

        click(setting, R.id.rl_username);
        // The intent the settings screen started is handed to open, so the name screen runs as
        // launched from settings.
        SetUserNameActivity name = open(SetUserNameActivity.class, waitForStarted(setting));
        type(name, R.id.et_username, "小明同学");
        click(name, R.id.img_go);
        assertEquals("恭喜您，设置成功！", waitForToast());
        assertTrue(name.isFinishing());
        // The new name reaches the stored user data, read here through the settings activity as
        // context.
        assertEquals("小明同学", UserInfoUtil.getName(setting));

        click(setting, R.id.rl_erweima);
        Intent qr = waitForStarted(setting);
        assertEquals(DetailActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("我的二维码", qr.getStringExtra("TITLE"));
        assertTrue(qr.getStringExtra("URL").endsWith("/pages/invite.html?userId=" + UserInfoUtil.getUserId(setting)));
        click(setting, R.id.rl_aboutus);
        Intent about = waitForStarted(setting);
        assertEquals("关于我们", about.getStringExtra("TITLE"));
        assertTrue(about.getStringExtra("URL").endsWith("/pages/about.html"));

        // Logging out empties the stored token and closes the screen.
        click(setting, R.id.img_back_logout);
        assertEquals("", UserInfoUtil.getToken(setting));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void passwordChangeIsCheckedAndLogsOut() throws Exception {
        logIn();
        // Built with its own controller rather than open, so the test can pause and resume it
        // later.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = controller.get();
        click(setting, R.id.rl_password);
        UpdatePasswordActivity password = open(UpdatePasswordActivity.class, waitForStarted(setting));
        // Each row holds old password, new password and expected toast. The first three fail the
        // screen's length checks (5, 5 and 17 characters). The fourth is well formed but has the
        // wrong old password, so the server refuses it.
        String[][] cases = {
                {"12345", "654321", "请正确输入6～16位原密码"},
                {"123456", "65432", "请正确输入6～16位新密码"},
                {"123456", "65432109876543210", "请正确输入6～16位新密码"},
                {"1234567", "654321", "原密码错误 "},
        };
        for (String[] c : cases) {
            type(password, R.id.et_old_password, c[0]);
            type(password, R.id.et_new_password, c[1]);
            click(password, R.id.img_go);
            // The assertion message names the pair, so a failure shows which case broke.
            assertEquals(c[0] + " / " + c[1], c[2], waitForToast());
            assertFalse(password.isFinishing());
        }
        // The new-password field keeps 654321 from the last case; only the old password is
        // corrected.
        type(password, R.id.et_old_password, ShopServer.DEMO_PASSWORD);
        click(password, R.id.img_go);
        assertEquals("修改成功，请重新成功！", waitForToast());
        assertTrue(password.isFinishing());
        assertEquals("", UserInfoUtil.getToken(setting));
        // The server drops the account's token as well, not only the app.
        assertNull(server.token(ShopServer.DEMO_PHONE));

        // When the settings screen resumes after the change, it finishes itself.
        controller.pause().resume(); // back on the settings screen
        assertTrue(setting.isFinishing());
    }

    @Test
    public void headImageFromCameraIsCroppedUploadedAndShown() throws Exception {
        logIn();
        SettingActivity setting = open(SettingActivity.class);
        // Without camera permission the tap requests it and shows a toast instead of starting the
        // camera.
        pick(setting, R.id.btn_take_photo);
        assertEquals("请开启相机权限", waitForToast());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(setting).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        pick(setting, R.id.btn_take_photo);
        Intent camera = shadowOf(setting).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Answering with no data, as a camera that wrote to its EXTRA_OUTPUT Uri does, makes the
        // screen start a crop on that same Uri.
        shadowOf(setting).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(setting).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());

        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        // The crop result carries the bitmap in the "data" extra, and the screen uploads it.
        shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertEquals("恭喜您,修改成功", waitForToast());
        String head = UserInfoUtil.getHeadUrl(setting);
        // Only the end of the head URL's path is checked; the host part comes from the server.
        assertTrue(head, head.endsWith("/upload/head/2_1.png"));
        // Fetching the URL over HTTP shows the upload is stored and served, not only recorded.
        try (Response stored = new OkHttpClient().newCall(new Request.Builder().url(head).build()).execute()) {
            assertEquals(200, stored.code());
            assertTrue(stored.body().bytes().length > 0);
        }
        ImageView shown = setting.findViewById(R.id.img_head);
        // The tag on img_head is read by reflection, and its model field must equal the new head
        // URL.
        assertEquals(head, ReflectionHelpers.getField(shown.getTag(), "model"));

        // from the gallery: the picked picture goes to the crop screen
        pick(setting, R.id.btn_pick_photo);
        Intent gallery = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(setting).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        // The Uri from the gallery result goes unchanged into the crop intent as its data.
        assertEquals(picture, shadowOf(setting).getNextStartedActivity().getData());
    }

    @Test
    public void headImageThatCannotBeStoredEndsTheLoadingWithAMessage() throws Exception {
        logIn();
        SettingActivity setting = open(SettingActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(setting, R.id.btn_take_photo);
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivity(), Activity.RESULT_OK, null);
        Intent crop = shadowOf(setting).getNextStartedActivity();
        // External storage now points at a plain file rather than a directory, so storing the
        // cropped image fails.
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("storage", ".txt").toPath());
        shadowOf(setting).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        assertEquals("很遗憾，修改失败!", waitForToast());
        // The loading dialog must also be dismissed on this failure path.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the head image and then that button of the picture menu. */
    private static void pick(SettingActivity setting, int button) {
        // Whichever menu button is chosen, the popup must close afterwards.
        click(setting, R.id.rl_head);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(button).performClick();
        assertFalse(menu.isShowing());
    }
}
