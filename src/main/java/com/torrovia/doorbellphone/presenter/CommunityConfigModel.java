/*
 * Turns a community's function switches into one catalog of life-function items for a ConfigView.
 * getLocalConfig loads item names from a string-array resource and the stored switches from the
 * database, using a built-in default when none are stored. buildItems then keeps one item for each
 * enabled switch and passes one catalog to the view. getRemoteConfig asks the server for the
 * community config using the stored token and community id, and reports only success or failure to
 * the view. itemNames, iconOn and iconOff are aligned by index, so entry i in each describes the
 * same function.
 */
package com.torrovia.doorbellphone.presenter;

import android.content.Context;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.model.FunctionSwitches;
import com.torrovia.doorbellphone.model.LifeFunctionCatalog;
import com.torrovia.doorbellphone.model.LifeFunctionModel;
import com.torrovia.doorbellphone.residence.DbManager;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.net.Entity.PropertyRequest;
import com.torrovia.doorbellphone.presenter2.ConfigView;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.ArrayList;
import java.util.List;

public class CommunityConfigModel implements CommunityConfigContract {
    /**
     * Set in getLocalConfig before buildItems runs; it must hold at least 15 names because
     * buildItems reads indexes 0 through 14.
     */
    private String[] itemNames;
    /**
     * The remote callbacks check this for null before using it.
     */
    ConfigView view;

    /**
     * 存放亮的图标资源
     **/
    private int[] iconOn = {
            R.mipmap.ico_ashop,
            R.mipmap.ico_ptakeoutfood,
            R.mipmap.ico_payment,
            R.mipmap.ico_phomenusmall,
            R.mipmap.ico_collect,
            R.mipmap.ico_health,
            R.mipmap.ico_complaint,
            R.mipmap.ico_playanan,
            R.mipmap.ico_ashop_new,
            R.mipmap.ico_minejd_new,
            R.mipmap.ico_benelai,
            R.mipmap.ico_millink,
            R.mipmap.ico_minezxwy,
            R.mipmap.ico_mineqnsh,
            R.mipmap.app_more_ico_icon_left
    };
    /**
     * 存放灭的图标资源
     **/
    private int[] iconOff = {
            R.mipmap.app_more_ico_ashop_normal,
            R.mipmap.app_more_ico_ptakeoutfood_normal,
            R.mipmap.app_more_ico_payment_normal,
            R.mipmap.app_more_ico_phomenusmall_normal,
            R.mipmap.app_more_ico_collect_normal,
            R.mipmap.app_more_ico_health_normal,
            R.mipmap.app_more_ico_complaint_normal,
            R.mipmap.app_more_ico_playanan_normal,
            R.mipmap.app_more_ico_ashop_new_normal,
            R.mipmap.app_more_ico_minejd_new_normal,
            R.mipmap.app_more_ico_benelai_normal,
            R.mipmap.app_more_ico_millink_normal,
            R.mipmap.app_more_ico_minezxwy_normal,
            R.mipmap.app_more_ico_mineqnsh_normal,
            R.mipmap.app_more_ico_icon_left
    };

    public CommunityConfigModel(ConfigView view) {
        this.view = view;
    }

