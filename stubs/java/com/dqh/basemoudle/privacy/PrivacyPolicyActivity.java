// Stand-in for the maker's base module (com.dqh.basemoudle): the privacy policy screen.
package com.dqh.basemoudle.privacy;

public class PrivacyPolicyActivity extends TextPageActivity {
    @Override
    protected String pageTitle() {
        return "隐私政策";
    }

    @Override
    protected String pageText() {
        return "一、我们收集的信息：您登录时授权的昵称、头像和地区，以及您在应用内的设置和收藏。\n\n"
                + "二、信息的用途：仅用于显示您的账户状态、保存您的偏好和收藏内容。\n\n"
                + "三、信息的保存：设置和收藏保存在您的设备上，您可以在应用内删除收藏或退出登录。\n\n"
                + "四、权限的使用：存储权限用于下载字体和保存海报，通知权限用于显示音频播放控制。\n\n"
                + "五、我们不会向第三方出售您的个人信息。";
    }
}
