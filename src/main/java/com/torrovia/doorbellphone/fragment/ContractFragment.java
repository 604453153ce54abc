/*
 * Shows the user agreement and privacy terms on a screen built in code, not from a single layout
 * file. onCreateView hands off to buildContractLayout, which stacks an inflated header with a back
 * button, a centred title and a scrollable body whose text comes from getAgreementText. The back
 * button uses this fragment as its click listener. onClick then passes changeFragment a Bundle
 * with "contract" set to 1, keyed by the fragment's tag read as an integer, and asks the hosting
 * activity to go back.
 */
package com.torrovia.doorbellphone.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

public class ContractFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return buildContractLayout();
    }

    /**
     * Builds a vertical white column of three children: the header, the title and a ScrollView
     * holding the agreement body.
     */
    private LinearLayout buildContractLayout() {
        int length = LinearLayout.LayoutParams.MATCH_PARENT;
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The root fills its parent in both directions, since length holds MATCH_PARENT and is
        // used for width and height alike.
        layout.setLayoutParams(new ViewGroup.LayoutParams(length, length));

        // The title, the body and the scroll view all share this one params instance, with full
        // width and wrap-content height, so a change to it affects all three.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, LinearLayout.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflating with a null root means the layout_ attributes on the header's root element are
        // not applied; the column supplies default params when the header is added.
        View header  =inflater.inflate(R.layout.details_header,null);
        Button backBtn = (Button)header.findViewById(R.id.header_back);
        // The back button is made visible whatever the header layout sets, and clicks on it go to
        // this fragment's onClick.
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        TextView titleTv = new TextView(getActivity());
        titleTv.setLayoutParams(params);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(22f);
        // setPadding takes raw pixels, so these 16-pixel insets look smaller on denser screens.
        // The text size of 22, by contrast, is in scaled pixels.
        titleTv.setPadding(16,16,16,16);
        titleTv.setText("用户协议及隐私条例");
        TextView bodyTv = new TextView(getActivity());
        bodyTv.setLayoutParams(params);
        bodyTv.setPadding(16, 0, 16, 8);
        bodyTv.setLineSpacing(0f, 1.3f);
        bodyTv.setText(getAgreementText());

        // A ScrollView may hold only one direct child, so it wraps the body TextView alone. The
        // header and title therefore stay fixed while the agreement text scrolls.
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setLayoutParams(params);
        scrollView.addView(bodyTv);

        // The order of these addView calls sets the top-to-bottom order: header, then title, then
        // scrolling body.
        layout.addView(header);
        layout.addView(titleTv);
        layout.addView(scrollView);

        return layout;
    }

    /**
     * Returns one constant string. Newlines separate paragraphs and full-width spaces indent them,
     * and each no-break space keeps a clause number on the same line as the text after it.
     */
    private String getAgreementText() {
        return  "　　请仔细阅读本协议，“示例家园”App平台将依据以下条件和条款为您提供服务。\n"+
                "　　欢迎阅读”示例家园“App平台用户协议(下称“本协议”)。本协议阐述之条款和条件适用于您使用“示例家园”App平台所提供的各种工具和服务(下称“服务”)\n"+
                "1．服务条款的确认\n" +
                "　　用户在使用本服务前需要注册一个“示例家园”账号，“示例家园”账号应当使用手机号码绑定注册，请用户使用尚未与“示例家园”账号绑定的手机号码，“示例家园”APP可以根据用户需求或产品需要对账号注册和绑定的方式进行变更，而无须事先通知用户。鉴于“示例家园”账号的绑定注册方式，您同意“示例家园”app在注册时将使用您提供的手机号码或自动提取您的手机号码及自动提取您的手机设备识别码等信息用于注册。“示例家园”App平台根据本服务条款及对该条款的修改向用户提供服务。本服务条款具有合同法上的法律效力。\n"+
                "　　如果您对协议的任何条款表示异议，您可以选择不注册，一旦您点选“注册”并通过注册程序，即表示您自愿接受本协议之所有条款，并已成为“示例家园”App平台的注册会员。用户在使用示例家园App平台的同时，同意接受“示例家园”App平台服务提供的各类信息服务。\n" +
                "2．服务内容及修改、中断、终止\n" +
                "　2.1\u00a0“示例家园”App平台服务的具体内容由本平台根据实际情况提供，并对所提供之服务在法律允许的范围内拥有最终解释权。\n" +
                "　2.2\u00a0”示例家园“App平台仅向其注册人员提供相关服务，与相关服务有关的设备（如个人手机、及其他与接入互联网或移动网有关的装置）及所需的费用（如为接入互联网而支付的电话费及上网费、为使用移动网而支付的手机费）均由注册人员自行负担。\n" +
                "　2.3\u00a0鉴于网络服务的特殊性，用户同意“示例家园”App平台有权不经事先通知，随时变更、中断或终止部分或全部的网络服务。”示例家园“App平台不担保网络服务不会中断，对网络服务的及时性、安全性、准确性也都不作担保。\n" +
                "　2.4\u00a0”示例家园“App平台需要定期或不定期地对提供网络服务的平台或相关的设备进行检修或者维护，如因此类情况而造成网络服务（包括收费网络服务）在合理时间内的中断，“示例家园”App平台无需为此承担任何责任。“示例家园”App平台保留不经事先通知为维修保养、升级或其它目的暂停全部或部分的网络服务的权利。\n" +
                "　2.5\u00a0用户明确同意其使用“示例家园”App平台网络服务所存在的风险将完全由其自己承担。用户理解并接受下载或通过“示例家园”App平台服务而链接及得到的资讯、产品及服务均系，“示例家园”App平台对其合法性概不负责，亦不承担任何法律责任，用户自行承担风险，“示例家园”App平台不做任何形式的保证，不保证搜索结果满足用户的要求，不保证搜索服务不中断，对搜索结果的安全性、正确性、及时性、合法性均不做担保。\n" +
                "　2.6\u00a0“示例家园”App平台有权于任何时间暂时或永久修改或终止本服务（或其任何部分），而无论其通知与否，潮App平台对用户和任何第三人均无需承担任何责任。\n" +
                "3．会员帐号及密码\n" +
                "　　用户注册会员成功后，每个注册人员有一个帐号及相应的密码，该帐号和密码由用户负责保管；用户应当对以其用户帐号进行的所有活动和事件负法律责任。\n" +
                "　　因黑客行为或注册人员保管疏忽致使帐号、密码被他人非法使用的，本公司不承担任何责任。如您发现任何非法使用会员帐号或安全漏洞的情况，请立即与本公司联系。\n" +
                "4.\u00a0注册信息和隐私保护\n" +
                "　4.1\u00a0“示例家园”App平台帐号（即“示例家园”App平台用户ID）的所有权归“示例家园”App平台，用户完成注册申请手续后，获得“示例家园”App平台帐号的使用权。所有原始键入的资料将作为注册资料。如果因用户注册信息不真实而引起的问题及其产生的后果，“示例家园”App平台不负任何责任。\n" +
                "　4.2\u00a0用户不得将其帐号、密码转让或出借予他人使用。如发现其帐号遭他人非法使用，应立即通知“示例家园”App平台。\n" +
                "　4.3\u00a0“示例家园”App平台不对外公开或向第三方提供单个用户的注册资料，除非：\n" +
                "　•\u00a0事先获得用户的明确授权；\n" +
                "　•\u00a0只有透露你的个人资料，才能提供你所要求的产品和服务；\n" +
                "　•\u00a0根据有关的法律法规要求；\n" +
                "　•\u00a0按照相关政府主管部门的要求；\n" +
                "　•\u00a0为维护“示例家园”App平台的合法权益。\n" +
                "　4.4\u00a0在您注册“示例家园”App平台帐户，使用“示例家园”App平台产品或服务，“示例家园”App平台会收集您的个人身份识别资料，并会将这些资料用于：改进为您提供的服务及网页内容。\n"  +
                "5.\u00a0用户权责\n" +
                "　5.1符合下列条件之一的个人、组织，才能申请成为“示例家园”App平台用户、使用本协议项下的服务：\n" +
                "　5.1.1\u00a0年满十八周岁，并具有民事权利能力和民事行为能力的自然人；\n" +
                "　5.1.2\u00a0未满十八周岁，但监护人（包括但不仅限于父母）予以书面同意的自然人；\n" +
                "　5.1.3\u00a0用户有权按照“示例家园”App平台规定的程序和要求使用“示例家园”App平台向会员提供的各项网络服务，如果会员对该服务有异议，可以与“示例家园”App平台联系以便得到及时解决。\n" +
                "　5.1.4用户须同意接受“示例家园”App平台通过手机号码或其他方式向会员发送相关商业信息。\n" +
                "　5.1.5\u00a0用户在使用“示例家园”App平台服务时，必须遵守中华人民共和国相关法律法规的规定，不得利用本服务进行任何违法或不正当的活动，包括但不限于下列行为∶\n" +
                "　5.1.6\u00a0制作、复制、发布、传播或以其它方式传送含有下列内容之一的信息：\n" +
                "　•反对宪法所确定的基本原则的\n" +
                "　•危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的；\n" +
                "　•损害国家荣誉和利益的；\n" +
                "　•煽动民族仇恨、民族歧视、破坏民族团结的；\n" +
                "　•破坏国家宗教政策，宣扬邪教和封建迷信的；\n" +
                "　•散布谣言，扰乱社会秩序，破坏社会稳定的；\n" +
                "　•散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的；\n" +
                "　•侮辱或者诽谤他人，侵害他人合法权利的；\n" +
                "　•煽动非法集会、结社、游行、示威、聚众扰乱社会秩序的；\n" +
                "　•以非法民间组织名义活动的；\n" +
                "　•含有虚假、有害、胁迫、侵害他人隐私、骚扰、侵害、中伤、粗俗、猥亵、或其它道德上令人反感的内容；\n" +
                "　•含有中国法律、法规、规章、条例以及任何具有法律效力之规范所限制或禁止的其它内容的。\n" +
                "　5.1.7不得利用“示例家园”App服务从事以下活动：\n" +
                "　•未经允许，进入计算机信息网络或者使用计算机信息网络资源；\n" +
                "　•未经允许，对计算机信息网络功能进行删除、修改或者增加；\n" +
                "　•未经允许，对进入计算机信息网络中存储、处理或者传输的数据和应用程序进行删除、修改或者增加；\n" +
                "　•故意制作、传播计算机病毒等破坏性程序；\n" +
                "　•其他危害计算机信息网络安全的行为。\n" +
                "　5.1.8用户违反本协议或相关的服务条款的规定，导致或产生的任何第三方主张的任何索赔、要求或损失，包括合理的律师费，您同意赔偿”示例家园“App平台与合作公司、关联公司，并使之免受损害。对此，“示例家园”App平台有权视用户的行为性质，采取包括但不限于删除用户发布信息内容、暂停使用许可、终止服务、限制使用、回收你对”示例家园“App使用权、追究法律责任等措施。对恶意注册”示例家园“App平台帐号或利用”示例家园“App进行违法活动、捣乱、骚扰、欺骗、其他用户以及其他违反本协议的行为，”示例家园“App平台有权回收其使用权。同时，本公司会视司法部门的要求，协助调查。\n" +
                "　5.1.9用户不得对”示例家园“App平台任何部分通过任何方式进行复制、拷贝、出售、转售或用于任何其它商业目的。\n" +
                "　5.2.0\u00a0用户须对自己在使用”示例家园“App平台服务过程中的行为承担法律责任。用户承担法律责任的形式包括但不限于：对受到侵害者进行赔偿，以及在”示例家园“App平台运营公司首先承担了因用户行为导致的行政处罚或侵权损害赔偿责任后，用户应给予”示例家园“App平台运营公司等额的赔偿。\n" +
                "6.\u00a0知识产权\n" +
                "　6.1\u00a0”示例家园“App平台网站及网站所使用的任何相关软件、程序、内容，包括但不限于作品、图片、档案、资料、网站构架、网站版面的安排、网页设计、经由本网站或广告商向用户呈现的广告或资讯，均由本公司或其它权利人依法享有相应的知识产权，包括但不限于著作权、商标权、专利权或其它专属权利等，受到相关法律的保护。未经本公司或权利人明示授权，用户保证不修改、出租、出借、出售、散布本网站及本网站所使用的上述任何资料和资源，或根据上述资料和资源制作成任何种类物品。\n" +
                "　6.2\u00a0本公司授予用户不可转移及非专属的使用权，使用户可以通过单机计算机使用本网站的目标代码（以下简称“软件”），但用户不得且不得允许任何第三方，复制、修改、创作衍生作品、进行还原工程、反向组译，或以其它方式破译或试图破译源代码，或出售、转让“软件”或对“软件”进行再授权，或以其它方式移转“软件”之任何权利。用户同意不以任何方式修改“软件”，或使用修改后的“软件”。\n" +
                "　6.3\u00a0”示例家园“App平台有权在所有由平台提供的功能界面标注“此功能由”示例家园“App平台提供”等相关版权信息。。\n" +
                "　6.4\u00a0用户不得经由非”示例家园“App平台所提供的界面使用本网站。\n" +
                "7.\u00a0其他\n" +
                "　7.1\u00a0因不可抗力或者其他意外事件，使得本协议的履行不可能、不必要或者无意义的，双方均不承担责任。本协议所称之不可抗力意指不能预见、不能避免并不能克服的客观情况，包括但不限于战争、台风、水灾、火灾、雷击或地震、罢工、暴动、法定疾病、黑客攻击、网络病毒、电信部门技术管制、政府行为或任何其它自然或人为造成的灾难等客观情况。\n" +
                "　7.2\u00a0本条款及其修订本的有效性、履行和与本条款及其修订本效力有关的所有事宜，将受中华人民共和国法律约束，任何争议仅适用中华人民共和国法律。\n" +
                "　7.3\u00a0因本条款所引起的用户与本公司的任何纠纷或争议，首先应友好协商解决，协商不成的，用户在此同意将纠纷或争议提交本公司住所地有管辖权的人民法院诉讼解决。\n" +
                "　7.4用户正确提交注册程序所需的资料并确认本协议后，本协议在”示例家园“App平台与用户之间成立并生效。\n" +
                "　7.5本协议生效前的注册用户只需要使用原用户手机号及密码登录”示例家园“App平台网站重新接受并确认本协议，即可继续使用”示例家园“App平台的服务。\n" +
                "　7.6协议有效期：从用户同意本协议或使用”示例家园“App平台起至用户注销”示例家园“App平台服务止。\n" +
                "　7.7本协议如无特殊规定，双方应当使用电子邮件方式就本协议相关事项进行联系。\n" +
                "　7.8”示例家园“App平台各相关部门的电子邮箱以在”示例家园“App平台官方网站上注明的为准。\n" +
                "　7.9使用”示例家园“App平台即表示接受”示例家园“App平台服务协议及其所有附件。\n" +
                "　7.10在法律允许的范围内，本协议的最终解释权归”示例家园“App平台所有。";
    }

    @Override
    public void onClick(View v) {
        // The base class handles every click first, before this fragment checks for the back
        // button; clicks from other views only get that base handling.
        super.onClick(v);
        switch (v.getId()){
            case R.id.header_back:
                // The Bundle carries "contract" = 1 so that changeFragment gets a marker saying
                // the request came from this screen.
                Bundle args = new Bundle();
                args.putInt("contract",1);
                // Integer.valueOf throws NumberFormatException when the tag is null or not a
                // decimal integer, so this fragment must be added with a numeric tag such as "3"
                // for back to work.
                changeFragment(args,Integer.valueOf(getTag()));
                // The back press is issued only after changeFragment has been given the arguments,
                // so that call runs before the activity handles back.
                getActivity().onBackPressed();
                break;
        }
    }
}