    /**
     * Tests fifteen switches in a fixed order. Only a value of exactly 1 enables item i, and any
     * other value disables it. Each item keeps its own index, so item 2 is still index 2 when
     * items 0 and 1 are off.
     */
    private void buildItems(FunctionSwitches config) {
        List<LifeFunctionCatalog> mGroupData;
        List<LifeFunctionModel> mItemsNew = new ArrayList<LifeFunctionModel>();
        mGroupData = new ArrayList<LifeFunctionCatalog>();
        List<LifeFunctionModel> enableItemsData = new ArrayList<LifeFunctionModel>();
        List<LifeFunctionModel> disableItemsData = new ArrayList<LifeFunctionModel>();
        // Switch 0: a value of 1 adds lit icon 0 to the enabled list, and any other value adds
        // grey icon 0 to the disabled list.
        if (config.getMarket() == 1) {
            enableItemsData.add(new LifeFunctionModel(iconOn[0], itemNames[0], true, 0));
        } else {
            disableItemsData.add(new LifeFunctionModel(iconOff[0], itemNames[0], false, 0));
        }
        //外卖
        if (config.getTakeOut() == 1) {
            enableItemsData.add(new LifeFunctionModel(iconOn[1], itemNames[1], true, 1));
        } else {
            disableItemsData.add(new LifeFunctionModel(iconOff[1], itemNames[1], false, 1));
        }
        //物业缴费
        if (config.getPropertyPay() == 1) {
            enableItemsData.add(new LifeFunctionModel(iconOn[2], itemNames[2], true, 2));
        } else {
            disableItemsData.add(new LifeFunctionModel(iconOff[2], itemNames[2], false, 2));
        }
        if (config.getHome() == 1) {
            enableItemsData.add(new LifeFunctionModel(iconOn[3], itemNames[3], true, 3));
        } else {
            disableItemsData.add(new LifeFunctionModel(iconOff[3], itemNames[3], false, 3));
        }
        if (config.getTelephone() == 1) {
            enableItemsData.add(new LifeFunctionModel(iconOn[4], itemNames[4], true, 4));
        } else {
            disableItemsData.add(new LifeFunctionModel(iconOff[4], itemNames[4], false, 4));
        }
        //健康
        if (config.getMedical() == 1) {
            enableItemsData.add(new LifeFunctionModel(iconOn[5], itemNames[5], true, 5));
        } else {
            disableItemsData.add(new LifeFunctionModel(iconOff[5], itemNames[5], false, 5));
        }
        //投诉
        if (config.getFeedback() == 1) {
            enableItemsData.add(new LifeFunctionModel(iconOn[6], itemNames[6], true, 6));
        } else {
            disableItemsData.add(new LifeFunctionModel(iconOff[6], itemNames[6], false, 6));
        }
        if (config.getCQNanAn() == 1) {
            enableItemsData.add(new LifeFunctionModel(iconOn[7], itemNames[7], true, 7));
        } else {
            disableItemsData.add(new LifeFunctionModel(iconOff[7], itemNames[7], false, 7));
        }
        if (config.getSmartHomeShop() == 1) {
            enableItemsData.add(new LifeFunctionModel(iconOn[8], itemNames[8], true, 8));
        } else {
            disableItemsData.add(new LifeFunctionModel(iconOff[8], itemNames[8], false, 8));
        }
        if (config.getLubanyangche() == 1) {
            enableItemsData.add(new LifeFunctionModel(iconOn[9], itemNames[9], true, 9));
        } else {
            disableItemsData.add(new LifeFunctionModel(iconOff[9], itemNames[9], false, 9));
        }
        if (config.getBenlai() == 1) {
            enableItemsData.add(new LifeFunctionModel(iconOn[10], itemNames[10], true, 10));
        } else {
            disableItemsData.add(new LifeFunctionModel(iconOff[10], itemNames[10], false, 10));
        }
        if (config.getMillinkSmartHome() == 1) {
            enableItemsData.add(new LifeFunctionModel(iconOn[11], itemNames[11], true, 11));
        } else {
            disableItemsData.add(new LifeFunctionModel(iconOff[11], itemNames[11], false, 11));
        }
        //新闻
        if (config.getNews() == 1) {
            enableItemsData.add(new LifeFunctionModel(iconOn[12], itemNames[12], true, 12));
        } else {
            disableItemsData.add(new LifeFunctionModel(iconOff[12], itemNames[12], false, 12));
        }
        if (config.getQieziFresh() == 1) {
            enableItemsData.add(new LifeFunctionModel(iconOn[13], itemNames[13], true, 13));
        } else {
            disableItemsData.add(new LifeFunctionModel(iconOff[13], itemNames[13], false, 13));
        }

        //网易有寮,14
        if (config.getNetEaseYouLiao() == 1) {
            enableItemsData.add(new LifeFunctionModel(iconOn[14], itemNames[14], true, 14));
        } else {
            disableItemsData.add(new LifeFunctionModel(iconOff[14], itemNames[14], false, 14));
        }

        // Only enabled items go into the catalog, in switch order.
        if (enableItemsData.size() != 0) {
            // 先加入能用的
            mItemsNew.addAll(enableItemsData);
        }
        // Always exactly one catalog, even when it holds no items.
        mGroupData.add(new LifeFunctionCatalog(mItemsNew));
        // Delivered by a direct call on the caller's thread.
        view.reciverLocalConfig(mGroupData);
    }

    @Override
    public void getLocalConfig(Context context) {
        // Names must be loaded before buildItems indexes them.
        itemNames = context.getResources().getStringArray(R.array.drawName);
        FunctionSwitches config = DbManager.getIntance().getLocalCommunityConfig();
        // With nothing stored, the fallback is built from null, one 1 and twenty-eight zeros;
        // which getters return 1 depends on the FunctionSwitches constructor order.
        if (config == null) {
            config = new FunctionSwitches(null, 1,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0);
        }
        buildItems(config);
    }

    @Override
    public void getRemoteConfig(final Context context) {
        // With a null context no request is made, so neither view callback fires.
        if (context != null) {
            String token = AppUtils.ReadSharedPerference("app", "token");
            String communityId = AppUtils.ReadSharedPerference("app", "community_id");
            PropertyRequest req = new PropertyRequest();
            // Only a true or false outcome reaches the view; the response bean is not read here.
            req.getCommunityConfig(context, token, communityId, new CommonCallback() {
                @Override
                public void success(CommonBean entity) {
                    if (view != null)
                        view.reciverRemoteConfigCallBack(true);
                }

                @Override
                public void fail() {
                    if (view != null)
                        view.reciverRemoteConfigCallBack(false);
                }
            });
        }
    }
}
