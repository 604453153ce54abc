package com.torrovia.doorbellphone.diywidget;

/**
 * 重新加载与网络检查的监听接口
 */
public interface NetReloadListener
{
    // 点击重新加载事件
    void onReLoadClick(int state);

    // 检查是否有网络
    void onCheckNet();
}
