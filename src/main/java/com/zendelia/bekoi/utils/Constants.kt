package com.zendelia.bekoi.utils

import app.config.Config
import lib.common.base.utils.AppInfo

object Constants {

    //应用内通知
    const val VIDEO_ADVERT_FINISHED = 1 // 视频广告结束
    const val UPDATE_WX = 2// 微信

    const val LOGIN_BACK = 3 // 弹层登录

    const val LOGIN_SUCCESS = 4 // 登录成功

    const val REQUEST_WEXIN = 5 // 微信登录  

    const val REQUEST_PUSH = 6 //推送请求

    const val JOIN_SUCCESS = 7 //拉新成功

    const val IN_COMMODITY_SUCCESS = 8 //入群成功

    const val WITH_DRAW_ABANDON_SUCCESS = 9 //拉新成功(提现弹窗放弃回调)

    const val RED_BAG_SUCCESS = 10 //红包插屏成功

    const val VIDEO_SHOW_END = 11 // 视频播放

    const val BIND_PHONE_FINISH = 12 // 绑定手机关闭

    const val WX_LOGIN_CANCEL = 13 // 微信登陆取消

    const val TOPON_TABLE_PLAQUE_CLOSE = 14 // 插屏广告关闭回调

    const val WX_LOGIN_STATUS = 15 // 微信登录状态

    const val POWER_DISCONNECTED = 16 // 未连接电源

    const val RED_BAG_FLOAT_VIEW = 17 //打开新用户红包


    const val VIDEO_CLICK = 18 //视频点击

    const val REFRENSH_PELNOVEL_DATA = 19

    val isExamine: Boolean
        get() = PreferenceStorage.examineCode == 0 || AppInfo.getMetaData(Config.context, "UMENG_CHANNEL") == "rrsjlsh01"

    val isExamine2: Boolean
        get() = true

    val isMainPackage: Boolean
        get() {
            val umengChannel = AppInfo.getMetaData(Config.context, "UMENG_CHANNEL")
            // A missing channel value becomes an empty string, so it counts as not the main
            // package.
            return (umengChannel ?: "") == "rrsjl"
        }

    //审核开关
    var newGuideProcess: Int = 1//1，原流程，2，审核流程
    var loginPopupProcess: Int = 3//1，原流程。2，新流程
    var installInternal: Int = 0 // 监听安装Bro冷却间隔
    var uninstallInternal: Int = 0 //监听卸载Bro冷却间隔
    var cleanInternal: Int = 0 //清理通知栏冷却间隔
    var viewClose = false
    /**
     * 5 * 60 * 1000 = 300,000 ms, i.e. five minutes.
     */
    const val scanInterval = 5 * 60 * 1000L   //可以返回任务的页面 任务中心查询的间隔时间5分
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, i.e. thirty minutes.
     */
    const val showInterval = 30 * 60 * 1000L   //可以返回任务的页面 展示弹框的间隔时间
    var goodsDetailProcess: Int = 1//公用1、合并2微信
    var returnAppTime = 60 //回到桌面重新登陆时间 单位秒
    var popupSwitch = 1 // 弹窗上下滑动空间设置 0/1(不灵敏/灵敏)
    var pelnoVelRecovery: String = "80%"//盲盒页面回收比例 默认80%
    /**
     * 55,000 ms is 55 seconds.
     */
    const val showDelay = 55000L   //可以返回任务的页面 栏目展示弹框的延时时间  毫秒
    var pushIsReady: Boolean = true

}
