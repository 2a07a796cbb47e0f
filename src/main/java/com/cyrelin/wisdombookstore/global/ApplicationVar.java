/*
 * Holds the app's fixed server settings and its shared, changeable session state, all as static
 * members so any screen can read them without an instance. Hosts and relative API paths are kept
 * apart: each path starts with "/" and is joined to a host by the caller, while the nested
 * requestType class gives many of those paths an integer code of the same name. Login, wallet and
 * stock values are cached in static fields; the three getters fill those caches from
 * SharedPreferencesUtil through a Context. None of the shared fields is synchronized, so state
 * written on one thread is read without any lock.
 */
package com.cyrelin.wisdombookstore.global;

import android.content.Context;

import com.cyrelin.wisdombookstore.common.util.SharedPreferencesUtil;
import com.cyrelin.wisdombookstore.models.responsemodels.member.AccountLoginViewModel;

/**
 * Only static members and nested types; nothing here needs an instance or any setup call.
 */
public class ApplicationVar {
    /**
     * Scheme and host with no trailing slash, so a path constant below can be appended directly to
     * it.
     */
    public static final String BASE_URL = "https://app.store-api.example";

    /**
     * A second host, kept apart from BASE_URL; which paths go to which host is decided by the
     * caller, not by this class.
     */
    public static final String SZBOOKMALL_BASE_URL = "https://pay.store-api.example";

    /**
     * Relative endpoint paths begin here. Prefix casing varies between "/API/" and "/api/", so
     * copy each string exactly as it stands rather than normalising it.
     */
    public static final String LOGIN_VERCODE = "/API/Member/RegisterMember";
    public static final String LOGIN_ACCOUNT = "/API/Member/UserLogin";
    public static final String RESET_PWD = "/API/Member/RetrievePwd";
    public static final String SET_PWD1 = "/api/member/SetLoginpass1";
    public static final String CHANGE_PWD = "/API/Member/ModifiedPwd";
    public static final String CHANGE_MOBILE1 = "/api/member/ChangeMobile1";
    public static final String CHANGE_MOBILE2 = "/api/member/ChangeMobile2";
    public static final String SEND_VERCODE = "/API/Member/CheckMemberMessage";
    public static final String ADDMEMBERINFO = "/API/Member/AddMemberInfo";

    public static final String MEMBER_CENTER = "/api/member/MemberIndex";
    public static final String BASIC_DETAILS = "/API/Member/UserInfo";
    public static final String BASICINFO_UPDATE = "/api/member/BasicInfoUpdate";
    public static final String ICONIC_UPDATE = "/API/Member/ModifiedInfo";
    public static final String MODIFYMEMBERINFO = "/API/Member/ModifyMemberInfo";
    public static final String MEMBERINFO = "/API/Member/MemberInfo";

    public static final String CATEGORY_LIST = "/API/Product/GetCategory";
    public static final String PRODUCT_LIST = "/API/Product/ProductsSearch";
    public static final String PRODUCT_QUERYLIST = "/api/setting/queryList";
    public static final String PRODUCT_DETAIL = "/API/Product/GetProduct";
    public static final String PRODUCT_DETAIL2 = "/API/Product/GetProductDetail";
    public static final String PRODUCT_COMMENTLIST = "/API/Product/GetTraderates";
    public static final String SETTING_AREALIST = "/api/setting/arealist";

