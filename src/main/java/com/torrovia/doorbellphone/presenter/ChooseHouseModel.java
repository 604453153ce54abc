/*
 * Loads the user's cells from the server and marks as current the one whose community name,
 * building name and cell number match the values stored in the "app" preferences. It also lets the
 * caller pick another cell as the default. getData must run first: it keeps the activity, reads
 * the stored selection and token, caches the cells in the local database and fills houseList.
 * setDefaultHouse then flags one entry and writes its fields to preferences. It clears
 * user-specific entries, raises APP.houseChanged and asks the server to select that cell; only
 * when the server succeeds is the community config refreshed.
 */
package com.torrovia.doorbellphone.presenter;

import android.app.Activity;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.model.HouseSelection;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.LogUtil2;
import com.torrovia.doorbellphone.net.Entity.PropertyRequest;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;
import com.torrovia.doorbellphone.residence.CellSaveListener;
import com.torrovia.doorbellphone.residence.DbManager;
import com.torrovia.doorbellphone.residence.ResidenceInfo;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseHouseModel implements HouseChooser {
    /**
     * Snapshot of the stored selection taken in getData; success compares each bean against these
     * values as they were when the request started.
     */
    String buildName;
    String communityName;
    String cellNum;
    String token;
    /**
     * Shared between getData, which rebuilds it, and setDefaultHouse, which flags one entry; the
     * current house, when found, sits at index 0.
     */
    List<HouseSelection> houseList = new ArrayList<>();
    private Activity activity;
    private final String TAG = "ChooseHouseModel";
    /**
     * Keeps its value between calls and stays null until some entry has been flagged.
     */
    private GetCellListBean.ListBean defaultHouse = null;

    public ChooseHouseModel() {

    }

    /**
     * Reads the cell_id that saveHouseConfig has just written, so it must run after that save;
     * refreshCommunityConfig runs only on a server success.
     */
    private void selectCell() {
        String cell_id = AppUtils.ReadSharedPerference("app", "cell_id");
        nHttpClient.selCell(token, cell_id, new NHttpResponseHandlerCallBack(activity, new ResponseCallBcak() {
            @Override
            public void success(CommonBean entity) {
                refreshCommunityConfig();
            }

            @Override
            public void faile() {

            }
        }));
    }

    /**
     * Copies every field of the chosen bean into the "app" preferences; type is stored as text, so
     * type 2 becomes "2".
     */
    private void saveHouseConfig(GetCellListBean.ListBean bean) {
        LogUtil2.i(TAG, "重新设置");
        AppUtils.SharedPerferencesCreat("app", "community_id", bean.getCommunityId());
        AppUtils.SharedPerferencesCreat("app", "community_name", bean.getCommunityName());
        AppUtils.SharedPerferencesCreat("app", "build_id", bean.getBuildId());
        AppUtils.SharedPerferencesCreat("app", "build_name", bean.getBuildName());
        AppUtils.SharedPerferencesCreat("app", "build_num", bean.getBuildNum());
        AppUtils.SharedPerferencesCreat("app", "cell_id", bean.getCellId());
        AppUtils.SharedPerferencesCreat("app", "cell_name", bean.getCellName());
        AppUtils.SharedPerferencesCreat("app", "cell_num", bean.getCellNum());
        AppUtils.SharedPerferencesCreat("app", "user_house_type", bean.getType() + "");
        AppUtils.SharedPerferencesCreat("app", "area_id", bean.getAreaId());
        // 更换小区，之前存在文件中的用户状态也要更换
        AppUtils.clearSpecialPerfssences("app", "a_user_id");
        // 然后，把门铃列表和呼叫号码也都清除掉
        AppUtils.clearSpecialPerfssences("app", "door_bell_msg_list");
        AppUtils.clearSpecialPerfssences("app", "call_number");
        APP.houseChanged = true;
        // Runs last so the server request carries the cell_id stored above.
        selectCell();
    }

    /**
     * Copies each server bean into a ResidenceInfo with a null id and saves the whole batch at
     * once; the DbManager instance is released when the save reports back. A null list saves
     * nothing, while an empty list still calls saveAllCells.
     */
    private void saveCells(List<GetCellListBean.ListBean> list) {
        if (list == null) return;
        int count = list.size();
        ArrayList<ResidenceInfo> infolist = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ResidenceInfo info = new ResidenceInfo();
            info.setId(null);
            info.setAreaId(list.get(i).getAreaId());
            info.setArea(list.get(i).getArea());
            info.setCommunityId(list.get(i).getCommunityId());
            info.setCommunityName(list.get(i).getCommunityName());
            info.setBuildId(list.get(i).getBuildId());
            info.setBuildName(list.get(i).getBuildName());
            info.setBuildNum(list.get(i).getBuildNum());
            info.setCellId(list.get(i).getCellId());
            info.setCellName(list.get(i).getCellName());
            info.setCellNum(list.get(i).getCellNum());
            info.setType(list.get(i).getType());
            info.setDisable(list.get(i).getDisable());
            infolist.add(info);
        }
        DbManager.getIntance().saveAllCells(infolist, new CellSaveListener() {
            @Override
            public void cellDateNotifySaveSucess(int result) {
                DbManager.getIntance().release();
            }
        });
    }

    /**
     * Does nothing until getData has stored an activity; it reads token and community_id from
     * preferences rather than the token field, so it uses the community just saved, and it passes
     * no callback.
     */
    final void refreshCommunityConfig() {
        if (activity != null) {
            String token = AppUtils.ReadSharedPerference("app", "token");
            String communityId = AppUtils.ReadSharedPerference("app", "community_id");
            PropertyRequest req = new PropertyRequest();
            req.getCommunityConfig(activity, token, communityId, null);
        }
    }

    @Override
    public void getData(Activity activity, final HouseListCallback listCallback) {
        // The activity is kept for later server calls from selectCell and refreshCommunityConfig.
        this.activity = activity;
        communityName = AppUtils.ReadSharedPerference("app", "community_name");
        buildName = AppUtils.ReadSharedPerference("app", "build_name");
        cellNum = AppUtils.ReadSharedPerference("app", "cell_num");
        token = AppUtils.ReadSharedPerference("app", "token");
        nHttpClient.getCellList(token, new NHttpResponseHandlerCallBack(activity, new ResponseCallBcak() {
            @Override
            public void success(CommonBean entity) {
                // The cast relies on the response handler producing a GetCellListBean for this
                // request.
                List<GetCellListBean.ListBean> list = ((GetCellListBean) entity).getList();
                // The cells are cached before the list is built; houseList is cleared so that
                // repeated calls do not duplicate entries.
                saveCells(list);
                houseList.clear();
                if (list != null) for (GetCellListBean.ListBean bean : list) {
                    // All three values must match; for example, the same cell number in another
                    // building stays unflagged.
                    if (cellNum.equals(bean.getCellNum()) && buildName.equals(bean.getBuildName()) && communityName.equals(bean.getCommunityName())) {//当前使用的房屋配置
                        HouseSelection houseSelection = new HouseSelection(true, bean);
                        // The current house goes to the front, and the others follow in server
                        // order.
                        houseList.add(0, houseSelection);
                    } else {
                        HouseSelection houseSelection = new HouseSelection(false, bean);
                        houseList.add(houseSelection);
                    }
                }
                listCallback.success(houseList);
            }

            @Override
            public void faile() {
                listCallback.fail();
            }
        }));
    }

    /**
     * Takes the first flagged entry. Preferences are written and the server selection is started
     * before the callback fires, but the server reply arrives later.
     */
    private void findDefaultHouse(DefaultHouseCallback callback) {
        for (int i = 0; i < houseList.size(); i++) {
            if (houseList.get(i).isDeault()) {
                defaultHouse = houseList.get(i).getMyHoustInfo();
                break;
            }
        }
        saveHouseConfig(defaultHouse);
        callback.success(defaultHouse);
    }

    @Override
    public void setDefaultHouse(int position, DefaultHouseCallback callback) {
        // Clearing every flag first leaves exactly one default. position must lie within
        // houseList, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < houseList.size(); i++) {
            houseList.get(i).setDeault(false);
        }
        houseList.get(position).setDeault(true);
        findDefaultHouse(callback);
    }
}
