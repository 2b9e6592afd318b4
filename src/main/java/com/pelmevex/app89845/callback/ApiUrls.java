/*
 * Holds the server endpoint addresses as static final strings. Every field except apiBase and
 * uploadImgUrl is built by appending a path to apiBase, which is the configured base URL followed
 * by "v3_3/". None of these is a compile-time constant, so the whole set is evaluated once, in
 * declaration order, the first time the class is touched. AppConfig and the string resources read
 * through ScreenUtil must therefore be ready by then, and a later change to the base URL is not
 * picked up. apiBase is declared before every field that uses it, which keeps those fields from
 * reading it while it is still null. uploadImgUrl alone comes from a string resource instead. Some
 * fields, such as homeIndexUrl and homeIndexAltUrl, repeat the same path.
 */
package com.pelmevex.app89845.callback;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.ScreenUtil;

/**
 * 接口地址
 */

public class ApiUrls {
    //接口地址
    public static final String apiBase = AppConfig.getInstance().getBaseUrl() + "v3_3/";
    //上传图片接口地址
    public static final String uploadImgUrl = ScreenUtil.getString(R.string.upload_img_url);
    //获取上传图片token
    public static final String getUploadTokenUrl = apiBase + "tool/get-upload-token";

    /**
     * Built as apiBase + "admin/side", so the result is the base URL, then "v3_3/", then
     * "admin/side". The code adds no slash between the base URL and "v3_3/". A base URL ending in
     * "/" yields ".../v3_3/admin/side", while one without it runs its last segment straight into
     * "v3_3". If getBaseUrl() returns null, Java string concatenation turns it into the text
     * "null", giving "nullv3_3/admin/side" rather than throwing.
     */
    public static final String adminSideUrl = apiBase + "admin/side";
    /**
     * Uses the same prefix as adminSideUrl with "-reply" appended to the last segment, so the two
     * differ only in their ending. Neither field is derived from the other, so renaming the admin
     * path means editing both. Like every field here, its value is fixed when the class
     * initializes. If AppConfig or ScreenUtil throws during that step, the JVM raises
     * ExceptionInInitializerError, and any later read of a field in this class fails with
     * NoClassDefFoundError.
     */
    public static final String adminSideReplyUrl = apiBase + "admin/side-reply";
    /**
     * Thread counterpart of adminSideUrl, under the same "admin/" segment. Because these fields
     * are not compile-time constants, their text is not copied into other classes at build time.
     * Each read resolves through this class, so callers see the value computed here at class
     * initialization.
     */
    public static final String adminThreadUrl = apiBase + "admin/thread";
    /**
     * Pairs with adminThreadUrl the same way adminSideReplyUrl pairs with adminSideUrl: the prefix
     * is identical and "-reply" is added to the final segment.
     */
    public static final String adminThreadReplyUrl = apiBase + "admin/thread-reply";
    /**
     * Unlike the admin group, this path sits under the "wap/" segment, as does viewThreadTidUrl
     * further down. That field ends with "?tid=" so callers append an id to it, while this one
     * ends in a plain path with no query string of its own.
     */
    public static final String viewThreadAdvanceUrl = apiBase + "wap/view-thread-advance";
    //===========================登录注册相关======================//
    /**
     * 登录
     */
    public static final String loginUrl = apiBase + "user/login";
    /**
     * 判断是否开启验证码
     */
    public static final String allowOpenImageVerifyCodeUrl = apiBase + "user/allow-open-image-verifycode";

    /**
     * 获取验证码
     */
    public static final String authCodeUrl = apiBase + "user/authcode";

    /**
     * 验证用户输入的验证码是否正确
     */
    public static final String checkVerifyCodeUrl = apiBase + "user/check-verify-code";


