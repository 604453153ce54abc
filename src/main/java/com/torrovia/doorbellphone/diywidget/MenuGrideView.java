/*
 * Builds a grid of menu cells, four per row, from a list of menu configuration strings. init
 * converts the strings to MenuType values and lets an optional format listener reorder or filter
 * them. It then inflates one row layout per four entries and fills each cell with the type's icon
 * and name. Each filled cell carries its MenuType as its tag and gets a click handler that
 * forwards that type to the item listener, and each type's status dot view is kept in a map
 * callers can read. The format listener must be set before init, since it is read only while the
 * grid is built.
 */
package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovia.doorbellphone.enmu.MenuType;
import com.torrovia.smarthouse.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能模块视图
 */
public class MenuGrideView extends LinearLayout {

    /**
     * Maps each shown menu type to the status dot view in its cell. It is cleared and refilled on
     * every init, and a type shown twice keeps only its last cell.
     */
    private Map<MenuType, View> statusViewMap = new HashMap<>();

    private OnFormatMenuTypeListener onFormatMenuTypeListener;
    private OnMenuItemClickListener onMenuItemClickListener;


    public MenuGrideView(Context context) {
        super(context);
    }

    public MenuGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuGrideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps, in the order of MenuType's home optional list, only the entries that also appear in
     * the given list; the given list itself is not changed.
     */
    private List<MenuType> filterHomeNotStaticMenuTypes(List<MenuType> menuTypes) {
        List<MenuType> tempMenuTypes = MenuType.defaultM.getHomeNotStaticMenuTypes();
        tempMenuTypes.retainAll(menuTypes);
        return tempMenuTypes;
    }

    private List<MenuType> filterServiceNotStaticMenuTypes(List<MenuType> menuTypes) {
        List<MenuType> tempMenuTypes = MenuType.defaultM.getServiceNotStaticMenuTypes();
        tempMenuTypes.retainAll(menuTypes);
        return tempMenuTypes;
    }