    //查看物流信息
    public static final String ORDERTRACK = "/api/sale/OrderTrack";
    public static final String ADDRESSCREATE = "/API/Member/AddAddress";
    public static final String ADDRESSLIST = "/API/Member/GetAddress";
    public static final String ADDRESSDELETE = "/API/Member/ClearAddress";
    public static final String ADDRESSUPDATE = "/API/Member/ModifyAddress";
    public static final String ADDRESSSETDEFAULT = "/API/Member/SetDefault";
    public static final String CARTITEMCREATE = "/API/Order/ShopCart";
    public static final String CARTLIST = "/API/Order/GetShoppingCart";
    public static final String CARTITEMUPDATE = "/API/Order/UpdateCart";
    public static final String CARTITEMDELETE = "/API/Order/ClearShopCart";
    public static final String CARTDETAIL = "/API/Order/VerifyInventory";
    public static final String ORDERCOMMIT = "/API/Order/PlaceOrder";
    public static final String ORDERLIST = "/API/Order/GetUserOrder";
    public static final String ORDERDETAIL = "/API/Order/GetOrderInfo";
    public static final String BUYNOW = "/api/sale/buyNow";
    public static final String BUYAGAIN = "/api/sale/BuyAgain";
    public static final String ORDERDELETE = "/API/Order/CloseOrder";
    public static final String PRODUCTARRIVE = "/API/Order/ConfirmOrderFinish";
    public static final String CONFIRMATIONORDER = "/API/Order/ConfirmaTionOrder";
    public static final String GETFREIGHT = "/API/Order/GetFreight";
    public static final String APPLYFORREFUND = "/API/Order/ApplyForRefund";
    public static final String PRODUCTCREATE = "/API/Product/AddFavorite";
    public static final String PRODUCTLIST = "/API/Product/GetFavorite";
    public static final String PRODUCTDELETE = "/api/favr/ProductDelete";
    public static final String PRODUCTCLEAR = "/API/Product/ClearFavorite";
    public static final String CANCELFAVORITE = "/API/Product/CancelFavorite";
    public static final String GETFOOTPRINT = "/API/Product/GetFootPrint";
    public static final String CLEARFOOTPRINT = "/API/Product/ClearFootPrint";
    public static final String COMMENTCREATE = "/API/Product/AddTraderate";
    public static final String COMPLAINCREATE = "/API/SiteSetting/FeedBack";
    public static final String MESSAGELIST = "/api/app/MessageList";
    public static final String MESSAGEDETAIL = "/api/app/MessageDetail";
    public static final String GETNEWSTVERSION = "/API/SiteSetting/TerminalVersion";
    public static final String GENERICMEMBERQRTOKEN = "/api/member/GenericMemberQrtoken";
    public static final String ICONICUPDATE = "/api/member/IconicUpdate";
    public static final String ORDERQUERYCAR = "/API/Pay/OrderQueryCar";
    public static final String APPORDER_WXPAY = "/API/Pay/WxUnifiedOder";
    public static final String UNIFIEDODER = "/API/Pay/UnifiedOder";
    public static final String PLACEORDERPRICE = "/API/Pay/PlaceOrderPrice";
    public static final String APPORDER_ALIPAY = "/api/alipay/ResultResponse";
    public static final String ABOUTUS = "/api/setting/AboutUs";
    public static final String VERSIONDETAILS = "/api/app/VersionDetail";
    /**
     * Unlike the other paths, this one ends in "?code=", so the code value must be appended last;
     * adding further parameters after it needs "&", not "?".
     */
    public static final String ACTION_INDEX = "/Action/Index?code=";
    public static final String HOME_STREETLIST = "/api/home/streetlist";
    public static final String RECEIVECOUPONS = "/API/Ticket/ReceiveCoupons";
    public static final String COUPONSINFO = "/API/Ticket/CouponsInfo";
    public static final String HOME_ADVLIST = "/API/Home/Home";
    /**
     * Mixed-case name; requestType has an int with the same name, so the two are told apart only
     * by the enclosing class.
     */
    public static final String GetAdvisorySearch = "/API/Advisory/GetAdvisorySearch";
    public static final String GetAdvisory = "/API/Advisory/GetAdvisory";
    public static final String MODIFYMOBILE = "/API/Member/ModifyMobile";
    public static final String ACTIVATECLUBCARD = "/API/Member/ActivateClubCard";
    public static final String BINDCLUBCARD = "/API/Member/BindClubCard";
    public static final String COUPONSDETAILS = "/API/Ticket/CouponsDetails";
    public static final String GETPRIMESEARCH = "/API/Advisory/GetPrimeSearch";
    public static final String GETPRIMEDETAIL = "/API/Advisory/GetPrimeDetail";
    public static final String COUPONSORDERINFO = "/API/Ticket/CouponsOrderInfo";
    public static final String GOTOBOOKCITY = "/API/Advisory/GoToBookCity";
    public static final String CREATETWODIMENSIONCODE = "/API/Ticket/CreateTwoDimensionCode";
    public static final String GETLOCATION = "/API/Product/GetLocation";
    public static final String MODIFIEDHEADPORTRAIT = "/API/Member/ModifiedHeadPortrait";
    public static final String MODIFIEDMOBILE = "/API/Member/ModifiedMobile";
    public static final String SETTING_ABOUTWALLET = "/api/setting/AboutWallet";
    public static final String WALLETQUESTION = "/api/Wallet/WalletQuestion";
    public static final String SENDMSGBYPHONE = "/API/Member/SendMsgByPhone";
    public static final String CHECKATLCOUPONS = "/API/Ticket/CheckATLCoupons";
    public static final String UNIONPAY = "/API/Pay/UnionPay";
    public static final String GETCLASSIFY = "/API/Product/GetClassify";
    /**
     * Not every path has a matching requestType code (this one, GETFOOTPRINT and GETLOCATION have
     * none), so do not assume a one-to-one mapping.
     */
    public static final String ProductsISBNSearch = "/API/Product/ProductsISBNSearch";

