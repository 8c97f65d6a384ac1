/*
 * Holds the app's fixed configuration as public static constants: the full endpoint URLs of one
 * web service, plus a few integer codes and string tags. Nothing here runs or changes at runtime,
 * since every member is a compile-time constant that other classes read by name. Each URL is a
 * complete literal and is not built from HTTP_URL, so moving to another host means editing every
 * string. Several endpoints appear under two names with the same URL, so editing one copy leaves
 * the other pointing where it did.
 */
package lantetro.book.com.book.afinal;

/**
 * Only static constants are declared here, so the class is read through its fields and never needs
 * an instance; the compiler still supplies a default public constructor because none is written.
 */
public class Constants {

    /**
     * Like most endpoints below, this ends with "?", so a query string such as "a=1&b=2" can be
     * appended straight after it. The path before the "?" ends in ".ph", unlike the ".ph?" ending
     * of most other entries, so it must be kept exactly as written.
     */
    public final static String ABOUT_US = "http://www.textbook-app.example/appTZhihuishujiAboutus/selectAboutusApp.ph?";
    //图片上传地址
    public static final String UPLAD_IMAGE = "http://www.textbook-app.example/appimg/upload.ph";
    // 修改头像
    public static final String UPDATE_CARD = "http://www.textbook-app.example/appTZhihuishujiUserheader/updateUserheaderByUuid.ph?";
    //    第三方登录
    public final static String THIRD_LOGIN = "http://www.textbook-app.example/appTZhihuishujiUserheader/thirdPartyLogin.ph?";
    //    用户验证码登录
    public final static String LOGIN = "http://www.textbook-app.example/appTZhihuishujiUserheader/login.ph?";
    //    查询是否是第一次登录
    public final static String IS_FIST_LOGIN3 = "http://www.textbook-app.example/appTZhihuishujiUserheader/isThirdPartyLogin.ph?";
    //    获取验证码
    public final static String REGISTER_CODE = "http://www.textbook-app.example/appcode/registerCode.ph?";
    //    绑定手机号
    public final static String REGISTER = "http://www.textbook-app.example/appTZhihuishujiUserheader/insertBean.ph?";
    //自动补全推荐地址
    public final static String SEARCH = "http://www.textbook-app.example/appTZhihuishujiTeachingmaterial/selectBeanByName.ph?";
    //    获取学历
    public final static String CHAXUN_XUELI = "http://www.textbook-app.example/appTZhihuishujiDegree/selectListAppXia.ph?";
    //    获取类型
    public final static String CHAXUN_TYPE = "http://www.textbook-app.example/appTZhihuishujiFenlei/selectListXiaByType.ph?";
    //    获取专业
    public final static String CHAXUN_MAJOR = "http://www.textbook-app.example/appTZhihuishujiFenlei/selectListXiaByMajor.ph?";
    //    根据专业等信息，查询教材基本信息
    public final static String CHAXUN_TEXTBOOK = "http://www.textbook-app.example/appTZhihuishujiTeachingmaterial/selectBeanByDegreeAndMajor.ph?";
    //    根据条件查询教材基本信息，
    public final static String CATEGORY_BOOK = "http://www.textbook-app.example/appTZhihuishujiTeachingmaterial/selectBeanByDegreeAndMajorAndTypeNew.ph?";
    //    出版社
    public final static String PUBLISHER = "http://www.textbook-app.example/appTZhihuishujiTeachingmaterial/selectPublishcompany.ph?";
    //    修改密码
    public final static String UPDATE_PWD = "http://www.textbook-app.example/appTZhihuishujiUserheader/updatePasswordByAccount.ph?";
    //    获取二级分类
    public final static String TEACHING_ALLLIST = "http://www.textbook-app.example/appTZhihuishujiFenlei/selectBean.ph?";

