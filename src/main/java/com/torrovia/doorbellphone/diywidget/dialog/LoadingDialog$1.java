package com.torrovia.doorbellphone.diywidget.dialog;

/* synthetic */ class LoadingDialog$1
{
}
