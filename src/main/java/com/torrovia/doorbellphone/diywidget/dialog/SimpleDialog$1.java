package com.torrovia.doorbellphone.diywidget.dialog;

/* synthetic */ class SimpleDialog$1
{
}