    //    根据教材分类查询教材详情
    public final static String TEACHING_DETAIL = "http://www.textbook-app.example/appTZhihuishujiTeachingmaterial/selectBeanById.ph?";
    //    个人信息管理
    public final static String EDIT_USERINFO = "http://www.textbook-app.example/appTZhihuishujiUserheader/updateBeanToOne.ph?";
    //    根据ID查询登录信息
    public final static String USER_INFO = "http://www.textbook-app.example/appTZhihuishujiUserheader/selectBeanById.ph?";
    //    添加收藏
    public final static String ADD_BOOK_COLLECT = "http://www.textbook-app.example/appTZhihuishujiCollection/insertBean.ph?";
    //    取消收藏
    public final static String BOOK_DELETE_SHOUCANG = "http://www.textbook-app.example/appTZhihuishujiCollection/deleteTeachingByState.ph?";

    /**
     * Checks whether a book is already collected. It has exactly the same URL as
     * RESOURCE_IS_COLLECT further down, so the two names reach one endpoint; what is being checked
     * depends only on the parameters added after the "?". The same holds for ADD_BOOK_COLLECT and
     * ADD_RESOURCE_COLLECT, BOOK_SHOUCANG and HOME_MY_BOOK, TEACHING_DETAIL and
     * TEXTBOOK_XIANGQING, ADD_HISTORY and ADD_HISTORY_LOOK, and ON_LINE_ANSWER and TIKU.
     */
    public final static String SELECT_BOOK_IS_SHOUCANG = "http://www.textbook-app.example/appTZhihuishujiCollection/selectBeanBySidAndCid.ph?";
    //    添加学生上课标注数据
    public final static String ADD_STUDENT_STUDY = "http://www.textbook-app.example/appTZhihuishujiStudyrecord/insertBean.ph?";
    //    根据学生id查询上课标注数据
    public final static String STUDENT_STUDY = "http://www.textbook-app.example/appTZhihuishujiStudyrecord/selectBeanByUserid.ph?";
    //    根据用户_uuid，查询他/她创建的班级
    public final static String MY_CLASS = "http://www.textbook-app.example/appTZhihuishujiClass/selectBeanByApp.ph?";
    //    创建班级
    public static final String ADD_NEW_CLASS = "http://www.textbook-app.example/appTZhihuishujiClass/insertBean.ph?";
    //    修改班级信息
    public final static String UPDATE_CLASS_INFO = "http://www.textbook-app.example/appTZhihuishujiClass/updateBeanApp.ph?";

