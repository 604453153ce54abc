/*
 * Shows three tappable text entries and opens MessageActivity for the one tapped, passing an
 * integer extra named activityType that says which entry it was. The view is built in
 * onLazyCreatView, where initView binds the entries and registers this fragment as their click
 * listener; lazyLoad and onDestroyRemove do nothing.
 */
package com.garleno.zzwcamera.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.activity.MessageActivity;

public class MessageFragment extends BaseLazyFragment implements View.OnClickListener{
  private TextView tvAlarm,tvSystem,tvDevice;

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected View onLazyCreatView( LayoutInflater inflater, ViewGroup root) {
        View v=inflater.inflate(R.layout.fragment_message,root,false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        tvAlarm=(TextView)v.findViewById(R.id.tv_messagefragment_alarm);
        tvDevice=(TextView)v.findViewById(R.id.tv_messagefragment_device);
        tvSystem=(TextView)v.findViewById(R.id.tv_messagefragment_system);
        tvAlarm.setOnClickListener(this);
        tvDevice.setOnClickListener(this);
        tvSystem.setOnClickListener(this);
    }
    @Override
    protected void onDestroyRemove() {
    }

    @Override
    public void onClick(View view) {
             // Each bound entry maps to its own value: alarm gives 1, device 2 and system 3. A
             // view id outside these would still start the activity, just with no extra.
             Intent intent =new Intent(getActivity().getApplicationContext(),MessageActivity.class);
             switch (view.getId()){
                 case R.id.tv_messagefragment_alarm:
                     intent.putExtra("activityType",1);

                     break;

                 case R.id.tv_messagefragment_device:
                     intent.putExtra("activityType",2);
                     break;
                 case R.id.tv_messagefragment_system:
                     intent.putExtra("activityType",3);
                     break;
             }
        startActivity(intent);
    }
}