    //钱包信息
    public static final String WALLET_WALLETDETAIL = "/api/Wallet/WalletDetail";
    //激活发送验证码
    public static final String WALLET_SENDCODE = "/api/Wallet/Sendcode";
    //激活钱包
    public static final String WALLET_CHECKINCREATE = "/api/Wallet/CheckinCreate";
    //相应钱包及对应menuame
    public static final String WALLET_SECURITYDETAIL = "/api/Wallet/SecurityDetail";
    //修改钱包本地签名
    public static final String WALLET_CHANGESECURITY = "/api/Wallet/ChangeSecurity";
    //验证本地签名
    public static final String WALLET_CHECKCHARACTERCODE = "/api/Wallet/CheckCharacterCode";
    //更换手机验证
    public static final String WALLET_CHANGECHARACTERCODE = "/api/Wallet/ChangeCharacterCode";
    //挂失手机号验证
    public static final String WALLET_LOSSCHARACTERCODE = "/api/Wallet/LossCharacterCode";
    //修改手势密码
    public static final String WALLET_CHANGEGESTURECODE = "/api/Wallet/ChangeGestureCode";
    //挂失手势密码验证手机验证码
    public static final String WALLET_LOSSGESTURECODE = "/api/Wallet/LossGestureCode";
    //开通手势密码
    public static final String WALLET_SETGESTURECODE = "/api/Wallet/SetGestureCode";
    //图案密码详情
    public static final String WALLET_CIMELIADETAIL = "/api/Wallet/CimeliaDetail";
    //开通收款码详情
    public static final String WALLET_COUPONDETAIL = "/api/Wallet/CouponDetail";
    //校验手势密码
    public static final String WALLET_CHECKGESTURECODE = "/api/wallet/CheckGestureCode";
    //验证激活码
    public static final String WALLET_CHECKINVALIDATECODE = "/api/wallet/ValidateCode";


    //计划详情
    public static final String WALLET_PLANSUMMARY = "/api/Wallet/PlanSummary";
    //计划列表
    public static final String WALLET_PLANLIST = "/api/Wallet/PlanList";
    //创建计划
    public static final String WALLET_PLANCREATE = "/api/Wallet/PlanCreate";
    //提现记录
    public static final String WALLET_CASHLIST = "/api/Wallet/CashList";
    //提现详情
    public static final String WALLET_CASHSUMMARY = "/api/Wallet/CashSummary";
    //提现
    public static final String WALLET_CASHCREATE = "/api/Wallet/CashCreate";
    //提现详情
    public static final String WALLET_CASHDETAIL = "/api/Wallet/CashDetail";
    //提现物流查询
    public static final String WALLET_CASHTRACK = "/api/Wallet/CashTrack";
    //到账时间
    public static final String WALLET_CASHARRIVE = "/api/Wallet/CashArrive";
    //立即开通
    public static final String WALLET_CREATENOW = "/api/Wallet/Createnow";
    //奖励记录
    public static final String WALLET_PLANRECORDS = "/api/Wallet/PlanRecords";
    //交易记录
    public static final String WALLET_CREATERECORDS = "/api/Wallet/CreateRecords";
    //支付记录
    public static final String WALLET_PAYRECORDS = "/api/Wallet/PayRecords";

    /**
     * Starts as null, and nothing in this class assigns it.
     */
    public static String Sessionid = null;
    //会员token文件名
    public static final String TOKENFILENAME = "bmowodata";
    /**
     * Key inside the preferences file named by TOKENFILENAME under which the member login token is
     * stored.
     */
    public static final String TOKENFILEKEY = "loginToken";
    /**
     * Marker meaning "no token loaded"; tokenCode starts with this value, so comparing tokenCode
     * with it tells whether a real token has been set.
     */
    public static final String DEFAULTTOKENCODE = "NODATA";


