/*
 * Shows a list of text options in a dialog, with an optional title and a close control. Rows come
 * from the package-visible menuItems list through MenuAdapter. MenuItemHolder reads the style
 * fields only when a row view is first created, so they must be set before the list lays out.
 * notifyDataSetChanged both redraws the rows and chooses the window size from the item count.
 * Dismissing clears menuItems.
 */
package com.torrovia.doorbellphone.diywidget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuDialog extends BaseDialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private MenuAdapter adapter;
    private ListView listView;
    private View contentView;
    private View closeView;
    /**
     * Shared with MenuAdapter and MenuDialogBuilder, which read and fill it directly rather than
     * through methods.
     */
    List<String> menuItems = new ArrayList<>();
    MenuClickListener menuListener;
    int itemBackground;
    int itemTextSize;
    int itemTextColor;
    /**
     * Read only when a row holder is created, so a change affects only rows created afterwards.
     */
    int textAlign = Gravity.CENTER;
    private int screenWidth;
    private int screenHeight;
    private View wrapView;
    private View fixedView;
    TextView titleView;

    public MenuDialog(Context context) {
        super(context);
        initScreenSize();
        initViews();
    }

    /**
     * Measures the display once at construction; both sizing methods reuse these cached pixel
     * values rather than measuring again.
     */
    private void initScreenSize() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.diy_dialog_menu, null);
        listView = contentView.findViewById(R.id.list_view);
        titleView = contentView.findViewById(R.id.title);
        closeView = contentView.findViewById(R.id.close);
        fixedView = contentView.findViewById(R.id.layout_fixed);
        wrapView = contentView.findViewById(R.id.layout_wrap);

        closeView.setOnClickListener(this);
        adapter = new MenuAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        setContentView(contentView);
    }

    // Up to five items wrap their height; more items get a fixed-height window
    private void updateLayoutHeight() {
        if (menuItems.size() <= 5) {
            setWrapScreenHeightSize();
            fixedView.setVisibility(View.GONE);
            wrapView.setVisibility(View.VISIBLE);
            return;
        }
        setFixedScreenHeightSize();
        fixedView.setVisibility(View.VISIBLE);
        wrapView.setVisibility(View.GONE);
    }

    public static MenuDialogBuilder with(Activity activity) {
        return new MenuDialogBuilder(activity);
    }

    /**
     * Adds rows and redraws the list but does not call updateLayoutHeight, so the wrap or fixed
     * sizing chosen earlier stays until notifyDataSetChanged is called. An empty list is ignored.
     */
    public void addMenuDatas(List<String> datas) {
        if (datas.size() > 0) {
            menuItems.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

    public void addMenuDatas(String... datas) {
        if (datas.length > 0) {
            menuItems.addAll(Arrays.asList(datas));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing after super.dismiss leaves the dialog with no rows if it is shown again, until
        // data is added again.
        if (menuItems != null && menuItems.size() > 0) {
            menuItems.clear();
        }
    }

    public void hideDivider() {
        listView.setDivider(null);
    }

    /**
     * Call this after changing menuItems directly. The height mode is recomputed first, then the
     * rows are redrawn; for example, 5 items keep a wrapping window and 6 switch to the fixed
     * height.
     */
    public void notifyDataSetChanged() {
        updateLayoutHeight();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (menuListener != null)
            menuListener.onClick2Close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        // The tapped text is taken from menuItems by position. The dialog stays open, and the
        // listener receives the dialog so it can dismiss it.
        if (menuListener != null) {
            menuListener.onMenuItemClick(menuItems.get(position), position, this);
        }
    }

    public void setWrapScreenHeightSize() {
        Window mWindow = getWindow();
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        // Width keeps a 40 dp margin on each side, converted to pixels by AppUtils.dip2px, while
        // the height follows the content.
        layoutParams.width = screenWidth - AppUtils.dip2px(getContext(), 40.0f) * 2;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(layoutParams);
    }

    public void setFixedScreenHeightSize() {
        Window mWindow = getWindow();
        View decorView = mWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 64 percent of the cached display height; for a 1920-pixel-tall display
        // that is (int) 1228.8 = 1228 pixels.
        layoutParams.height = (int) (screenHeight * 0.64f);
        layoutParams.width = screenWidth - AppUtils.dip2px(getContext(), 40.0f) * 2;
        mWindow.setAttributes(layoutParams);
    }

    public void setItemBackgroundDrawable(int background) {
        this.itemBackground = background;
    }

    public void setItemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
    }

    public void setItemTextSize(int size) {
        this.itemTextSize = size;
    }

    public void setMenuClickListener(MenuClickListener listener) {
        this.menuListener = listener;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }
}
