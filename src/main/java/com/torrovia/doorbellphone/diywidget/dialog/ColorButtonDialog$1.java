package com.torrovia.doorbellphone.diywidget.dialog;

/* synthetic */ class ColorButtonDialog$1
{
}