    /**
     * 发送手机验证码
     * 
     */
    public static final String sendVerifyCodeUrl = apiBase + "user/send-verify-code";
    /**
     * 注册
     */
    public static final String registerUrl = apiBase + "user/register";
    /**
     * 注册验证用户名
     */
    public static final String checkUsernameUrl = apiBase + "user/check-username";
    //===========================个人中心相关======================//
    /**
     * 我的收藏
     */
    public static final String myCollectionsUrl = apiBase + "user/my-collections";
    /**
     * 删除收藏的帖子
     */
    public static final String deleteCollectionUrl = apiBase + "user/delete-collection";
    /**
     * 用户状态
     */
    public static final String userStatusUrl = apiBase + "user/user-status";
    /**
     * 判断是否登录
     */
    public static final String isLoginUrl = apiBase + "user/is-login";
    /**
     * 用户中心
     */
    public static final String centerUrl = apiBase + "user/center";
    /**
     * 第三方登录绑定手机、密码
     */
    public static final String bindPlatformAccountUrl = apiBase + "user/bind-platform-account";
    /**
     * 获取启动页广告
     */
    public static final String startAdUrl = apiBase + "site/start-ad";
    /**
     * 获取用户图集
     */
    public static final String galleryUrl = apiBase + "user/gallery";

    /**
     * 关注
     */
    public static final String followUrl = apiBase + "user/follow";
    /**
     * 朋友圈
     */
    public static final String friendsUrl = apiBase + "user/friends";
    /**
     * 我的帖子
     */
    public static final String myThreadsUrl = apiBase + "user/my-threads";
    /**
     * 用户回复的帖子
     */
    public static final String userReplyThreadsUrl = apiBase + "user/user-reply-threads";
    /***
     * 获取消息列表
     */
    public static final String userMessageListUrl = apiBase + "user/message-list";
    /**
     * 删除消息
     */
    public static final String deleteMessageUrl = apiBase + "user/delete-message";
    /**
     * 我的话题回复
     */
    public static final String mySideRepliesUrl = apiBase + "user/my-side-replies";
    /**
     * 我的话题
     */
    public static final String mySidesUrl = apiBase + "user/my-sides";
    /**
     * 用户列表
     */
    public static final String userListUrl = apiBase + "user/list";
    /**
     * 修改个人信息
     */
    public static final String editUserUrl = apiBase + "user/edit";
    /**
     * 判断个人信息是否完善
     */
    public static final String profileJudgeUrl = apiBase + "user/profile-judge";
    /**
     * 修改绑定手机
     */
    public static final String changeMobileUrl = apiBase + "user/change-mobile";
    /**
     * 选择封面
     */
    public static final String selectCoverUrl = apiBase + "user/select-cover";
    /**
     * 更改昵称
     */
    public static final String changeShowNameUrl = apiBase + "user/change-show-name";
    /**
     * 第三方登录
     */
    public static final String thirdLoginUrl = apiBase + "user/third-login";
    /**
     * 送金币红人榜
     */
    public static final String badmanListUrl = apiBase + "user/badman-list";
    /**
     * 会员等级规则
     */
    public static final String goldLevelUrl = apiBase + "user/gold-level";
    /**
     * 判断是否有新的礼物
     */
    public static final String judgeNewGiftUrl = apiBase + "user/judge-new-gift";
    /**
     * 设置打赏文字
     */
    public static final String setRewardTextUrl = apiBase + "user/set-reward-text";
    /**
     * 远程头像
     */
    public static final String remoteAvatarUrl = apiBase + "user/remote-avatar";
    /**
     * 交友信息
     */
    public static final String jiaoyouInfoUrl = apiBase + "user/jiaoyou-info";

    //===========================约会相关======================//
    public static final String meetEditUrl = apiBase + "meet/edit";
    /**
     * 检查用户关系
     */
    public static final String checkRelationUrl = apiBase + "message/check-relation";
    /**
     * 标签列表
     */
    public static final String tagListUrl = apiBase + "user/tag-list";
    /**
     * 设置标签
     */
    public static final String setTagUrl = apiBase + "user/set-tag";
    /**
     * 约会隐私状态
     */
    public static final String meetPrivacyStatusUrl = apiBase + "meet/privacy-status";
    /**
     * 设置私信权限
     */
    public static final String chatPermissionsSetUrl = apiBase + "message/chat-permissions-set";
    /**
     * 获取约会隐私设置
     */
    public static final String meetPrivacyGetUrl = apiBase + "meet/privacy-get";
    /**
     * 隐私设置列表
     */
    public static final String privacyListUrl = apiBase + "user/privacy-list";
    /**
     * 设置主页隐私
     */
    public static final String homePagePrivacySetUrl = apiBase + "user/home-page-privacy-set";
    /**
     * 是否加入了约会
     */
    public static final String isJoinMeetUrl = apiBase + "user/is-join-meet";
    /**
     * 编辑约会页面
     */
    public static final String meetEditAltUrl = apiBase + "meet/edit";

