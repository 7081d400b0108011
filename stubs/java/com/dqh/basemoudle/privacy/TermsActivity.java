// Stand-in for the maker's base module (com.dqh.basemoudle): the user agreement screen.
package com.dqh.basemoudle.privacy;

public class TermsActivity extends TextPageActivity {
    @Override
    protected String pageTitle() {
        return "用户协议";
    }

    @Override
    protected String pageText() {
        return "一、本应用提供藏头诗、谜语、对联、睡前音频等内容，供您个人学习和娱乐使用。\n\n"
                + "二、请勿利用本应用制作、复制或传播违反法律法规、损害他人权益的内容。\n\n"
                + "三、应用中的诗词、谜语和对联仅供参考，我们会尽力保证内容准确，但不对其完整性作出承诺。\n\n"
                + "四、会员服务的内容与期限以开通页面的说明为准。\n\n"
                + "五、我们可能根据功能变化更新本协议，更新后继续使用即视为您接受新的协议。";
    }
}
