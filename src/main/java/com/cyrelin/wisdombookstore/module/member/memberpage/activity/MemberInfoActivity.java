/*
 * Shows and edits the signed-in member's profile: nickname, gender, birthday and head portrait,
 * with links to address management and account security. initData fills the views from a
 * MemberInfoModel passed in the launching Intent and copies its values into
 * ApplicationVar.MemberVar, which serves as the shared working copy. Each nickname, gender or
 * birthday edit first writes the new value into MemberVar, then posts all three fields through
 * editUserInfoProt. When OnResponse gets a SUCCESS reply for connect type 410, it copies those
 * values back into the model and the views. Portrait changes go through camera or gallery and
 * CropHelper, whose callbacks decode the cropped image and pass it to saveBitmap, which writes a
 * PNG and uploads it as connect type 458.
 */
package com.cyrelin.wisdombookstore.module.member.memberpage.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;
import com.cyrelin.wisdombookstore.common.customfont.CustomEditText;
import com.cyrelin.wisdombookstore.common.customfont.CustomTextView;
import com.cyrelin.wisdombookstore.common.util.ImageLoadUtils;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.view.imageview.CircleImageView;
import com.cyrelin.wisdombookstore.common.view.viewgroup.InterceptLinearlayout;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.locally.LocalUtil;
import com.cyrelin.wisdombookstore.locally.image.BitmapUtil;
import com.cyrelin.wisdombookstore.locally.image.CropHandler;
import com.cyrelin.wisdombookstore.locally.image.CropHelper;
import com.cyrelin.wisdombookstore.locally.image.CropParams;
import com.cyrelin.wisdombookstore.models.BaseModel;
import com.cyrelin.wisdombookstore.models.requestmodels.member.mainpage.MemberBasicDetailRequestModel;
import com.cyrelin.wisdombookstore.models.requestmodels.member.mainpage.MemberBasicInfoUpdateRequestModel;
import com.cyrelin.wisdombookstore.models.responsemodels.member.mainpage.MemberInfoModel;
import com.cyrelin.wisdombookstore.module.member.accoutseruity.activity.AccountSecurityActivity;
import com.cyrelin.wisdombookstore.module.member.address.activity.AddressManageActivity1;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener, HTTP listener and crop handler, so row clicks, server replies
 * (told apart by connect type) and cropping callbacks all land in this one object.
 */
public class MemberInfoActivity extends BaseActivity implements OnClickListener, HttpListener, CropHandler {

