/*
 * Hosts the app's four main screens (home, products, cart, member) as tabs and adds a startup
 * version check. The launching intent's gotoIndex picks the opening tab. After that, either a
 * radio button or a local broadcast whose action equals a tab tag moves the TabHost to that tab.
 * At creation a POST to the terminal-version endpoint returns through OnResponse, which compares
 * dotted version strings with stored or installed values to show a notice or update popup and to
 * record newer address-library versions and paths in shared preferences. A DOWNLOADFILE broadcast
 * carrying a file path opens the package installer on that file.
 */
package com.cyrelin.wisdombookstore.module;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.baidu.mapapi.map.MyLocationConfiguration;
import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.MyActivityManager;
import com.cyrelin.wisdombookstore.common.SystemStatusManager;
import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.common.util.ToastUtil;
import com.cyrelin.wisdombookstore.common.util.Utils;
import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.models.responsemodels.guide.AppVersionNewstResponseModel;
import com.cyrelin.wisdombookstore.module.cart.activity.CartActivity;
import com.cyrelin.wisdombookstore.module.home.activity.HomeActivity;
import com.cyrelin.wisdombookstore.module.member.memberpage.activity.MemberActivity;
import com.cyrelin.wisdombookstore.module.popuwindow.MainPopuWindow;
import com.cyrelin.wisdombookstore.module.product.activity.ProductActivity;
import com.cyrelin.wisdombookstore.module.set.service.UpdateService;
import com.cyrelin.wisdombookstore.reflection.C2BHttpRequest;
import com.cyrelin.wisdombookstore.reflection.DataPaser;
import com.cyrelin.wisdombookstore.reflection.HttpListener;
import com.cyrelin.wisdombookstore.uri.UriFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统主界面
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements HttpListener {
    public static final String TAG = MainActivity.class.getSimpleName();
    private RadioGroup mTabButtonGroup;
    private MyLocationConfiguration.LocationMode mLocationMode;
    // 首页选项卡
    private RadioButton rb_main, rb_product, rb_cart, rb_rember;
    private TabHost mTabHost;

    /**
     * Tab to open on start: 1 home, 2 products, 3 cart, 4 member; other values match no case in
     * initView's switch, so no tab is explicitly selected.
     */
    private int gotoIndex = 1;
    /**
     * Each tag constant also serves as a broadcast action in onCreate's filter, so any sender can
     * switch tabs by sending the tag as its action.
     */
    public static final String TAB_HOME = "Home_ACTIVITY";
    public static final String TAB_PRODUCT = "Product_ACTIVITY";
    public static final String TAB_CART = "CART_ACTIVITY";
    public static final String TAB_MEMBER = "MEMBER_ACTIVITY";
    public static final String DOWNLOADFILE = "downloadFile";
    private C2BHttpRequest c2bHttpRequest;
    private Context mContext;
    /**
     * Static list of tab tags in order of last selection, without duplicates; it is shared across
     * instances and outlives this activity.
     */
    public static List<String> tagIndex = new ArrayList<String>();

    /**
     * Adds the translucent-status flag only on KitKat and later, but applies the tint color on
     * every version.
     */
    @SuppressLint("NewApi")
    public void setTranslucentStatus(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            win.setAttributes(winParams);
        }
        SystemStatusManager tintManager = new SystemStatusManager(this);
        tintManager.setTintColor(color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the app-wide activity manager.
        MyActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.main_activity_layout);
        mContext = getApplicationContext();
        initView();

        // These action strings equal TAB_HOME, TAB_PRODUCT, TAB_CART, TAB_MEMBER and DOWNLOADFILE,
        // which is what the receiver's comparisons rely on.
        IntentFilter filter = new IntentFilter();
        filter.addAction("Home_ACTIVITY");
        filter.addAction("Product_ACTIVITY");
        filter.addAction("CART_ACTIVITY");
        filter.addAction("MEMBER_ACTIVITY");
        filter.addAction("downloadFile");
        // From Android 13 on, the receiver is registered as not exported, so only broadcasts from
        // inside this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        // Runs after the views and receiver exist, because the response handler uses the tab host
        // to anchor popups.
        checkversion();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; dropping it would leak the receiver after the
        // activity is destroyed.
        unregisterReceiver(receiver);
        Utils.dismissLoadDialog();
    }

    private void initView() {
        mTabButtonGroup = (RadioGroup) findViewById(R.id.home_radio_button_group);
        rb_product = (RadioButton) findViewById(R.id.home_tab_product);
        rb_main = (RadioButton) findViewById(R.id.home_tab_main);
        rb_rember = (RadioButton) findViewById(R.id.home_tab_member);
        rb_cart = (RadioButton) findViewById(R.id.home_tab_cart);

        mTabHost = getTabHost();
        // Defaults to 1 (home) when the launching intent has no gotoIndex extra.
        gotoIndex = getIntent().getIntExtra("gotoIndex", 1);
        Field mCurrentTab = null;
        try {
            // Writes TabHost's private mCurrentTab field by reflection before any tab is added,
            // presetting the selected index. If the lookup fails, mCurrentTab stays null and the
            // next block's call is caught by its generic catch.
            mCurrentTab = mTabHost.getClass().getDeclaredField("mCurrentTab");
            mCurrentTab.setAccessible(true);
            mCurrentTab.setInt(mTabHost, gotoIndex);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Overrides the preset: index 1 when starting on home, otherwise 0.
        try {
            if (gotoIndex == 1) {
                mCurrentTab.setInt(mTabHost, 1);
            } else {
                mCurrentTab.setInt(mTabHost, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent i_category = new Intent(getBaseContext(),
                ProductActivity.class);// 产品界面
        Intent i_main = new Intent(getBaseContext(), HomeActivity.class);// 主界面
        Intent i_cart = new Intent(getBaseContext(), CartActivity.class);// 购物车界面
        // The cart screen gets isGOto true only when the activity is opened straight onto the cart
        // (gotoIndex 3).
        if (gotoIndex == 3) {
            i_cart.putExtra("isGOto", true);
        } else {
            i_cart.putExtra("isGOto", false);
        }
        i_cart.putExtra("", "");
        Intent i_personal = new Intent(this, MemberActivity.class);// 个人界面

        // Insertion order sets the tab indexes: home 0, products 1, cart 2, member 3.
        mTabHost.addTab(mTabHost.newTabSpec(TAB_HOME)
                .setIndicator(TAB_HOME).setContent(i_main));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_PRODUCT)
                .setIndicator(TAB_PRODUCT).setContent(i_category));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_CART)
                .setIndicator(TAB_CART).setContent(i_cart));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_MEMBER)
                .setIndicator(TAB_MEMBER).setContent(i_personal));

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals(TAB_HOME) || tabId.equals(TAB_PRODUCT)
                        || tabId.equals(TAB_CART)) {
                }
                // Moves the selected tag to the end of tagIndex. For example, home, then products,
                // then home again gives [Product_ACTIVITY, Home_ACTIVITY].
                if (tagIndex.contains(tabId)) {
                    tagIndex.remove(tabId);
                }
                tagIndex.add(tabId);
            }
        });
        switch (gotoIndex) {
            case 1:
                // Opening on home resets the selection history before home is selected and
                // recorded.
                tagIndex.clear();
                mTabHost.setCurrentTabByTag(TAB_HOME);
                rb_main.setChecked(true);
                break;
            case 2:
                mTabHost.setCurrentTabByTag(TAB_PRODUCT);
                rb_product.setChecked(true);
                break;
            case 3:
                mTabHost.setCurrentTabByTag(TAB_CART);
                rb_cart.setChecked(true);
                break;
            case 4:
                rb_rember.setChecked(true);
                mTabHost.setCurrentTabByTag(TAB_MEMBER);
                break;
        }
        // Maps each bottom radio button to its tab by tag, so tapping a button changes the visible
        // screen.
        mTabButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.home_tab_main:
                        mTabHost.setCurrentTabByTag(TAB_HOME);
                        break;
                    case R.id.home_tab_product:
                        mTabHost.setCurrentTabByTag(TAB_PRODUCT);
                        break;
                    case R.id.home_tab_cart:
                        mTabHost.setCurrentTabByTag(TAB_CART);
                        break;
                    case R.id.home_tab_member:
                        mTabHost.setCurrentTabByTag(TAB_MEMBER);
                        break;
                }
            }
        });
    }

    // 查询最新版本
    private void checkversion() {
        // Both constructor arguments are this activity, which also receives the response through
        // HttpListener.OnResponse.
        c2bHttpRequest = new C2BHttpRequest(this, this);
        c2bHttpRequest.setDialog(false);
        Map<String, String> params = new HashMap<String, String>();
        c2bHttpRequest.setSize(false);
        // Sends an empty parameter map; request code 200 is the value OnResponse switches on.
        c2bHttpRequest.postHttpResponse1(UriFactory.getUri("/API/SiteSetting/TerminalVersion"), params, 200);
    }

    @SuppressLint("NewApi")
    @Override
    public void OnResponse(String result, int connectType) {
        // A null result is ignored, and so is any request code other than 200.
        if (result != null) {
            switch (connectType) {
                case 200:
                    AppVersionNewstResponseModel repNewstModel = DataPaser.json2Bean(result,
                            AppVersionNewstResponseModel.class);
                    if (repNewstModel.getReturn_code().equals("SUCCESS")) {
                        // Only the first element of the result list is read.
                        AppVersionNewstResponseModel.Result r = repNewstModel.getResult().get(0);
                        boolean isShow = false;
                        // 公告小窗口版本检测
                        int msg_version_version = Integer.parseInt(SharedPreferencesUtil.getStringData(
                                mContext, "msg_version", "msg_version", "1000"));
                        int msg_version_New = Integer.parseInt(r.getMsg_version().replace(".", ""));
                        if (msg_version_New > msg_version_version) {
                            SharedPreferencesUtil.saveStringData(mContext, "msg_version", "msg_version", msg_version_New + "");
                            isShow = true;
                            // Popup type 2 is the notice. Setting isShow lets it take precedence
                            // over the update popup in the same response.
                            new MainPopuWindow(this, repNewstModel, getTabHost(), 2);
                        }

                        // 客户端版本检测
                        String version = r.getApplyversion();
                        int versionCodeServer = Integer.parseInt(version.replace(".", ""));

                        // Stays 0 if the package lookup fails, so any positive server version then
                        // counts as newer.
                        int versionCode = 0;
                        PackageManager packageManager = mContext.getPackageManager();
                        try {
                            versionCode = packageManager.getPackageInfo(mContext.getPackageName(), 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (versionCodeServer > versionCode) {
                            // The update popup (type 1) appears only when no notice popup was
                            // shown in this response.
                            if (!isShow) {
                                new MainPopuWindow(this, repNewstModel, getTabHost(), 1);
                            }

                        }

                        // 地址库检测
                        int areaversion = Integer.parseInt(SharedPreferencesUtil.getStringData(mContext,
                                "area", "area", "1000"));
                        int wx_areaversion = Integer.parseInt(SharedPreferencesUtil.getStringData(mContext,
                                "area", "wx_area", "1000"));
                        // Both address-library versions use the same dot-stripping as above. Each
                        // newer version is stored together with its path in the "area"
                        // preferences, independently of the other.
                        int areaversionNew = Integer.parseInt(r.getAreaversion().replace(".", ""));
                        int wx_areaversionNew = Integer.parseInt(r.getWx_areaversion().replace(".", ""));
                        if (areaversionNew > areaversion) {
                            SharedPreferencesUtil.saveStringData(mContext, "area", "area", areaversionNew + "");
                            SharedPreferencesUtil.saveStringData(mContext, "area", "area_path", r.getAreapath());
                        }
                        if (wx_areaversionNew > wx_areaversion) {
                            SharedPreferencesUtil.saveStringData(mContext, "area", "wx_area", wx_areaversionNew + "");
                            SharedPreferencesUtil.saveStringData(mContext, "area", "wx_area_path", r.getWx_areapath());
                        }
                    }
                    break;
            }

        }
    }


    /**
     * Switches tab and checks the matching radio button. Checking the button fires the group
     * listener, which selects the same tab again with no further effect.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Compared by string equality, so a broadcast with no action would throw here.
            if (action.equals("Home_ACTIVITY")) {
                mTabHost.setCurrentTabByTag(TAB_HOME);
                rb_main.setChecked(true);

            } else if (action.equals("Product_ACTIVITY")) {
                mTabHost.setCurrentTabByTag(TAB_PRODUCT);
                rb_product.setChecked(true);

            } else if (action.equals("CART_ACTIVITY")) {
                mTabHost.setCurrentTabByTag(TAB_CART);
                rb_cart.setChecked(true);

            } else if (action.equals("MEMBER_ACTIVITY")) {
                mTabHost.setCurrentTabByTag(TAB_MEMBER);
                rb_rember.setChecked(true);

            } else if (action.equals(DOWNLOADFILE)) {
                // updateFile must be a filesystem path; it is wrapped as a file Uri and offered to
                // an installer with the APK MIME type.
                String updateFile = intent.getStringExtra("updateFile");
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_VIEW);
                intent1.addCategory(Intent.CATEGORY_DEFAULT);
                intent1.setDataAndType(Uri.fromFile(new File(updateFile)),
                        "application/vnd.android.package-archive");
                // Request code 0; this activity does not override onActivityResult.
                startActivityForResult(intent1, 0);
            }
        }
    };

    /**
     * Streams the URL's body into a file under the app's data directory, skipping the write when
     * that file already exists.
     */
    private void downloadFile(String urlStr, String fileName) {
        String pathName = "data/data/com.cyrelin.wisdombookstore/files/" + fileName;
        OutputStream output = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            File file = new File(pathName);
            InputStream inputStream = conn.getInputStream();
            if (file.exists()) {
                System.out.println("exits");
            } else {
                output = new FileOutputStream(file);
                // 读取大文件
                byte[] buffer = new byte[4 * 1024];
                int len;
                // Copies in 4 KB chunks until read returns -1 at end of stream, writing only the
                // len bytes actually read each time.
                while ((len = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                output.flush();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the output in finally, so the file handle is released after both success and
            // IOException.
            if (output != null) {
                try {
                    output.close();
                    System.out.println("success");
                } catch (IOException e) {
                    System.out.println("fail");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads one byte at a time until end of stream and returns everything read as one array; an
     * empty stream gives a zero-length array.
     */
    private byte[] InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    private void downLoadApk(String downloadurl) {
        // Starts the download only when external storage is mounted; otherwise the method returns
        // without any message.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ToastUtil.showMessage(getApplicationContext(), "通知栏下载中");
            // Sets the global download flag before starting UpdateService with the URL and the
            // app-name string id as its title.
            ApplicationVar.isDownload = true;
            Intent updateIntent = new Intent(this, UpdateService.class);
            updateIntent.putExtra("downloadurl", downloadurl);
            updateIntent.putExtra("titleId", R.string.app_name);
            startService(updateIntent);
        }
    }
}
