/*
 * Base for the event list adapters. It owns the data list and a LayoutInflater, answers count and
 * item lookups from the list, and runs row recycling in getView. Subclasses supply three steps
 * that getView calls in order: getConvertView inflates a new row, initViewHolder finds its child
 * views once, and setContentView fills them for a position. The holder travels with the row
 * through setTag, so a recycled row comes back with its views already found.
 */
package com.garleno.zzwcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public abstract class eventBaseAdapter extends BaseAdapter {

    /**
     * Kept as a raw List so each subclass can store its own SDK type and reach it by casting.
     */
    protected  List listdata;
    protected LayoutInflater inflater;
    public eventBaseAdapter(List listdata, Context context) {
        this.listdata = listdata;
        this.inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder=null;
        View view;
        // A null convertView means no spare row exists, so a new one is built and its holder
        // attached. Otherwise the holder saved by setTag is read back, which requires every
        // recycled row to have come from this adapter.
        if (convertView==null){
            view=getConvertView();
            holder = initViewHolder(view);
            view.setTag(holder);
        }else {
            view=convertView;
            holder= (BaseViewHolder) view.getTag();
        }
        // Runs for new and recycled rows alike, so setContentView must set every view it uses, or
        // a reused row keeps another position's content.
        setContentView(position,holder);

        return view;
    }
    protected abstract View getConvertView();
    protected abstract BaseViewHolder initViewHolder(View view);
    protected abstract void setContentView(int position,BaseViewHolder baseviewHolder);


    /**
     * An empty type that lets getView pass any subclass holder around without knowing its fields.
     */
    public  static  class BaseViewHolder{

    }

    public  static class ViewHolder  extends  BaseViewHolder{
        TextView textView;
    }
}
