/*
 * Lays out a row or column of equally weighted tabs inflated from one item layout, with the tab
 * count read from a styleable attribute at construction. Each tab's id and tag are its index, so
 * ids double as child positions throughout. A click selects the new tab by disabling it,
 * re-enables the old one, resizes both texts and notifies the TabCheckListener; setCurrentTab goes
 * through that same path. The background, icon and text setters index their arrays by child
 * position, so each array needs at least as many entries as there are tabs.
 */
package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

public class TabBar extends LinearLayout implements View.OnClickListener
{
    ////////////////////////////////////////////////////////////////////////构造函数
    private Context    context;
    /**
     * Tabs are built here, after super has applied the XML attributes, so they already follow the
     * bar's orientation.
     */
    public TabBar(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        this.context = context;
        initTabs(attrs);

    }

    /**
     * defStyle is ignored; this delegates to the two-argument constructor.
     */
    public TabBar(Context context,AttributeSet attrs,int defStyle)
    {
        this(context,attrs);
    }

    ////////////////////////////////////////////////////////////////////////类成员
    // 监听
    private TabCheckListener tabListener  = null;
    /**
     * Stays null until the first click, and while it is null getCurrentTab returns -1.
     */
    private View             selectedTab  = null;

    ////////////////////////////////////////////////////////////////////////类函数

    //读取tab数量
    private int readTabCount(AttributeSet attrs)
    {
        // 读取item个数
        TypedArray ta = getContext().obtainStyledAttributes(attrs,R.styleable.MyTabhost);
        // Reads the first attribute of the MyTabhost styleable as an integer; when it is absent
        // the count is 0 and no tabs are created.
        int size = ta.getInteger(0,0);
        ta.recycle();
        return size;
    }

    //创建tab设置
    private LayoutParams createTabParams()
    {
        LayoutParams param = null;
        // A zero size along the bar's axis with weight 1 splits the space equally; for example,
        // three tabs each get a third. One params object is shared by all tabs.
        if (getOrientation() == VERTICAL)
        {
            param = new LayoutParams(LayoutParams.MATCH_PARENT,0,1.0f);
        }
        else
        {
            param = new LayoutParams(0,LayoutParams.MATCH_PARENT,1.0f);
        }
        return param;
    }

    //通知已点击的监听
    private void notifyTabChecked(int index)
    {
        if (tabListener != null)
        {
            tabListener.onTabChecked(index);
        }
    }

    //记录选中的tab
    private void setSelectedTab(View tab)
    {
        selectedTab = tab;
    }

    //设置tab的可用状态与文字大小
    private void setTabEnabled(View v,boolean enabled)
    {
        if (v != null)
        {
            v.setEnabled(enabled);
            v.findViewById(R.id.tab_icon).setEnabled(enabled);
            v.findViewById(R.id.tab_text).setEnabled(enabled);
            TextView tabTextView = (TextView) v.findViewById(R.id.tab_text);
            // The selected tab, which is disabled, gets a text size derived from 50, and the
            // others a size derived from 40, both converted through AppUtils.px2dip.
            tabTextView.setTextSize(AppUtils.px2dip(context,enabled ? 40 : 50));
        }
    }

    //设置tab背景
    private void applyTabBackgrounds(final int[] btnBackgrounds)
    {
        int tabCount = getChildCount();
        for (int i = 0 ; i < tabCount ; i++)
        {
            // btnBackgrounds must have at least getChildCount entries; entries beyond that are
            // ignored.
            getChildAt(i).setBackgroundResource(btnBackgrounds[i]);
        }
    }

    //设置tab按钮文本
    private void applyTabTexts(final String[] texts,int colorListResId)
    {
        int tabCount = getChildCount();
        for (int i = 0 ; i < tabCount ; i++)
        {
            TextView tabText = (TextView) getChildAt(i).findViewById(R.id.tab_text);
            tabText.setText(texts[i]);
            // A color state list lets the text color follow the enabled flag that setTabEnabled
            // toggles.
            tabText.setTextColor(getResources().getColorStateList(colorListResId));
        }
    }

    //初始化tab按钮
    private void initTabs(AttributeSet attrs)
    {
        int size  = readTabCount(attrs);
        LayoutParams param = createTabParams();
        for (int i = 0 ; i < size ; i++)
        {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.ufo_tab_item,null);
            itemView.setLayoutParams(param);
            itemView.setOnClickListener(this);
            // The id and the tag both equal the index, so getCurrentTab, onClick and
            // getCurrentTabText can use the id as a child position.
            itemView.setId(i);
            itemView.setTag(i);
            this.addView(itemView);
        }
    }

    //设置tab按钮图标
    private void applyTabIcons(int[] iconIds)
    {
        int tabCount = getChildCount();
        for (int i = 0 ; i < tabCount ; i++)
        {
            View iconView = getChildAt(i).findViewById(R.id.tab_icon);
            //没有图标时隐藏图标所在的容器
            if (iconIds != null)
            {
                ((ImageView) getChildAt(i).findViewById(R.id.tab_icon)).setImageResource(iconIds[i]);
            }
            else
            {
                ((View) iconView.getParent()).setVisibility(View.GONE);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////类方法
    // 获取当前索引ID
    public int getCurrentTab()
    {
        return selectedTab != null ? selectedTab.getId() : -1;
    }

    // 获取当前索引ID的显示文字
    public String getCurrentTabText(int tabId)
    {
        // tabId is used directly as a child index, which works because each tab's id equals its
        // position.
        return ((TextView) getChildAt(tabId).findViewById(R.id.tab_text)).getText().toString();
    }

    @Override
    public void onClick(View v)
    {
        // Clicking the tab that is already selected does nothing and sends no repeat notification.
        // On the first click selectedTab is null, and setTabEnabled skips it.
        if (getCurrentTab() != v.getId())
        {
            // 恢复之前选中的tab
            setTabEnabled(selectedTab,true);

            setTabEnabled(v,false);
            // 记录选中的tab
            setSelectedTab(v);
            // 通知监听的执行
            notifyTabChecked(v.getId());
        }

    }

    //设置当前显示的tab，自动调用监听，来执行相应的功能操作
    public void setCurrentTab(int index)
    {
        // performClick routes through onClick, so the listener fires unless index is already the
        // current tab.
        getChildAt(index).performClick();
    }

    //设置tabbar的监听
    public void setOnTabChangedListener(TabCheckListener listener)
    {
        this.tabListener = listener;
    }

    //设置tab按钮的背景
    public void setTabBackground(int[] bgIDs)
    {
        applyTabBackgrounds(bgIDs);
    }

    //设置tab按钮的图标
    public void setTabIcon(int[] IconIds)
    {
        applyTabIcons(IconIds);
    }

    //设置tab按钮的文本，根据文本id
    public void setTabText(int[] textIds,int colorResId)
    {
        // Resolves each string resource id in order, then delegates to the String[] overload.
        String[] texts = new String[textIds.length];
        for (int i = 0 ; i < textIds.length ; i++)
        {
            texts[i] = getContext().getString(textIds[i]);
        }
        setTabText(texts,colorResId);
    }

    //设置tab按钮的文本，根据文本内容
    public void setTabText(String[] texts,int colorResId)
    {
        applyTabTexts(texts,colorResId);
    }
}