    //===========================首页相关======================//
    /**
     * 首页基础设置
     */
    public static final String baseSettingUrl = apiBase + "home/base-setting";
    /**
     * 首页活动
     */
    public static final String activitiesUrl = apiBase + "home/activities";
    /**
     * 首页推荐
     */
    public static final String getRecommendUrl = apiBase + "home/get-recommend";
    /**
     * 首页
     */
    public static final String homeIndexUrl = apiBase + "home/index";
    /**
     * 首页
     */
    public static final String homeIndexAltUrl = apiBase + "home/index";
    /**
     * 发现
     */
    public static final String discoverUrl = apiBase + "site/discover";
    /**
     * log/discover
     */
    public static final String logDiscoverUrl = apiBase + "log/discover";
    /**
     * 喜欢我的陌生人列表
     */
    public static final String strangerLikerListUrl = apiBase + "meet/stranger-liker-list";
    /**
     * 我喜欢的人
     */
    public static final String myLikerListUrl = apiBase + "meet/my-liker-list";
    /**
     * 附近用户列表
     */
    public static final String nearUserListUrl = apiBase + "side/near-user-list";

    /**
     * 附近的人
     */
    public static final String nearListUrl = apiBase + "user/near-list";
    /**
     * 用户信息
     */
    public static final String getUserInfoUrl = apiBase + "user/get-user-info";
    /**
     * 私信权限
     */
    public static final String chatPermissionsUrl = apiBase + "message/chat-permissions";

    /**
     * 获取粉丝列表
     */
    public static final String followersUrl = apiBase + "user/followers";

    /**
     * 送金币
     */
    public static final String badmanUrl = apiBase + "user/badman";
    /**
     * 欢迎
     */
    public static final String welcomeToQianfanUrl = apiBase + "site/welcome-to-qianfan";
    /**
     * 消息列表
     */
    public static final String messageListUrl = apiBase + "message/message-list";
    /**
     * 删除消息列表
     */
    public static final String messageListDelUrl = apiBase + "message/message-list-del";
    /**
     * 付费私信列表
     */
    public static final String listGoldUrl = apiBase + "message/list-gold";
    /**
     * 删除付费私信
     */
    public static final String listGoldDelUrl = apiBase + "message/list-gold-del";
    /**
     * 交友消息列表
     */
    public static final String jiaoyouMessageListUrl = apiBase + "message/jiaoyou-message-list";
    /**
     * 删除交友消息列表
     */
    public static final String jiaoyouMessageListDelUrl = apiBase + "message/jiaoyou-message-list-del";
    /**
     * 通知设置列表
     */
    public static final String alertSetListUrl = apiBase + "message/alert-set-list";
    /**
     * 修改通知设置
     */
    public static final String alertSetChangeUrl = apiBase + "message/alert-set-change";
    /**
     * 删除位置信息
     */
    public static final String delLbsInfoUrl = apiBase + "user/del-lbs-info";
    //===========================话题相关======================//
    /**
     * 话题
     */
    public static final String sideTopicUrl = apiBase + "side/topic";

    /**
     * 热门标签列表
     */
    public static final String tagHotListUrl = apiBase + "tag/hot-list";