    //手机号
    public static String phoneNum;
    //隐藏手机号
    public static String phoneNumHide;
    //用户名
    public static String nickname;
    //用户头像地址
    public static String portraitUrl;
    /**
     * Plain static slot with no getter; it holds whatever was last assigned and is null until
     * then.
     */
    public static String memberToken;
    public static boolean isDownload = false;
    /**
     * Starts null; nothing in this class fills it, so readers must handle null before a login
     * result is stored.
     */
    public static AccountLoginViewModel accountLoginViewModel;
    /**
     * Page size for paged list requests; every caller that pages with this value asks for 20 rows
     * per request.
     */
    public static final int pageSize = 20;

    //手机宽度
    public static int width;
    //手机高度
    public static int height;

    public static final int PLAT_TYPE = 1;
    //钱包token文件名
    public static String WALLETTOKENENAME = "walletTokendata";

    /**
     * Cache for getWalletToken: null means "not yet read". Once filled, even with "", it is not
     * read again, so a token saved to preferences later is missed until this field is set back to
     * null or assigned directly.
     */
    public static String walletTokenData = null;

    /**
     * Starts null and nothing in this class assigns it; readers must treat null as "no gesture
     * code held".
     */
    public static String gestureCode = null;

    /**
     * Lazily loads the wallet token: on the first call (cache null) it reads key WALLETTOKENKEY
     * from the preferences file named WALLETTOKENENAME, with "" as the default. Each later call
     * returns the cached value without reading again. Because WALLETTOKENENAME is not final,
     * changing it before the first call changes which file is read. The Context is only used on
     * that first read.
     */
    public static String getWalletToken(Context context){
        if (walletTokenData == null){
            walletTokenData = SharedPreferencesUtil.getStringData(context,WALLETTOKENENAME,WALLETTOKENKEY,"");
        }
        return walletTokenData;
    }

    /**
     * Declared after getWalletToken, which is allowed because the method body runs only after
     * class initialisation has set this constant.
     */
    public static final String WALLETTOKENKEY = "walletToken";

    /**
     * Current login token; starts at DEFAULTTOKENCODE rather than null, so string comparisons on
     * it cannot throw before login.
     */
    public static String tokenCode = DEFAULTTOKENCODE;

    /**
     * Not final, and used by getUserId as both the preferences file name and the key inside it.
     */
    public static String UserId = "userId";
    //用户ID
    public static String uid = "0";


    /**
     * Reads the stored user id only while uid still equals "0", using "0" as the default too. If
     * nothing is stored, each call reads preferences again and returns "0"; once a value such as
     * "123" is found, it is cached in uid and later calls return it without touching preferences.
     */
    public static String getUserId(Context context){
        if (uid.equals("0")){
            uid = SharedPreferencesUtil.getStringData(context,UserId,UserId,"0");
        }
        return uid;
    }

    /**
     * Only a last-read cache: getStock overwrites it on every call, so reading this field directly
     * may return a value older than what is stored.
     */
    public static int stock = 2;

    public static String MemberSN = "MemberSN";

    /**
     * Unlike the other getters, this always reads preferences again. The value is kept as a string
     * under file and key "stock" and parsed with Integer.parseInt: nothing stored gives "2", so 2;
     * a stored "0" gives 0. A stored value that is not a whole number makes parseInt throw
     * NumberFormatException, which is not caught here.
     */
    public static int getStock(Context context){
        // 从本地缓存读取库存状态，默认为2
        stock = Integer.parseInt(SharedPreferencesUtil.getStringData(context,"stock","stock","2"));
        return stock;
    }

    /**
     * Message-type codes 1 to 5. Send getValue(), not ordinal(): ordinal() counts from 0, so
     * UPDATEPWD.ordinal() is 0 while its value is 1.
     */
    public enum msgtypeVar {
        //修改密码
        UPDATEPWD(1),
        //找回密码
        FINDPWD(2),
        //修改手机号
        UPDATEPHONE(3),
        //开通vip
        DREDGEVIP(4),
        //绑定vip
        BINDINGVIP(5);

        /**
         * Set once by the constructor; there is no setter, so each constant keeps its code for the
         * life of the process.
         */
        private int value;

