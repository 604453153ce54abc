package com.torrovia.doorbellphone.diywidget.dialog;

/* synthetic */ class ConfirmDialog$1
{
}