    /**
     * 搜索话题
     */
    public static final String searchTopicUrl = apiBase + "side/search-topic";
    /**
     * 最新话题
     */
    public static final String newTopicsUrl = apiBase + "side/new-topics";
    /**
     * 话题推荐广告
     */
    public static final String sideRecommendAdUrl = apiBase + "side/recommend-ad";
    /**
     * 获取关注的话题列表
     */
    public static final String followSideListUrl = apiBase + "side/follow-side-list";
    /**
     * 话题排行
     */
    public static final String topicsRankUrl = apiBase + "side/topics-rank";
    /**
     * 热门用户列表
     */
    public static final String hotUserListUrl = apiBase + "side/hot-user-list";
    /**
     * 最新动态列表
     */
    public static final String sideNewListUrl = apiBase + "side/new-list";
    /**
     * 各个位置的推荐帖子
     */
    public static final String getSidesByPositionUrl = apiBase + "side/get-sides-by-position";
    /**
     * 热门动态列表
     */
    public static final String sideHotListUrl = apiBase + "side/hot-list";
    /**
     * 话题详情的最新帖子
     */
    public static final String topicNewListUrl = apiBase + "side/topic-new-list";
    /**
     * 话题详情的热门帖子
     */
    public static final String topicHotListUrl = apiBase + "side/topic-hot-list";
    /**
     * 话题详情
     */
    public static final String sideViewUrl = apiBase + "side/view";
    /**
     * 获取个人的话题
     */
    public static final String myTopicsUrl = apiBase + "side/my-topics";
    /**
     * 回复话题
     */
    public static final String sideReplyUrl = apiBase + "side/reply";
    /**
     * 删除回复
     */
    public static final String sideDeleteReplyUrl = apiBase + "side/delete-reply";


    /**
     * 创建帖子
     */
    public static final String sideCreateUrl = apiBase + "side/create";
    /**
     * 给帖子点赞
     */
    public static final String sideLikeUrl = apiBase + "side/like";
    /**
     * 收藏话题帖子
     */
    public static final String sideCollectUrl = apiBase + "side/collect";
    /**
     * 话题参与用户
     */
    public static final String topicUserListUrl = apiBase + "side/topic-user-list";
    /**
     * 给帖子点赞的用户
     */
    public static final String likeUserListUrl = apiBase + "side/like-user-list";
    /**
     * 发话题筛选
     */
    public static final String postTopicListUrl = apiBase + "side/post-topic-list";
    /**
     * 发帖时搜索话题
     */
    public static final String postSearchTopicUrl = apiBase + "side/post-search-topic";
    /**
     * 删除帖子
     */
    public static final String sideDeleteUrl = apiBase + "side/delete";
    /**
     * 关注话题
     */
    public static final String followTopicUrl = apiBase + "side/follow-topic";
    /**
     * 回复话题
     */
    public static final String sideReplyAltUrl = apiBase + "side/reply";
    /**
     * 删除回复
     */
    public static final String sideDeleteReplyAltUrl = apiBase + "side/delete-reply";

    //===========================约会相关======================//
    /**
     * 约会列表相关
     */
    public static final String meetListUrl = apiBase + "meet/list";
    /**
     * 推荐
     */
    public static final String meetRecommendAdUrl = apiBase + "meet/recommend-ad";
    /**
     * 打招呼信息
     */
    public static final String hiListUrl = apiBase + "message/hi-list";
    /**
     * 问候
     */
    public static final String sayHiUrl = apiBase + "message/say-hi";
    /**
     * 约会通知
     */
    public static final String meetNoticeUrl = apiBase + "meet/notice";
    /**
     * 查看个人介绍
     */
    public static final String meetViewUrl = apiBase + "meet/view";

    /**
    * 再次查看个人介绍
    */
    public static final String meetViewAgainUrl = apiBase + "meet/view-again";

    /**
     * 约会选择
     */
    public static final String meetChoiceUrl = apiBase + "meet/choice";


    //===========================二级页面======================//
    /**
     * 帖子详情页
     */
    public static final String viewThreadTidUrl = apiBase + "wap/view-thread?tid=";

