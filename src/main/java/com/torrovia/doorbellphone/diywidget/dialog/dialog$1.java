package com.torrovia.doorbellphone.diywidget.dialog;

/* synthetic */ class dialog$1
{
}
