package com.torrovia.smarthouse.zzw.commonlib;

public final class R {
}