    //===========================帖子相关======================//
    /**
     * 论坛聚合
     */
    public static final String forumJuheUrl = apiBase + "forum/juhe";
    /**
     * 热贴
     */
    public static final String getHotThreadsUrl = apiBase + "forum/get-hot-threads";
    /**
     * 获取帖子列表
     */
    public static final String getThreadsUrl = apiBase + "forum/get-threads";
    /**
     * 随机版块
     */
    public static final String getRandomForumsUrl = apiBase + "forum/get-random-forums";
    /**
     * 收藏版块
     */
    public static final String collectForumUrl = apiBase + "forum/collect-forum";

    /**
     * 版块列表
     */
    public static final String forumsUrl = apiBase + "forum/forums";
    /**
     * 收藏版块
     */
    public static final String collectForumAltUrl = apiBase + "forum/collect-forum";

    /**
     * 获取子版块
     */
    public static final String getSubforumsUrl = apiBase + "forum/get-subforums";
    /**
     * 版块搜索
     */
    public static final String searchForumUrl = apiBase + "forum/search-forum";
    /**
     * 版块信息
     */
    public static final String forumInfoUrl = apiBase + "forum/forum-info";
    /**
     * 帖子创建
     */
    public static final String postNewThreadUrl = apiBase + "forum/post-new-thread";
    /**
     * 帖子收藏
     */
    public static final String collectThreadUrl = apiBase + "forum/collect-thread";
    /**
     * 点评帖子
     */
    public static final String pingThreadUrl = apiBase + "forum/ping-thread";
    /**
     * 回复帖子
     */
    public static final String replyThreadUrl = apiBase + "forum/reply-thread";
    /**
     * 赞赏
     */
    public static final String rewardUrl = apiBase + "reward/reward";
    /**
     * 赞赏列表
     */
    public static final String rewardListUrl = apiBase + "reward/reward-list";
    /**
     * 赞赏用户信息
     */
    public static final String rewardUserInfoUrl = apiBase + "reward/user-info";

    //===========================举报、分享======================//
    /**
     * 分享统计
     */
    public static final String shareSumUrl = apiBase + "site/share-sum";
    /**
     * 举报话题
     */
    public static final String sideReportUrl = apiBase + "site/side-report";
    /**
     * 举报帖子
     */
    public static final String forumReportUrl = apiBase + "site/forum-report";
    /**
     * 举报消息
     */
    public static final String msgReportUrl = apiBase + "site/msg-report";
    /**
     * 通用举报
     */
    public static final String reportUrl = apiBase + "site/report";
    /**
     * 域名过滤
     */
    public static final String domainFilterUrl = apiBase + "site/domain-filter";
    /**
     * 是否为新安装
     */
    public static final String isNewInstallUrl = apiBase + "site/is-new-install";
    /**
     * 填充app渠道
     */
    public static final String fillChannelUrl = apiBase + "site/fill-channel";
    /**
     * 升级检查更新
     */
    public static final String updateUrl = apiBase + "site/update";
    /**
     * 远程更新
     */
    public static final String updateRemoteUrl = apiBase + "site/update-remote";


    /**
     * 广告统计
     */
    public static final String logAdvertUrl = apiBase + "log/advert";
    /**
     * 底部菜单统计
     */
    public static final String logBarUrl = apiBase + "log/bar";
    /**
     * 入口点击统计
     */
    public static final String logEntranceUrl = apiBase + "log/entrance";


    /**
     * 支付宝支付参数
     */
    public static final String alipayUnifiedOrderUrl = apiBase + "alipay/unified-order";
    /**
     * 微信支付参数
     */
    public static final String wxpayUnifiedOrderUrl = apiBase + "wxpay/unified-order";

    /**
     * 验证码登录发送短信
     */
    public static final String sendForLoginUrl = apiBase + "user/send-for-login";
    /**
     * 验证码登录
     */
    public static final String verifyCodeLoginUrl = apiBase + "user/verifycode-login";

    /**
     * 默认头像
     */
    public static final String defaultAvatarUrl = apiBase + "user/default-avatar";

    /**
        * 钱包账户
        */
    public static final String walletAccountUrl = apiBase + "wallet/account";

    /**
     * 账单明细
     */
    public static final String walletBillListUrl = apiBase + "wallet/bill-list";