    //    根据用户UUID查询我的答题情况
    public final static String MY_ANSWER = "http://www.textbook-app.example/appTZhihuishujiScore/selectBeanByUseruuid.ph?";
    //    根据班级UUID查询班级信息
    public final static String CLASS_INFO = "http://www.textbook-app.example/appTZhihuishujiClass/selectBeanByUuid.ph?";
    //    添加班级 
    public static final String ADD_CLASS = "http://www.textbook-app.example/appTZhihuishujiClass/insertClassByStudent.ph?";
    //    查询班级成员
    public final static String CLASS_STUDENT = "http://www.textbook-app.example/appTZhihuishujiUserheader/selectStudentByClassid.ph?";
    //    查询收藏的教材
    public final static String BOOK_SHOUCANG = "http://www.textbook-app.example/appTZhihuishujiTeachingmaterial/selectBeanByCollection.ph?";
    //    查询班级资源
    public final static String CLASS_RESOURCE = "http://www.textbook-app.example/appTZhihuishujiResource/selectBeanByClassuuid.ph?";
    //    查询教师资源库
    public final static String RESOURCE_LIB = "http://www.textbook-app.example/appTZhihuishujiResource/selectBeanByTeacheruuid.ph?";
    //    上传资源
    public final static String UPLODA_RESOURCE = "http://www.textbook-app.example/appTZhihuishujiResource/insertBeanByApp.ph?";
    //    删除资源
    public final static String DELETE_RESOURCE_LIB = "http://www.textbook-app.example/appTZhihuishujiResource/deleteBeanByUuid.ph?";
    //    首页banner
    public final static String HOME_BANNER = "http://www.textbook-app.example/appTZhihuishujiCarouselpicture/selectBeanApp.ph?";
    //    用户判断电话号是否存在
    public final static String USER_IS_EXIST = "http://www.textbook-app.example/appTZhihuishujiUserheader/userIsExist.ph?";
    //    首页我的书籍
    public final static String HOME_MY_BOOK = "http://www.textbook-app.example/appTZhihuishujiTeachingmaterial/selectBeanByCollection.ph?";
    //    首页资讯
    public final static String HOME_ZIXUN = "http://www.textbook-app.example/appTZhihuishujiInformation/selectBeanByLimit.ph?";
    //    课件   全部
    public final static String KEJIAN = "http://www.textbook-app.example/appTZhihuishujiCourseware/selectForPageApp.ph?";
    //    精品资源
    public final static String GOOD_RESOURCE = "http://www.textbook-app.example/appTZhihuishujiResource/selectResourceListApp.ph?";
    //    添加资源浏览数
    public final static String ADD_VIEW_COUNT = "http://www.textbook-app.example/appscanrecord/insertBean.ph?";
    //首页推荐教材
    public final static String BOOK_RECOMMEND = "http://www.textbook-app.example/appTZhihuishujiTeachingmaterial/selectTeachingByRecommend.ph?";
    //获取资源详情
    public final static String VIDEO_PDF_DETAIL = "http://www.textbook-app.example/appTZhihuishujiResource/selectResourceByUuid.ph";
    //    查询分享信息
    public final static String SHARE_INFO = "http://www.textbook-app.example/apptzhihuishujifenxiang/selectBean.ph?";
    //    按类型查询通知
    public final static String TONGZHI = "http://www.textbook-app.example/apptzhihuishujifenxiang/selectBeanByType.ph?";
    //    发給老師
    public final static String SEND_MSG_TEACHER = "http://www.textbook-app.example/appTZhihuishujiNews/insertBean.ph?";
    //    教材底部猜你喜欢地址
    public final static String BOTTOM_HOT_RECOMMEND = "http://www.textbook-app.example/appTZhihuishujiTeachingmaterial/selectRandTeaching.ph?";
    //    修改资源网址
    public final static String CHANGE_RESOURCE = "http://www.textbook-app.example/appTZhihuishujiResource/updateBeanByApp.ph?";
    //    查询资源是否点赞
    public final static String RESOURCE_IS_ZAN = "http://www.textbook-app.example/appTZhihuishujiPraise/selectBeanBySidAndPid.ph?";
    //    添加点赞
    public final static String ADD_RESOURCR_LIKE = "http://www.textbook-app.example/appTZhihuishujiPraise/insertBean.ph?";
    //    删除之前赞
    public final static String DELETE_RESOURCR_LIKE = "http://www.textbook-app.example/appTZhihuishujiResource/deletePraiseByUuid.ph?";
    //    查询资源是否收藏
    public final static String RESOURCE_IS_COLLECT = "http://www.textbook-app.example/appTZhihuishujiCollection/selectBeanBySidAndCid.ph?";
    //    取消收藏
    public final static String DELETE_RESOURCE_COLLECT = "http://www.textbook-app.example/appTZhihuishujiCollection/deleteResourceByState.ph?";
    //    添加收藏
    public final static String ADD_RESOURCE_COLLECT = "http://www.textbook-app.example/appTZhihuishujiCollection/insertBean.ph?";
    //    添加评论
    public final static String ADD_RESOURCE_COMMENT = "http://www.textbook-app.example/appTZhihuishujiComment/insertBean.ph?";
    //    查看全部评论
    public final static String ALL_RESOURCE_COMMENT = "http://www.textbook-app.example/appTZhihuishujiComment/selectBeanList.ph?";
    //    查看全部点赞数和评论数
    public final static String ALL_COMMENT_COUNT = "http://www.textbook-app.example/appTZhihuishujiComment/selectCountList.ph?";
    //    反馈
    public final static String YIJIAN_FANKUI = "http://www.textbook-app.example/appTZhihuishujiSuggestionfeedback/insertBean.ph?";
    //    买书	
    public final static String DINGSHU = "http://www.textbook-app.example/appTZhihuishujiOrder/insertBean.ph?";
    //    我的订单
    public final static String MY_DINGDAN = "http://www.textbook-app.example/appTZhihuishujiOrder/selectListBeanByUseruuid.ph?";
    //    添加历史浏览记录
    public final static String ADD_HISTORY = "http://www.textbook-app.example/appTZhihuishujiViewhistory/insertBean.ph?";
    //    删除历史浏览记录
    public final static String DELETE_HISTORY = "http://www.textbook-app.example/appTZhihuishujiViewhistory/deleteListBean.ph?";
    //    删除下载记录
    public final static String DELETE_DOWNLOAD = "http://www.textbook-app.example/appTZhihuishujiDownloadrecord/deleteBeanByUuid.ph?";
    //    删除浏览记录
    public final static String DELETE_HISTORY_ITEM = "http://www.textbook-app.example/appTZhihuishujiViewhistory/deleteBeanByUuid.ph?";
    //    查询浏览记录
    public final static String HISTORY_LOOK = "http://www.textbook-app.example/appTZhihuishujiViewhistory/selectBeanByFormat.ph?";
    //    添加浏览记录
    public final static String ADD_HISTORY_LOOK = "http://www.textbook-app.example/appTZhihuishujiViewhistory/insertBean.ph?";
    //    查询我的下载
    public final static String MY_DOWNLOAD = "http://www.textbook-app.example/appTZhihuishujiDownloadrecord/selectByDowload.ph?";
    //    查询正在下载 
    public final static String MY_DOWNLOADING = "http://www.textbook-app.example/appTZhihuishujiDownloadrecord/selectByDowloading.ph?";
    //    讲课文档 (个人资源)
    public final static String RESOURCE_LIST = "http://www.textbook-app.example/appTZhihuishujiResource/selectBeanByListAndUser.ph?";
    //    查询教材目录（章节目录列表）
    public final static String TEACHING_MULU = "http://www.textbook-app.example/appTZhihuishujiList/selectBeanByTeachuuid.ph?";
    //    收藏资源
    public final static String ZIYUAN_SHOUCANG = "http://www.textbook-app.example/appTZhihuishujiResource/selectBeanByCollectionuuid.ph?";
    //    个人上传资源
    public final static String CHAXUN_RESOURCE = "http://www.textbook-app.example/appTZhihuishujiResource/selectBeanByUseruuid.ph?";
    //    获取书名和分类信息
    public final static String TEXTBOOK_XIANGQING = "http://www.textbook-app.example/appTZhihuishujiTeachingmaterial/selectBeanById.ph?";
    //    上传照片（阿里云）
    public final static String UPLODA_RESOURCE_FILE = "http://www.textbook-app.example/appimg/uploadImageOSS.ph?";
    //    分类首页的文档 课件和教案（教学参考）
    public final static String CLASSIFY_RESOURCE = "http://www.textbook-app.example/appTZhihuishujiOtherresource/selectBeanForPageApp.ph?";
    //    更多首页的分类
    public final static String ALL_CLASSIFY = "http://www.textbook-app.example/appTZhihuishujiOthercategory/selectBeanForPageApp.ph?";
    //    查询该班级的消息
    public final static String FIND_MESSAGE = "http://www.textbook-app.example/appTZhihuishujiNews/selectNews.ph?";
    //    用消息ID,查看当前消息的所有评论
    public final static String CLASS_MESSAGE = "http://www.textbook-app.example/appTZhihuishujiNews/selectBeanByClassuuid.ph?";
    //    删除班级消息
    public final static String DELETE_CLASS_MESSAGE = "http://www.textbook-app.example/appTZhihuishujiNews/deleteNews.ph?";
    //    判斷班級馬是否存在，不存在根据老师账号id，查询班级名字和班级码
    public final static String GET_ALLCLASS = "http://www.textbook-app.example/appTZhihuishujiClass/selectBeanByClassuuid.ph?";
    //    查询部分系统用户信息
    public final static String UP_RESOURCE_PC = "http://www.textbook-app.example/appTZhihuishujiUserheader/selectSystemuserByUuid.ph?";
    //    答题
    public final static String DATI = "http://www.textbook-app.example/appTZhihuishujiExaminesubject/cunid.ph?";
    //    题目信息（根据code）
    public final static String ANSWER_INFO = "http://www.textbook-app.example/appTZhihuishujiExaminesubject/selectBeanById.ph?";

