/*
 * Binds function buttons for a RecyclerView, each a label with its icon drawn above the text.
 * Binding loads the icon resource named by each LifeFunctionModel. A tap reports the function's
 * type and click flag to the ChoseListener, if one was given.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.model.LifeFunctionModel;
import com.torrovia.net.callback.ChoseListener;

import java.util.List;

public class MenuIconAdapter extends RecyclerView.Adapter<MenuViewHolder> {

    private List<LifeFunctionModel> items;
    private Context context;
    /**
     * Scratch field reassigned on every bind; each row's TextView keeps its own reference to the
     * drawable it was given.
     */
    private Drawable icon;
    ChoseListener choiceListener;

    public MenuIconAdapter(Context context, List<LifeFunctionModel> items,ChoseListener choiceListener) {
        this.context = context;
        this.items = items;
        this.choiceListener = choiceListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final LifeFunctionModel function = items.get(position);
        holder.labelText.setText(function.getTextIcon());
        icon = context.getResources().getDrawable(function.getIcon());
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without bounds the icon would not appear.
        icon.setBounds(0, 0, icon.getMinimumWidth(),
                icon.getMinimumHeight());
        holder.labelText.setCompoundDrawables(null, icon, null, null);
        holder.labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (choiceListener != null){
                    // The flag is read at tap time, so a change to the model after binding is
                    // seen.
                    boolean isClick = function.isClick();
                    choiceListener.choseListerner(function.getType(),isClick);
                }
            }
        });
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_menu_icon, parent, false);
        return new MenuViewHolder(this,view);
    }
}