    /**
     * 我的打赏
     */
    public static final String rewardMyListUrl = apiBase + "reward/my-list";

    /**
     * 账单明细详情
     */
    public static final String walletBillInfoUrl = apiBase + "wallet/bill-info";
    /**
     * 地址列表
     */
    public static final String addressListUrl = apiBase + "address/list";


    /**
     * 删除地址
     */
    public static final String addressDeleteUrl = apiBase + "address/delete";

    /**
     * 添加地址
     */
    public static final String addressAddUrl = apiBase + "address/add";

    /**
     * 编辑地址
     */
    public static final String addressModifyUrl = apiBase + "address/modify";
    /**
     * 设置默认地址
     */
    public static final String addressSetDefaultUrl = apiBase + "address/set-default";
    /**
     * 获取省数据
     */
    public static final String getProvincesUrl = apiBase + "address/get-provinces";

    /**
     * 获取市数据
     */
    public static final String getCitiesUrl = apiBase + "address/get-cities";
    /**
     * 获取区数据
     */
    public static final String getAreasUrl = apiBase + "address/get-areas";

    /**
     * 提现申请
     */
    public static final String cashApplyUrl = apiBase + "wallet/cash-apply";

    /**
     * 礼物列表
     */
    public static final String walletGiftListUrl = apiBase + "wallet/gift-list";

    /**
     * 提现首页
     */
    public static final String cashIndexUrl = apiBase + "wallet/cash-index";
    /**
     * 获取版块
     */
    public static final String getForumUrl = apiBase + "forum/get-forum";
    /**
     * 获取订单
     */
    public static final String getOrderForPayUrl = apiBase + "order/get-order-for-pay";
    /**
     * 支付结果
     */
    public static final String payResultUrl = apiBase + "order/pay-result";
    /**
     * 购买金币
     */
    public static final String buyGoldUrl = apiBase + "wallet/buy-gold";

    /**
     * 充值
     */
    public static final String rechargeUrl = apiBase + "wallet/recharge";

    /**
     * 支付订单
     */
    public static final String payOrderUrl = apiBase + "order/pay-order";
    /**
     * 第三方支付
     */
    public static final String thirdPartyUrl = apiBase + "wallet/third-party";
    /**
     * 发送本人手机验证码
     */
    public static final String sendMyVerifyCodeUrl = apiBase + "user/send-my-verify-code";
    /**
     * 验证本人手机验证码
     */
    public static final String verifyMyPhoneCodeUrl = apiBase + "user/verify-my-phone-code";

    /**
     * 绑定第三方
     */
    public static final String bindThirdPlatformUrl = apiBase + "user/bind-third-platform";
    /**
     * 修改密码
     */
    public static final String changePwdUrl = apiBase + "user/change-pwd";

    /**
     * 重置登录密码
     */
    public static final String resetPwdUrl = apiBase + "user/reset-pwd";
    /**
     *  找回支付密码
     */
    public static final String findPaymentKeyUrl = apiBase + "wallet/find-payment-key";
    /**
     *  取消订单接口
     */
    public static final String closeOrderUrl = apiBase + "order/close-order";
    /**
     * 创建订单接口
     */
    public static final String createOrderUrl = apiBase + "order/create-order";

    /**
     * 创建订单js
     */
    public static final String createForJsUrl = apiBase + "order/create-for-js";

    /**
     * 当前城市天气详情
     */
    public static final String cityWeatherDetailUrl = apiBase + "tool/city-weather-detail";


    /**
     * 更多城市天气
     */
    public static final String cityWeatherMoreUrl = apiBase + "tool/city-weather-more";

    /**
     * 更多城市
     */
    public static final String cityMoreUrl = apiBase + "tool/city-more";