    /**
     * Base address with a trailing slash. Every endpoint in this class begins with this same text,
     * but each one repeats it as a literal. Changing this value alone therefore moves none of
     * them. A relative path such as "appimg/x.png" joined onto it gives a full address with no
     * doubled or missing slash.
     */
    public final static String HTTP_URL = "http://www.textbook-app.example/";
    /**
     * Pair of outcome codes, 1 for success and 2 for failure. Because the values differ, a
     * receiver can tell the two results apart with a plain equality check. None of the other int
     * constants here reuses 1 or 2.
     */
    public static final int CLEAR_CACHE_SUCCESS = 1;
    public static final int CLEAR_CACHE_FAIL = 2;
    /**
     * Three distinct codes: photo is 11, crop is 12 and camera is 13, even though they are
     * declared in the order crop, photo, camera. Each one must stay unique among the codes it is
     * compared against, or two results would be mistaken for each other.
     */
    public static final int INTENT_RESULT_CROP_PHOTO = 12;
    public static final int INTENT_RESULT_PHOTO = 11;
    public static final int INTENT_RESULT_CAMERA = 13;
    /**
     * The parent of this class's own package, "lantetro.book.com.book.afinal", with the last
     * segment dropped. It is a plain string, so renaming the package does not update it.
     */
    public static final String packageName = "lantetro.book.com.book";
    /**
     * Each tag's value is the same as its field name. A value read back can then be matched
     * against downloadStart or downloadPause with equals. The two values differ, so the start and
     * pause states are never confused.
     */
    public static final String downloadStart = "downloadStart";
    public static final String downloadPause = "downloadPause";
    /**
     * Codes 3 and 4 tell apart two routes out of the home screen, one to resources and one to
     * teaching material. They do not overlap the 1–2 and 11–13 codes above or the 5–6 codes below,
     * so all nine int constants in the class hold distinct values.
     */
    public static final int HOME_TO_RESOURCE_CODE = 3;
    public static final int HOME_TO_TEACHING_CODE = 4;
    /**
     * Distinguish the two list actions: 5 for loading more and 6 for refreshing. Both values are
     * distinct from every other int constant here, so they can share a switch with the navigation
     * codes without clashing.
     */
    public static final int LOAD_MORE = 5;
    public static final int REFRESH = 6;
    //    判断是否有答过这道题目
    public final static String IS_ANSWER = "http://www.textbook-app.example/appTZhihuishujiExaminesubject/selectBeanIsExist.ph?";
    //    获取题目(根据班级ID)
    public final static String QUESTION_ALL = "http://www.textbook-app.example/appTZhihuishujiExaminesubject/selectListBean.ph?";
    //    在线做题功能 
    public final static String ON_LINE_ANSWER = "http://www.textbook-app.example/appTZhihuishujiExaminesubject/selectBeanUuid.ph?";
    //    在线做题功能 
    public final static String TIKU = "http://www.textbook-app.example/appTZhihuishujiExaminesubject/selectBeanUuid.ph?";
}
