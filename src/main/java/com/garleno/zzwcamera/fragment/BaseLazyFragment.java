/*
 * Splits fragment setup into hooks: view creation goes to onLazyCreatView, post-creation setup to
 * baseInitView, and teardown to onDestroyRemove after the framework's onDestroy.
 * setUserVisibleHint keeps isVisible in step with the hint and calls onVisible, and so lazyLoad,
 * every time the hint is true, so subclasses must tolerate repeated calls.
 */
package com.garleno.zzwcamera.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garleno.zzwcamera.UserClient;

/**
 * 支持懒加载
 * 
 */
public abstract class BaseLazyFragment extends Fragment {

	/**
	 * 当前Fragment是否可见
	 */
	protected boolean isVisible;
	protected UserClient user = UserClient.getInstant();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return onLazyCreatView(inflater, container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		baseInitView(view);
	}

	protected void onVisible() {
		lazyLoad();
	}

	protected void onInvisible() {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can be set before onCreateView, so lazyLoad may run before any view exists.
		if (this.getUserVisibleHint()) {
			isVisible = true;
			// 如果Fragment可见进行数据加载
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/**
	 * 子类需要重写的方法
	 * 
	 * @param inflater
	 * @param container
	 * @return
	 */
	protected abstract View onLazyCreatView(LayoutInflater inflater,
			ViewGroup container);

	/**
	 * 懒加载数据，有setUserVisibleHint来控制
	 */
	protected abstract void lazyLoad();

	/**
	 * View初始化基类
	 * 
	 * @param view
	 */
	protected void baseInitView(View view) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		onDestroyRemove();
	}

	protected abstract void onDestroyRemove();
}