    /**
     * 打赏列表
     */
    public static final String rewardListAltUrl = apiBase + "reward/reward-list";
    /**
     * 天气
     */
    public static final String weatherUrl = apiBase + "tool/weather";
    /**
     * 首页版块tab
     */
    public static final String forumTabUrl = apiBase + "home/forumtab";
    /**
     * 首页热帖tab
     */
    public static final String hotThreadTabUrl = apiBase + "home/hotthreadtab";
    /**
     * 获取tab列表
     */
    public static final String getTabsUrl = apiBase + "home/get-tabs";
    /**
     * tab数据
     */
    public static final String tabDataUrl = apiBase + "home/tab-data";
    /**
     * 专题
     */
    public static final String subjectIndexUrl = apiBase + "subject/index";

    /**
     * 推荐结果
     */
    public static final String recommendResultUrl = apiBase + "forum/recommend-result";


    /**
     * 我的帖子删除
     */
    public static final String deleteMyThreadUrl = apiBase + "forum/delete-my-thread";
    /**
     * 获取有效的手机区号
     */
    public static final String nationalMobileUrl = apiBase + "user/national-mobile";
    /**
     * 找回密码
     */
    public static final String findPwdUrl = apiBase + "user/find-pwd";


    /**
     * 通讯录
     */
    public static final String contactsUrl = apiBase + "user/contacts";
    /**
     * 备注信息
     */
    public static final String memoUrl = apiBase + "user/memo";
    /**
     * 群组信息
     */
    public static final String groupInfoUrl = apiBase + "group/info";
    /**
     * 创建群组
     */
    public static final String groupCreateUrl = apiBase + "group/create";
    /**
     * 判断用户是否可以创建群组
     */
    public static final String groupCanCreateUrl = apiBase + "group/can-create";
    /**
     * 修改群组信息
     */
    public static final String groupModifyUrl = apiBase + "group/modify";
    /**
     * 修改群组公告
     */
    public static final String groupModifyNoticeUrl = apiBase + "group/modify-notice";
    /**
     * 群成员列表
     */
    public static final String groupUserListUrl = apiBase + "group/group-user-list";
    /**
     * 搜索用户
     */
    public static final String groupSearchUserUrl = apiBase + "group/search-user";
    /**
     * 关注的用户列表
     */
    public static final String groupFollowUserListUrl = apiBase + "group/follow-user-list";
    /**
     * 我加入的群
     */
    public static final String myGroupUrl = apiBase + "group/my-group";
    /**
     * 我的全部群
     */
    public static final String myAllGroupUrl = apiBase + "group/my-all-group";
    /**
     * 群列表
     */
    public static final String groupListUrl = apiBase + "group/list";
    /**
     * 群创建时的信息
     */
    public static final String groupCreateInfoUrl = apiBase + "group/create-info";
    /**
     * 解散群
     */
    public static final String groupCloseUrl = apiBase + "group/close";
    /**
     * 退群
     */
    public static final String groupQuitUrl = apiBase + "group/quit";
    /**
     * 再次创建群
     */
    public static final String groupCreateAgainUrl = apiBase + "group/create-again";
    /**
     * 邀请用户
     */
    public static final String groupInviteUserUrl = apiBase + "group/invite-user";
    /**
     * 踢人
     */
    public static final String groupDelUserUrl = apiBase + "group/del-user";
    /**
     * 修改是否可被搜索
     */
    public static final String groupChangeSearchUrl = apiBase + "group/change-search";
    /**
     * 可@的用户列表
     */
    public static final String groupAtUserListUrl = apiBase + "group/at-user-list";
    /**
     * 禁言
     */
    public static final String groupIsForbidUrl = apiBase + "group/is-forbid";
    /**
     * 群搜索
     */
    public static final String groupSearchUrl = apiBase + "group/search";
    /**
     * 群公告
     */
    public static final String groupNoticeUrl = apiBase + "group/group-notice";
    /**
     * 入群申请信息
     */
    public static final String groupApplyInfoUrl = apiBase + "group/apply-info";
    /**
     * 扫码加群时，判断是否可加
     */
    public static final String groupCanAddUrl = apiBase + "group/can-add";
    /**
     * 申请加入群
     */
    public static final String groupApplyAddUrl = apiBase + "group/apply-add";