    /**
     * Rebuilds the whole grid. Old rows and status entries are dropped first, so a repeated init
     * does not stack rows.
     */
    private void setMenuConfig(List<String> menuConfigList) {
        removeAllViews();
        statusViewMap.clear();
        List<MenuType> tempMenuTypes = MenuType.defaultM.formatManyCurrentMenuList(menuConfigList);
        List<MenuType> menuTypes;
        if (getOnFormatMenuTypeListener() != null) {
            menuTypes = getOnFormatMenuTypeListener().format(MenuGrideView.this, tempMenuTypes);
        } else {
            menuTypes = new ArrayList<>(tempMenuTypes);
        }
        // A null or empty result from the format listener leaves the view with no rows.
        if (menuTypes == null || menuTypes.size() == 0) {
            return;
        }
        final int menuRowNumber = 4;
        int countSize = menuTypes.size();
        // 根据当前菜单数量求需要的行数
        int rowSize = countSize / menuRowNumber;
        // 有余数就多加一行
        int temp = countSize % menuRowNumber;
        // The row count is the ceiling of count over four: 10 menus give 10 / 4 = 2 with remainder
        // 2, so 3 rows.
        if (temp != 0) {
            rowSize++;
        }
        // 创建行
        for (int i = 0; i < rowSize; i++) {
            // Inflated without a parent; its size is set by addView below as full width and
            // content height.
            View viewRow = LayoutInflater.from(getContext()).inflate(R.layout.horizontal_item_menu_four_view, null);
            int cCount = ((ViewGroup) viewRow).getChildCount();
            for (int j = 0; j < menuRowNumber; j++) {
                // Position in menuTypes: row 2, column 1 gives index 9.
                int menuIndex = i * 4 + j;
                View leftParentLayout = ((ViewGroup) viewRow).getChildAt(j);
                View rightParentLayout = null;
                // A child four places after the cell, if the row layout has one, is shown and
                // hidden together with the cell.
                int rightP = j + menuRowNumber;
                if (rightP < cCount) {
                    rightParentLayout = ((ViewGroup) viewRow).getChildAt(rightP);
                }
                // 设置隐藏：最后一行中超出剩余菜单数的位置
                if (i == rowSize - 1 && temp != 0 && j > temp - 1) {
                    // With 10 menus the last row has remainder 2, so columns 2 and 3 (j > 1) are
                    // hidden. INVISIBLE keeps their space in the row.
                    leftParentLayout.setVisibility(INVISIBLE);
                    if (rightParentLayout != null) {
                        rightParentLayout.setVisibility(INVISIBLE);
                    }
                } else {
                    // Reached only for indexes below the menu count, since the hidden branch
                    // covers every slot past the end.
                    MenuType menuType = menuTypes.get(menuIndex);
                    leftParentLayout.setVisibility(VISIBLE);
                    if (rightParentLayout != null) {
                        rightParentLayout.setVisibility(VISIBLE);
                    }
                    ImageView menuImgIv = leftParentLayout.findViewById(R.id.menuImgIv);
                    TextView menuTextNameTv = leftParentLayout.findViewById(R.id.menuTextNameTv);
                    View menuStatusCirclePointView = leftParentLayout.findViewById(R.id.menuStatusCirclePointView);
                    statusViewMap.put(menuType, menuStatusCirclePointView);
                    menuImgIv.setImageResource(menuType.getMenuIconRes());
                    menuTextNameTv.setText(getContext().getResources().getString(menuType.getMenuNameStringRes()));
                    // The tag is what MenuItemClickHandler reads to report which menu was tapped.
                    leftParentLayout.setTag(menuType);
                    leftParentLayout.setOnClickListener(new MenuItemClickHandler(this));
                }
            }
            addView(viewRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }


    /**
     * Returns the fixed home types followed by the optional home types present in the input. If
     * the input list's text contains closePasswordOpen, the turn-off types are then removed from
     * the whole result, fixed entries included.
     */
    public List<MenuType> formatHomeDefaultMenuTypes(List<MenuType> menuTypes) {
        List<MenuType> tempMenuTypes = filterHomeNotStaticMenuTypes(menuTypes);
        List<MenuType> tempDefaultMenuTypes = MenuType.defaultM.getHomeStaticMenuTypes();
        tempDefaultMenuTypes.addAll(tempMenuTypes);
        if (menuTypes.toString().contains("closePasswordOpen")) {
            // 包含 closePasswordOpen 时移除对应的开锁菜单
            tempDefaultMenuTypes.removeAll(MenuType.defaultM.getTurnOffMenuTypes());
        }
        return tempDefaultMenuTypes;
    }

    /**
     * Same as the home variant but for service types, without the closePasswordOpen rule.
     */
    public List<MenuType> formatServiceDefaultMenuTypes(List<MenuType> menuTypes) {
        List<MenuType> tempMenuTypes = filterServiceNotStaticMenuTypes(menuTypes);
        List<MenuType> tempDefaultMenuTypes = MenuType.defaultM.getServiceStaticMenuTypes();
        tempDefaultMenuTypes.addAll(tempMenuTypes);
        return tempDefaultMenuTypes;
    }

    /**
     * 初始化菜单配置信息
     */
    public MenuGrideView init(List<String> menuConfigList) {
        // Any format listener must already be set here; the click listener may be set later
        // because it is read on each tap.
        setMenuConfig(menuConfigList);
        return this;
    }

    public OnMenuItemClickListener getOnMenuItemClickListener() {
        return onMenuItemClickListener;
    }

    /**
     * 点击事件监听
     */
    public MenuGrideView setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
        return this;
    }

    public OnFormatMenuTypeListener getOnFormatMenuTypeListener() {
        return onFormatMenuTypeListener;
    }

    public MenuGrideView setOnFormatMenuTypeListener(OnFormatMenuTypeListener onFormatMenuTypeListener) {
        this.onFormatMenuTypeListener = onFormatMenuTypeListener;
        return this;
    }

    /**
     * Returns the live map, not a copy. The views in it belong to the current grid and are
     * replaced on the next init.
     */
    public Map<MenuType, View> getStatusViewMap() {
        return statusViewMap;
    }


    /** A tap on a menu cell hands the cell's menu type (its tag) to the item listener. */
    static class MenuItemClickHandler implements OnClickListener {
        final MenuGrideView view;

        MenuItemClickHandler(MenuGrideView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while no item listener is set.
            if (view.onMenuItemClickListener != null) {
                view.onMenuItemClickListener.onClick((MenuType) v.getTag());
            }
        }
    }

    // 点击事件
    public interface OnMenuItemClickListener {
        void onClick(MenuType menuType);
    }

    /**
     * Receives the converted menu list and returns the list to show; returning null or an empty
     * list leaves the grid blank.
     */
    public interface OnFormatMenuTypeListener {
        List<MenuType> format(MenuGrideView menuGrideView, List<MenuType> menuTypes);
    }


}
