package com.torrovia.doorbellphone.model;

import com.torrovia.common.callback.PushCheckModel;

/** Entity of PUSH_CHECK_MODEL_NOTICE: a push already handled (de-duplication). */
public class PushCheckModelNotice extends PushCheckModel {
}