    /**
     * 审核入群申请
     */
    public static final String groupApplyVerifyUrl = apiBase + "group/apply-verify";
    /**
     * 申请入群时的群信息
     */
    public static final String groupInfoForApplyUrl = apiBase + "group/info-for-apply";

    //========================红包=====================//
    /**
     * 用户红包
     */
    public static final String userEvnelopeUrl = apiBase + "evnelope/user-evnelope";
    /**
     * 确认收款
     */
    public static final String confirmReceiveUrl = apiBase + "evnelope/confirm-receive";
    /**
     * 红包消费
     */
    public static final String evnelopeConsumeUrl = apiBase + "evnelope/consume";

    /**
     * 话题首页
     */
    public static final String sideIndexUrl = apiBase + "side/index";

    /**
     *滚动的广告
     */
    public static final String boxAdUrl = apiBase + "home/box-ad";
    /**
     * 卡片统计
     */
    public static final String logCardItemUrl = apiBase + "log/card-item";

    /**
     * 我的主页面
     */
    public static final String profileUrl = apiBase + "user/profile";

    /**
     * 我收到的礼物
     */
    public static final String mygiftReceiveUrl = apiBase + "user/mygift-receive";

    /**
     * 我赠送的礼物
     */
    public static final String mygiftSendUrl = apiBase + "user/mygift-send";

    /**
     * 会员榜单展示页
     */
    public static final String hotListUrl = apiBase + "user/hot-list";
    /**
     * 动态礼物列表
     */
    public static final String sideGiftListUrl = apiBase + "side/gift-list";

    /**
     * 礼物兑换首页
     */
    public static final String giftConvertIndexUrl = apiBase + "gift/convert-index";

    /**
     * 兑换金币
     */
    public static final String giftConvertUrl = apiBase + "gift/convert";

    /**
     * 礼物兑换列表
     */
    public static final String giftConvertListUrl = apiBase + "gift/convert-list";

    /**
     * 我的约会
     */
    public static final String myMeetUrl = apiBase + "meet/my-meet";

    /**
     * 取消喜欢
     */
    public static final String dropLikeUrl = apiBase + "meet/drop-like";

    /**
     * 礼物弹窗
     */
    public static final String giftDialogUrl = apiBase + "gift/dialog";

    /**
     * 发送礼物
     */
    public static final String giftSendUrl = apiBase + "gift/send";

    /**
     * 红包详情
     */
    public static final String packageDetailUrl = apiBase + "package/detail";

    /**
     * 发送红包
     */
    public static final String packageSendUrl = apiBase + "package/send";

    /**
     * 领取红包
     */
    public static final String packageRecvUrl = apiBase + "package/recv";

    /**
     * 开启红包
     */
    public static final String packageOpenUrl = apiBase + "package/open";

    /**
     * 红包记录
     */
    public static final String packageRecordUrl = apiBase + "package/record";

    /**
     * 注册环信
     */
    public static final String registerEasemobUrl = apiBase + "user/register-easemob";

    /**
     * 发送邮箱验证码
     */
    public static final String sendEmailCodeUrl = apiBase + "user/send-email-code";

    /**
     * 修改邮箱
     */
    public static final String changeEmailUrl = apiBase + "user/change-email";

    /**
     * 发送自己的邮箱验证码
     */
    public static final String sendMyEmailCodeUrl = apiBase + "user/send-my-email-code";

    /**
     * 验证自己的邮箱验证码
     */
    public static final String verifyMyEmailCodeUrl = apiBase + "user/verify-my-email-code";


    /**
     * 论坛新首页
     */
    public static final String getForumIndexUrl = apiBase + "forum/get-forum-index";


    /**
     * 检查是否可以私信
     */
    public static final String chatPrivacyCheckUrl = apiBase + "message/chat-privacy-check";



    /**
     * 邮箱重置登录密码
     */
    public static final String findPwdByEmailUrl = apiBase + "user/find-pwd-by-email";

    /**
     * 邮箱找回支付密码
     */
    public static final String findPaymentKeyByEmailUrl = apiBase + "wallet/find-payment-key-by-email";
}
