/*
 * Settings screen for a signed-in user. It shows the avatar, cache size, app version and invite
 * count, and routes taps to the name and password screens, web pages, cache clearing, logout and
 * the avatar change. The avatar change is a chain keyed by request codes: a popup picks camera or
 * gallery after an EasyPermissions check, onActivityResult sends either image to the system crop
 * action, and the 150x150 crop is rounded, saved and uploaded. tempUri carries the image location
 * between these steps. Resuming with no stored token closes the screen.
 */
package com.zenvavel.shop.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.UpLoadFileEntity;
import com.zenvavel.shop.entity.UploadFile;
import com.zenvavel.shop.utils.BitmapUtil;
import com.zenvavel.shop.utils.DataCleanManager;
import com.zenvavel.shop.utils.MyUtils;
import com.zenvavel.shop.utils.UserInfoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

//设置页面
public class SettingActivity extends BaseActivity implements
        View.OnClickListener {
    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.img_back_logout)
    ImageView img_back_logout;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.rl_username)
    RelativeLayout rl_username;
    @BindView(R.id.rl_password)
    RelativeLayout rl_password;
    @BindView(R.id.rl_erweima)
    RelativeLayout rl_erweima;
    @BindView(R.id.rl_bbxx)
    RelativeLayout rl_bbxx;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rl_clear_cache;
    @BindView(R.id.tv_cleanNum)
    TextView tv_cleanNum;
    @BindView(R.id.rl_aboutus)
    RelativeLayout rl_aboutus;
    @BindView(R.id.tv_versioncode)
    TextView tv_versioncode;
    @BindView(R.id.tv_yqrs)
    TextView tv_yqrs;
    private Context mContext;

    /**
     * Request codes handed to EasyPermissions when the camera or storage permission is missing.
     */
    private int PRM_WRITE = 7;
    private int PRM_CAMERA = 6;
    /**
     * Request codes that onActivityResult switches on to tell gallery, camera and crop results
     * apart.
     */
    private static final int PHOTO_CAMERA = 4;
    private static final int TAKE_CAMERA = 3;
    private static final int CROP_SMALL_PICTURE = 2;
    SelectPicPopupWindow menuWindow;
    /**
     * takeCamera sets this to the camera's output file, startPhotoZoom then overwrites it with the
     * crop source, and setImageToView passes it to MyUtils.toRoundBitmap.
     */
    private Uri tempUri;
    private OkHttpClient okHttpClient;
    /**
     * Reused for every upload; uploadFile clears it first, so the JSON always holds exactly one
     * entry.
     */
    private List<UploadFile> fileList = new ArrayList<>();

    String[] perms = {Manifest.permission.CAMERA};
    String[] perms1 = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Dismissing first means the popup closes whether or not the permission is granted.
            menuWindow.dismiss();
            switch (v.getId()) {
                // 拍照
                case R.id.btn_take_photo:
                    if (EasyPermissions.hasPermissions(mContext, perms)) {
                        takeCamera();
                    } else {
                        showToast("请开启相机权限");
                        // Without the camera permission it only asks for it here; takeCamera is
                        // not called in this tap.
                        EasyPermissions.requestPermissions(mContext, "请开启相机权限", PRM_CAMERA,
                                perms);
                    }

                    break;
                // 相册选择图片
                case R.id.btn_pick_photo:
                    if (EasyPermissions.hasPermissions(mContext, perms1)) {
                        pickPhoto();
                    } else {
                        showToast("请开启文件读写权限");
                        // The gallery path is gated on write-storage permission instead of camera
                        // permission.
                        EasyPermissions.requestPermissions(mContext, "请开启文件读写权限", PRM_WRITE,
                                perms1);
                    }
                    break;
                default:
                    break;
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        this.mContext = this;
        okHttpClient = new OkHttpClient();
        initData();
        initWork();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to this screen, so a token cleared while another screen
        // was open closes this one.
        if (UserInfoUtil.getToken(mContext) == null || "".equals(UserInfoUtil.getToken(mContext))) {
            finish();
        } else {
            try {
                // The cache size is recomputed on each resume; an exception only prints its stack
                // trace and the old text stays.
                tv_cleanNum.setText(DataCleanManager.getTotalCacheSize(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initData() {
        //设置头像
        Glide.with(mContext).load(UserInfoUtil.getHeadUrl(mContext))
                .placeholder(R.drawable.icon_head).into(img_head);
    }

    private void initWork() {
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        tv_name.setText("设置");
        tv_name.setVisibility(View.VISIBLE);
        img_back_logout.setOnClickListener(this);
        rl_head.setOnClickListener(this);
        rl_username.setOnClickListener(this);
        rl_password.setOnClickListener(this);
        rl_erweima.setOnClickListener(this);
        rl_bbxx.setOnClickListener(this);
        rl_clear_cache.setOnClickListener(this);
        rl_aboutus.setOnClickListener(this);
        // Version text comes from MyUtils.getVersion using the application context.
        tv_versioncode.setText(MyUtils.getVersion(getApplicationContext()));
        tv_yqrs.setText(UserInfoUtil.getInviteNum(mContext));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_head:
                photoDialog();
                break;
            case R.id.rl_username:
                // 设置用户名
                startActivity(new Intent(mContext, SetUserNameActivity.class));
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_password:
                startActivity(new Intent(mContext, UpdatePasswordActivity.class));
                break;
            case R.id.rl_erweima:
                intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("ID", "");
                intent.putExtra("TITLE", "我的二维码");
                // The user id is appended as a query parameter, e.g. user id 42 gives
                // invite.html?userId=42.
                intent.putExtra("URL", "http://shop-api.example/OnlyBrotherWebServiceTwo/pages/invite.html" + "?userId=" + UserInfoUtil.getUserId(mContext));
                startActivity(intent);
                break;
            case R.id.rl_clear_cache:
                DataCleanManager.clearAllCache(this);
                // After clearing, the label is set to a fixed string resource rather than measured
                // again.
                tv_cleanNum.setText(getString(R.string.setting_clean_size));
                showToast(getString(R.string.setting_clean_over));
                break;
            case R.id.rl_aboutus:
                Intent intentg = new Intent(mContext, DetailActivity.class);
                intentg.putExtra("ID", "");
                intentg.putExtra("TITLE", "关于我们");
                intentg.putExtra("URL", "http://shop-api.example/OnlyBrotherWebServiceTwo/pages/about.html");
                startActivity(intentg);
                break;
            case R.id.img_back_logout:
                // This removes the stored token as well, so the onResume check would close the
                // screen even without the finish call.
                UserInfoUtil.clearUserInfo(mContext);
                finish();
                break;
        }
    }

    /**
     * 弹窗选择图片
     */
    private void photoDialog() {
        menuWindow = new SelectPicPopupWindow(SettingActivity.this, itemsOnClick);
        // The popup is anchored to the view with id main and shown at the bottom, centred
        // horizontally.
        menuWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // The picked image's Uri comes back in data.getData() under PHOTO_CAMERA.
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PHOTO_CAMERA);
    }

    /**
     * 拍照
     */
    private void takeCamera() {
        // 利用系统自带的相机应用:拍照
        // 指定调用相机拍照后照片的储存路径
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to image.jpg in external storage. tempUri is kept
        // because the TAKE_CAMERA branch reads this location, not the returned intent.
        tempUri = Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), "image.jpg"));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        startActivityForResult(openCameraIntent, TAKE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code, such as a cancelled camera or crop, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CROP_SMALL_PICTURE:// 裁剪后返回
                    if (data != null) {
                        setImageToView(data);
                    }
                    break;
                case TAKE_CAMERA:
                    // The camera result uses tempUri because the photo was written to the
                    // EXTRA_OUTPUT file.
                    startPhotoZoom(tempUri);
                    break;
                case PHOTO_CAMERA:
                    startPhotoZoom(data.getData());
                    break;
                default:
                    break;
            }
        }

    }


    // 裁剪图片
    protected void startPhotoZoom(Uri uri) {
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
        }
        // Overwriting tempUri here makes the rounding step see the image being cropped, whether it
        // came from the camera or the gallery.
        tempUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    protected void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // MyUtils.toRoundBitmap makes the cropped image round (per the trailing comment), and
            // the rounded bitmap is what gets uploaded.
            photo = MyUtils.toRoundBitmap(photo, tempUri); // 这个时候的图片已经被处理成圆形的了
            uploadPic(photo);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String respString = (String) msg.obj;
            if (!respString.isEmpty()) {
                img_head.setImageURI(Uri.parse(respString));
            }
        }
    };

    private void uploadPic(Bitmap bitmap) {
        showLoading("");
        // 上传至服务器
        String imagePath = MyUtils.savePhoto(bitmap,
                Environment.getExternalStorageDirectory()
                        .getAbsolutePath(), String
                        .valueOf(System.currentTimeMillis()));
        // A null path means the save failed; loading is stopped and the failure toast shown
        // without any request.
        if (imagePath != null) {
            // 拿着imagePath上传了
            File file = new File(imagePath);
            uploadFile(file);
        } else {
            stopLoading();
            showToast("很遗憾，修改失败!");
        }
    }

    private void uploadFile(File file) {
        // The payload records the file suffix, the file content as a string from BitmapUtil and
        // the ascription "head".
        UploadFile uploadFile = new UploadFile();
        uploadFile.setFileType(BitmapUtil.getSuffix(file.getPath()));
        uploadFile.setFileData(BitmapUtil.fileToString(file.getPath()));
        uploadFile.setAscription("head");
        fileList.clear();
        fileList.add(uploadFile);
        // fastjson serialises the one-item list into a JSON array, sent as the form field "file"
        // with the token.
        String json = JSONObject.toJSONString(fileList);

        // connTimeOut(5000) gives the connection five seconds before the request fails into
        // onError.
        PostRequest postRequest = OkHttpUtils.post("https://shop-api.example/OnlyBrotherWebServiceTwo/fileUpload").connTimeOut(5000)
                .params("file", json)
                .params("token", UserInfoUtil.getToken(mContext));
        postRequest.execute(new StringCallback() {

            @Override
            public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                stopLoading();
                if (s == null || "".equals(s)) {
                    showToast("网络错误");
                    return;
                }
                UpLoadFileEntity upLoadFile_entity = new Gson().
                        fromJson(s,
                                UpLoadFileEntity.class);
                if (upLoadFile_entity == null || "".equals(upLoadFile_entity)) {
                    showToast("网络错误");
                    return;
                }
                // Success needs two checks: returnResult 200 for the whole call, then code "200"
                // on the first returnData entry. Only then is the file path saved and loaded into
                // the avatar.
                if (upLoadFile_entity.getReturnResult() == 200) {
                    showToast("恭喜您,修改成功");
                    if (upLoadFile_entity.getReturnData().size() != 0) {
                        if ("200".equals(upLoadFile_entity.getReturnData().get(0).getCode())) {
                            // The new avatar path is saved under the preference file "icon_types"
                            // with key "icon_keys".
                            UserInfoUtil.savePreference(mContext, "icon_types", "icon_keys",
                                    upLoadFile_entity.getReturnData().get(0).getFilePath());
                            Glide.with(mContext).load(upLoadFile_entity.getReturnData().get(0).getFilePath())
                                    .placeholder(R.drawable.icon_head).into(img_head);
                        } else {
                            showToast("很遗憾，修改失败!");
                        }
                    } else {
                        showToast("很遗憾，修改失败!");
                    }
                } else {
                    showToast("" + upLoadFile_entity.getReturnDetail());
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                stopLoading();
                showToast("很遗憾，修改失败!");
                // The exception is logged with a leading space, so a null exception still logs as
                // " null".
                Log.e("pd上传头像异常 ", " " + e);
            }
        });
    }
}
