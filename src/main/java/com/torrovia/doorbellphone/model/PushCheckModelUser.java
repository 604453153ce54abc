package com.torrovia.doorbellphone.model;

import com.torrovia.common.callback.PushCheckModel;

/** Entity of PUSH_CHECK_MODEL_USER: a push already handled (de-duplication). */
public class PushCheckModelUser extends PushCheckModel {
}
