/*
 * Builds the full HTTP endpoint addresses the app calls by appending fixed "app/..." paths to one
 * server base address, and also holds two mutable debug flags. The base is read once from the
 * system property u1.server, falling back to a built-in default, and every endpoint constant is
 * computed from it when the class is first initialized. The endpoints are final but the base is
 * not, so the server must be chosen through the property before anything touches this class; later
 * changes to the base reach only code that reads Url directly.
 */
package www.thl.mvp.base;

public class Urls {
    public static String Url= System.getProperty("u1.server", "https://203.0.113.10:8090/");
    /**
     * These are global switches that stay false unless some caller sets them, and they have no
     * effect on any endpoint string below.
     */
    public static boolean isOtaTest =false;
    public static boolean isSaveBleLog =false;
    // 获取api数字列表
    public static final String GETTESTCODEIDS = Url + "app/getTestCodeIds";
    /**
     * Url is not final, so none of these fields are compile-time constants. Other classes
     * therefore read them at run time rather than inlining the text, and each one is fixed as soon
     * as this class loads.
     */
    public static final String GETCODES = Url + "app/getTestCodes";
    // 测试获取遥控器码，获得key的信息
    public static final String GETTESTKEYCODE = Url + "app/getTestKeyCode";
    //推荐品牌
    public static final String GETRECOMMENDBRANDS = Url + "app/getRecommendBrands";
    public static final String GETCODEDATA = Url + "app/getCodeData";
    public static final String ADDLOG = Url + "app/addlog";
    public static final String GETBTCODEID = Url + "app/getBtCodeId";
    public static final String GETFIXKEYCODE = Url + "app/getFixKeyCode";
    // 指定api的数据
    public static final String GETFIXKEYCODEDATA = Url + "app/getFixKeyCodeData";
    //检查固件升级
    public static final String CHECKFIRMWAREUPGRADE = Url + "app/checkFirmwareUpgrade";

    // 用户登录
    public static final String LOGIN = Url + "app/login";
    //用户反馈
    public static final String FEEDBACK = Url + "app/feedback";
    //获取 新反馈列表
    public static final String GETFEEDBACKS = Url + "app/getFeedbacks";
    //获取反馈回复
    public static final String GETREPLY = Url + "app/getReply";
    public static final String DELFEEDBACK = Url + "app/delFeedback";
    // 常见问题页
    public static final String GETCOMMONPROBLEMS = Url + "app/getCommonProblems";
    // 常见问题解答
    public static final String GETCOMMONPROBLEM = Url + "app/getCommonProblem";
    public static final String GETVIDEOS = Url + "app/getVideos";
    //广告
    public static final String getAdInfo = Url + "app/getAdInfo";
    // 用户登录
    public static final String USERLOGIN = Url + "app/userlogin";
    // 用户注册
    public static final String USERREGISTER = Url + "app/userregister";
    public static final String GETIBRANDS = Url + "app/getIBrands";
    public static final String ISEARCH = Url + "app/isearch";
    public static final String GETSUPPORTTYPESBYBRANDID = Url + "app/getSupportTypesByBrandID";
    // 通知消息
    public static final String SYSTEMMESSAGE = Url + "app/systemmessage";
    // app更新日志
    public static final String APPUPDATELOG = Url + "app/appupdatelog";
    public static final String GETKEYSTOFILTER = Url + "app/getKeysToFilter";
    public static final String GETKEYS = Url + "app/getKeys";
    public static final String GETKEYPRESS = Url + "app/getKeypress";
    // 获取某个api在某个状态下的状态码
    public static final String GETAPISTATE = Url + "app/getApiState";
    public static final String SETAPISTATE = Url + "app/setApiState";
    public static final String GETALLBRANDS = Url + "app/getAllBrands";
    public static final String GETALLMODELS = Url + "app/getAllModels";
    //获取品牌对应的设备
    public static final String GETTYPESBYBRANDID = Url + "app/getTypesByBrandId";
    public static final String GETTYPES = Url + "app/getTypes";
    public static final String GETBRANDSBYTYPE = Url + "app/getBrandsByType";
    public static final String GETMODELS = Url + "app/getModels";
    public static final String GETCODEIDS = Url + "app/getCodeIds";
    public static final String GETTESTKEY = Url + "app/getTestKey";
    public static final String GETCODEMSG = Url + "app/getCodeMsg";
    /**
     * This is its own server path, app/getCodeMsg2, rather than a parameter or variant of the
     * GETCODEMSG request.
     */
    public static final String GETCODEMSG2 = Url + "app/getCodeMsg2";
    public static final String SHAREPOWERCONFIG = Url + "app/sharePowerConfig";
    public static final String SHAREINPUTCONFIG = Url + "app/shareInputConfig";
    public static final String SHAREMODELMSG = Url + "app/shareModelMsg";
    // 分享遥控器码
    public static final String SHARECODE = Url + "app/shareCode";
    public static final String SHAREFIXCODE = Url + "app/shareFixCode";
    public static final String FILTERFIXCODE = Url + "app/filterFixCode";
    public static final String GETFIXCODE = Url + "app/getFixCode";
    public static final String GETFIRMWARES = Url + "app/getFirmwares";
    public static final String REPORTCHANNEL = Url + "app/reportChannel";

    public static final String CHECKNODE = Url + "app/checkNode";
    public static final String CHECKORDER = Url + "app/checkOrder";
    // 测试
    public static final String test = Url+"app/test";
    public static final String GETPUSHLOGINMSG = Url+"app/getPushLoginMsg";
    //////////////获取未读消息
    public static final String GETUNREADMSG = Url + "app/getUnReadMsg";
    //////////////获取未读数量
    public static final String GETUNREADNUM = Url + "app/getUnReadNum";
    ///////////////置为已读
    public static final String SETREAD = Url + "app/setRead";

    ///////////////是否要提交调查问卷
    public static final String ISSURVEY = Url + "app/isSurvey";
    //////////////获取调查问卷
    public static final String GETSURVEY = Url + "app/getSurvey";
    public static final String PUTSURVEY = Url + "app/putSurvey";

    /////////////////backup
    public static final String addBackup = Url + "app/addBackup";
    public static final String upDevice = Url + "app/upDevice";
    public static final String upActivity = Url + "app/upActivity";
    public static final String confirmBackup = Url + "app/confirmBackup";
    public static final String delBackup = Url + "app/delBackup";
    public static final String getBackupById = Url + "app/getBackupById";
    public static final String getBackupByToken = Url + "app/getBackupByToken";
    public static final String listBackup = Url + "app/listBackup";
    public static final String listDevice = Url + "app/listDevice";
    public static final String listActivity = Url + "app/listActivity";
    public static final String getDataById = Url + "app/getDataById";



    /**
     * This group mirrors the backup group above, using the same path names with a U suffix, so
     * addBackup maps to app/addBackup and addBackupU to app/addBackupU. upActivity and
     * listActivity have no suffixed counterpart here.
     */
    public static final String addBackupU = Url + "app/addBackupU";
    public static final String upDeviceU = Url + "app/upDeviceU";
    public static final String confirmBackupU = Url + "app/confirmBackupU";
    public static final String delBackupU = Url + "app/delBackupU";
    public static final String getBackupByIdU = Url + "app/getBackupByIdU";
    public static final String getBackupByTokenU = Url + "app/getBackupByTokenU";
    public static final String listBackupU = Url + "app/listBackupU";
    public static final String listDeviceU = Url + "app/listDeviceU";
    public static final String getDataByIdU = Url + "app/getDataByIdU";



}