    /**
     * Created in onCreate with this activity as listener; profile edits and the portrait upload
     * both go through it.
     */
    private C2BHttpRequest c2bHttpRequest;
    private RelativeLayout idTitle;
    private InterceptLinearlayout illPortreait;
    private RelativeLayout rlNickName, rlSex, rlBirthday, rlGoodsRecAdd, rlAccSecurity;
    private Dialog portraitlDialog;
    private CircleImageView civHeadPort;
    /**
     * Holds the last accepted trimmed nickname; it starts as a single space until the nickname
     * dialog confirms one.
     */
    private String nickName = " ";
    private CustomTextView ctvNickname, ctvSex, ctvBirthday, ctvGoodsRecAdd;
    private Calendar calendar;
    private MemberBasicDetailRequestModel reqBasicDetail;
    /**
     * Profile passed in through the Intent extra; OnResponse writes successful edits back into its
     * result, so it needs to be non-null with a result before edits are sent.
     */
    private MemberInfoModel repAccountMyInfoModel;
    private MemberBasicInfoUpdateRequestModel reqInfoUpdate;
    /**
     * Last portrait bitmap handed to saveBitmap; it is shown in civHeadPort only once the upload
     * returns SUCCESS.
     */
    private Bitmap bitmap1;
    /**
     * Initial date for the picker. Months are zero-based, as DatePickerDialog expects, so these
     * defaults open the picker at 1 February 2000 until initData or a pick replaces them.
     */
    private int year1 = 2000;
    private int monthOfYear1 = 1;
    private int dayOfMonth1 = 1;
    /**
     * Image loader handle from ImageLoadUtils.initImageLoad, passed back into loadImage.
     */
    public Object[] imageLoadObj;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as listener, so every reply arrives in OnResponse tagged with
        // the connect type given to the request.
        c2bHttpRequest = new C2BHttpRequest(mContext, this);

        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.member_activity_infomation);

        illPortreait = (InterceptLinearlayout) findViewById(R.id.ill_head_portrait);
        rlNickName = (RelativeLayout) findViewById(R.id.rl_nickname);
        rlSex = (RelativeLayout) findViewById(R.id.rl_sex);
        idTitle = (RelativeLayout) findViewById(R.id.id_title);
        rlBirthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        rlAccSecurity = (RelativeLayout) findViewById(R.id.rl_accout_security);
        rlGoodsRecAdd = (RelativeLayout) findViewById(R.id.rl_goods_rec_address);

        civHeadPort = (CircleImageView) findViewById(R.id.civ_head_portrait);
        ctvNickname = (CustomTextView) findViewById(R.id.ctv_nickname);
        ctvSex = (CustomTextView) findViewById(R.id.ctv_sex);
        ctvBirthday = (CustomTextView) findViewById(R.id.ctv_birthday);
        ctvGoodsRecAdd = (CustomTextView) findViewById(R.id.ctv_goods_rec_address);

        rlBirthday.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlNickName.setOnClickListener(this);
        illPortreait.setOnClickListener(this);
        civHeadPort.setOnClickListener(this);
        rlGoodsRecAdd.setOnClickListener(this);
        rlAccSecurity.setOnClickListener(this);

        findViewById(R.id.back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        //将图片库位置初始化
        imageLoadObj = ImageLoadUtils.initImageLoad(this);
        // Shared with CropHelper through getCropParams; showPickDialog refreshes and configures it
        // before each capture.
        mCropParams = new CropParams(this);

        repAccountMyInfoModel = (MemberInfoModel) getIntent().getSerializableExtra("repAccountMyInfoModel");
        // Without the extra nothing is filled, leaving the layout defaults and the default picker
        // date.
        if (repAccountMyInfoModel != null && repAccountMyInfoModel.result != null) {
            ctvGoodsRecAdd.setText(repAccountMyInfoModel.result.getShippingAddressNum() + "个");
            if (repAccountMyInfoModel.result.getNickName() != null) {
                ctvNickname.setText(repAccountMyInfoModel.result.getNickName());
                ApplicationVar.MemberVar.nickname = repAccountMyInfoModel.result.getNickName();
            }
            ApplicationVar.MemberVar.sexMemType = repAccountMyInfoModel.result.getGender();
            ctvSex.setText(getSexfromTpye(ApplicationVar.MemberVar.sexMemType));
            if (repAccountMyInfoModel.result.getBirthDate() != null) {
                // Keeps the date part before the first T; for example, 1990-05-17T00:00:00 gives
                // 1990-05-17.
                String birthDate = repAccountMyInfoModel.result.getBirthDate().substring(0, repAccountMyInfoModel.result.getBirthDate().indexOf("T"));
                ctvBirthday.setText(birthDate);
                if (birthDate.length() > 0) {
                    year1 = Integer.parseInt(birthDate.substring(0, birthDate.indexOf("-")));
                    // The month is converted to zero-based for the picker, so 05 becomes 4. Year
                    // and day are taken as written, so the example yields 1990, 4, 17.
                    monthOfYear1 = Integer.parseInt(birthDate.substring(birthDate.indexOf("-") + 1, birthDate.lastIndexOf("-"))) - 1;
                    dayOfMonth1 = Integer.parseInt(birthDate.substring(birthDate.lastIndexOf("-") + 1, birthDate.length()));
                }
                ApplicationVar.MemberVar.birthday = birthDate;
            }
            if (repAccountMyInfoModel.result.getHeadimgUrl() != null && !"".equals(repAccountMyInfoModel.result.getHeadimgUrl())) {
                ImageLoadUtils.loadImage(imageLoadObj, repAccountMyInfoModel.result.getHeadimgUrl(), civHeadPort);
            }
            // Overrides the earlier text and normalizes the shared gender: 1 stays male, and any
            // other value, including 0, is stored as 2 and shown as female.
            if (repAccountMyInfoModel.result.getGender() == 1) {
                ctvSex.setText("男");
                ApplicationVar.MemberVar.sexMemType = 1;
            } else {
                ctvSex.setText("女");
                ApplicationVar.MemberVar.sexMemType = 2;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each row opens its own editor; the address page reports back through request code 4,
        // which onActivityResult handles.
        switch (v.getId()) {
            case R.id.ill_head_portrait:
                showPickDialog();
                break;
            case R.id.rl_nickname:
                nickNameInput();
                break;
            case R.id.rl_sex:
                sexChoice();
                break;
            case R.id.rl_birthday:
                birthdayChoice();
                break;
            case R.id.rl_goods_rec_address:
                Intent intent = new Intent(this, AddressManageActivity1.class);
                startActivityForResult(intent, 4);
                break;
            case R.id.rl_accout_security:
                openActivity(AccountSecurityActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a date picker seeded with the stored date. A valid pick saves the date and sends the
     * full profile update.
     */
    private void birthdayChoice() {
        calendar = Calendar.getInstance();
        final int yearNow = calendar.get(Calendar.YEAR);
        final int monthNow = calendar.get(Calendar.MONTH);
        final int dayNow = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog dateDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only dates strictly before today pass. A later year, a later month this year, or
                // today or a later day this month shows a toast and returns without saving.
                if (year > yearNow) {
                    ToastUtil.show(mContext, "请选择正确的日期！", 1000);
                    return;
                } else if (year == yearNow && monthOfYear > monthNow) {
                    ToastUtil.show(mContext, "请选择正确的日期！", 1000);
                    return;
                } else if (year == yearNow && monthNow == monthOfYear && dayOfMonth >= dayNow) {
                    ToastUtil.show(mContext, "请选择正确的日期！", 1000);
                    return;
                }
                // Stored zero-based so that reopening the picker starts at the chosen date.
                year1 = year;
                monthOfYear1 = monthOfYear;
                dayOfMonth1 = dayOfMonth;
                // Uses a one-based month and no zero padding; for example, year 1990, month 4, day
                // 7 gives 1990-5-7, which is what gets sent and later displayed.
                ApplicationVar.MemberVar.birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                // The endpoint receives nickname, gender and birthday together, so the unchanged
                // fields are filled from ApplicationVar.MemberVar.
                Map<String, String> params = new HashMap<String, String>();
                params.put("nice_user", ApplicationVar.MemberVar.nickname);
                params.put("gender", ApplicationVar.MemberVar.sexMemType + "");
                params.put("birthdate", ApplicationVar.MemberVar.birthday);
                editUserInfoProt(params);
            }
        }, year1, monthOfYear1, dayOfMonth1);
        dateDialog.setTitle("修改出生日期");
        dateDialog.show();
    }

    @SuppressLint("NewApi")
    private void sexChoice() {
        AlertDialog.Builder sexDialog = new AlertDialog.Builder(this, DatePickerDialog.THEME_HOLO_LIGHT);
        //设置对话框标题
        sexDialog.setTitle("选择性别");
        //设置图标
        sexDialog.setIcon(R.drawable.antivrus_icon);
        String[] items = new String[]{"男", "女"};
        // Preselects male (index 0) only when the stored type is 1; any other type preselects
        // female.
        int which = 1;
        if (ApplicationVar.MemberVar.sexMemType == 1) {
            which = 0;
        }
        // Choosing an item sends the update at once and closes the dialog; there is no separate
        // confirm step.
        sexDialog.setSingleChoiceItems(items, which, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    ApplicationVar.MemberVar.sexMemType = 1;
                }
                if (which == 1) {
                    ApplicationVar.MemberVar.sexMemType = 2;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("nice_user", ApplicationVar.MemberVar.nickname);
                params.put("gender", ApplicationVar.MemberVar.sexMemType + "");
                params.put("birthdate", ApplicationVar.MemberVar.birthday);
                editUserInfoProt(params);
                dialog.dismiss();
            }
        });
        //添加一个按钮
        sexDialog.setPositiveButton("取消！", null);
        sexDialog.show();
    }

    private void nickNameInput() {
        // Full-screen dialog placed from the title bar's top offset downward; see
        // FullScreenDialog.
        final Dialog nickDialog = new FullScreenDialog(this, R.style.DialogFullScreen);
        nickDialog.setContentView(R.layout.dialog_nickname_input);
        final Button btnConfirm = (Button) (nickDialog.findViewById(R.id.bt_confirm));
        nickDialog.findViewById(R.id.back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                nickDialog.dismiss();
            }
        });
        final CustomEditText cetNickName = (CustomEditText) (nickDialog.findViewById(R.id.cet_nickname));
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check uses the raw text, so whitespace-only input passes here but
                // trims to an empty string and then fails both patterns below.
                if (TextUtils.isEmpty(cetNickName.getText())) {
                    ToastUtil.showMessage(mContext, "昵称不能为空");
                } else if (!match(cetNickName.getText().toString().trim(), "[\u4e00-\u9fa5a-zA-Z0-9_-]{4,20}") && !match(cetNickName.getText().toString().trim(), "[\u4e00-\u9fa5]{2,10}")) {
                    ToastUtil.showMessage(mContext, "您输入的昵称格式不正确！");
                } else {
                    nickName = cetNickName.getText().toString().trim();
                    ApplicationVar.MemberVar.nickname = nickName;
                    //请求接口
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("nice_user", nickName);
                    params.put("gender", ApplicationVar.MemberVar.sexMemType + "");
                    params.put("birthdate", ApplicationVar.MemberVar.birthday);
                    // The dialog closes before the request; the views are updated only when
                    // OnResponse sees SUCCESS.
                    nickDialog.dismiss();
                    editUserInfoProt(params);
                }
            }
        });
        nickDialog.show();
    }

    /**
     * 判断字符串是否匹配正则表达式
     */
    public boolean match(String str, String regex) {
        // String.matches needs the pattern to cover the whole string, not just a substring.
        return str.matches(regex);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showPickDialog() {
        // Offers camera, gallery or cancel; touches outside the dialog do not dismiss it.
        portraitlDialog = new Dialog(this, R.style.DialogStyle);
        // 去除标题  
        portraitlDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        portraitlDialog.setContentView(R.layout.image_way_select);
        Button btn_takePhoto = (Button) portraitlDialog.findViewById(R.id.btn_take_photo);
        btn_takePhoto.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                portraitlDialog.dismiss();
                // Each capture gets a fresh output Uri, with cropping on and compression off, so
                // the result reaches onPhotoCropped and is saved there directly.
                mCropParams.refreshUri();
                mCropParams.enable = true;
                mCropParams.compress = false;
                Intent intent = CropHelper.buildCameraIntent(mCropParams);
                // Request code 128 is used for the camera and 127 for the gallery;
                // onActivityResult forwards both to CropHelper.handleResult.
                startActivityForResult(intent, 128);
            }
        });
        Button btn_pick_photo = (Button) portraitlDialog.findViewById(R.id.btn_pick_photo);
        btn_pick_photo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                portraitlDialog.dismiss();
                mCropParams.refreshUri();
                mCropParams.enable = true;
                mCropParams.compress = false;
                Intent intent = CropHelper.buildGalleryIntent(mCropParams);
                startActivityForResult(intent, 127);
            }
        });

        Button bt_cancel = (Button) portraitlDialog.findViewById(R.id.btn_cancel);
        bt_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                portraitlDialog.dismiss();
            }
        });
        portraitlDialog.setCanceledOnTouchOutside(false);
        portraitlDialog.show();
    }


    /**
     * 修改用户详细信息
     *
     * @param params
     */
    private void editUserInfoProt(Map<String, String> params) {
        // op_user is the UserName stored in shared preferences, or null when none is saved.
        String op_user = SharedPreferencesUtil.getStringData(this, "UserName", "UserName", null);
        params.put("user_id", ApplicationVar.getUserId(this));
        params.put("op_user", op_user);
        c2bHttpRequest.setSize(false);
        // Connect type 410 routes the reply to the profile branch of OnResponse.
        c2bHttpRequest.postHttpResponse1(UriFactory.getUri("/API/Member/ModifiedInfo"), params, 410);
    }

    @Override
    public void OnResponse(String result, int connectType) {
        // A null result is ignored and the views stay unchanged.
        if (result != null) {
            switch (connectType) {
                case 410:
                    // Each reply is parsed as a BaseModel, and only its return_code is checked
                    // against SUCCESS.
                    BaseModel model1 = DataPaser.json2Bean(result, BaseModel.class);
                    if (model1.getReturn_code().equals("SUCCESS")) {
                        // Copies the working values from ApplicationVar.MemberVar into the held
                        // model and the views, keeping them in step with what the server accepted.
                        repAccountMyInfoModel.result.setNickName(ApplicationVar.MemberVar.nickname);
                        repAccountMyInfoModel.result.setGender(ApplicationVar.MemberVar.sexMemType);
                        repAccountMyInfoModel.result.setBirthDate(ApplicationVar.MemberVar.birthday);
                        ctvNickname.setText(ApplicationVar.MemberVar.nickname);
                        ctvSex.setText(getSexfromTpye(ApplicationVar.MemberVar.sexMemType));
                        ctvBirthday.setText(ApplicationVar.MemberVar.birthday);
                        displayToast("修改成功！");
                    } else {
                        // On failure the server's message is shown.
                        ToastUtil.showMessage(mContext, model1.getReturn_msg());
                    }
                    break;
                case 458:
                    BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
                    if (model.getReturn_code().equals("SUCCESS")) {
                        ToastUtil.showMessage(mContext, "修改成功");
                        // bitmap1 was set by saveBitmap before the upload, so the new portrait
                        // appears only after the server confirms it.
                        civHeadPort.setImageBitmap(bitmap1);
                        break;
                    } else {
                        ToastUtil.showMessage(mContext, model.getReturn_msg());
                    }
                default:
                    break;
            }
        }
    }

    /**
     * @param type
     * @return 根据用户性别类型返回具体性别
     */
    private String getSexfromTpye(int type) {
        // Maps 1 to male, 2 to female and anything else to unknown.
        String sex;
        if (type == 1) {
            sex = "男";
        } else if (type == 2) {
            sex = "女";
        } else {
            sex = "未知";
        }
        return sex;

    }


    /**
     * An inner class rather than a static one because it reads the activity's idTitle, so it has
     * to be created after initView.
     */
    public class FullScreenDialog extends Dialog {

        public FullScreenDialog(Context context, int theme) {
            super(context, theme);
        }

        @SuppressLint("NewApi")
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The window starts at idTitle's top offset within its parent and fills the rest of
            // the screen height from ApplicationVar; for example, with height 1920 and top 100, y
            // is 100 and the height is 1820.
            int topHeight = idTitle.getTop();
            Window dialogwindow = this.getWindow();
            LayoutParams lp = dialogwindow.getAttributes();
            dialogwindow.setGravity(Gravity.TOP | Gravity.LEFT);
            lp.x = 0;
            lp.y = topHeight;
            lp.width = ApplicationVar.width;
            lp.height = ApplicationVar.height - topHeight;
            lp.alpha = 1.0f;
            dialogwindow.setAttributes(lp);
            // Asks for the soft keyboard to be shown when the dialog opens, so the nickname field
            // can be typed into at once.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

    }

    @SuppressLint("NewApi")
    private File temporarySave() {
        // Returns the app-specific external pictures directory; no file is created here.
        File dirFile = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dirFile;
    }


    /**
     * 删除指定的文件或目录，目录会连同其子文件（目录）一起删除，失败时只记录日志
     **/
    public static void deleteAll(File file) {
        // A missing path is only logged; the steps below still run and log a second failure line.
        if (!file.exists())
            Log.d("zy", "指定目录不存在:" + file.getName());
        // A direct delete succeeds for a file or an empty directory. Otherwise the children are
        // removed first and the delete is retried.
        boolean rslt = true;//保存删除结果

		/*保存中间结果*/
        if (!(rslt = file.delete())) {//先尝试直接删除
			/*取得当前目录下所有文件和目录*/
            File[] subs = file.listFiles();

            if (subs != null) {
                for (int i = 0; i <= subs.length - 1; i++) {
                    // Subdirectories are emptied recursively before their own delete, since a
                    // directory must be empty to be deleted.
                    if (subs[i].isDirectory())//递归调用删除
                        deleteAll(subs[i]);
                    subs[i].delete();//删除子目录或文件
                }
            }
            rslt = file.delete();//删除此空目录
        }

        // A failure is only logged; the caller gets no return value to check.
        if (!rslt) {
            Log.d("zy", "无法删除:" + file.getName());
        }
        return;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // With data, codes 1 to 4 are handled here and all other codes go to CropHelper. Without
        // data, only codes 127 to 129 are forwarded, so CropHelper receives its codes either way.
        if (data != null) {
            switch (requestCode) {
                //相机
                case 1:
                    //获取返回照片的信息
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    // Uses the camera thumbnail from the data extra; when no Uri comes back, the
                    // thumbnail is inserted into MediaStore to get a Uri to crop.
                    Uri uri;
                    if (data.getData() != null) {
                        uri = data.getData();
                    } else {
                        //保存照片
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                    }
                    //裁剪图片
                    LocalUtil.cropImage(uri, this);
                    break;
                //相册
                case 2:
                    if (data != null) {
                        LocalUtil.cropImage(data.getData(), this);
                    }
                    break;
                //裁剪结果
                case 3:
                    // The crop result is used only when the crop finished with RESULT_OK; the
                    // cropped bitmap comes in the data extra.
                    if (resultCode == RESULT_OK) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // 保存裁剪完的照片
                            bitmap1 = extras.getParcelable("data");
                            saveBitmap(bitmap1);
                        }
                    }
                    break;
                case 4:
                    // Address count returned by the address page; it is -1 when the extra is
                    // absent, which would display -1个.
                    int address = data.getIntExtra("addressSize", -1);
                    ctvGoodsRecAdd.setText(address + "个");
                    break;
                default:
                    CropHelper.handleResult(this, requestCode, resultCode, data);
                    break;

            }
        } else {
            switch (requestCode) {
                //相机
                case 127:
                case 128:
                case 129:
                    CropHelper.handleResult(this, requestCode, resultCode, data);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value of 100 does not change the bytes.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    // 2进制转字符
    public static String binary(byte[] bytes, int radix) {
        // Signum 1 treats the bytes as an unsigned magnitude, and leading zero bytes vanish. For
        // example, {0x00, 0x05} with radix 16 gives 5, and {0x01, 0x00} with radix 2 gives
        // 100000000.
        return new BigInteger(1, bytes).toString(radix);// 这里的1代表正数
    }

    @SuppressLint("NewApi")
    public void saveBitmap(Bitmap bitmap) {
        // Stored so that OnResponse can show it after a successful upload.
        bitmap1 = bitmap;
        // The portrait goes under szbookmall/portrait on external storage, with the file name
        // chosen by LocalUtil.getPicName.
        File f1 = new File(Environment.getExternalStorageDirectory().getPath(), "/szbookmall/portrait");
        File file = LocalUtil.getPicName(f1);
        try {
            // The directory is created first so createNewFile has a parent; an existing file with
            // the same name is replaced.
            f1.mkdirs();
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
            return;
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // PNG ignores the quality value, so 0 still writes the full image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Errors while writing are printed, and no upload is sent in that case.
        String op_user = SharedPreferencesUtil.getStringData(mContext, "UserName", "UserName", null);
        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("user_id", ApplicationVar.getUserId(this));
        params1.put("op_user", op_user);
        // Connect type 458 routes the upload reply to the portrait branch of OnResponse.
        c2bHttpRequest.postUpdateImage(UriFactory.getUri("/API/Member/ModifiedHeadPortrait"), params1, 458, file);

    }

    /**
     * 读取文件的全部字节，失败时返回null
     */
    public static byte[] getBytesFromFile(File f) {
        // A null argument or any IOException gives null, so callers need to check the result.
        if (f == null) {
            return null;
        }
        try {
            FileInputStream stream = new FileInputStream(f);
            ByteArrayOutputStream out = new ByteArrayOutputStream(1000);
            // Reads up to 1000 bytes per call, so a 2500-byte file takes at least three reads.
            byte[] b = new byte[1000];
            int n;
            while ((n = stream.read(b)) != -1)
                out.write(b, 0, n);
            stream.close();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
        }
        return null;
    }


    /**
     * Crop settings shared with CropHelper; created in initData.
     */
    CropParams mCropParams;

    @Override
    public void onPhotoCropped(Uri uri) {
        // With compression off, the cropped Uri is decoded and saved here; otherwise onCompressed
        // does it.
        if (!mCropParams.compress) {
            Bitmap bitmap = BitmapUtil.decodeUriAsBitmap(this, uri);
            saveBitmap(bitmap);
        }
    }

    @Override
    public void onCompressed(Uri uri) {
        Bitmap bitmap = BitmapUtil.decodeUriAsBitmap(this, uri);
        saveBitmap(bitmap);
    }

    /**
     * Cancel and failure leave the current portrait and state as they are.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

}
