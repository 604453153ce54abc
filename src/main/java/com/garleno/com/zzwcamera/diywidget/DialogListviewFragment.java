/*
 * Base of the list dialogs. onCreateView asks the subclass for its adapter and shows it in a list
 * that grows to full height. A tap passes the element of data at the tapped position to the
 * listener and then closes the dialog. Subclasses must keep data in the order their adapter shows
 * the rows.
 */
package com.garleno.com.zzwcamera.diywidget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with one list; a tapped row is handed to the listener and closes the dialog.
 * Subclasses give the adapter and fill {@link #data}.
 */
public abstract class DialogListviewFragment extends DialogFragment {
    protected onItemClickListerner listener;
    /**
     * Subclass adapters share this list, and because it is final it is refilled in place and never
     * replaced.
     */
    protected final List<Object> data = new ArrayList<>();
    protected BaseAdapter adapter;

    public interface onItemClickListerner {
        void onClickListerner(Object beanObject);
    }

    public DialogListviewFragment() {
    }

    public DialogListviewFragment(onItemClickListerner listener) {
        this.listener = listener;
    }

    protected abstract BaseAdapter createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new NoScrollListView(getActivity());
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The no-argument constructor sets no listener, and then a tap only closes the
                // dialog.
                if (listener != null) {
                    listener.onClickListerner(data.get(position));
                }
                dismiss();
            }
        });
        return listView;
    }
}