        msgtypeVar(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 请求码
     */
    public static class requestType {
        /**
         * Codes used to tell which request a result belongs to. Every value in this class is
         * distinct (checked across all ranges), so each code maps back to a single request; keep
         * any new code distinct as well. Numbers are grouped in loose ranges and do not follow
         * declaration order.
         */
        public static final int SEND_VERCODE = 400;
        public static final int LOGIN_VERCODE = 401;
        public static final int LOGIN_ACCOUNT = 402;
        public static final int RESET_PWD = 403;
        public static final int SET_PWD1 = 404;
        public static final int CHANGE_PWD = 405;
        public static final int CHANGE_MOBILE1 = 406;
        public static final int CHANGE_MOBILE2 = 407;

        public static final int MEMBER_CENTER = 408;
        public static final int BASIC_DETAILS = 409;
        public static final int BASICINFO_UPDATE = 411;
        /**
         * Declared after BASICINFO_UPDATE but numbered one lower; the order of declarations
         * carries no meaning, only the values do.
         */
        public static final int ICONIC_UPDATE = 410;
        public static final int CATEGORY_LIST = 102;
        public static final int PRODUCT_LIST = 103;
        public static final int PRODUCT_QUERYLIST = 104;
        public static final int PRODUCT_DETAIL = 105;
        public static final int PRODUCT_DETAIL2 = 106;
        public static final int PRODUCT_COMMENTLIST = 107;
        public static final int SETTING_AREALIST = 108;
        public static final int ADDRESSCREATE = 110;
        public static final int ADDRESSLIST = 109;
        public static final int ADDRESSDELETE = 112;
        public static final int ADDRESSUPDATE = 111;
        public static final int ADDRESSSETDEFAULT = 113;
        public static final int CARTITEMCREATE = 114;
        public static final int CARTLIST = 115;
        public static final int CARTITEMUPDATE = 116;
        public static final int CARTITEMDELETE = 117;
        public static final int CARTDETAIL = 118;
        public static final int ORDERCOMMIT = 119;
        public static final int ORDERLIST = 120;
        public static final int ORDERDETAIL = 122;
        public static final int BUYNOW = 121;
        public static final int BUYAGAIN = 124;
        public static final int ORDERDELETE = 123;
        public static final int PRODUCTARRIVE = 125;
        public static final int CONFIRMATIONORDER = 126;
        public static final int GETFREIGHT = 127;
        public static final int APPLYFORREFUND = 128;
        public static final int PRODUCTCREATE = 306;
        public static final int PRODUCTLIST = 305;
        public static final int PRODUCTDELETE = 307;
        public static final int PRODUCTCLEAR = 308;
        /**
         * Four digits, outside the three-digit 305 to 309 range of its neighbours, yet still
         * distinct from every other code.
         */
        public static final int CANCELFAVORITE = 3061;
        public static final int CLEARFOOTPRINT = 309;

        //版本检测
        public static final int GETNEWSTVERSION = 200;
        public static final int COMMENTCREATE = 503;
        public static final int COMPLAINCREATE = 502;
        public static final int MESSAGELIST = 301;
        public static final int MESSAGEDETAIL = 302;
        public static final int ICONICUPDATE = 501;
        public static final int ORDERTRACK = 504;
        public static final int GENERICMEMBERQRTOKEN = 505;
        public static final int ORDERQUERYCAR = 507;
        public static final int UNIFIEDODER = 508;
        public static final int APPORDER_WXPAY = 509;
        public static final int ABOUTUS = 506;
        public static final int VERSIONDETAILS = 201;
        public static final int HOME_STREETLIST = 101;
        public static final int HOME_ADVLIST = 100;
        public static final int RECEIVECOUPONS = 642;
        public static final int COUPONSINFO = 632;
        public static final int GetAdvisorySearch = 633;
        public static final int GetAdvisory = 634;
        public static final int MODIFYMOBILE = 641;
        public static final int ACTIVATECLUBCARD = 639;
        public static final int BINDCLUBCARD = 640;
        public static final int COUPONSDETAILS = 637;
        public static final int MODIFYMEMBERINFO = 638;
        public static final int GETPRIMESEARCH = 645;
        public static final int GETPRIMEDETAIL = 647;
        public static final int GOTOBOOKCITY = 644;
        public static final int CREATETWODIMENSIONCODE = 643;
        public static final int MODIFIEDHEADPORTRAIT = 458;
        //智慧钱包Api
        public static final int SETTING_ABOUTWALLET = 628;
        public static final int SENDMSGBYPHONE = 635;
        public static final int CHECKATLCOUPONS = 648;
        public static final int WALLETQUESTION = 629;
        public static final int UNIONPAY = 646;
        public static final int ADDMEMBERINFO = 630;
        public static final int MEMBERINFO = 631;



        /**
         * The wallet codes run 600 to 627, but 600 and 601 are declared at the end of the class
         * and 615 comes before 616, so read the values rather than relying on declaration order.
         */
        public static final int WALLET_CHECKINCREATE = 602;
        //相应钱包及对应menuame
        public static final int WALLET_SECURITYDETAIL = 603;
        //修改钱包本地签名
        public static final int WALLET_CHANGESECURITY = 604;
        //验证本地签名
        public static final int WALLET_CHECKCHARACTERCODE = 605;
        //更换手机验证
        public static final int WALLET_CHANGECHARACTERCODE = 606;
        //挂失手机号验证
        public static final int WALLET_LOSSCHARACTERCODE = 607;
        //修改手势密码
        public static final int WALLET_CHANGEGESTURECODE = 609;
        //挂失手势密码验证手机验证码
        public static final int WALLET_LOSSGESTURECODE = 610;
        //开通手势密码
        public static final int WALLET_SETGESTURECODE = 608;
        //图案密码详情
        public static final int WALLET_CIMELIADETAIL = 611;
        //开通收款码详情
        public static final int WALLET_COUPONDETAIL = 612;
        //校验激活码
        public static final int WALLET_CHECKINVALIDATECODE = 613;
        //校验手势密码
        public static final int WALLET_CHECKGESTURECODE = 614;




        //计划详情
        public static final int WALLET_PLANSUMMARY = 616;
        //计划列表
        public static final int WALLET_PLANLIST = 615;
        //创建计划
        public static final int WALLET_PLANCREATE = 617;
        //提现记录
        public static final int WALLET_CASHLIST = 618;
        //提现详情
        public static final int WALLET_CASHSUMMARY = 619;
        //发起提现
        public static final int WALLET_CASHCREATE = 620;
        //提现详情
        public static final int WALLET_CASHDETAIL = 621;
        //物流查询
        public static final int WALLET_CASHTRACK = 622;
        //到账时间
        public static final int WALLET_CASHARRIVE = 623;
        //立即开通
        public static final int WALLET_CREATENOW = 624;
        //奖励记录
        public static final int WALLET_PLANRECORDS = 625;
        //交易记录
        public static final int WALLET_CREATERECORDS = 626;
        //支付记录
        public static final int WALLET_PAYRECORDS = 627;
        //获取钱包串
        public static final int WALLET_WALLETDETAIL =600;

        //激活钱包-发送验证码
        public static final int WALLET_SENDCODE = 601;



    }

    /**
     * Broadcast action name kept in one place so the code that sends it and the code that listens
     * for it use the same string.
     */
    public static class BroadcastVar {
        public static final String PAYWINXIN = "BROADCASTVAR_PAYWINXIN";
    }

    /**
     * Separate fields from the same-named statics of the outer class: assigning MemberVar.phoneNum
     * does not change ApplicationVar.phoneNum, and the reverse holds too. The int fields start at
     * 0 and both flags start false until something sets them.
     */
    public static class MemberVar {
        public static String phoneNum, phoneNumHide, nickname, portraitUrl,birthday;
        public static int sexType,sexMemType;
        public static boolean isEnshrineChange = false, isScanRecordChange = false;
    }
    /**
     * Defaults are "" and false rather than null, so version details can be read and shown before
     * any version check has filled them.
     */
    public static class VersionVar {
        public static String VersionName = "";
        public static boolean isNewstVersion = false;
        public static String downloadPath = "";
        public static String details = "";
    }
    /**
     * Plain int codes 1 to 3. GETGOLDVAR also exists in PayPwdStrVar as a String, so always
     * qualify it with the nested class name.
     */
    public static class PayPwdtVar {
        public static final int PayPwdHalfPennyVar = 1;
        public static final int PayPwdHalfPennyMoneyVar = 2;
        public static final int GETGOLDVAR = 3;
    }
    /**
     * String keys held in one place so code that writes a value and code that reads it back use
     * identical text.
     */
    public static class PayPwdStrVar {
        public static final String HALFPENNY = "half_penny";
        public static final String GESTUREPWDINDEX = "gesturePwdIndex";
        public static final String HALFPENNYMONEY = "half_pennyMoneyV";
        public static final String GETGOLDVAR = "GETGOLDVAR";
    }

}
